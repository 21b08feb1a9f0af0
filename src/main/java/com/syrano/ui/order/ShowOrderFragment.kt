/*
 * Shows one order passed in through navigation arguments: customer name and number, placed time,
 * details, address, a preview image, payment and delivery labels, and the ordered products in a
 * RecyclerView. All binding happens in onViewCreated, which reads the "is_ex_clusive" preference
 * first because the adapter needs it, then looks up each view on the root view and fills it. The
 * status badge is written twice: first from isDelivered, then overwritten by the status code when
 * it is N, A, D or C. onStart locks the host's drawer and hides its bottom navigation.
 */
package com.syrano.ui.order

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.orders.adapter.GalleryAdapter
import app.paging.DateFormatter
import app.core.paging.image.ImageLoader
import app.order.OrderFragmentArgs
import com.syrano.data.model.order.Product
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber

class ShowOrderFragment : Fragment() {
    /**
     * Built in onViewCreated with an empty list and filled later by setItems, so it can only be
     * used after the view exists.
     */
    private lateinit var showOrderAdapter: GalleryAdapter
    private lateinit var preferences: SharedPreferences
    private val args: OrderFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_show_order, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        preferences = requireContext().getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
        // Defaults to false when the key was never written; it is read before the adapter is built
        // because the constructor takes it.
        val isExclusive = preferences.getBoolean("is_ex_clusive", false)

        val order = args.order
        showOrderAdapter =
            GalleryAdapter(requireActivity(), emptyList(), isExclusive)

        // requireView is usable here because onViewCreated runs after onCreateView has returned
        // the inflated layout.
        val recyclerViewItems = requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewItems)
        recyclerViewItems.layoutManager = LinearLayoutManager(requireContext())
        recyclerViewItems.adapter = showOrderAdapter

        requireView().findViewById<TextView>(ResourceIds.txtName).text = order.name
        requireView().findViewById<TextView>(ResourceIds.txtMobileNumber).text = order.number

        val date = DateFormatter.parse(order.datetime)
        val formattedDate = DateFormatter.format(date)
        requireView().findViewById<TextView>(ResourceIds.txtPlacedTime).text = formattedDate

        requireView().findViewById<TextView>(ResourceIds.txtProductDetails).text =
            order.details

        requireView().findViewById<TextView>(ResourceIds.txtAddress).text =
            order.address
        // The snapshot wins; otherwise the first image of the first product is used. For example,
        // an empty snapshot and products[0].images of ["a.jpg"] load the fixed base path joined
        // with "a.jpg". If both are empty, nothing is loaded.
        if (order.snapshot.isNotEmpty())
            ImageLoader.load(
                requireView().findViewById(ResourceIds.imgPost),
                "https://media.example/files" + order.snapshot
            )

        else if (order.products.isNotEmpty() && order.products[0].images.isNotEmpty())
            ImageLoader.load(
                requireView().findViewById(ResourceIds.imgPost),
                "https://media.example/files" + order.products[0].images[0]
            )

        // This text is provisional: the when block below replaces it for codes N, A, D and C, so
        // it only stays for other codes.
        requireView().findViewById<TextView>(ResourceIds.txtStatus).text =
            if (order.isDelivered) "Delivered" else ""
        // Any payment mode other than exactly "P", including an empty one, shows "Not Paid".
        requireView().findViewById<TextView>(ResourceIds.txtPaymentStatus).text =
            if (order.paymentMode == "P") "Paid" else "Not Paid"
        requireView().findViewById<TextView>(ResourceIds.txtDeliveryMode).text =
            if (order.deliveryType == "D") "Deliver to address" else "Take Away"


        // An order without products is shown as a single synthetic line with quantity "1", built
        // from the order's description, price and snapshot. Gifted products are appended only when
        // the product list is non-empty, so gifts on a product-less order are not listed.
        val listOfProducts = if (order.products.isEmpty())
            arrayOf(
                Product(
                    quantity = "1",
                    name = order.description,
                    measurement = "",
                    price = order.price,
                    productId = "",
                    IsOutOfStock = 0,
                    status = "",
                    unit = "",
                    images = arrayListOf(order.snapshot)
                )
            ).toList()
        else
            order.products + order.giftedProducts

        showOrderAdapter.setItems(listOfProducts)
        // setItems does not refresh the list by itself here, so a full redraw follows it.
        showOrderAdapter.notifyDataSetChanged()



        // Only these four codes change the badge. N and D tint its background, A and C turn the
        // text white, and C also tints it green. Only A can reveal the delivery row.
        when (order.status) {
            "N" -> {
                requireView().findViewById<TextView>(ResourceIds.txtStatus).apply {
                    text = "New"
                    backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.grey_900
                            )
                        )
                }
            }
            "A" -> {
                requireView().findViewById<TextView>(ResourceIds.txtStatus).apply {
                    text = "Accepted"
                    Timber.d("InsideAccept:" + 0 + order.deliveryDate);
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                    // The delivery row appears when either the date or the time is present. The
                    // date is read as yyyy-MM-dd and shown as dd/MM/yyyy, followed by the time; an
                    // empty or unreadable date shows the time alone.
                    if (order.deliveryDate.isNotEmpty() || order.deliveryTime.isNotEmpty()) {
                        Timber.d("InsideDate:" + 0);
                        requireView().findViewById<Group>(ResourceIds.groupDeliveryTime).isVisible = true
                        // The ParsePosition overload returns null instead of throwing on input it
                        // cannot read, which is what lets the null check below fall back to
                        // showing the time only.
                        val deliveryDate: Date? = SimpleDateFormat("yyyy-MM-dd").parse(order.deliveryDate, ParsePosition(0))
                        val formattedDeliveryDate =
                            if (deliveryDate != null) SimpleDateFormat("dd/MM/yyyy").format(deliveryDate) else ""
                        // The space is always inserted, so a missing date leaves a leading space
                        // and a missing time leaves a trailing one.
                        requireView().findViewById<TextView>(ResourceIds.txtExpectedDelivery).text =
                            "$formattedDeliveryDate ${order.deliveryTime}"
                    }
                }
            }
            "D" -> requireView().findViewById<TextView>(ResourceIds.txtStatus).apply {
                text = "Declined"
                backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.red))
            }
            "C" -> requireView().findViewById<TextView>(ResourceIds.txtStatus).apply {
                text = "Delivered"
                setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.green))
            }
        }
    }

    /**
     * This runs each time the screen becomes visible. It assumes the host is MainActivity, locks
     * the drawer and hides the bottom navigation.
     */
    override fun onStart() {
        super.onStart()
        (activity as MainActivity).setDrawerEnabled(false)
        (activity as MainActivity).bottomNav.isVisible = false
    }
}
