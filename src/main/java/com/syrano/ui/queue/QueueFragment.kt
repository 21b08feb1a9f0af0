/*
 * Shows the items of one queue in a list and turns each tap that QueueAdapter forwards through
 * QueueActionListener into navigation, an analytics event, a bottom sheet or a share action. The
 * fragment-scoped QueueViewModel is created in onCreate, so it exists before onViewCreated passes
 * it the queue id from the navigation arguments and observes getQueues. Pull-to-refresh asks the
 * view model's refresher to reload and shows its refreshing flag on the spinner. Several steps
 * cast the host to MainActivity, so this screen only works inside that activity.
 */
package com.syrano.ui.queue

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bottomsheet.ColorPostShareSheet
import app.bottomsheet.QueueCopySheet
import app.paging.MediaType
import app.core.paging.queue.QueueActionListener
import app.queue.boundary.QueueAdapter
import app.ui.queue.QueueFragmentArgs
import app.ui.queue.QueueViewModel
import app.store.StoreViewModel
import com.syrano.utils.extentions.shareDocument
import com.syrano.utils.extentions.shareImage
import com.syrano.utils.extentions.shareOther
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.material.snackbar.Snackbar
import com.syrano.data.model.Queue
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import com.syrano.ui.ytfullscreen.YTPlayerActivity

class QueueFragment : Fragment(), QueueActionListener {
    /**
     * Read lazily from the fragment's arguments; only queueId is used, as the key the view model
     * loads the list for.
     */
    private val navArgs: QueueFragmentArgs by navArgs()
    private lateinit var queueViewModel: QueueViewModel

    /**
     * Assigned in onCreate and again on each share.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Scoped to this fragment, so the same instance is returned after a configuration change
        // while the fragment stays alive.
        queueViewModel = ViewModelProvider(this).get(QueueViewModel::class.java)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_queue, container, false)
    }

    /**
     * Runs on every start, so the drawer is locked and the bottom navigation hidden each time
     * this screen shows. The cast throws if the host is not MainActivity.
     */
    override fun onStart() {
        super.onStart()
        (activity as MainActivity).setDrawerEnabled(false)
        (activity as MainActivity).getBottomNav().visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).supportActionBar?.title = getString(R.string.menu_queue)

        // Set before the list starts observing getQueues further down, so the observed data
        // belongs to this queue.
        queueViewModel.setId(navArgs.queueId)

        // Setup runs only while the fragment is attached to an activity; if activity is null, the
        // list gets no layout manager, divider or adapter and nothing is observed.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            val dividerItemDecoration = DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
            val linearLayoutManager = LinearLayoutManager(activity)
            activity?.let {
                it.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
                // The adapter receives this fragment as its listener, which is how the item
                // callbacks below are reached.
                val adapter = QueueAdapter(it, this@QueueFragment)

                requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
                    layoutManager = linearLayoutManager
                    addItemDecoration(dividerItemDecoration)
                    setAdapter(adapter)
                }

                // Bound to viewLifecycleOwner rather than the fragment, so the observer is dropped
                // when the view is destroyed and a recreated view registers a fresh one without
                // duplicates.
                queueViewModel.getQueues().observe(viewLifecycleOwner, Observer { queues ->
                    adapter.submitList(queues)
                })

            }
        } // end apply

        // Each swipe starts a refresh and then swaps the spinner observer.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            queueViewModel.getRefresher().refresh()
            // Removing earlier observers first keeps repeated swipes from stacking observers that
            // would all write the same spinner state.
            queueViewModel.getRefresher().refreshing.removeObservers(viewLifecycleOwner)
            queueViewModel.getRefresher().refreshing.observe(viewLifecycleOwner, Observer {
                // Looked up through requireView on each emission; the observer is tied to the view
                // lifecycle, so it does not fire after the view is gone.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it
            })
        }
    }

    override fun onItemClick(queueId: String) {
        // Do nothing
    }

    /**
     * Fetches the products linked to this queue item by its _id, then waits for the store's signal
     * before opening the cart.
     */
    override fun onOrderClick(view: View, queue: Queue) {
        // As on the feed: the post's products replace the cart, which then opens.
        val storeViewModel = ViewModelProvider(this).get(StoreViewModel::class.java)
        // The observer is attached only after the product job completes, so the navigation check
        // sees the state left by that fetch.
        storeViewModel.getAssociatedProducts(queue._id).invokeOnCompletion {
            // Only an emitted false opens the cart tab; true or null leaves the user on this
            // screen.
            storeViewModel.navigateToOrder.observe(viewLifecycleOwner, Observer { toOrder ->
                if (toOrder == false) findNavController().navigate(R.id.bottom_nav_cart)
            })
        }
    }

    /**
     * Opens the full-screen player as a separate activity and passes the id under the "videoId"
     * extra.
     */
    override fun onVideoClick(videoId: String) {
        val intent = Intent(activity, YTPlayerActivity::class.java)
        intent.putExtra("videoId", videoId)
        activity?.startActivity(intent)
    }

    /**
     * Logs "queue_more_button" with the item id and a content type label, then opens the copy
     * sheet. YOUTUBE is logged as "youtube".
     */
    override fun onMoreClick(queue: Queue, postType: MediaType) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, queue._id)
        // Each label is the enum name in lower case, for example COLORED_TEXT is logged as
        // "colored_text" and MAP_ONLY as "map_only".
        when (postType) {
            MediaType.IMAGE -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image")
            }
            MediaType.DOCUMENT -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "document")
            }
            MediaType.AUDIO -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio")
            }
            MediaType.TEXT -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text")
            }
            MediaType.COLORED_TEXT -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "colored_text")
            }
            MediaType.MAP_ONLY -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "map_only")
            }
            MediaType.UNKNOWN -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "unknown")
            }
            MediaType.LINK -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link")
            }
            MediaType.YOUTUBE -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "youtube")
            }
        }
        // Skipped without error if no analytics instance is held; onCreate normally assigns one.
        firebaseAnalytics?.logEvent("queue_more_button", bundle)

        // Shown on childFragmentManager, so the sheet belongs to this fragment rather than to the
        // activity.
        QueueCopySheet.newInstance(queue).show(childFragmentManager, "queue_dialog_fragment")
    }

    override fun onBookmarkClick(queueId: String, isBookmarked: Boolean) {
        // Only the id reaches the view model; the isBookmarked flag from the adapter is not passed
        // on.
        queueViewModel.bookmark(queueId)
    }

    override fun onImagesClick(images: Array<String>) {
        // Both keys are always put into the map, so both checks below pass and the bundle always
        // carries a title and the image array.
        val map = HashMap<String, Any>()
        map["title"] = ""
        map["images"] = images
        val bundle = Bundle()
        if (map.containsKey("title")) {
            bundle.putString("title", map["title"] as String?)
        }
        if (map.containsKey("images")) {
            @Suppress("UNCHECKED_CAST")
            bundle.putStringArray("images", map["images"] as Array<String>?)
        }
        // The destination reads "title" and "images" from this bundle; no navigation options or
        // navigator extras are passed.
        findNavController().navigate(R.id.action_QueueFragment_to_ImageFragment, bundle, null, null)
    }

    /**
     * Every media type logs "queue_share" with the item id and the same lower-case content label
     * as onMoreClick, and then picks a share route: IMAGE uses shareImage, DOCUMENT uses
     * shareDocument, COLORED_TEXT opens ColorPostShareSheet and every other type uses shareOther.
     */
    override fun onShareClick(queue: Queue, postType: MediaType) {
        // Re-fetched on every share.
        firebaseAnalytics = activity?.let {
            // Becomes null if the fragment is detached, in which case the logEvent calls below do
            // nothing.
            FirebaseAnalytics.getInstance(it)
        }
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, queue._id)
        when (postType) {
            MediaType.IMAGE -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image")
                firebaseAnalytics?.logEvent("queue_share", bundle)
                // The event is logged before this check, so it is still recorded when no activity
                // is present and nothing is shared.
                activity?.let { activity -> activity.shareImage(queue) }
            }
            MediaType.DOCUMENT -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "document")
                firebaseAnalytics?.logEvent("queue_share", bundle)
                // The notice appears only while the fragment has a view; the download and share
                // run either way if the activity exists.
                view?.let { view ->
                    Snackbar.make(
                        view,
                        "Downloading document for sharing",
                        Snackbar.LENGTH_LONG
                    )
                            .show()
                }
                activity?.let { activity -> activity.shareDocument(queue) }
            }
            MediaType.AUDIO -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio")
                firebaseAnalytics?.logEvent("queue_share", bundle)
                activity?.let { activity -> activity.shareOther(queue) }
            }
            MediaType.TEXT -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text")
                firebaseAnalytics?.logEvent("queue_share", bundle)
                activity?.let { activity -> activity.shareOther(queue) }
            }
            MediaType.COLORED_TEXT -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "colored_text")
                firebaseAnalytics?.logEvent("queue_share", bundle)
                // Unlike the other types, this shares through a bottom sheet on
                // childFragmentManager instead of an activity extension, so it needs no activity
                // check.
                ColorPostShareSheet.newInstance(
                        queue
                ).show(childFragmentManager, "share_bottom_fragment")
            }
            MediaType.MAP_ONLY -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "map_only")
                firebaseAnalytics?.logEvent("queue_share", bundle)
                activity?.let { activity -> activity.shareOther(queue) }
            }
            MediaType.UNKNOWN -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "unknown")
                firebaseAnalytics?.logEvent("queue_share", bundle)
                activity?.let { activity -> activity.shareOther(queue) }
            }
            MediaType.LINK -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link")
                firebaseAnalytics?.logEvent("queue_share", bundle)
                activity?.let { activity -> activity.shareOther(queue) }
            }
            MediaType.YOUTUBE -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "youtube")
                firebaseAnalytics?.logEvent("queue_share", bundle)
                activity?.let { activity -> activity.shareOther(queue) }
            }
        }
    }
}
