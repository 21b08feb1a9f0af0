/*
 * Collects the customer's name, phone, delivery choice and location for an order, works out any
 * delivery charge, and passes the total amount to the payment screen. All order state lives in an
 * OrderViewModel that belongs to the host activity, so values written here are the ones later
 * screens read. Navigation arguments and a location picked in MapsActivity (request code 567) fill
 * the user's coordinates; each new location recomputes the charge and is reverse geocoded into the
 * location field. The delivery-type dropdown and the view model's deliveryMode both go through
 * onDeliveryTypeChanged, which switches orderType between "T" and "D". The place-order button
 * checks the required fields and then navigates with the amount plus the applied charge.
 */
package com.syrano.ui.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.syrano.ui.MainActivity
import com.syrano.ui.map.MapsActivity

import app.core.ResourceIds
import app.order.OrderFormFragmentArgs
import app.core.ui.order.OrderFormFragmentDirections
import app.order.OrderViewModel

import core.util.distanceBetween
import app.common.util.extensions.handleDetach

import timber.log.Timber

import java.io.IOException

/**
 * The fragment keeps no order data of its own apart from the amount string; everything else it
 * reads and writes goes through orderViewModel.
 */
class OrderFormFragment : Fragment() {

    /**
     * Filled lazily from the fragment's arguments bundle; these are read in onViewCreated.
     */
    private val args: OrderFormFragmentArgs by navArgs()
    private lateinit var orderViewModel: OrderViewModel
    /**
     * The index order matters: position 0 is take-away and position 1 is delivery, the same
     * positions that onDeliveryTypeChanged and the deliveryMode observer use.
     */
    private val deliveryTypes = arrayOf("Take Away", "Deliver to address")
    private lateinit var preference: SharedPreferences
    private lateinit var amount:String
    /**
     * Built once here and attached to the dropdown again on each onResume.
     */
    private lateinit var deliveryTypeAdapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider belongs to the activity, so this fragment shares the same OrderViewModel
        // instance with any other fragment that asks that activity's provider for it.
        orderViewModel = ViewModelProvider(requireActivity()).get(OrderViewModel::class.java)
        // Read in onViewCreated for the temp_uid and user_id_logged keys.
        preference = requireContext().getSharedPreferences("AppPreference", Context.MODE_PRIVATE)

        // Initialize adapter once
        deliveryTypeAdapter = ArrayAdapter(requireContext(), com.syrano.fishandmore.R.layout.dropdown_menu_popup_item, deliveryTypes)

        // Because it is registered with this fragment as lifecycle owner, the callback only runs
        // while the fragment is started. Back then goes to navigation_home instead of popping the
        // back stack.
        val callback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Handle the back button event
            findNavController().navigate(com.syrano.fishandmore.R.id.navigation_home)
        }
        callback.isEnabled=true

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment must return an unattached root view.
        return inflater.inflate(com.syrano.fishandmore.R.layout.fragment_order_form, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The result goes into appliedDeliveryCharge: either the full deliveryCharge or 0. The
     * business location comes from LiveData, so the charge is computed at once when that value is
     * present and deferred to an observer when it is not.
     */
    private fun updateDeliveryCharge() {
        // A latitude of exactly 0.0 counts as "no location yet". The method returns without
        // touching appliedDeliveryCharge, so any earlier value stays.
        if (orderViewModel.userLatitude == 0.0) return
        if (orderViewModel.businessLocation.value != null) {
            val location = orderViewModel.businessLocation.value!!
            // The distance is truncated by toInt before the comparison. With a limit of 5, a
            // distance of 5.9 becomes 5 and stays free, while 6.0 gets the charge. Only a delivery
            // ("D") pays it; a take-away order's charge is 0.
            val distance = distanceBetween(
                location.latitude,
                orderViewModel.userLatitude,
                location.longitude,
                orderViewModel.userLongitude
            ).toInt()
            if(orderViewModel.orderType == "D" && distance > orderViewModel.deliveryLimit){
                orderViewModel.appliedDeliveryCharge = orderViewModel.deliveryCharge
            }
            else{
                orderViewModel.appliedDeliveryCharge= 0
            }
        } else {
            // The observer lives as long as the view. Each later change to businessLocation
            // recomputes the charge, using whatever orderType and coordinates hold at that moment.
            orderViewModel.businessLocation.observe(viewLifecycleOwner) {
                // Uses the same truncate-then-compare rule as the branch above.
                val distance = distanceBetween(
                    it.latitude, orderViewModel.userLatitude,
                    it.longitude, orderViewModel.userLongitude
                ).toInt()
                if(orderViewModel.orderType == "D" && distance > orderViewModel.deliveryLimit){
                    orderViewModel.appliedDeliveryCharge = orderViewModel.deliveryCharge
                }
                else{
                    orderViewModel.appliedDeliveryCharge= 0
                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 567 is the request code used by all three MapsActivity launchers. A cancelled pick or
        // another request code leaves the location and charge unchanged.
        if (requestCode == 567 && resultCode == Activity.RESULT_OK) {
            // Get updated location
            val lat = data?.getDoubleExtra("latitude", 0.0) ?: 0.0 // Latitude
            val lng = data?.getDoubleExtra("longitude", 0.0) ?: 0.0 // Longitude
            orderViewModel.userLatitude = lat
            orderViewModel.userLongitude = lng
            // The charge is recomputed before geocoding, so it is still updated if the geocoder
            // throws.
            updateDeliveryCharge()
            try {
                val gcd = Geocoder(requireContext())
                // Only one result is asked for, and only its first address line goes into the
                // location field. If no address comes back, the field keeps its previous text.
                val addresses: List<Address>? = gcd.getFromLocation(lat, lng, 1)
                if (!addresses.isNullOrEmpty()) {
                    requireView().findViewById<TextInputEditText>(ResourceIds.txtLoc)
                        .setText(addresses[0].getAddressLine(0))
                }
            } catch (e: IOException) {
                // A geocoding failure is only logged; the coordinates and the charge are already
                // stored.
                Timber.e(e)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called first, before any view-model value is copied into the form fields.
        orderViewModel.loadSettings()

        requireView().findViewById<TextInputEditText>(ResourceIds.txtName).setText(orderViewModel.customerName)
        requireView().findViewById<TextInputEditText>(ResourceIds.txtPhone).setText(orderViewModel.customerPhone)
        requireView().findViewById<TextInputEditText>(ResourceIds.txtAddress).setText(orderViewModel.deliveryAddress)
        // The delivery city is shown in, and later read back from, the field named txtProductName.
        requireView().findViewById<TextInputEditText>(ResourceIds.txtProductName).setText(orderViewModel.deliveryCity)

        amount = args.price
        orderViewModel.isFromCart = args.isFromEkart
        orderViewModel.remarks = args.postDesc
        orderViewModel.discountPrice = args.discountPrice
        orderViewModel.discountPercent = args.discountPercent
        // A null gift list becomes an empty array, so the view model never holds null here.
        orderViewModel.giftProducts = args.giftProducts ?: arrayOf()
        if (args.latitude != "0" && args.latitude != "0.0") {
            orderViewModel.userLatitude = args.latitude.toDouble()
            orderViewModel.userLongitude = args.longitude.toDouble()
            updateDeliveryCharge()
        }


        // Set listeners
       requireView().findViewById<TextInputLayout>(ResourceIds.layoutLocation)
            .setEndIconOnClickListener {
                 startActivityForResult(
                    Intent(requireActivity(), MapsActivity::class.java)
                        .putExtra("lat", orderViewModel.userLatitude)
                        .putExtra("lon", orderViewModel.userLongitude),
                    567
                )
            }

       requireView().findViewById<TextInputLayout>(ResourceIds.layoutLocation)
            .setOnClickListener {
                 startActivityForResult(
                    Intent(requireActivity(), MapsActivity::class.java)
                        .putExtra("lat", orderViewModel.userLatitude)
                        .putExtra("lon", orderViewModel.userLongitude),
                    567
                )
            }


       requireView().findViewById<TextInputEditText>(ResourceIds.txtLoc).setOnClickListener {
             startActivityForResult(
                Intent(requireActivity(), MapsActivity::class.java)
                    .putExtra("lat", orderViewModel.userLatitude)
                    .putExtra("lon", orderViewModel.userLongitude),
                567
            )
        }

       // A user pick in the dropdown passes its position to onDeliveryTypeChanged; the position
       // decides the behaviour.
       requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.txtDeliveryTypeDropDown).onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selectedItem = parent.getItemAtPosition(position) as String
                onDeliveryTypeChanged(position, selectedItem)
            }

        // Only "T" starts in take-away layout. Any other orderType, including one not yet set,
        // shows the delivery label. Passing false to setText keeps the dropdown from filtering and
        // popping up its list.
        if (orderViewModel.orderType == "T") {
       requireView().findViewById<TextInputLayout>(ResourceIds.layoutAddress).visibility = View.GONE
       requireView().findViewById<TextInputLayout>(ResourceIds.layoutProductName).visibility = View.GONE
       requireView().findViewById<TextInputLayout>(ResourceIds.layoutLocation).visibility = View.GONE
       requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.txtDeliveryTypeDropDown)
                .setText(deliveryTypes[0], false)
        } else {

       requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.txtDeliveryTypeDropDown)
                .setText(deliveryTypes[1], false)
            // Reverse geocoding only runs when a location is already known, so the location field
            // shows an address on first display.
            if (orderViewModel.userLatitude != 0.0) {
                try {
                    val gcd = Geocoder(requireContext())
                    val addresses = gcd.getFromLocation(orderViewModel.userLatitude, orderViewModel.userLongitude, 1)
                    if (!addresses.isNullOrEmpty()) {
                        requireView().findViewById<TextInputEditText>(ResourceIds.txtLoc)
                            .setText(addresses[0].getAddressLine(0))
                    }
                } catch (e: IOException) {
                    Timber.e(e)
                }
            }
        }

        // The elvis operator covers a null result, so clientId falls back to "0" and userId to an
        // empty string.
        orderViewModel.clientId = preference.getString("temp_uid", "0") ?: "0"
        orderViewModel.userId = preference.getString("user_id_logged", "") ?: ""

        // The span covers only the appended asterisk. For "Name", start is 4 and end is 6, so only
        // " *" is drawn in red.
        requireView().findViewById<TextInputLayout>(ResourceIds.layoutTxtName).hint = SpannableStringBuilder().apply {
            val name = "Name"
            append(name)
            val start = length
            append(" *")
            val end = length
            setSpan(ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        requireView().findViewById<TextInputLayout>(ResourceIds.layoutPhone).hint = SpannableStringBuilder().apply {
            val phone = "Phone"
            append(phone)
            val start = length
            append(" *")
            val end = length
            setSpan(ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        requireView().findViewById<TextInputLayout>(ResourceIds.layoutAddress).hint = SpannableStringBuilder().apply {
            val address = "Address"
            append(address)
            val start = length
            append(" *")
            val end = length
            setSpan(ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // A non-empty image path replaces the view model's value; an empty one leaves any earlier
        // value in place.
        val imagePath = args.imagePath
        orderViewModel.postId = args.postId
        if (imagePath.isNotEmpty()) {
            orderViewModel.imagePath = imagePath
        }

        // Cart products are only taken for cart orders, and a null product array keeps whatever
        // the view model already held.
        if (args.isFromEkart) {
            args.products?.let {
                Timber.d("Products: ${it.size}")
                orderViewModel.cartProducts = it
            }
        }

       requireView().findViewById<AppCompatButton>(ResourceIds.btnPlaceOrder).setOnClickListener {
            // Taps are ignored while a request is loading, which also guards against double
            // submission.
            if (orderViewModel.loading.value == true) return@setOnClickListener
            var isValid = true

            // Validate name
            if (requireView().findViewById<TextInputEditText>(ResourceIds.txtName).text.isNullOrEmpty()) {
                requireView().findViewById<TextInputEditText>(ResourceIds.txtName).error = "Name Cannot be empty"
                isValid = false
            } else if (requireView().findViewById<TextInputEditText>(ResourceIds.txtPhone).text.isNullOrEmpty()) {
                requireView().findViewById<TextInputEditText>(ResourceIds.txtPhone).error = "Phone number needed"
                isValid = false
            } else if (orderViewModel.orderType == "D" && requireView().findViewById<TextInputEditText>(ResourceIds.txtAddress).text.isNullOrEmpty()) {
                requireView().findViewById<TextInputEditText>(ResourceIds.txtAddress).error = "Address required"
                isValid = false
            }

            if (isValid) {
                // The form values are written to the view model only after validation passes, so a
                // failed tap leaves the earlier values untouched.
                orderViewModel.customerName = requireView().findViewById<TextInputEditText>(ResourceIds.txtName).text.toString()
                orderViewModel.customerPhone = requireView().findViewById<TextInputEditText>(ResourceIds.txtPhone).text.toString()
                orderViewModel.deliveryAddress = requireView().findViewById<TextInputEditText>(ResourceIds.txtAddress).text.toString()
                orderViewModel.deliveryCity = requireView().findViewById<TextInputEditText>(ResourceIds.txtProductName).text.toString()
                // The charge is added to the parsed price and the sum is turned back into a
                // string. For example, a price of "120.0" with a charge of 30 gives "150.0".
                var amt = (amount.toDouble() + orderViewModel.appliedDeliveryCharge).toString()

                    // The total is the action's required argument; the cart flag and the coupon
                    // flag are forwarded from this screen's arguments.
                    val action = OrderFormFragmentDirections.actionOrderToPayment(amt)
                    action.setIsFromEkart(args.isFromEkart)
                    action.setIsCouponApplied(args.couponApplied)
                    findNavController().navigate(action)
                }

        }

        // While loading is true, the progress bar shows and the place-order button is disabled;
        // when it is false, both are reversed.
        orderViewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
               requireView().findViewById<ProgressBar>(ResourceIds.loading).visibility = View.VISIBLE
               requireView().findViewById<AppCompatButton>(ResourceIds.btnPlaceOrder).isEnabled = false
            } else {
               requireView().findViewById<ProgressBar>(ResourceIds.loading).visibility = View.GONE
               requireView().findViewById<AppCompatButton>(ResourceIds.btnPlaceOrder).isEnabled = true
            }
        }

        // deliveryMode 0 or 1 forces that delivery type and locks the dropdown. Mode 2 unlocks the
        // dropdown without changing the current type. A null value or any other number changes
        // nothing.
        orderViewModel.deliveryMode.observe(viewLifecycleOwner) {
            if (it != null) {
                when (it) {
                    0 -> {
                        requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.txtDeliveryTypeDropDown).setText(deliveryTypes[0])
                        requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.txtDeliveryTypeDropDown).isEnabled =
                            false
                        // Only the position drives behaviour in onDeliveryTypeChanged; the type
                        // string is only passed to the Timber.d calls.
                        onDeliveryTypeChanged(0, "Take Away")
                    }
                    1 -> {
                        requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.txtDeliveryTypeDropDown).setText(deliveryTypes[1])
                        requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.txtDeliveryTypeDropDown).isEnabled =
                            false
                        onDeliveryTypeChanged(1, "Deliver to Address")
                    }
                    2 -> {
                        requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.txtDeliveryTypeDropDown).isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Position 0 clears the delivery address and city, sets order type "T" and zeroes the charge.
     * Position 1 reloads settings, shows the delivery fields, sets "D" and computes the charge for
     * the location. Any other position changes no state.
     */
    private fun onDeliveryTypeChanged(position: Int, selectedType: String) {
        // Captured once so that every view lookup in this call uses the same root view.
        val rootView = requireView()
        when (position) {
            0 -> { // Take Away
                rootView.findViewById<TextInputLayout>(ResourceIds.layoutAddress).visibility = View.GONE
                rootView.findViewById<TextInputLayout>(ResourceIds.layoutProductName).visibility = View.GONE
                rootView.findViewById<TextInputLayout>(ResourceIds.layoutLocation).visibility = View.GONE
                orderViewModel.deliveryAddress = ""
                orderViewModel.deliveryCity = ""
                orderViewModel.orderType = "T"
                orderViewModel.appliedDeliveryCharge = 0
            }
            1 -> { // Deliver to Address
                // Settings are reloaded each time delivery is chosen.
                orderViewModel.loadSettings()
                rootView.findViewById<TextInputLayout>(ResourceIds.layoutAddress).visibility = View.VISIBLE
                rootView.findViewById<TextInputLayout>(ResourceIds.layoutLocation).visibility = View.VISIBLE
                rootView.findViewById<TextInputLayout>(ResourceIds.layoutProductName).visibility = View.VISIBLE
                orderViewModel.orderType = "D"
                // This must come after orderType is set to "D", because updateDeliveryCharge only
                // charges delivery orders.
                updateDeliveryCharge()
                // This fills the location field for a location that is already known, just as
                // onViewCreated does for the delivery layout.
                if(orderViewModel.userLatitude != 0.0){
                        try {
                            val gcd = Geocoder(requireContext())
                            val addresses: List<Address>? =  gcd.getFromLocation(orderViewModel.userLatitude, orderViewModel.userLongitude, 1)
                            if (!addresses.isNullOrEmpty()) {
                                rootView.findViewById<TextInputEditText>(ResourceIds.txtLoc).setText(addresses[0].getAddressLine(0))
                            }
                        } catch (e: IOException) {
                            Timber.e(e)
                        }
                }
            }
        }
        // These log lines run for every position, including one that changed nothing.
        Timber.d("ChangedTo:${orderViewModel.orderType}")
        Timber.d("ChangedToType:$selectedType")
    }

    override fun onResume() {
        super.onResume()
       requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.txtDeliveryTypeDropDown).apply {
            // Attaching the adapter on every resume means the dropdown lists deliveryTypes again
            // after its view has been recreated.
            setAdapter(deliveryTypeAdapter)
            deliveryTypeAdapter.notifyDataSetChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).setDrawerEnabled(false)
        (activity as MainActivity).bottomNav.visibility = View.GONE
    }

    override fun onDetach() {
        super.onDetach()
        handleDetach(this)
    }
}
