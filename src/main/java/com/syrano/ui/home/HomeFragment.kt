/*
 * Shows a paged feed of queue items, reacts to the actions raised from its rows, and offers an
 * emergency speed dial of call and chat buttons behind one main button. Data flows from
 * QueueViewModel.queues into FeedObserver, which hands pages to QueueAdapter and switches between
 * the list, the empty view, the progress bar and the refresh spinner. A reload is asked of
 * boundaryCallback in onCreate, on pull to refresh, and once channel ids first appear in
 * preferences. The scroll listener, the ClickHandler cases and the companion hideFabs share the
 * scrolled and fabExpanded flags and reach every view through the cached findChildView lookup,
 * which onDestroyView clears. seeNewText is captured in onCreateView so that onViewCreated can
 * attach its click handler afterwards.
 */
package com.syrano.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrano.data.model.Queue
import com.syrano.fishandmore.R
import com.syrano.gallery.widget.ProgressWheel
import com.syrano.ui.MainActivity
import com.syrano.ui.ytfullscreen.YTPlayerActivity
import app.core.paging.FabAnimatorListener
import app.paging.MediaType
import app.paging.PreferenceWriter
import app.core.paging.queue.QueueActionListener
import app.queue.boundary.QueueAdapter
import app.bottomsheet.AssistanceBottomSheet
import app.bottomsheet.ColorPostShareSheet
import app.bottomsheet.QueueCopySheet
import app.home.PostNavigationObserver
import app.home.QueueViewModel
import app.home.SlideUpTimer
import app.store.StoreViewModel
import app.common.util.getChannelIds
import app.core.ext.links.isPackageInstalled
import app.home.PostActionHandler
import com.google.android.material.transition.MaterialFadeThrough
import com.syrano.utils.extentions.shareDocument
import com.syrano.utils.extentions.shareImage
import com.syrano.utils.extentions.shareOther
import android.widget.ImageView
import java.util.HashMap

/**
 * Receives row callbacks from QueueAdapter through QueueActionListener, since the adapter is built
 * with this fragment as its listener.
 */
class HomeFragment : Fragment(), QueueActionListener {

    private lateinit var storeViewModel: StoreViewModel
    private lateinit var homeViewModel: QueueViewModel
    private lateinit var noFeedsView: View
    /**
     * True while the call and chat buttons are open. ClickHandler case 4 reads it to choose
     * between opening and closing, and hideFabs resets it to false.
     */
    private var fabExpanded = false
    /**
     * Maps a view id to the view found for it, so that repeated findChildView calls skip
     * findViewById. It is created lazily and cleared in onDestroyView so that a recreated layout
     * is not served stale views.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * True once the user has scrolled down and not yet come back to the top. FeedObserver reads it
     * to decide between showing the "see new" label and jumping straight to the top.
     */
    private var scrolled = false
    /**
     * Set in onCreate and again inside share(); showMore and the main FAB click log through it.
     */
    private var analytics: FirebaseAnalytics? = null
    private lateinit var preferences: SharedPreferences
    private var defaultPreferences: SharedPreferences? = null
    /**
     * Assigned in onCreateView and public. Every use is null-safe, so a layout without the label
     * only skips the label behaviour.
     */
    var seeNewText: TextView? = null

    /**
     * Enables the drawer, registers for an options menu, asks the boundary callback for a first
     * load and creates the view models scoped to this fragment. The load starts before any view
     * exists, and FeedObserver later receives its result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity).setDrawerEnabled(true)
        setHasOptionsMenu(true)
        homeViewModel = ViewModelProvider(this).get(QueueViewModel::class.java)
        homeViewModel.boundaryCallback.refresh()
        storeViewModel = ViewModelProvider(this).get(StoreViewModel::class.java)
        analytics = FirebaseAnalytics.getInstance(requireContext())
        exitTransition = MaterialFadeThrough()
        reenterTransition = MaterialFadeThrough()
    }

    /**
     * Inflates the main menu and always shows the assistant item. Its icon is picked from the two
     * contact number strings: the call icon when the chat number string is empty, otherwise the
     * filled chat icon.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.main, menu)
        menu.findItem(R.id.nav_assistant).apply {
            isVisible = true
            icon = ContextCompat.getDrawable(
                requireContext(),
                when {
                    "915550001234".isEmpty() -> {
                        R.drawable.ic_call_black_24dp
                    }
                    "+91 55500 01234".isNotEmpty() -> {
                        R.drawable.ic_whatsapp_filled
                    }
                    else -> {
                        R.drawable.ic_whatsapp_filled
                    }
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * The assistant item picks its action from which contact numbers are non-empty. With both
     * numbers it opens AssistanceBottomSheet, with only the call number it opens the dialler, and
     * with only the chat number it opens the chat app or shows a toast.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.nav_assistant -> {
                when {
                    "+91 55500 01234".isNotEmpty() && "915550001234".isNotEmpty() -> {
                        // The sheet gets the chat number under "numberw" and the call number under
                        // "numberc", and it is attached to the child fragment manager.
                        AssistanceBottomSheet().apply {
                            arguments = Bundle().apply {
                                putString(
                                    "numberw",
                                    "915550001234"
                                )
                                putString(
                                    "numberc",
                                    "+91 55500 01234"
                                )
                            }
                            AssistanceBottomSheet()
                            show(this@HomeFragment.childFragmentManager, "Assistance_BottomSheet")
                        }
                    }
                    "+91 55500 01234".isNotEmpty() -> {
                        val intent =
                            Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+91 55500 01234", null))
                        startActivity(intent)
                    }
                    "915550001234".isNotEmpty() -> {
                        // Opening the chat link is limited to the chat app's package, so the app
                        // has to be installed first, or a toast is shown instead.
                        if (isPackageInstalled(
                                this,
                                "com.whatsapp",
                                requireContext().packageManager
                            )
                        ) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            val url = "http://api.whatsapp.com/send?phone=915550001234&text="
                            intent.data = Uri.parse(url)
                            intent.setPackage("com.whatsapp")
                            startActivity(intent)
                        } else {
                            Toast.makeText(
                                context, "Whatsapp not installed",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The drawer is locked before leaving for the queue screen. onResume unlocks it again when
     * this screen returns.
     */
    override fun onItemClick(queueId: String) {
        val emptyMap = HashMap<String, String>()
        emptyMap.put("queueId", queueId)
        (activity as MainActivity).setDrawerEnabled(false)
        // The queue id travels under the key "queueId", the one QueueFragment reads.
        findNavController().navigate(R.id.action_HomeFragment_to_QueueFragment, Bundle().apply {
            if (emptyMap.containsKey("queueId")) {
                putString("queueId", emptyMap["queueId"])
            }
        })
    }


    /**
     * Wires up the list, pull to refresh, scrolling, the speed dial and the preference listener.
     * requireActivity at the top has already ensured an activity, so the let block runs, and
     * preferences is initialised there before it is used to register preferenceListener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mContext = requireActivity()
        // The empty-state layout is inflated without a parent. FeedObserver adds it to
        // frameNoFeeds and removes it from there as the list becomes empty or filled.
        noFeedsView = View.inflate(mContext, R.layout.layout_no_queue, null)
        val recyclerView = findChildView(R.id.recyclerView) as RecyclerView
        val context = recyclerView.context
        // The decoration is built but never attached to the list
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val linearLayoutManager = LinearLayoutManager(this.activity)
        this.activity?.let {
            defaultPreferences = PreferenceManager.getDefaultSharedPreferences(it)
            preferences = requireContext().getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
            val customFeedAdapter =
                QueueAdapter(
                    it,
                    this
                )
            val recyclerView1 = findChildView(R.id.recyclerView) as RecyclerView
            recyclerView1.layoutManager = linearLayoutManager
            val recyclerView2 = findChildView(R.id.recyclerView) as RecyclerView
            recyclerView2.adapter = customFeedAdapter
            // The observer is tied to the view lifecycle, so it stops when the view is destroyed
            // and is created again on the next onViewCreated.
            homeViewModel.queues.observe(
                viewLifecycleOwner,
                FeedObserver(customFeedAdapter, this, linearLayoutManager)
            )
        }


        (findChildView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).apply {
            // A pull asks for a reload before the spinner is bound to the refreshing state.
            setOnRefreshListener {
                homeViewModel.boundaryCallback.refresh()
                // Once a pull starts, the spinner state follows the boundary callback's refreshing
                // value (one observer however often it is pulled).
                homeViewModel.boundaryCallback.refreshing.removeObservers(viewLifecycleOwner)
                homeViewModel.boundaryCallback.refreshing.observe(viewLifecycleOwner, Observer { isRefreshing ->
                    (findChildView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing =
                        isRefreshing as Boolean
                })
            }
        }.isRefreshing = true



        // Case 0 hides the label and scrolls the list back to its first item.
        seeNewText?.setOnClickListener(ClickHandler(0, this))

        val scrollListener : RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling down (dy > 0) marks the list as scrolled, and scrolling back to the top
                // unmarks it. New items then show the "see new" label instead of jumping to the top.
                if (dy > 0) {
                    scrolled = true
                    (findChildView(R.id.emergencyFAB) as ExtendedFloatingActionButton).shrink()
                } else if (dy < 0) {
                    if (!recyclerView.canScrollVertically(-1)) scrolled = false
                    (findChildView(R.id.emergencyFAB) as ExtendedFloatingActionButton).extend()
                }
                // Any scroll, in either direction, closes the speed dial.
                hideFabs(this@HomeFragment)
            }
        }
        (findChildView(R.id.recyclerView) as RecyclerView).addOnScrollListener(scrollListener)
        // The preference defaults to true. When defaultPreferences is null the value is null, so
        // the comparison below is false and the options menu is hidden.
        val showFab = defaultPreferences?.getBoolean("show_emergency_fab", true)
        setMenuVisibility(showFab == true)
        // FAB's items listeners
        (findChildView(R.id.fabWhatsapp) as ExtendedFloatingActionButton).setOnClickListener(
            ClickHandler(
                1,
                this
            )
        )
        (findChildView(R.id.fabCall) as ExtendedFloatingActionButton).setOnClickListener(
            ClickHandler(
                2,
                this
            )
        )
        findChildView(R.id.viewFab)!!.setOnClickListener(ClickHandler(3, this))

        // Main emergency FAB listener
        (findChildView(R.id.emergencyFAB) as ExtendedFloatingActionButton).setOnClickListener(
            ClickHandler(
                4,
                this
            )
        )
        (activity as MainActivity).supportActionBar?.run { setTitle("Updates") }
        // The listener is only needed while no channel ids are stored. It removes itself after the
        // first successful refresh.
        if (requireContext().getChannelIds().isEmpty()) {
            preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
        }
    }

   /**
    * Waits for the "channels" key to change. Once getChannelIds returns something, it reloads the
    * feed and unregisters itself, so the reload happens at most once per registration.
    */
   private val preferenceListener = object: SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            // A null key becomes an empty string, which never equals "channels", so such a change
            // is ignored.
            val keyIn = key ?: ""
            if (keyIn == "channels") {
                val channels = requireContext().getChannelIds()
                if (channels.isNotEmpty()) {
                    homeViewModel.boundaryCallback.refresh()
                    preferences.unregisterOnSharedPreferenceChangeListener(this)
                }
            }
        }
    }
    /**
     * One listener class serves five views, keyed by kind: 0 is the "see new" label, 1 the chat
     * button, 2 the call button, 3 the dimming overlay viewFab, and 4 the main emergency button.
     */
    private class ClickHandler(
        val kind: Int,
        val host: HomeFragment
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            when (kind) {
                // A fresh RecyclerView.State is passed because smoothScrollToPosition needs one,
                // and position 0 is the top of the list.
                0 -> {
                    host.seeNewText?.visibility = View.GONE
                    val recycler = host.findChildView(R.id.recyclerView) as RecyclerView
                    val layoutManager = recycler.getLayoutManager()
                    layoutManager?.smoothScrollToPosition(
                        host.findChildView(R.id.recyclerView) as RecyclerView,
                        RecyclerView.State(),
                        0
                    )
                }
                1 -> {
                    if (isPackageInstalled(
                            host,
                            "com.whatsapp", host.requireContext().packageManager
                        )
                    ) {
                        val intent =
                            Intent(Intent.ACTION_VIEW)
                        val url = "http://api.whatsapp.com/send?phone=915550001234&text="
                        val uri = Uri.parse(url)
                        intent.data = uri
                        intent.setPackage("com.whatsapp")
                        host.startActivity(intent)
                    } else {
                        Toast.makeText(
                            host.context, "Whatsapp not installed",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // The speed dial is closed after the attempt whether or not the chat app was
                    // found.
                    hideFabs(host)
                }
                // The speed dial is closed before the dialler opens. Uri.fromParts with the "tel"
                // scheme makes an ACTION_DIAL intent, which only fills in the number and does not
                // place the call.
                2 -> {
                    hideFabs(host)
                    val intent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.fromParts("tel", "+91 55500 01234", null)
                    )
                    host.startActivity(intent)
                }
                // Tapping the overlay closes the dial with an animation. The call button slides
                // down by its own height and fades out over 200 ms, and the chat button does the
                // same over 300 ms. The overlay is then hidden and made non-clickable so taps
                // reach the list again.
                3 -> {
                    host.fabExpanded = false
                    if ("915550001234".isNotEmpty() && "+91 55500 01234".isNotEmpty()) {
                        // The main button's current icon must be an AnimationDrawable, or this
                        // cast throws. It plays the current icon before switching to fab_anim_in.
                        val animation1 =
                            (host.findChildView(R.id.emergencyFAB) as MaterialButton).icon as AnimationDrawable
                        animation1.start()
                        (host.findChildView(R.id.emergencyFAB) as ExtendedFloatingActionButton).setIconResource(
                            R.drawable.fab_anim_in
                        )

                        host.requireView().findViewById<View>(R.id.fabCall).apply {
                            visibility = View.VISIBLE
                            alpha = 1f
                            translationY = 0f
                            animate().setDuration(200)
                                .translationY(height.toFloat())
                                .setListener(FabAnimatorListener())
                                .alpha(0f)
                                .start()
                        }
                        host.requireView().findViewById<View>(R.id.fabWhatsapp).apply {
                            visibility = View.VISIBLE
                            alpha = 1f
                            translationY = 0f
                            animate().setDuration(300)
                                .translationY(height.toFloat())
                                .setListener(FabAnimatorListener())
                                .alpha(0f)
                                .start()
                        }
                    }
                    host.findChildView(R.id.viewFab)!!.visibility = View.GONE
                    host.findChildView(R.id.viewFab)!!.isClickable = false
                }
                // Toggles the speed dial. When it is open it closes just like case 3. When it is
                // closed and both numbers exist it opens, with the two buttons starting one height
                // below their place at alpha 0 and sliding up to full opacity. With only one
                // number the main button acts directly as a call or chat button.
                4 -> {
                        // The small FABs follow the main FAB's size only when opening
                        val wasExpanded = host.fabExpanded
                        when {
                        host.fabExpanded -> {
                            host.fabExpanded = !host.fabExpanded
                            val animation =
                                (host.findChildView(R.id.emergencyFAB) as MaterialButton).icon as AnimationDrawable
                            animation.start()
                            (host.findChildView(R.id.emergencyFAB) as ExtendedFloatingActionButton).run {
                                setIconResource(
                                    R.drawable.fab_anim_in
                                )

                            }
                            host.requireView().findViewById<View>(R.id.fabCall).apply {
                                visibility = View.VISIBLE
                                alpha = 1f
                                translationY = 0f
                                animate().setDuration(200)
                                    .translationY(height.toFloat())
                                    .setListener(FabAnimatorListener())
                                    .alpha(0f)
                                    .start()
                            }

                            host.requireView().findViewById<View>(R.id.fabWhatsapp).apply {
                                visibility = View.VISIBLE
                                alpha = 1f
                                translationY = 0f
                                animate().setDuration(300)
                                    .translationY(height.toFloat())
                                    .setListener(FabAnimatorListener())
                                    .alpha(0f)
                                    .start()
                            }
                            host.findChildView(R.id.viewFab)!!.visibility = View.GONE
                            host.findChildView(R.id.viewFab)!!.isClickable = false
                        }
                        "+91 55500 01234".isNotEmpty() && "915550001234".isNotEmpty() -> {
                            val animation1 =
                                (host.findChildView(R.id.emergencyFAB) as MaterialButton).icon as AnimationDrawable
                            animation1.start()

                            (host.findChildView(R.id.emergencyFAB) as ExtendedFloatingActionButton).run {
                                setIconResource(R.drawable.fab_anim_out)
                            }
                            // fabExpanded flips only after the icon change, yet it is set before
                            // the buttons animate, so a scroll during the animation calls hideFabs
                            // and sees the dial as open.
                            host.fabExpanded = !host.fabExpanded
                            host.requireView().findViewById<View>(R.id.fabCall).apply {
                                visibility = View.VISIBLE
                                alpha = 0f
                                translationY = height.toFloat()
                                animate().setDuration(200)
                                    .translationY(0f)
                                    .setListener(FabAnimatorListener())
                                    .alpha(1f)
                                    .start()
                            }

                            host.requireView().findViewById<View>(R.id.fabWhatsapp).apply {
                                visibility = View.VISIBLE
                                alpha = 0f
                                translationY = height.toFloat()
                                animate().setDuration(300)
                                    .translationY(0f)
                                    .setListener(FabAnimatorListener())
                                    .alpha(1f)
                                    .start()
                            }
                            // The overlay becomes visible and clickable while the dial is open, so
                            // a tap outside the buttons goes to case 3.
                            host.findChildView(R.id.viewFab)!!.visibility = View.VISIBLE
                            host.findChildView(R.id.viewFab)!!.isClickable = true
                        }
                        "+91 55500 01234".isNotEmpty() -> {
                            val intent = Intent(
                                Intent.ACTION_DIAL,
                                Uri.fromParts("tel", "+91 55500 01234", null)
                            )
                            host.startActivity(intent)
                        }
                        "915550001234".isNotEmpty() -> {
                            if (isPackageInstalled(
                                    host,
                                    "com.whatsapp", host.requireContext().packageManager
                                )
                            ) {
                                val intent =
                                    Intent(Intent.ACTION_VIEW)
                                val url = "http://api.whatsapp.com/send?phone=915550001234&text="
                                val uri = Uri.parse(url)
                                intent.data = uri
                                intent.setPackage("com.whatsapp")
                                host.startActivity(intent)
                            } else {
                                Toast.makeText(
                                    host.context, "Whatsapp not installed",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    // wasExpanded holds the state from before the toggle. So this runs only on a
                    // tap that started from closed, and it matches the small buttons to whether
                    // the main button is currently extended or shrunk.
                    if (!wasExpanded) {
                        if ((host.findChildView(R.id.emergencyFAB) as ExtendedFloatingActionButton).isExtended) {
                            (host.findChildView(R.id.fabCall) as ExtendedFloatingActionButton).extend()
                            (host.findChildView(R.id.fabWhatsapp) as ExtendedFloatingActionButton).extend()
                        } else {
                            (host.findChildView(R.id.fabCall) as ExtendedFloatingActionButton).shrink()
                            (host.findChildView(R.id.fabWhatsapp) as ExtendedFloatingActionButton).shrink()

                        }
                    }
                    // Each tap on the main button logs "extended_fab" with an empty bundle,
                    // whichever branch ran.
                    val extendedFabBundle = Bundle()
                    host.analytics?.logEvent("extended_fab", extendedFabBundle)
                }
            }
        }
    }

    /**
     * Pushes each new PagedList into the adapter and keeps the surrounding views consistent: empty
     * view, progress bar, list visibility, refresh spinner and the "see new" label. The man
     * parameter is accepted but not kept.
     */
    class FeedObserver(
        val adapter: QueueAdapter,
        val host: HomeFragment,
        man: LinearLayoutManager
    ) :
        Observer<PagedList<Queue>> {
        override fun onChanged(queues: PagedList<Queue>) {
            val recyclerView = host.findChildView(R.id.recyclerView) as RecyclerView
            // Item animations are off while pageKey equals "0" and on for any other key.
            recyclerView.itemAnimator =
                if (host.homeViewModel.boundaryCallback.pageKey.equals("0")) null else DefaultItemAnimator()
            if (queues.isNotEmpty()) {
                (host.findChildView(R.id.frameNoFeeds) as FrameLayout).removeView(host.noFeedsView)
                (host.findChildView(R.id.progress_circular) as ProgressBar).visibility = View.GONE
                (host.findChildView(R.id.recyclerView) as RecyclerView).visibility = View.VISIBLE
                // notifyAll needs the monitor of the repository lock, so the call is wrapped in
                // synchronized on the same object. It wakes any thread waiting on that lock once a
                // non-empty list has arrived.
                synchronized(host.homeViewModel.repository.lock) {
                    (host.homeViewModel.repository.lock as java.lang.Object).notifyAll()
                }
                adapter.submitList(queues)
                if (queues.isNotEmpty()) {
                    (host.findChildView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing =
                        false
                }
            } else {
                // The indexOfChild check keeps noFeedsView from being added twice. The view would
                // already have a parent, and addView would then throw.
                if ((host.findChildView(R.id.frameNoFeeds) as FrameLayout).indexOfChild(host.noFeedsView) == -1) {
                    (host.findChildView(R.id.frameNoFeeds) as FrameLayout).addView(host.noFeedsView)
                }
                (host.findChildView(R.id.recyclerView) as RecyclerView).visibility = View.GONE
                (host.findChildView(R.id.progress_circular) as ProgressBar).visibility = View.GONE
                (host.findChildView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
            }
            // The flag is consumed here, so each batch of new items is announced once. If the user
            // is down the list, the label appears and SlideUpTimer is started with this observer.
            // If the user is at the top, performClick runs ClickHandler case 0 and scrolls to the
            // first item.
            if (host.homeViewModel.boundaryCallback.hasNewItems) {
                host.homeViewModel.boundaryCallback.hasNewItems = false
                if (host.scrolled) {
                    host.seeNewText?.visibility = View.VISIBLE
                    SlideUpTimer(this, 5000, 1000).start()
                } else host.seeNewText?.performClick()
            }
        }
    }


    /**
     * Logs "queue_share" with the item id and a content label chosen by the media type's ordinal,
     * then hands off to the matching share path. For example, ordinal 4 logs "colored_text" and
     * opens ColorPostShareSheet, ordinal 0 logs "image" and calls shareImage, and ordinal 1 shows
     * a snackbar before shareDocument. An ordinal outside 0 to 8 matches no branch, so nothing is
     * logged or shared.
     */
    override fun onShareClick(queue: Queue, mediaType: MediaType) {
        // analytics is fetched again here, so it is null when the fragment has no activity, and
        // the logging lines below then do nothing.
        analytics = activity?.let { FirebaseAnalytics.getInstance(it) }
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, queue._id)
        // Branches are keyed by the media type's ordinal
        when (mediaType.ordinal) {
            7 -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link")
                if (analytics != null) analytics?.logEvent("queue_share", bundle)
                activity?.shareOther(queue)
            }
            1 -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "document")
                if (analytics != null) analytics?.logEvent("queue_share", bundle)
                view?.let {
                    Snackbar.make(
                        it,
                        "Downloading document for sharing", Snackbar.LENGTH_LONG
                    ).show()
                }
                activity?.shareDocument(queue)
            }
            6 -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "unknown")
                if (analytics != null) analytics?.logEvent("queue_share", bundle)
                activity?.shareOther(queue)
            }
            2 -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio")
                if (analytics != null) analytics?.logEvent("queue_share", bundle)
                activity?.shareOther(queue)
            }
            3 -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text")
                if (analytics != null) analytics?.logEvent("queue_share", bundle)
                activity?.shareOther(queue)
            }
            4 -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "colored_text")
                if (analytics != null) analytics?.logEvent("queue_share", bundle)
                val colorShare = ColorPostShareSheet.newInstance(queue)
                colorShare.show(childFragmentManager, "share_bottom_fragment")
            }
            8 -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "youtube")
                if (analytics != null) analytics?.logEvent("queue_share", bundle)
                activity?.shareOther(queue)
            }
            5 -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "map_only")
                if (analytics != null) analytics?.logEvent("queue_share", bundle)
                activity?.shareOther(queue)
            }
            0 -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image")
                if (analytics != null) analytics?.logEvent("queue_share", bundle)
                activity?.shareImage(queue)
            }
        }
    }

    /**
     * Hides the order button and spins the progress wheel in its place, then waits for
     * getAssociatedProducts to finish. Only after that job completes is navigateToOrder observed,
     * through a PostNavigationObserver wrapping a PostActionHandler, which receives the row's
     * image view.
     */
    @SuppressLint("NullSafeMutableLiveData")
    override fun onOrderClick(view: View, queue: Queue) {
        (view.findViewById<View>(R.id.btnOrder) as AppCompatButton).visibility = View.GONE
        view.findViewById<ProgressWheel>(R.id.orderProgress).spin()
        storeViewModel.getAssociatedProducts(queue._id).invokeOnCompletion {
            storeViewModel.navigateToOrder.observe(
                viewLifecycleOwner,
                PostNavigationObserver<Boolean?>(PostActionHandler(this@HomeFragment, queue, view.findViewById<ImageView>(R.id.imageView)))
            )
        }
    }

    /**
     * Only the queue id goes to the view model. The like flag is not used.
     */
    override fun onBookmarkClick(queueId: String, like: Boolean) {
        homeViewModel
            .isBookmarked(queueId)
    }

    /**
     * The video id travels to YTPlayerActivity as the "videoId" extra, and the launch is skipped
     * when the fragment has no activity.
     */
    override fun onVideoClick(videoId: String) {
        val intent = Intent(activity, YTPlayerActivity::class.java)
        intent.putExtra("videoId", videoId)
        activity?.startActivity(intent)
    }

    /**
     * Uses the same ordinal-to-label mapping as onShareClick, but logs "queue_more_button" and
     * always opens QueueCopySheet. An unmatched ordinal still logs, with only the item id in the
     * bundle.
     */
    override fun onMoreClick(queue: Queue, postType: MediaType) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, queue._id)
        when (postType.ordinal) {
            7 -> bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link")
            1 -> bundle.putString(
                FirebaseAnalytics.Param.CONTENT_TYPE,
                "document"
            )
            6 -> bundle.putString(
                FirebaseAnalytics.Param.CONTENT_TYPE,
                "unknown"
            )
            2 -> bundle.putString(
                FirebaseAnalytics.Param.CONTENT_TYPE,
                "audio"
            )
            3 -> bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text")
            4 -> bundle.putString(
                FirebaseAnalytics.Param.CONTENT_TYPE,
                "colored_text"
            )
            8 -> bundle.putString(
                FirebaseAnalytics.Param.CONTENT_TYPE,
                "youtube"
            )
            5 -> bundle.putString(
                FirebaseAnalytics.Param.CONTENT_TYPE,
                "map_only"
            )
            0 -> bundle.putString(
                FirebaseAnalytics.Param.CONTENT_TYPE,
                "image"
            )
        }
        // Logging goes through the field set in onCreate or by the latest onShareClick, so it is
        // skipped while that field is null.
        analytics?.logEvent("queue_more_button", bundle)
        val newInstance = QueueCopySheet.newInstance(queue)
        newInstance.show(childFragmentManager, "queue_dialog_fragment")
    }

    /**
     * Sends the image array and an empty title to the image screen, under the keys "images" and
     * "title".
     */
    override fun onImagesClick(images: Array<String>) {
        val hashMapOf = HashMap<String, Any>()
        hashMapOf.put("title", "")
        hashMapOf.put("images", images)
        findNavController().navigate(R.id.action_HomeFragment_to_ImageFragment, Bundle().apply {
            if (hashMapOf.containsKey("title")) {
                putString("title", hashMapOf["title"] as String?)
            }
            if (hashMapOf.containsKey("images")) {
                putStringArray("images", hashMapOf["images"] as Array<String>?)
            }
        })
    }

    /**
     * Inflates fragment_home and captures the "see new" label before onViewCreated attaches its
     * click handler.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false).apply {
            seeNewText = findViewById(R.id.textViewSeeNew)
        }
    }
    /**
     * The back callback is owned by this fragment, so it only runs while the fragment is at least
     * started. Back then closes the whole activity instead of popping the navigation stack.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            activity?.finish()
        }.apply {
            isEnabled = true
        }

    }
    /**
     * Unregistering an already removed listener is harmless for SharedPreferences, so this covers
     * the case where the channel listener never fired.
     */
    override fun onDetach() {
        super.onDetach()
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    /**
     * Re-enables the drawer that onItemClick locked, whenever this screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).setDrawerEnabled(true)
    }

    /**
     * Shows the bottom navigation and the action bar, and binds the drawer's emergency switch. The
     * switch's listener is set again on every start and replaces the previous one. Turning the
     * switch off stores false under "show_emergency_fab", hides the options menu and closes the
     * speed dial.
     */
    override fun onStart() {
        super.onStart()
        (activity as MainActivity).bottomNavigationView.setVisibility(View.VISIBLE)
        (activity as AppCompatActivity).supportActionBar?.show()
        val navigationView = (requireActivity() as MainActivity).findViewById<NavigationView>(R.id.nav_view)
        val navMenu = navigationView.menu
        val switch =
            navMenu.findItem(R.id.nav_emergency).actionView
        (switch as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            defaultPreferences?.let {
                PreferenceWriter.put(it, "show_emergency_fab", isChecked)
            }
            setMenuVisibility(isChecked)
            if (!isChecked) {
                hideFabs(this@HomeFragment)
            }
        }


    }
    /**
     * Looks a view up once and then serves it from viewCache. With no view attached it returns
     * null without caching anything. A failed lookup stores null, and since null counts as
     * missing, the next call searches again.
     */
    private fun findChildView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(i)
        if (view == null) {
            view = (this.view ?: return null).findViewById<View>(i)
            viewCache!!.put(i, view)
        }
        return view
    }

    companion object {
        /**
         * Exposes the lateinit storeViewModel, which is set in onCreate, so reading it before then
         * throws.
         */
        @JvmStatic
        fun getStoreViewModel(host: HomeFragment): StoreViewModel = host.storeViewModel

        /**
         * Closes the speed dial at once, without animation: both small buttons are set to GONE,
         * fabExpanded is reset, the main icon returns to fab_anim_in, and the overlay is hidden
         * and made non-clickable. It is called on every scroll, from ClickHandler cases 1 and 2,
         * and when the emergency switch is turned off.
         */
        fun hideFabs(host: HomeFragment) {
            val callFab = (host.findChildView(R.id.fabCall) as ExtendedFloatingActionButton)
                .apply { visibility = View.GONE }
            val whatsFab = (host.findChildView(R.id.fabWhatsapp) as ExtendedFloatingActionButton)
                .apply { visibility = View.GONE }
            host.fabExpanded = false
            if ("+91 55500 01234".isNotEmpty() && "915550001234".isNotEmpty()) {
                (host.findChildView(R.id.emergencyFAB) as ExtendedFloatingActionButton)
                    .setIconResource(R.drawable.fab_anim_in)
            }
            host.findChildView(R.id.viewFab)!!.visibility = View.GONE
            host.findChildView(R.id.viewFab)!!.isClickable = false
        }
    }


}
