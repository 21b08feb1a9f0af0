/*
 * Confirmation screen shown after an order is placed, filled entirely from its navigation
 * arguments. While it is started, the drawer is disabled, the bottom navigation is hidden and a
 * badge is shown on the my-orders item. OrderListFragment.onStart hides that badge again. The OK
 * button navigates to the home destination.
 */
package com.syrano.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.core.ResourceIds
import app.order.OrderFinishFragmentArgs
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity

class OrderFinishFragment : Fragment() {

    private val args: OrderFinishFragmentArgs by navArgs()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_finish, container, false)
    }

    override fun onStart() {
        // The host must be MainActivity; the cast throws ClassCastException under any other
        // activity.
        super.onStart()
        (activity as MainActivity).setDrawerEnabled(false)
        (activity as MainActivity).bottomNav.visibility = View.GONE
        val badge =
            (activity as MainActivity).bottomNav.getOrCreateBadge(R.id.navigation_myorder)
        // Marks the my-orders tab so the new order stays signalled after leaving this screen,
        // until the order list is opened.
        badge.isVisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LottieAnimationView>(ResourceIds.successAnim).playAnimation()
        requireView().findViewById<TextView>(ResourceIds.txtOrderId).text = args.orderId
        requireView().findViewById<TextView>(ResourceIds.txtPaymentMode).text = args.paymentMode
        requireView().findViewById<TextView>(ResourceIds.txtDeliveryType).text = args.deliveryType
        // An empty transactionId hides both the value and its label together, so no blank labelled
        // row is left on screen.
        if (args.transactionId.isNotEmpty()) {
            requireView().findViewById<TextView>(ResourceIds.txtPaymentId).text =
                args.transactionId
        } else {
            requireView().findViewById<TextView>(ResourceIds.txtPaymentId).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.txtPaymentIdLabel).visibility =
                View.GONE
        }
        requireView().findViewById<MaterialButton>(ResourceIds.btnOk).setOnClickListener {
            findNavController().navigate(R.id.navigation_home)
        }
    }
}
