/*
 * Shows the cart, works out its total with any coupon and delivery charge, and hands the result to
 * the order screen. Cart rows and coupon state sit in a StoreViewModel owned by this fragment. The
 * coupon observer sets couponOfferType and couponRule, and updateCartTotals then recomputes the
 * subtotal and either reapplies the coupon into totalLiveData or drops it. totalLiveData drives
 * the shown totals and updateDeliveryViews, which adds the delivery charge when the user's
 * location lies beyond the delivery limit. When isLoading turns true, the fragment packs products,
 * gifts, discounts and location into navigation arguments and leaves for the order screen.
 */
package com.syrano.ui.cart

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.syrano.data.model.Cart
import com.syrano.data.model.Product
import com.syrano.data.model.RequestValidateCoupon
import com.syrano.data.model.SelectedProduct
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import app.store.StoreViewModel
import app.store.CouponValidationCallback
import app.cart.CartTotalObserver
import app.cart.offer.CartAdapter
import app.cart.offer.CartOfferAdapter
import app.cart.CartDirections
import app.common.ui.extensions.hideKeyboard
import app.shop.common.listener.CartCallbacks
import app.store.decrementQuantity
import app.store.incrementQuantity
import com.google.android.material.transition.MaterialFadeThrough
import core.util.distanceBetween
import core.util.showToast
import timber.log.Timber
import kotlinx.coroutines.launch

class CartFragment : Fragment() , CartCallbacks {

    /**
     * Created in onCreate, so it exists before onViewCreated wires any observer; it is public
     * because CartClickHandler reaches it through the fragment.
     */
    lateinit var viewModel: StoreViewModel
    private lateinit var cartAdapter: CartAdapter
    private lateinit var bottomNav: BottomNavigationView

    private lateinit var recyclerViewCart: RecyclerView
    private lateinit var txtNItem: TextView
    private lateinit var txtTotal: TextView
    private lateinit var txtAmount: TextView
    @JvmField
    var subtotal: Double = 0.0
    /**
     * Rebuilt from zero by the offerCartItems observer on each emission; updateCartTotals also
     * zeroes it without recounting.
     */
    private var itemCount: Int = 0
    /**
     * Charge last chosen by updateDeliveryViews: the view model's deliveryCharge beyond the
     * delivery limit, otherwise 0.
     */
    private var deliveryCharge: Int = 0

    /**
     * Lazy so that requireActivity is not called before the fragment is attached.
     */
    private val offerAdapter by lazy {
        CartOfferAdapter(requireActivity())
    }

    /**
     * Total after the coupon discount but before delivery, starting at 0.0; every change repaints
     * both total texts, the crossed-out subtotal and the delivery views.
     */
    private val totalLiveData = MutableLiveData<Double>(0.0)

    /**
     * Locks the coupon layout and relabels Apply as Cancel; while the view model still holds the
     * coupon, the next Apply click clears it instead of validating.
     */
    private fun showCouponApplied(couponName: String) {
        requireContext().showToast("$couponName applied successfully")
        requireView().tvLayoutCoupon.isEnabled = false
        requireView().edtCoupon.setText(couponName)
        requireView().btnApply.text = "Cancel"
    }

    /**
     * Undoes showCouponApplied and also hides and empties the gift product list; it does not touch
     * viewModel.coupon itself.
     */
    fun resetCouponInput() {
        requireView().tvLayoutCoupon.isEnabled = true
        requireView().edtCoupon.text?.clear()
        requireView().btnApply.text = "Apply"
        requireView().group_offer_products.visibility = View.GONE
        offerAdapter.items.clear()
        offerAdapter.notifyDataSetChanged()
    }
    /**
     * The !! throws when viewModel.coupon is null; both calls from updateCartTotals sit behind a
     * non-null check of the coupon.
     */
    private fun applyCoupon() {
        val coupon = viewModel.coupon.value!!
        // couponOfferType holds the offer type ("percent", "price" or "product") that the coupon
        // observer sets. Example for percent: subtotal 500.0 and
        // discountPercentage 10 give 500 - 10 * 5 = 450.0.
        if (viewModel.couponOfferType.value == "percent") {
            // Apply percentage discount by reducing subtotal
            totalLiveData.value =
                subtotal - ((coupon.discountPercentage!!) * (subtotal / 100))
            showCouponApplied(coupon.couponName)
        } else if (viewModel.couponOfferType.value == "price") {
            // Apply flat amount discount by reducing subtotal
            totalLiveData.value = (subtotal - coupon.discountAmount!!)
            // A flat discount larger than the subtotal is floored at zero. Example: subtotal 300.0
            // and discountAmount 500 give -200.0, which becomes 0.0.
            if (totalLiveData.value!! < 0) {
                totalLiveData.value = 0.0
            }
            showCouponApplied(coupon.couponName)
        } else if (viewModel.couponOfferType.value == "product") {
            // Product offers leave the total at the subtotal; the gift rows are listed instead,
            // and Continue sends them as gift products.
            totalLiveData.value =
                subtotal
            // An empty offer list keeps whatever rows the adapter already had, but the group is
            // still shown.
            if (coupon.offerProducts.isNotEmpty()) {
                offerAdapter.items.clear()
                offerAdapter.items.addAll(coupon.offerProducts)
                offerAdapter.notifyDataSetChanged()
            }
            requireView().group_offer_products.visibility = View.VISIBLE

            showCouponApplied(coupon.couponName)
        } else {
            // Reached when couponOfferType is null or holds another value; the total keeps its
            // previous value and the coupon is not marked applied.
            requireContext().showToast("Error occurred on applying coupon")
        }
        Timber.d(
            "COUPON:DISCPRICE:$totalLiveData"
        )
    }

    /**
     * Applies the coupon on the fragment passed in, which need not be this one; updateCartTotals
     * passes itself.
     */
    fun reapplyCoupon(cartFragment: CartFragment) {
        cartFragment.applyCoupon()
    }

    /**
     * Registered in onStart and removed in onStop, so a user change is only acted on while the
     * fragment is started; only the "user_changed" key reacts.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        if (key == "user_changed") {
            viewModel.checkForUserChange()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the map pick started with request code 231 is handled; a cancelled pick leaves
        // userLocation as it was.
        if (requestCode == 231 && resultCode == Activity.RESULT_OK) {
            // Missing extras default to 0.0, and updateDeliveryViews treats a latitude of 0.0 as
            // no known location.
            val lat = data!!.getDoubleExtra("latitude",0.0)
            val long = data.getDoubleExtra("longitude",0.0)
            val latLng = LatLng(lat, long)
            // Setting userLocation fires the observer that reruns updateDeliveryViews.
            viewModel.userLocation.value = latLng
        }
    }

    override fun onStart() {
        super.onStart()
        // The host activity must be MainActivity, or this cast throws.
        bottomNav = (activity as MainActivity).bottomNav
        bottomNav.visibility = View.VISIBLE
        viewModel.preference.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onStop() {
        super.onStop()
        // Any exception from unregistering is swallowed, so onStop always finishes.
        try {
            viewModel.preference.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        } catch (_: Exception) {
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The enter transition waits until the view is about to draw for the first time;
        // StartTransitionRunnable then starts it.
        postponeEnterTransition()
        OneShotPreDrawListener.add(view, StartTransitionRunnable(view, this))
        viewModel.fetchSettings()

        // Seeds userLocation from the saved "lat" and "lon" strings; missing keys fall back to
        // "0.0", which gives LatLng(0.0, 0.0) and counts as an unknown location.
        viewModel.userLocation.value = LatLng(
            (viewModel.preference.getString("lat", 0.toDouble().toString()) ?: 0.toDouble().toString()).toDouble(),
            (viewModel.preference.getString("lon", 0.toDouble().toString()) ?: 0.toDouble().toString()).toDouble()

        )

        txtNItem = view.findViewById(R.id.txtNumberItem)
        txtTotal = view.findViewById(R.id.txtSubTotal)
        txtAmount = view.findViewById(R.id.txtAmount)
        val btnContinue: MaterialButton = view.findViewById(R.id.btnContinue)

        recyclerViewCart = view.findViewById(R.id.recyclerViewCart)
        // Passes this fragment, which implements CartCallbacks through the overrides below.
        cartAdapter = CartAdapter(requireActivity(),this)
        recyclerViewCart.layoutManager = LinearLayoutManager(requireContext())
        recyclerViewCart.adapter = cartAdapter

        val recyclerViewCartOffer = view.findViewById<RecyclerView>(R.id.recyclerViewCartOffer)

        recyclerViewCartOffer.layoutManager = LinearLayoutManager(requireContext())
        recyclerViewCartOffer.adapter = offerAdapter

        view.group_coupon.visibility = View.VISIBLE
        // One button, three outcomes: a logged-out user goes to sign-in, no held coupon means the
        // typed code is validated, and a held coupon is cleared.
        view.btnApply.setOnClickListener {
            val preferences = viewModel.preference
            val isLoggedIn = preferences.getBoolean("is_logged_in", false)
            if (isLoggedIn) {

                if (viewModel.coupon.value == null) {
                    view.edtCoupon.clearFocus()
                    val code = view.edtCoupon.text?.toString()
                    hideKeyboard(requireActivity())
                    // A blank code stops here with an error on the layout; the text watcher below
                    // turns that error off on the next edit.
                    if (code.isNullOrEmpty()) {
                        view.tvLayoutCoupon.error = "Coupon Code cannot be blank"
                        return@setOnClickListener
                    }
                    // The request carries each cart row's id and quantity and the subtotal
                    // truncated to Int. Example: a subtotal of 499.9 is sent as 499.
                    lifecycleScope.launch {
                        val carts = viewModel.repository.cartDao.getAllCarts()
                        val selectedProducts = carts.map { SelectedProduct(it.productId, it.quantity) }

                        val request = RequestValidateCoupon(
                            viewModel.preference.getString("user_id_logged", "") ?: "",
                            "5e87fd722407f30b8d9a35fa",
                            code,
                            subtotal.toInt(),
                            selectedProducts
                        )
                        // enqueue runs the call asynchronously; the response is handled by
                        // CouponValidationCallback, which is given the view model.
                        viewModel.repository.apiService.validateCoupon(
                            request,
                            "https://web.example/app_validate_user_coupons"
                        ).enqueue(CouponValidationCallback(viewModel))
                    }
                } else {
                    // A coupon is already held, so the button acts as Cancel.
                    viewModel.clearCoupon()
                }
            } else {
                findNavController().navigate(R.id.navigation_signin)
            }
        }
        view.edtCoupon.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                view.tvLayoutCoupon.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Slides the bottom panel up while the coupon field has focus, and hides the keyboard and
        // slides the panel down when focus leaves. The cast requires that panel to use
        // HideBottomViewOnScrollBehavior.
        view.edtCoupon.setOnFocusChangeListener { v, hasFocus ->
            val behaviour = ((view.constraintLayout2.layoutParams as CoordinatorLayout.LayoutParams).behavior as HideBottomViewOnScrollBehavior<ConstraintLayout>)
            if (hasFocus) {
                behaviour.slideUp(view.constraintLayout2)
            } else {
                hideKeyboard(requireActivity())
                behaviour.slideDown(view.constraintLayout2)
            }
        }

        // couponError carries the refusal message; it is shown both on the field and as a toast.
        viewModel.couponError.observe(viewLifecycleOwner) {
            if (it != null) {
                view.edtCoupon.error = it
                requireContext().showToast(it)
            }
        }
        // Offer type priority is product, then percent, then price. A percentage of 0.0 falls
        // through to price. couponRule records the eligibility rule: "product" means the cart must
        // contain a coupon product, and "price" means the minimum purchase is checked.
        viewModel.coupon.observe(viewLifecycleOwner) { coupon ->
            if (coupon != null) {
                Timber.d("COUPON:${coupon.couponName}")
                if (coupon.offerProducts.isNotEmpty()) {
                    viewModel.couponOfferType.value = "product"
                    Timber.d("COUPON:applying offer type product")
                } else if (coupon.discountPercentage != null && coupon.discountPercentage != 0.0) {
                    viewModel.couponOfferType.value = "percent"
                    Timber.d("COUPON:applying offer type percent")
                } else if (coupon.discountAmount != null) {
                    viewModel.couponOfferType.value = "price"
                    Timber.d("COUPON:applying offer type price")
                }
                // couponRule is decided separately from the offer type, so a coupon can, for
                // example, give a percentage while requiring a coupon product in the cart.
                if (coupon.couponProducts.isNotEmpty()) {
                    viewModel.couponRule.value = "product"
                    Timber.d("COUPON:applying coupon type product")
                } else {
                    viewModel.couponRule.value = "price"
                    Timber.d("COUPON:applying coupon type price")
                }
                // Both branches reload the cart rows and recompute totals. With a coupon, that
                // reapplies or drops it; without one, it restores the plain subtotal.
                lifecycleScope.launch {
                    updateCartTotals(viewModel.repository.cartDao.getAllCarts())
                }
            } else {
                lifecycleScope.launch {
                    updateCartTotals(viewModel.repository.cartDao.getAllCarts())
                }
            }
        }

        // Counts the cart quantities plus gift products that are not already in the cart; a
        // missing or empty gift quantity counts as 1. Example: cart quantities 2 and 3 plus one gift
        // without a quantity gives 6.
        viewModel.offerCartItems.observe(viewLifecycleOwner) { carts ->
            itemCount = 0
            // itemCount was zeroed just above, so repeated emissions do not pile up; a null list
            // leaves the count at zero and the text unchanged.
            carts?.let {items ->
                cartAdapter.updateItems(items)
                items.forEach { itemCount += it.quantity.toInt() }

                viewModel.coupon.value?.let {
                    if (it.offerProducts.isNotEmpty()) {
                        val shouldIncludeOfferProducts =
                            it.offerProducts.filter { offerProduct ->
                                items.none {
                                    it.productId == offerProduct.productId
                                }
                            }
                        shouldIncludeOfferProducts.forEach { itemCount += (it.quantity.takeIf { it?.isNotEmpty() == true } ?: "1").toInt() }
                    }

                }
                txtNItem.text = itemCount.toString()


            }
        }

        // An empty cart hides the cart group and the bottom panel; totals are recomputed on every
        // change from a copy of the list.
        viewModel.cartList.observe(viewLifecycleOwner) { cartList ->
            val visibility = if (cartList.isEmpty()) View.GONE else View.VISIBLE
            view.groupCart.visibility = visibility
            view.constraintLayout2.visibility = visibility
            updateCartTotals(cartList.toList())
        }
        btnContinue.setOnClickListener(CartClickHandler(0, this))
        // When isLoading turns true, the cart is packed into order arguments and the fragment
        // navigates to the order screen; when it is false, nothing happens.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                var stats: Array<Product> = arrayOf()
                var giftProducts: Array<Product> = arrayOf()
                val items = viewModel.cartItems

                // Each cart row becomes a Product of id and quantity; += builds a new array each
                // time.
                items.forEach {
                    stats += Product(it.productId, it.quantity)
                }
                val couponDiscPercentage: String
                val couponDiscPrice: String
                // Each offer type sends at most one non-zero discount. Percent sends the
                // percentage, price sends the amount, and product sends gifts with both discounts
                // at zero. Example: a 10 percent coupon sends "10.0" and "0.0".
                if (viewModel.coupon.value != null && viewModel.couponOfferType.value != null) {
                    if (viewModel.couponOfferType.value == "product") {
                        val coupon = viewModel.coupon.value!!
                        coupon.offerProducts.forEach {
                            // A gift with a null or empty quantity is sent as "1", the same
                            // default the item count uses.
                            giftProducts += Product(it.productId, it.quantity.takeIf { it?.isNotEmpty() == true }?:"1")
                        }
                        couponDiscPercentage = "0"
                        couponDiscPrice = "0.0"
                    } else if (viewModel.couponOfferType.value == "price") {
                        val coupon = viewModel.coupon.value!!
                        couponDiscPercentage = "0"
                        couponDiscPrice = (coupon.discountAmount ?: 0.0).toString()
                    } else if (viewModel.couponOfferType.value == "percent") {
                        val coupon = viewModel.coupon.value!!
                        couponDiscPercentage = (coupon.discountPercentage ?: 0.0).toString()
                        couponDiscPrice = "0.0"
                    } else {
                        couponDiscPercentage = "0"
                        couponDiscPrice = "0.0"
                    }
                }
                else {
                    couponDiscPercentage = "0"
                    couponDiscPrice = "0.0"
                }
                val action = CartDirections.actionBottomNavCartToNavigationOrder("")
                action.apply {
                    setIsFromEkart(true)
                    // Sends the coupon id, or 0 when no coupon is held.
                    setIsCouponApplied(viewModel.coupon.value?.couponId ?: 0)
                    setProducts(stats)
                    // The price is the discounted total without the delivery charge; with no
                    // location, the coordinates are sent as the string "null".
                    setPrice("${totalLiveData.value}")
                    setLatitude("${viewModel.userLocation.value?.latitude}")
                    setLongitude("${viewModel.userLocation.value?.longitude}")
                    setDiscountPercent(couponDiscPercentage)
                    setDiscountPrice(couponDiscPrice)
                    setGiftProducts(giftProducts)
                }
                viewModel.loadingFlag.value = false
                findNavController().navigate(action)

            }
        }
        view.txtDeliveryKnow.setOnClickListener(CartClickHandler(1, this))
        viewModel.userLocation.observe(viewLifecycleOwner) {
            requireView().updateDeliveryViews()
        }
        // Each total change repaints the texts, then updateDeliveryViews may overwrite txtAmount
        // to add the delivery charge.
        totalLiveData.observe(viewLifecycleOwner) {
            txtTotal.text = "₹ $it"
            txtAmount.text = "₹ $it"
            // An exact Double comparison: no coupon or a product coupon keeps the total equal to
            // the subtotal, which hides the crossed-out price.
            if (it == subtotal) {
                view.txtCrossedTotal.visibility = View.GONE
            } else {
                view.txtCrossedTotal.visibility = View.VISIBLE
                view.txtCrossedTotal.text = "₹${subtotal}"
                // The strike-through flag is ORed in only once, keeping the other paint flags.
                if (!view.txtCrossedTotal.paint.isStrikeThruText) {
                    view.txtCrossedTotal.paintFlags =
                        view.txtCrossedTotal.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }

            // CartTotalObserver receives the fragment and the Continue button through
            // ContinueButtonHandler and reacts to orderLimit.
            viewModel.orderLimit.observe(viewLifecycleOwner, CartTotalObserver(ContinueButtonHandler(this, btnContinue)))
            requireView().updateDeliveryViews()
        }
    }
    /**
     * An extension on View in signature only; it always works on requireView(). A null location or
     * a latitude of 0.0 shows the prompt to pick one instead of a charge.
     */
    fun View.updateDeliveryViews() {
        val v = requireView()
        if (viewModel.userLocation.value != null && viewModel.userLocation.value?.latitude != 0.0) {
            v.txtDeliveryKnow.visibility = View.GONE
            v.txtDeliveryCharge.visibility = View.VISIBLE
            v.txtAmountDelHolder.visibility = View.GONE

            // Nothing is recomputed until businessLocation is known, so txtAmount keeps the value
            // the total observer wrote.
            viewModel.businessLocation.value?.let { bizLoc ->
                viewModel.userLocation.value!!.let { userLoc ->
                    val distance = distanceBetween(
                        bizLoc.latitude,
                        userLoc.latitude,
                        bizLoc.longitude,
                        userLoc.longitude
                    ).toInt()
                    // A distance beyond deliveryLimit (0 when unset) adds the charge to the shown
                    // amount. Example: total 450.0 with charge 40 shows "₹ 490.0". At or within
                    // the limit, the charge is 0.
                    if (distance > (viewModel.deliveryLimit.value ?: 0) ) {
                        v.txtDeliveryCharge.text = "₹${viewModel.deliveryCharge.value}"
                        deliveryCharge = viewModel.deliveryCharge.value?.toInt() ?: 0
                        txtAmount.text = "₹ ${totalLiveData.value!! + deliveryCharge}"
                    }
                    else {
                        v.txtDeliveryCharge.text = "₹0"
                        deliveryCharge = 0
                        txtAmount.text = "₹ ${totalLiveData.value}"
                    }
                }
            }
        }
        else {
            v.txtDeliveryKnow.visibility = View.VISIBLE
            v.txtDeliveryCharge.visibility = View.GONE
            v.txtAmountDelHolder.visibility = View.VISIBLE
        }
    }

    // Update cart totals when cartList changes
    fun updateCartTotals(cartList: List<Cart>?) {
        // A null list only repaints both texts from the current total.
        if (cartList != null) {
            subtotal = cartList.sumOf {
                (it.priceUnit.toDouble() * it.quantity.toDouble())
            }
            itemCount = 0

            val coupon = viewModel.coupon.value
            if (coupon != null) {
                // Under the price rule, the coupon stays while minimumPurchase is at most the
                // subtotal. Example: a minimum of 300.0 with 350.0 reapplies it; with 250.0, or
                // with no minimum, the coupon is dropped and the minimum is shown.
                if (viewModel.couponRule.value == "price") {
                    val minimumPurchase = coupon.minimumPurchase?.compareTo(subtotal)
                    if (minimumPurchase != null &&
                        minimumPurchase <= 0
                    ) {
                        Timber.d("COUPON:applying coupon")
                        reapplyCoupon(this)
                    } else {
                        Timber.d("COUPON:unsetting coupon")
                        Timber.d("COUPON: min purchase is Empty: unsetting coupon")
                        viewModel.clearCoupon()
                        resetCouponInput()
                        requireContext().showToast("Minimum Order amount is ${coupon.minimumPurchase}")
                    }
                } else if (viewModel.couponRule.value == "product") {
                    // Under the product rule, the coupon stays while any coupon product is in the
                    // cart. The check reads fresh DAO rows in a coroutine, so applying or dropping
                    // happens after this method returns.
                    if (coupon.couponProducts.isNotEmpty()) {
                        lifecycleScope.launch {
                            val c = coupon
                            val cart = viewModel.repository.cartDao.getAllCarts()
                            if (c.couponProducts.any { c ->
                                    cart.any { cartItem -> c.productId == cartItem.productId }
                                }) {
                                Timber.d("COUPON:applying cart has products accord")
                                applyCoupon()
                            } else {
                                Timber.d("COUPON: couponProducts is Empty: unsetting coupon")
                                viewModel.clearCoupon()
                                resetCouponInput()
                            }
                        }
                    } else {
                        Timber.d("COUPON: couponProducts is Empty: unsetting coupon")
                        viewModel.clearCoupon()
                        resetCouponInput()
                    }
                }
            } else {
                // Without a coupon, the total equals the subtotal and the coupon input returns to
                // its empty state.
                Timber.d("COUPON: is null")
                totalLiveData.value = subtotal
                resetCouponInput()
            }


        } else {
            txtTotal.text = "₹ ${totalLiveData.value}"
            txtAmount.text = "₹ ${totalLiveData.value}"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Owned by this fragment rather than the activity, so the cart and coupon state live only
        // as long as this fragment's ViewModelStore.
        viewModel = ViewModelProvider(this)[StoreViewModel::class.java]
        enterTransition = MaterialFadeThrough()
        returnTransition = MaterialFadeThrough()
        exitTransition = MaterialFadeThrough()
        returnTransition = MaterialFadeThrough()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }
    override fun onIncrement(productId: String) {
        // Quantity changes run in viewModelScope through the store helpers, so they are not tied
        // to the view's lifecycle.
        viewModel.viewModelScope.launch {
            incrementQuantity(viewModel, productId)
        }
    }

    override fun onDecrement(productId: String) {
        viewModel.viewModelScope.launch {
            decrementQuantity(viewModel, productId)
        }
    }

    override fun onStoreClick() {
        findNavController().navigate(R.id.bottom_nav_store)
    }

    override fun onQuantityChanged(cart: Cart, qty: String) {

    }

    override fun onCartItemClick(cart: Cart) {
    }

    /** The last "−" on a row takes the product out of the cart. */
    override fun onRemoveClicked(cart: Cart) {
        viewModel.viewModelScope.launch {
            viewModel.repository.cartDao.deleteCartById(cart.productId)
        }
    }

    /** A quantity beyond the stock comes down to the stock. */
    override fun onQuantityExceeded(cart: Cart) {
        viewModel.viewModelScope.launch {
            viewModel.repository.cartDao.updateQuantity(cart.productId, cart.availableStock.toString())
        }
    }

    /** The view the cart's Java helpers (CartTotalObserver) look up by id. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /** The cart and its Continue button, for CartTotalObserver. */
    class ContinueButtonHandler(@JvmField val fragment: CartFragment, @JvmField val button: Button)

    /** The cart whose totals loadCartTotals and refreshCartTotals recompute. */
    class CartListener(@JvmField val fragment: CartFragment)

}
