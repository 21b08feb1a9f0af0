/*
 * Runs the main screen, where a toolbar, a navigation drawer and a bottom bar all drive one
 * NavController whose graph starts at the store tab. onCreate sets things up in order: views,
 * Firebase analytics and remote config, the navigation graph, drawer item handling, header clicks,
 * the profile and cart-count observers, and an in-app update check. Login state lives in the
 * private "AppPreference" file. onStart, refreshAuthMenu and sign-out read or rewrite that file,
 * so the drawer shows either Sign up or Sign out and the header greeting matches it. Results for
 * request codes 100 (update flow) and 102 (channel screen) come back through onActivityResult.
 */
package com.syrano.ui

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import androidx.paging.toLiveData
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.syrano.data.EkartDatabase
import com.syrano.data.model.GoKDirect
import com.syrano.data.model.Profile
import com.syrano.fishandmore.R
import com.syrano.ui.about.AboutListActivity
import com.syrano.ui.channel.ChannelActivity
import com.syrano.ui.signup.SignupActivity
import app.data.queue.ProfileRepository
import app.ui.dialog.WhoDialogFragment
import app.core.ext.links.openUrl
import app.util.appRater
import app.util.checkingBatteryOptimization
import app.util.initActivity
import app.util.inviteFriends
import app.util.releaseActivity
import app.util.showRating
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException

class MainActivity : AppCompatActivity() {
    /**
     * The "AppPreference" file. Its keys is_logged_in and user_name decide which auth menu item
     * shows and what greeting the header displays.
     */
    private lateinit var preference: SharedPreferences
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    /**
     * Assigned partway through onCreate, after the FCM token listener that uses it has been
     * registered. Task listeners run on the main thread, so that listener cannot fire until
     * onCreate has returned and the field is set.
     */
    private lateinit var profileRepository: ProfileRepository

    private var drawerLayout: DrawerLayout? = null
    private var navController: NavController? = null

    private lateinit var navView: NavigationView
    /**
     * Renaming the JVM getter keeps the property's generated getBottomNav() from clashing with the
     * explicit getBottomNav() function declared below.
     */
    @get:JvmName("bottomNavView")
    lateinit var bottomNav: BottomNavigationView
        private set
    val bottomNavigationView get() = bottomNav

    /**
     * The link opened by the quarantine-map drawer item. A successful remote config fetch
     * overwrites it, and the value set here is restored whenever the remote JSON lacks
     * heat_map_url.
     */
    private var heatMapUrl = "http://quarantine.example/quarantinemap"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 is the one passed to startUpdateFlowForResult. A non-OK result is only printed,
        // and the activity carries on.
        if (requestCode == 100 && resultCode != Activity.RESULT_OK) {
            println("Update flow failed! Result code: $resultCode")
        }
        if (requestCode == 102) {
            // Code 102 comes from the channel screen. Popping home inclusively before navigating
            // to it builds a new home destination instead of returning to the existing one.
            navController?.popBackStack(R.id.navigation_home, true)
            navController?.navigate(R.id.navigation_home)
        }
    }

    override fun onBackPressed() {
        // Check if navigation drawer is open, if it's open, then close it on back press
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Back closes an open drawer first. Default back handling runs only when the drawer is
        // already shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContentView. It is paired with releaseActivity(this, "main") in
        // onDestroy.
        initActivity(this@MainActivity)
        setContentView(R.layout.activity_main)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        navView = findViewById(R.id.nav_view)
        bottomNav = findViewById(R.id.bottomNavigation)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        preference = getSharedPreferences("AppPreference", MODE_PRIVATE)

        //quarantine map remote config
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // For an hour after a successful fetch, fetchAndActivate uses cached values instead of
        // contacting the server.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600) // Sets the minimum interval between consecutive fetches to 1 hour
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        // Set default Remote Config parameter values.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Passing the activity scopes the listener to this activity's lifecycle rather than
        // letting it outlive the screen.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task: Task<Boolean> ->
                if (task.isSuccessful) {

                    // You use getString to retrieve parameter
                    val jsonHeatMapStr = firebaseRemoteConfig.getString("gok_direct")
                    // An empty or malformed value reads as null, like a missing one.
                    val jsonHeatMapObject = try { Moshi.Builder().build().adapter(GoKDirect::class.java).fromJson(jsonHeatMapStr) } catch (e: IOException) { null } catch (e: JsonDataException) { null }
                    // Example: JSON with enabled true and no heat_map_url shows the menu item and
                    // sets heatMapUrl back to the built-in default. JSON that fails to parse gives
                    // a null object, which hides the item and uses the string-resource title.
                    heatMapUrl =
                        if (jsonHeatMapObject?.heat_map_url == null) "http://quarantine.example/quarantinemap" else  jsonHeatMapObject?.heat_map_url!!
                    if(navView?.menu?.findItem(R.id.nav_quarantine_map) != null) {
                        navView?.menu?.findItem(R.id.nav_quarantine_map)?.isVisible = jsonHeatMapObject?.enabled ?: false //Hide the menu by default, we'll toggle it based on the remote value
                    }
                    if(navView?.menu?.findItem(R.id.nav_quarantine_map)  != null) {
                        navView?.menu?.findItem(R.id.nav_quarantine_map)?.title =  jsonHeatMapObject?.menu_title_heat_map ?: getString(R.string.menu_heat_map)
                    }

                } else {
                    // On failure, heatMapUrl keeps its current value and the menu item is left as
                    // it is.
                    Timber.d("Remote Config Fetch failed ${task.exception}")
                }

            }

        // Send the FCM registration token to the server when it changed
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            val sharedPreferences = getSharedPreferences("AppPreference", MODE_PRIVATE)
            profileRepository.updateNotificationId(sharedPreferences, token)
        }

        drawerLayout = findViewById(R.id.drawer_layout)
        navController = findNavController(R.id.nav_host_fragment)
        navController?.let {
            // The start destination is changed before the graph is assigned, because assigning the
            // graph navigates to its start destination.
            val navGraph = it.navInflater.inflate(R.navigation.mobile_navigation)
            navGraph.setStartDestination(R.id.bottom_nav_store)
            it.graph = navGraph
        }

        // The menu must be inflated before the setupWithNavController calls below, which match its
        // item ids to graph destinations.
        bottomNav.inflateMenu(R.menu.bottom_nav_2)
        val appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.nav_home
                , R.id.nav_bookmark
                , R.id.nav_service
                , R.id.nav_my_orders
                , R.id.nav_my_service
                , R.id.nav_settings
                ,R.id.nav_notification
            ), drawerLayout
        )

        // Passing drawerLayout makes the toolbar show the drawer toggle at the start destination
        // and an up arrow elsewhere.
        NavigationUI.setupActionBarWithNavController(this, navController!!, drawerLayout)
        NavigationUI.setupWithNavController(bottomNav, navController!!)
        NavigationUI.setupWithNavController(navView, navController!!)

        bottomNav.setupWithNavController(navController!!)

        bottomNav.visibility = View.VISIBLE


        navView.menu?.findItem(R.id.nav_channels)
        // Both service entries are hidden unconditionally here, although their handlers stay in
        // the listener.
        navView.menu?.findItem(R.id.nav_service)?.isVisible = false
        navView.menu?.findItem(R.id.nav_my_service)?.isVisible = false

        // Update the auth-dependent menu items (Sign up / Sign out)
        refreshAuthMenu()

        // Every selection, including ids that fall into else, closes the drawer and returns true,
        // so the tapped item is always marked as selected.
        navView!!.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.nav_about -> {

                        val bundle = Bundle()

                        firebaseAnalytics.logEvent("nav_menu_about", bundle)

                        startActivity(Intent(this@MainActivity, AboutListActivity::class.java))
                    }
                    R.id.nav_bookmark -> {

                        navController?.navigate(R.id.navigation_bookmark)
                    }
                    R.id.nav_channels -> {

                        val bundle = Bundle()

                        firebaseAnalytics.logEvent("nav_menu_category", bundle)

                        // Launched for a result so that onActivityResult can rebuild home under
                        // code 102.
                        startActivityForResult(
                            Intent(this@MainActivity, ChannelActivity::class.java), 102
                        )
                    }
                    R.id.nav_home -> {

                        navController?.navigate(R.id.navigation_home)
                    }
                    R.id.nav_my_orders -> {

                        navController?.navigate(R.id.navigation_myorder)
                    }
                    R.id.nav_my_service -> {

                        navController?.navigate(R.id.navigation_myservice)
                    }
                    R.id.nav_notification ->{
                        navController?.navigate(R.id.navigation_notifications)
                    }
                    R.id.nav_privacy_policy -> {

                        openUrl(this@MainActivity,"https://company.example/x/privacy-policy.html")
                    }
                    R.id.nav_quarantine_map -> {

                        openUrl(this@MainActivity,heatMapUrl)
                    }
                    R.id.nav_rate_us -> {

                        val bundle = Bundle()

                        firebaseAnalytics.logEvent("nav_menu_rate_us", bundle)

                        // Opens the store listing for this app's package name.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                            )
                        )
                    }
                    R.id.nav_service -> {

                        navController?.navigate(R.id.navigation_service)
                    }
                    R.id.nav_settings -> {

                        navController?.navigate(R.id.navigation_settings)
                    }
                    R.id.nav_signout -> {
                        // Sign-out signs out of Firebase and resets the login keys in that order,
                        // setting user_changed so that other readers can notice the switch.
                        // Clearing viewModelStore drops this activity's ViewModels, so the next
                        // lookup creates fresh ones.
                        FirebaseAuth.getInstance().signOut()
                        preference.edit()
                            .putBoolean("is_logged_in", false)
                            .putString("user_id_logged", "")
                            .putString("user_name", "")
                            .putBoolean("is_ex_clusive", false)
                            .putBoolean("user_changed", true).apply()
                        viewModelStore.clear()
                        // Order clearing runs in lifecycleScope, so it is cancelled if the
                        // activity is destroyed before it finishes.
                        lifecycleScope.launch {
                            app.data.queue.OrderRepository(this@MainActivity).clearOrders()
                        }
                        setUserName("")
                        refreshAuthMenu()
                    }
                    R.id.nav_signup -> {
                        startActivity(Intent(this@MainActivity, SignupActivity::class.java))
                    }
                    R.id.nav_tell_a_friend -> {

                        this@MainActivity.inviteFriends(firebaseAnalytics)
                    }
                    R.id.nav_who_alert -> {
                        showWhoAlert()
                    }
                    else -> {}
                }

                drawerLayout?.closeDrawer(GravityCompat.START)
                return true
            }
        })

        // Index 0 is the single drawer header. Its image and name both lead to the profile screen.
        val header = navView!!.getHeaderView(0)
        if (header != null) {
            val profileImg = header.findViewById<ImageView>(R.id.imageViewProfile)
            profileImg?.setOnClickListener {
                val bundle = Bundle()
                firebaseAnalytics.logEvent("nav_menu_profile", bundle)
                navController?.navigate(R.id.navigation_profile)
                drawerLayout?.closeDrawer(GravityCompat.START)
            }
        }

        // Set click listener for the user name as well
        if (header != null) {
            val textView = header.findViewById<TextView>(R.id.textViewName)
            textView?.setOnClickListener {
                val bundle = Bundle()
                firebaseAnalytics.logEvent("nav_menu_profile", bundle)
                navController?.navigate(R.id.navigation_profile)
                drawerLayout?.closeDrawer(GravityCompat.START)
            }
        }

        // At creation the greeting is set only for a logged-in user. onStart then sets it again
        // from user_name alone.
        if (this.preference.getBoolean("is_logged_in", false)) {
            if (preference.getString("user_name", "")!!.isNotEmpty()) {
                setUserName("Welcome "+preference.getString("user_name",""))
            } else {
                setUserName("")
            }
        }

        // The observer writes profile.name into textViewName. That is a different view from
        // textViewUsername, which setUserName fills with the "Welcome" greeting.
        profileRepository = ProfileRepository(this)
        profileRepository.profile.observe(this, Observer { profile: Profile? ->
            if (profile != null) {
                val header = navView!!.getHeaderView(0)
                val profileImg = header?.findViewById<ImageView>(R.id.imageViewProfile)
                profile.photo_privacy.equals("Public")

                // User name
                val name = header?.findViewById<TextView>(R.id.textViewName)
                name?.text = profile.name

            }
        })

        appRater(this)

        // Show bottom sheet if not yet rate
        showRating()

        // In-app update
        // Creates instance of the manager.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        // Returns a task that checks for an update.
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo

        // A failed update check is only logged, and the app keeps running on the installed
        // version.
        appUpdateInfoTask.addOnFailureListener { exception ->
            exception.printStackTrace()
        }

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { result ->
            if ((result.updateAvailability()
                    == UpdateAvailability.UPDATE_AVAILABLE)
                && result.isUpdateTypeAllowed(
                    AppUpdateType.IMMEDIATE
                )
            ) {
                // Request the update.
                appUpdateManager.startUpdateFlowForResult(
                    result,
                    AppUpdateType.IMMEDIATE,
                    this,
                    100
                )
            }
        }

        //permission check
        val myLayout = findViewById<View>(android.R.id.content)
        checkingBatteryOptimization(myLayout)

        // Here we monitor if order record is added or being added to db we show the number via. cart badge
        profileRepository.cartDao = EkartDatabase.getDatabase(profileRepository.context).getCartDao()
        // toLiveData builds paged lists from the DAO's data source. With placeholders on by
        // default, a list's size is the full row count even with a page size of 1, so 3 cart rows
        // show a badge of 3.
        profileRepository.cartDao.getCount().toLiveData(pageSize = 1).observe(this, Observer { cartItems ->
            getBottomNav().getOrCreateBadge(R.id.bottom_nav_store).number = cartItems.size
        })
        // This runs before the observer's first delivery, because LiveData delivers only once the
        // activity is started. The badge therefore starts visible and blank until the count
        // arrives.
        val shopBadge = bottomNav.getOrCreateBadge(R.id.bottom_nav_store)
        shopBadge.clearNumber()
        shopBadge.setVisible(true)


        val emergency_btn_text_menu = navView.menu?.findItem(R.id.nav_emergency)
        // The emergency item's title reuses the extended FAB text with " Button" appended.
        emergency_btn_text_menu?.title = getString(R.string.extended_fab_text) + " Button"
    }

    override fun onResume() {
        super.onResume()

        val CUSTOM_CHANNEL_NETWORK_SNACKBAR = true


        val parentView =
            findViewById<View>(android.R.id.content) as ViewGroup

        // A new snackbar helper is built on every resume, attached to the content view and given
        // the custom texts below. Its connection callback is left unset.
        val networkSnackbar =
            app.network.NetworkSnackbar(this, parentView)
        if (CUSTOM_CHANNEL_NETWORK_SNACKBAR) {
            networkSnackbar.customConfig(
                "No active Internet connection!",
                "You have turned on the airplane mode!",
                "Settings",
                "OK"
            )
        }
        networkSnackbar.connectionCallback = null
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        val drawerLayout:DrawerLayout? =  findViewById<DrawerLayout>(R.id.drawer_layout)
        // At a top-level destination this opens the drawer. Elsewhere it pops one level, and the
        // superclass runs only if neither happens.
        return NavigationUI.navigateUp(navController, drawerLayout) || super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseActivity(this, "main")
    }

    override fun onStart() {
        super.onStart()
        // Refresh the auth-dependent menu items whenever the Activity becomes visible
        refreshAuthMenu()
        if (this.preference.getString("user_name", "")!!.isNotEmpty()) {
            setUserName("Welcome "+preference.getString("user_name",""))
        } else {
            setUserName("")
        }
    }


    /**
     * The non-null assertion throws if this is called before onCreate has assigned bottomNav.
     */
    fun getBottomNav(): BottomNavigationView {
        return bottomNav!!
    }

    fun getNavView(): NavigationView {
        return navView!!
    }

    /**
     * Posting defers the update to the view's message queue, so it applies after any pending
     * layout. Exactly one of Sign up and Sign out ends up visible, with Sign up shown when
     * is_logged_in is missing.
     */
    fun refreshAuthMenu() {
        // Shows Sign up or Sign out depending on the login state.
        navView.post {
            navView.menu?.findItem(R.id.nav_signup)?.isVisible =
                !preference.getBoolean("is_logged_in", false)
            navView.menu?.findItem(R.id.nav_signout)?.isVisible =
                preference.getBoolean("is_logged_in", false)
        }
    }

    /**
     * Disabling locks the drawer closed, so neither a swipe nor the toggle can open it. Enabling
     * unlocks it again.
     */
    fun setDrawerEnabled(enabled: Boolean) {
        drawerLayout?.setDrawerLockMode(
            if (enabled) DrawerLayout.LOCK_MODE_UNLOCKED
            else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        )
    }

    /**
     * The text is posted to the header's username view. An empty string clears the greeting, which
     * sign-out relies on.
     */
    fun setUserName(text: String) {
        navView.post {
            val header = navView!!.getHeaderView(0)
            val mUserName = header?.findViewById<TextView>(R.id.textViewUsername)
            mUserName?.text = text
        }
    }

    /**
     * Logs a who_health analytics event and then shows the dialog under a fixed fragment tag.
     */
    private fun showWhoAlert() {
        val bundle = Bundle()
        firebaseAnalytics.logEvent("who_health", bundle)
        WhoDialogFragment().newInstance().show(supportFragmentManager, "who_dialog_fragment")
    }
}
