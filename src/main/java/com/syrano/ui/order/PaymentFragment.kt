package com.syrano.ui.order

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.syrano.fishandmore.R

import app.order.OrderViewModel
import app.order.PaymentFragmentArgs
import app.order.PaymentFragmentDirections

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import timber.log.Timber

class PaymentFragment : Fragment() {

    private val navArgs by navArgs<PaymentFragmentArgs>()
    private val client = OkHttpClient()
    private val JSON: MediaType = "application/json; charset=utf-8".toMediaType()
    /**
     * Set in onCreate, which runs before onViewCreated and the result callbacks read it.
     */
    lateinit var orderViewModel: OrderViewModel

    /**
     * Both are set just before an order call and read later by the orderCompletedState observer
     * when it builds the navigation action, so they must be assigned before the view model reports
     * completion.
     */
    var paymentMode = ""
    var transactionId = ""


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_payment, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 234 must match the request code passed to startActivityForResult in launchUpiIntent;
        // cancelled results and results without data are ignored.
        if (requestCode == 234 && resultCode == Activity.RESULT_OK && data != null) {
            val status = data.getStringExtra("Status")
            val txnNo = data.getStringExtra("txnId")

            val responseString = data.getStringExtra("response")
            Timber.d("PAYMENT::RESPONSE:::$responseString")

            if (status != null) {
                Timber.i(status)
                // The comparison is case sensitive, so only the exact text SUCCESS places the
                // order; a missing txnId is sent as an empty string.
                if (status.equals("SUCCESS")) {
                    submitOnlineOrder(transactionID = txnNo ?: "")
                } else {
                    Toast.makeText(requireContext(), "Payment Failed", Toast.LENGTH_SHORT).show()
                }
            } else if(responseString != null) {
                // Some UPI apps only return a raw "key=value&key=value" response
                try {
                    // For example, Status=SUCCESS&txnId=T1 splits into two pairs, giving
                    // respStatus SUCCESS and respTxt T1. singleOrNull yields null when no pair, or
                    // more than one pair, contains the key. A pair without an equals sign makes
                    // get(1) throw, and the catch turns that into the failure toast.
                    val respArr = responseString.split("&").toTypedArray()
                    val respStatus = respArr.singleOrNull {
                        it.contains("Status")
                    }
                        ?.split("=")?.get(1)

                    val respTxt = respArr.singleOrNull {
                        it.contains("txnId")
                    }
                        ?.split("=")?.get(1)

                    if (respStatus == "SUCCESS")
                        submitOnlineOrder(transactionID = respTxt ?: "")
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), "Payment Failed", Toast.LENGTH_SHORT).show()
                }

            } }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so its values are shared with the other order
        // screens; the two flags are reset to false each time this fragment is created.
        orderViewModel = ViewModelProvider(requireActivity()).get(OrderViewModel::class.java)
        with(orderViewModel) {
            orderCompleted.value = false
            navigateToSuccess.value = false

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cartAmount: String = navArgs.amount
        orderViewModel.amount = navArgs.amount

        val orderId: String = navArgs.orderId
        requireView().findViewById<TextView>(R.id.txtAmount).text = "\u20B9 $cartAmount"

        val message =
            "Name:" + orderViewModel.customerName + "::Address:" + orderViewModel.deliveryAddress + "::Phone:" + orderViewModel.customerPhone

        Timber.d(message)

        val gPayLayout = requireView().findViewById<View>(R.id.gpaylayout)
        // The int given to each listener is a button index, which PaymentClickListener translates
        // into a launchUpiIntent mode.
        gPayLayout.setOnClickListener (PaymentClickListener(0, this, cartAmount))

        val phonePeLayout = requireView().findViewById<View>(R.id.phonepelayout)
        phonePeLayout.setOnClickListener (PaymentClickListener(1, this, cartAmount))
        val paytmPeLayout = requireView().findViewById<View>(R.id.paytmlayout)
        paytmPeLayout.setOnClickListener (PaymentClickListener(2, this, cartAmount))

        requireView().findViewById<RelativeLayout>(R.id.btnOther).setOnClickListener (PaymentClickListener(3, this, cartAmount))

        (requireView().findViewById(R.id.btnPayLater) as RelativeLayout).setOnClickListener {

            // A nonzero isCouponApplied sends the order through postOrder with the coupon value as
            // a string and the navigation amount; zero uses submitOrder with no transaction id.
            if (navArgs.isCouponApplied != 0) {

                paymentMode = "Cash On Delivery"
                orderViewModel.postOrder(navArgs.isCouponApplied.toString(), "U", amount = navArgs.amount)
            } else {
                paymentMode = "Cash On Delivery"
                orderViewModel.submitOrder("U", "", "")
            }
        }

        // While a request runs, every payment button is disabled so a second tap cannot start
        // another payment or order; the progress bar follows the same flag.
        orderViewModel.loading
            .observe(viewLifecycleOwner, { isLoading ->
                if (isLoading) {
                    disableButtons(this)
                    requireView().findViewById<ProgressBar>(R.id.progressLoading).visibility = View.VISIBLE
                } else {
                    enableButtons(this)
                    requireView().findViewById<ProgressBar>(R.id.progressLoading).visibility = View.GONE

                }
            })

        orderViewModel.orderCompletedState
            .observe(viewLifecycleOwner, { isCompleted ->
                if (isCompleted) {
                    val deliveryMode: String
                    // Only an orderType of exactly "T" counts as take away; every other value is
                    // shown as delivery.
                    if (orderViewModel.orderType.equals("T")) {
                        deliveryMode = "Take Away"
                    } else {
                        deliveryMode = "Deliver to address"
                    }
                    val action = PaymentFragmentDirections.actionPaymentToOrderCompleted(
                        orderViewModel.orderToken,
                        paymentMode,
                        deliveryMode
                    )
                    // For pay later, transactionId is still empty here unless an earlier online
                    // payment set it in this fragment instance.
                    action.setTransactionId(transactionId)
                    action.setOrderId(orderViewModel.orderToken)
                    Timber.i("ORDERID::" + orderViewModel.orderToken)
                    findNavController().navigate(action)

                }
            })
    }

    /**
     * Mirrors the pay-later branch, but passes "P", "S" and the UPI transaction id instead of "U".
     */
    private fun submitOnlineOrder(transactionID: String) {
        if (navArgs.isCouponApplied != 0) {
            paymentMode = "Online"
            this.transactionId = transactionID
            orderViewModel.postOrder(navArgs.isCouponApplied.toString(), "P", "S", transactionID, amount = navArgs.amount)
        } else {
            paymentMode = "Online"
            this.transactionId = transactionID
            orderViewModel.submitOrder("P", "S", transactionID)
        }

    }


    // Maps each payment button to the UPI mode passed to launchUpiIntent
    private class PaymentClickListener(private val mode: Int, private val fragment: PaymentFragment , private val amount: String) : View.OnClickListener {
        /**
         * Button 0 launches mode 0, button 1 mode 4, button 2 mode 3 and button 3 mode 2. Mode 2
         * gets no package in launchUpiIntent, so the btnOther button leaves the choice of UPI app
         * to the user.
         */
        override fun onClick(v: View) {
            when (mode) {
                0 ->
                    launchUpiIntent(fragment,amount,0 )
                1 ->
                    launchUpiIntent(fragment,amount,4)
                2 ->
                    launchUpiIntent(fragment,amount,3)
                3 ->
                    launchUpiIntent(fragment,amount,2)
                else -> throw NullPointerException()
            }
        }
    }
    /**
     * These helpers take the fragment as a parameter because the companion has no instance. Their
     * requireView calls throw if they run while the fragment has no view.
     */
    companion object {
        /**
         * The views are looked up again on every call rather than cached, so the helpers work with
         * whichever view the fragment currently holds.
         */
        private fun disableButtons(fragment: PaymentFragment){
          val btnPayment =   fragment.requireView().findViewById<RelativeLayout>(R.id.btnPayLater)
            btnPayment.isEnabled = false

            val btnOthers =   fragment.requireView().findViewById<RelativeLayout>(R.id.btnOther)
            btnOthers.isEnabled = false

            val paytmlayout = fragment.requireView().findViewById<View>(R.id.paytmlayout)
            paytmlayout.isEnabled = false

            val phonepelayout = fragment.requireView().findViewById<View>(R.id.phonepelayout)
            phonepelayout.isEnabled = false

            val gpaylayout = fragment.requireView().findViewById<View>(R.id.gpaylayout)
            gpaylayout.isEnabled = false


            }
        private fun enableButtons(fragment: PaymentFragment){
            val btnPayment =   fragment.requireView().findViewById<RelativeLayout>(R.id.btnPayLater)
            btnPayment.isEnabled = true

            val btnOthers =   fragment.requireView().findViewById<RelativeLayout>(R.id.btnOther)
            btnOthers.isEnabled = true


            val paytmlayout = fragment.requireView().findViewById<View>(R.id.paytmlayout)
            paytmlayout.isEnabled = true

            val phonepelayout = fragment.requireView().findViewById<View>(R.id.phonepelayout)
            phonepelayout.isEnabled = true

            val gpaylayout = fragment.requireView().findViewById<View>(R.id.gpaylayout)
            gpaylayout.isEnabled = true

        }



        private fun launchUpiIntent(fragment: PaymentFragment, amount: String?, mode: Int) {
            // Mode 0 uses the merchant URI, every other mode the generic one
            val uriTez = Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", "0000000000@federal")
                .appendQueryParameter("pn", "SAMPLE SHOP")
                .appendQueryParameter("mc", "MERCHANT_CODE")
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .appendQueryParameter("url", "https://shop.example/")
                .build()

            // Unlike uriTez, this URI omits the mc and url parameters.
            val uriGeneric = Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", "0000000000@federal")
                .appendQueryParameter("pn", "SAMPLE SHOP")
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build()

            val upiPayIntent = Intent(Intent.ACTION_VIEW)
            if (mode == 0) upiPayIntent.data = uriTez else upiPayIntent.data = uriGeneric

            // Modes without a package let the user pick any UPI app
            when (mode) {
                0 -> upiPayIntent.setPackage("com.google.android.apps.nbu.paisa.user")
                3 -> upiPayIntent.setPackage("net.one97.paytm")
                4 -> upiPayIntent.setPackage("in.org.npci.upiapp")
            }
            try {
                // The result comes back to this fragment's onActivityResult. If no activity can
                // handle the intent, for example when the pinned package is not installed, a toast
                // is shown instead.
                fragment.startActivityForResult(upiPayIntent, 234)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(fragment.requireContext(), "No UPI apps installed", Toast.LENGTH_SHORT).show()

            }
        }
    }
}
