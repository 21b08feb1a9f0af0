package com.syrano.ui.bookmark

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ResourceIds
import app.paging.MediaType
import app.core.paging.queue.QueueActionListener
import app.queue.boundary.QueueAdapter
import app.bookmark.QueueViewModel as BookmarkViewModel
import app.store.StoreViewModel
import app.bottomsheet.ColorPostShareSheet
import app.bottomsheet.QueueCopySheet
import com.syrano.utils.extentions.shareDocument
import com.syrano.utils.extentions.shareImage
import com.syrano.utils.extentions.shareOther
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrano.data.model.Queue
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import com.syrano.ui.ytfullscreen.YTPlayerActivity

/**
 * Lists bookmarked queues and handles the item actions that QueueAdapter reports through
 * QueueActionListener.
 */
class BookmarkFragment : Fragment(), QueueActionListener {

    private lateinit var bookmarkViewModel: BookmarkViewModel
    private lateinit var noBookmarksFound: View
    private var analytics: FirebaseAnalytics? = null
    /**
     * Both accessors read lateinit fields. The view model is set in onCreate and the empty view in
     * onViewCreated, so calling earlier throws UninitializedPropertyAccessException.
     */
    companion object {
        fun getViewModel(fragment: BookmarkFragment): BookmarkViewModel {
            return fragment.bookmarkViewModel
        }
        fun getNoBookmarksView(fragment: BookmarkFragment): View {
            return fragment.noBookmarksFound
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The view model is scoped to this fragment and outlives view recreation. Refreshing here
        // runs once per fragment creation, not each time the view is rebuilt.
        bookmarkViewModel = ViewModelProvider(this).get(BookmarkViewModel::class.java)
        bookmarkViewModel.boundaryCallback.refresh()
        analytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bookmark, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dividerItemDecoration = DividerItemDecoration(view.findViewById<RecyclerView>(ResourceIds.recyclerView).context,
                DividerItemDecoration.VERTICAL)
        val linearLayoutManager = LinearLayoutManager(activity)

        // Show this view when there are no bookmarks
        noBookmarksFound = View.inflate(activity, R.layout.layout_no_bookmarks, null)

        // The empty view is inflated without a parent and is not attached here. If activity is
        // null, no adapter is set and the list is never observed.
        activity?.let {
            // Adapter for Queues
            val adapter = QueueAdapter(it, this)
            // The paged list below is observed with viewLifecycleOwner, so a rebuilt view gets one
            // fresh observer instead of stacking them.
            with(view.findViewById<RecyclerView>(ResourceIds.recyclerView)) {
                layoutManager = linearLayoutManager
                addItemDecoration(dividerItemDecoration)
                setAdapter(adapter)
                // Turns off item animations, so paged updates and removals apply without the
                // default change crossfade.
                itemAnimator = null
            }
            // Observe the paged list of bookmarked queues
            bookmarkViewModel.pagedList.observe(
                viewLifecycleOwner,
                QueueObserver(
                    adapter,
                    this,
                    linearLayoutManager,
                    dividerItemDecoration
                )
            )
        }

        // Assign refresh listener to swiperefresh to execute when refreshing
        view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setOnRefreshListener {
            // Uses the same view model as bookmarkViewModel; the refreshing observer below drives
            // the spinner.
            getViewModel(this).boundaryCallback.refresh()
        }
        // Observe the refresh status from the boundary callback
        bookmarkViewModel.boundaryCallback.refreshing.observe(viewLifecycleOwner,
            object : Observer<Boolean> {
                // This runs only while the view exists, so requireView does not throw here; the
                // observer is removed when the view is destroyed.
                override fun onChanged(refreshing: Boolean) {
                    val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)
                    swipeRefreshLayout.isRefreshing = refreshing
                }
            })
    }

    // When the bookmark icon is clicked on Bookmarks Fragment
    override fun onBookmarkClick(queueId: String, bookmarked: Boolean) {
        // Every toggle on this screen removes the bookmark; the bookmarked flag is ignored.
        bookmarkViewModel.removeBookmark(queueId)
    }

    override fun onOrderClick(view: View, queue: Queue) {
        // As on the feed: the post's products replace the cart, which then opens.
        val storeViewModel = ViewModelProvider(this).get(StoreViewModel::class.java)
        storeViewModel.getAssociatedProducts(queue._id).invokeOnCompletion {
            storeViewModel.navigateToOrder.observe(viewLifecycleOwner, Observer { toOrder ->
                if (toOrder == false) findNavController().navigate(R.id.bottom_nav_cart)
            })
        }
    }

    override fun onItemClick(queueId: String) {
        /* When queue in BookmarkFragment clicked
        Navigate to the QueueFragment of that queue */
        (activity as MainActivity).setDrawerEnabled(false)

        // The cast requires MainActivity as host and throws otherwise; the drawer is locked
        // before moving to the queue screen.
        findNavController().navigate(
            BookmarkFragmentDirections.actionBookmarkFragmentToQueueFragment(
                queueId))
    }

    /* When image in BookmarkFragment is clicked
     Navigate to image from here */
    override fun onImagesClick(images: Array<String>) {
        findNavController().navigate(
            BookmarkFragmentDirections.actionBookmarkFragmentToImageFragment(
                "", images))
    }

    /* When thumbnail clicked in bookmark, redirect to
        in-app player for the YouTube video */
    override fun onVideoClick(videoId: String) {
        // YouTube player for the queue with the correct videoId which is YouTube video ID
        val intent = Intent(activity, YTPlayerActivity::class.java)
        // The YouTube video ID travels under the "videoId" extra; reading any other key yields
        // null.
        intent.putExtra("videoId", videoId)
        activity?.startActivity(intent)
    }

    // When "..." icon is clicked
    override fun onMoreClick(queue: Queue, postType: MediaType) {
        // Each event carries the queue ID as ITEM_ID and the media type as CONTENT_TYPE, for
        // example COLORED_TEXT logs "colored_text"; then the sheet opens.
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, queue._id)
        when (postType) {
            MediaType.IMAGE -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image")
                analytics?.logEvent("queue_more_button", bundle)
            }
            MediaType.DOCUMENT -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "document")
                analytics?.logEvent("queue_more_button", bundle)
            }
            MediaType.AUDIO -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio")
                analytics?.logEvent("queue_more_button", bundle)
            }
            MediaType.TEXT -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text")
                analytics?.logEvent("queue_more_button", bundle)
            }
            MediaType.COLORED_TEXT -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "colored_text")
                analytics?.logEvent("queue_more_button", bundle)
            }
            MediaType.MAP_ONLY -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "map_only")
                analytics?.logEvent("queue_more_button", bundle)
            }
            MediaType.UNKNOWN -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "unknown")
                analytics?.logEvent("queue_more_button", bundle)
            }
            MediaType.LINK -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link")
                analytics?.logEvent("queue_more_button", bundle)
            }
            MediaType.YOUTUBE -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "youtube")
                analytics?.logEvent("queue_more_button", bundle)
            }
        }
        QueueCopySheet.newInstance(queue)
                .show(childFragmentManager, "queue_dialog_fragment")
    }

    // When share icon is clicked
    override fun onShareClick(queue: Queue, postType: MediaType) {
        // Fetched on each share. If activity is null, analytics becomes null, nothing is logged and
        // the activity-based share calls are skipped.
        analytics = activity?.let { FirebaseAnalytics.getInstance(it) }
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, queue._id)
        when (postType) {
            MediaType.IMAGE -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image")
                analytics?.logEvent("queue_share",bundle)
                activity?.let { it1 -> it1.shareImage(queue) }
            }
            MediaType.DOCUMENT -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "document")
                analytics?.logEvent("queue_share",bundle)
                view?.let {
                    // The notice appears only while the view exists, and before shareDocument,
                    // because the document is downloaded before it is shared.
                    Snackbar.make(it, "Downloading document for sharing",
                    Snackbar.LENGTH_LONG).show()
                }
                activity?.let { it1 -> it1.shareDocument(queue) }

            }
            MediaType.AUDIO -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio")
                analytics?.logEvent("queue_share",bundle)
                activity?.let { it1 -> it1.shareOther(queue) }

            }
            MediaType.TEXT -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text")
                analytics?.logEvent("queue_share",bundle)
                activity?.let { it1 -> it1.shareOther(queue) }

            }
            MediaType.COLORED_TEXT -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "colored_text")
                analytics?.logEvent("queue_share",bundle)
                // Colored text opens a share sheet instead of going through shareOther.
                ColorPostShareSheet.newInstance(queue)
                    .show(childFragmentManager, "share_bottom_fragment")
            }
            MediaType.MAP_ONLY -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "map_only")
                analytics?.logEvent("queue_share",bundle)
                activity?.let { it1 -> it1.shareOther(queue) }
            }
            MediaType.UNKNOWN -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "unknown")
                analytics?.logEvent("queue_share",bundle)
                activity?.let { it1 -> it1.shareOther(queue) }
            }
            MediaType.LINK -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link")
                analytics?.logEvent("queue_share",bundle)
                activity?.let { it1 -> it1.shareOther(queue) }
            }
            MediaType.YOUTUBE -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "youtube")
                analytics?.logEvent("queue_share",bundle)
                activity?.let { it1 -> it1.shareOther(queue) }
            }
        }
    }

    /**
     * Runs each time this screen starts, including on return from the back stack, so the drawer is
     * locked and the bottom nav hidden every time. The host must be MainActivity.
     */
    override fun onStart() {
        super.onStart()
        (activity as MainActivity).setDrawerEnabled(false)
        (activity as MainActivity).getBottomNav().visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
