/*
 * Shows the store's product list, filtered by category chips and a search box, and marks products
 * as deliverable or not from the user's distance to the business. onViewCreated starts the
 * category and eligibility requests, wires the adapter and registers observers: stores feed the
 * adapter, categories rebuild the chips, and the delivery limit decides whether a location fix is
 * needed. A location comes from the fused provider or from MapsActivity's result under request
 * code 231, and either way lands in userLocation. The userLocation observer then compares the
 * distance with the limit and toggles the adapter's deliverable flag and the red snackbar. Adapter
 * callbacks come back here as cart updates and navigation to the product screen.
 */
package com.syrano.ui.store

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.syrano.data.model.Cart
import com.syrano.data.model.RequestChannels
import com.syrano.data.model.Store
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import com.syrano.ui.map.MapsActivity
import app.store.ActionBottomNavStoreToShowProduct
import app.store.LocationSettingsClickListener
import app.store.ProductCategoryCallback
import app.store.RequestLocationPermissionAction
import app.store.StoreFragmentRetryAction
import app.store.StoreViewModel
import app.store.adapter.StoreAdapter
import app.store.updateCart
import app.queue.boundary.QueueBoundaryCallback
import app.data.queue.QueueRepository
import app.paging.listener.StoreCallback
import core.util.calculateDistance
import core.util.showToast
import com.facebook.appevents.AppEventsLogger
import com.google.android.material.transition.MaterialFadeThrough
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements StoreCallback so StoreAdapter, built with this fragment, can report quantity changes,
 * add, remove and clicks. The lateinit fields are assigned in onViewCreated or onStart, before any
 * observer that reads them is registered.
 */
class StoreFragment : Fragment(), StoreCallback {
    private lateinit var storeAdapter: StoreAdapter
    private lateinit var viewModel: StoreViewModel
    private lateinit var recyclerViewStore: RecyclerView
    private lateinit var bottomNav: BottomNavigationView
    /**
     * Created in onViewCreated once the view exists. The location observer creates it again if it
     * was never initialized.
     */
    private lateinit var locationErrorSnackbar: Snackbar
    private val logger by lazy { AppEventsLogger.newLogger(requireContext()) }
    /**
     * Registered as a field initializer, so it exists before the fragment is created. The
     * contract's result maps each permission name to its grant flag. Granting only coarse location
     * is therefore enough to reach getCurrentLocation.
     */
    @JvmField
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()) { permission ->
        val isGranted = permission.values.any { it }
        if (isGranted) {  // If at least one of the permissions are granted.
            onPermissionGranted()
        } else {  // All request are denied
            showToast(requireContext(),"Permission Denied")
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this scopes the view model to the fragment, so it outlives configuration changes
        // but not the fragment.
        viewModel = ViewModelProvider(this).get(StoreViewModel::class.java)
        // Without this, the framework would not call onCreateOptionsMenu, and the search box would
        // never appear.
        setHasOptionsMenu(true)
        (activity as MainActivity).setDrawerEnabled(true)
        enterTransition = MaterialFadeThrough()
        returnTransition = MaterialFadeThrough()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enter transition waits until the view is about to draw its first frame.
        // OneShotPreDrawListener runs StartTransitionRunner once and then removes itself.
        postponeEnterTransition()
        OneShotPreDrawListener.add(view, StartTransitionRunner(view, this))
        // The category request's response is handed to ProductCategoryCallback together with the
        // view model.
        viewModel.repository.apiService.getCategories(RequestChannels(), "https://web.shop.example/app_get_product_categories")
                .enqueue(ProductCategoryCallback(viewModel))

        viewModel.checkEligibilityForExlcusiveStores()
        // Needs the view's storeContainer, so it must run after the view is created.
        createLocationErrorSnackbar()
        val chipGroup = requireView().findViewById<ChipGroup>(R.id.categoryGroup)
        // With single selection, at most one chip is checked, so the checked id names one
        // category.
        chipGroup.isSingleSelection = true
        val context:Context =requireActivity()
        storeAdapter = StoreAdapter(context, this)
        recyclerViewStore = view.findViewById(R.id.recyclerViewStore)
        recyclerViewStore.layoutManager = LinearLayoutManager(requireContext())
        recyclerViewStore.adapter = storeAdapter
        // The adapter's flag mirrors viewModel.isExclusive(), and the list is redrawn only when it
        // flips. For example, false to true redraws, while true to true does nothing.
        viewModel.exclusive.observe(viewLifecycleOwner){
            val isExclusiveAllowed = viewModel.isExclusive()
            val isExclusiveBackup=storeAdapter.isExclusive
            storeAdapter.isExclusive = isExclusiveAllowed

            if(isExclusiveBackup!=isExclusiveAllowed)
                storeAdapter.notifyDataSetChanged()
            Timber.d("onExclusiveUserUpdate:Inside the observer:" + isExclusiveAllowed.toString())
        }

        // Request code 231 is matched in onActivityResult to read the picked coordinates back.
        requireView().findViewById<MaterialButton>(R.id.btnChangeLocation).setOnClickListener {
            val intent = Intent(requireContext(), MapsActivity::class.java)
            startActivityForResult(intent, 231)
        }
        viewModel.stores.observe(viewLifecycleOwner) {
            storeAdapter.submitList(it)

            viewModel.searchQuery.value?.let{ query ->
                if (query.isNotEmpty()) {
                }
            }
        }
        viewModel.categories.observe(viewLifecycleOwner){
            if(it.isNotEmpty())
            {
                // An empty category list leaves the current chips alone. Otherwise all chips are
                // dropped and rebuilt from the new list.
                requireView().findViewById<ChipGroup>(R.id.categoryGroup).removeAllViews()
                it.forEach { category ->
                    val chip = layoutInflater.inflate(
                        R.layout.item_chip_category,
                        requireView().findViewById(R.id.categoryGroup),
                        false
                    ) as Chip
                    chip.text = category.name
                    chip.hint= category.categoryId.toString()
                    // Using categoryId as the view id makes the ChipGroup's checked id equal the
                    // category id.
                    chip.id=category.categoryId
                    // Elvis binds tighter than ==, so a null filter counts as 0. A filter of "5"
                    // checks the chip whose categoryId is 5.
                    chip.isChecked = viewModel.categoryFilter.value?.toInt() ?: 0 == category.categoryId
                    requireView().findViewById<ChipGroup>(R.id.categoryGroup).addView(chip)
                }
                Timber.d("STOREFRG:CategoryId "+viewModel.categoryFilter.value)
            }
        }
        // The second argument is the checked chip's view id, that is, its category id. It is
        // stored as a string in categoryFilter.
        requireView().findViewById<ChipGroup>(R.id.categoryGroup).setOnCheckedChangeListener { chipGroup, position ->
            viewModel.categoryFilter.value=(position.toString())
        }

        // A null or zero limit makes every product deliverable. Otherwise a location is needed.
        // With permission and either the GPS or network provider on, a fix is requested. With both
        // providers off, a non-cancelable dialog's OK goes to LocationSettingsClickListener.
        // Without permission, the rationale's OK runs StoreFragmentRetryAction.
        viewModel.maxDeliveryLimit.observe(viewLifecycleOwner) { maxLimit ->
            val limit = maxLimit ?: 0
            if (limit == 0) {
                //If no limit is there. then show all the products
                storeAdapter.isDeliverable = true
                storeAdapter.notifyDataSetChanged()
            } else if (isLocationPermitted()) {  //Check if Permission is Granted
                val mLocationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val isLocEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                if (isLocEnabled)getCurrentLocation()
                else {
                    val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    builder.setTitle("Enable Location")
                    builder.setMessage("Please Enable Location in Your settings")
                    builder.setCancelable(false)
                    builder.setPositiveButton("Ok", LocationSettingsClickListener(this))
                    builder.show()
                }
            } else {
                showLocationRationale(StoreFragmentRetryAction(this))
            }
        }
        // Built with the fragment's lifecycleScope, not the view's, and onZeroItemsLoaded is
        // invoked directly.
        QueueBoundaryCallback(requireContext(),
            QueueRepository(requireContext()),
            lifecycleScope).onZeroItemsLoaded()
        // A null profile leaves the title unchanged. An empty name falls back to app_name.
        viewModel.store.profile.observe(viewLifecycleOwner) {
            if (it != null) {
                (activity as MainActivity).supportActionBar?.setTitle(if (it.name.isNotEmpty()) it.name else getString(R.string.app_name))
            }
        }
        observeLocationUpdates()
    }
    /**
     * The adapter passes the quantity as a string, and exactly "0" removes the cart entry.
     */
    override fun onQuantityChanged(store: Store, newQuantity: String) {
        Timber.d("QNTTYCHNGE: " + store.productId)
        if (newQuantity == "0") {
            viewModel.deleteCart(store)
        } else {
            // The else branch is exclusive_price ?: price. Non-exclusive users pay price. An
            // exclusive user whose exclusive_price is null also pays price, so with price 100 the
            // cart gets 100.
            val cart = Cart(store.productId, store.name, store.measurement, store.unit,
                    if (!viewModel.isExclusive())
                        store.price
                    else
                        store.exclusive_price
                            ?: store.price, store.images, newQuantity, store.price, store.availableStock)
            // Launched in viewModelScope, so the update is not cancelled when this view is
            // destroyed.
            viewModel.viewModelScope.launch {
                updateCart(viewModel, cart = cart)
            }
        }
    }
    override fun onStoreRemoved(store: Store) {
        viewModel.deleteCart(store)
    }
    override fun onStoreAdded(store: Store) {
        viewModel.addToCart(store)
    }

    override fun onProductClick(view: View, store: Store) {
        val transitionName = getString(R.string.show_product_transition_name)

        // Maps the tapped view to the shared transition name so the product screen can animate
        // from it.
        val extras = FragmentNavigatorExtras(view to transitionName)
        val directions = ActionBottomNavStoreToShowProduct(store)
        val navController = findNavController()
        // Navigates by action id with the arguments built by ActionBottomNavStoreToShowProduct and
        // no NavOptions.
        navController.navigate(
                R.id.action_bottom_nav_store_to_navigation_show_product,
                directions.getArguments(),
                null,
                extras
        )
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)

        val searchMenuItem = menu.findItem(R.id.action_search)
        val searchView = searchMenuItem.actionView as SearchView
        searchView.setQueryHint("Search Products")

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to SearchView. Filtering already happens as
            // the text changes.
            override fun onQueryTextSubmit(newText: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let {
                    // Wraps the text in percent signs, the SQL LIKE form for a substring match.
                    // "fish" becomes "%fish%", and clearing the box gives "%%".
                    viewModel.searchQuery.value = "%$it%"
                }
                return true
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.store_fragment, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the bottom bar and action bar reappear when coming back from a
        // screen that hid them.
        bottomNav = (activity as MainActivity).getBottomNav().apply {
            visibility = View.VISIBLE
        }
        (activity as AppCompatActivity?)?.supportActionBar?.show()
    }

    /**
     * The lint check is suppressed because the shown callers reach this only after a permission
     * check or grant. Two sources write the same fields: the cached last fix, which is fast, and
     * one high-accuracy update, which comes later and so has the final say.
     */
    @SuppressLint("MissingPermission")
    private fun getCurrentLocation() {
        Timber.d("Inside getCurrentLocation()")
        val locationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext())
        val locationRequest = LocationRequest()
        locationRequest.setWaitForAccurateLocation(true)
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        locationProviderClient.lastLocation
                .addOnSuccessListener(OnSuccessListener { location ->
                    // A device with no cached fix answers null; the fresh fix below comes later.
                    if (location == null) return@OnSuccessListener
                    viewModel.userLocation.value = LatLng(location.latitude, location.longitude)
                    viewModel.saveLocation(location.latitude, location.longitude)
                })

        // Callbacks run on the main looper, which LiveData's value setter requires.
        locationProviderClient.requestLocationUpdates(locationRequest, object : LocationCallback() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                super.onLocationAvailability(locationAvailability)
                Timber.d("LOCAVAIL:" + locationAvailability.isLocationAvailable)
            }

            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                Timber.d("Inside Location Result")
                // Location accuracy is in metres, so only fixes within 1000 m pass. The newest
                // passing fix is used; with none, a random one is picked from all results.
                val bestLocations = locationResult.locations.filter {
                    it.hasAccuracy() && it.accuracy < 1000
                }
                val location = if (bestLocations.isNotEmpty()) {
                    bestLocations.last()
                } else {
                    locationResult.locations.random()
                }
                Timber.d("Inside Location Result:" + location.latitude)
                viewModel.userLocation.value = LatLng(location.latitude, location.longitude)
                viewModel.saveLocation(location.latitude, location.longitude)
                // Unregistering on the first result makes this a one-shot request rather than
                // continuous tracking.
                locationProviderClient.removeLocationUpdates(this)
            }
        }, Looper.getMainLooper())
    }
    /**
     * Does nothing unless the limit is above zero, the latitude is not exactly 0.0 and the
     * business location is known. For example, with limit 10 and distance 12, the snackbar shows
     * and products become undeliverable. At distance 8, it is dismissed and products become
     * deliverable again.
     */
    private fun observeLocationUpdates() {
        viewModel.userLocation.observe(viewLifecycleOwner, { userLocation ->
            userLocation?.let {
                // A latitude of exactly 0.0 is skipped. That is also the value onActivityResult
                // stores when MapsActivity returns no latitude.
                if (viewModel.maxDeliveryLimit.value != null && viewModel.maxDeliveryLimit.value ?: 0 > 0 && userLocation.latitude != 0.0) {
                    if (viewModel.businessLocation.value != null) {
                        val businessLat = viewModel.businessLocation.value!!.latitude
                        val businessLong =  viewModel.businessLocation.value!!.longitude
                        // Arguments go both latitudes first, then both longitudes, in the order
                        // calculateDistance takes them.
                        val distance = calculateDistance(businessLat, userLocation.latitude, businessLong, userLocation.longitude)
                        if (distance > (viewModel.maxDeliveryLimit.value ?: 0)) {

                            if(!::locationErrorSnackbar.isInitialized) {
                                    createLocationErrorSnackbar()  // IMP!!!! If the locationsnackbar is not initialized.
                            }
                            locationErrorSnackbar.show()
                            storeAdapter.isDeliverable = false
                        } else {
                            locationErrorSnackbar.dismiss()
                            storeAdapter.isDeliverable = true
                        }
                        // Every row is redrawn, because the deliverable flag affects all of them.
                        storeAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }
    private fun onPermissionGranted() {
        getCurrentLocation()
    }

    /**
     * Requires both fine and coarse location. The permission launcher, by contrast, proceeds when
     * either is granted.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Chooses among three routes: fetch now, explain first, or ask the system directly.
     */
    fun checkLocationPermission() {
        if (hasLocationPermission()) {  //  Permission is Granted
            getCurrentLocation()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {  //  Show a Rationale Message to the User
               showLocationRationale(RequestLocationPermissionAction(this))
        } else {  //  Permission has not been asked yet. User ByPass the "Don't Ask Again" option upon Rationale.
            permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
    }

    /**
     * onConfirm runs only from the OK button. The dialog stays cancelable, so dismissing it runs
     * nothing.
     */
    private fun showLocationRationale(onConfirm:()->Unit) {
        //  Show Rationale to User and Request for Permission
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.apply {
            setTitle(getString(R.string.ask_for_location_title))
            setMessage(getString(R.string.ask_for_location_message))
            setPositiveButton("Ok") { _, _ ->
               onConfirm()
            }
            show()
        }
    }

    /**
     * Same result as hasLocationPermission, under the name used by the delivery-limit observer.
     */
    private fun isLocationPermitted(): Boolean = hasLocationPermission()

    override fun onResume() {
        super.onResume()
        observeLocationUpdates()
    }
    private fun createLocationErrorSnackbar()
    {
        // LENGTH_INDEFINITE keeps it on screen until the location observer dismisses it.
        locationErrorSnackbar = Snackbar.make(requireView().findViewById<CoordinatorLayout>(R.id.storeContainer), getString(R.string.location_not_deliverable), Snackbar.LENGTH_INDEFINITE)
        // The same request code 231 as the change-location button, so the result is handled the
        // same way.
        locationErrorSnackbar.setAction("Change") {
            val intent = Intent(requireContext(), MapsActivity::class.java)
            startActivityForResult(intent, 231)
        }
        val redColor = ContextCompat.getColor(requireContext(), R.color.red)
        val whiteColor = ContextCompat.getColor(requireContext(), R.color.white)
        locationErrorSnackbar.view.setBackgroundTintList(ColorStateList.valueOf(redColor))
        // Reads the action button through the snackbar view's first child, which must be a
        // SnackbarContentLayout for the cast to succeed.
        val contentLayout = (locationErrorSnackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
        contentLayout.actionView.setTextColor(whiteColor)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for request code 231 are used. Other request codes and
        // cancellations are ignored.
        if (requestCode == 231 && resultCode == RESULT_OK) {
            data!!.let {
                // A missing extra reads as 0.0, and the location observer skips that latitude.
                val lat = it.getDoubleExtra("latitude", 0.0)
                val lng = it.getDoubleExtra("longitude", 0.0)
                val location = LatLng(lat, lng)
                // Saved before userLocation is set, so the observer's distance check runs with the
                // new point already stored.
                viewModel.saveLocation(location.latitude, location.longitude)
                viewModel.userLocation.value = location
            }
        }
    }
    /**
     * Runs from the one-shot pre-draw listener to resume the enter transition postponed in
     * onViewCreated.
     */
    private class StartTransitionRunner(private val view: View, private val fragment: StoreFragment) :  Runnable {
        override fun run() {
            fragment.startPostponedEnterTransition()
        }
    }
}
