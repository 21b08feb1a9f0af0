/*
 * Robolectric tests of the posts feed and of what a post's buttons start, run against the seeded
 * backend and databases that the AppHost rule sets up and tears down for each test. openFeed goes
 * to home through the drawer and waits until at least ten rows are loaded and no request or
 * refresh is still open. row then finds a post by its id in the adapter's current list, scrolls to
 * it and waits for its view. Tests switch the network with online, refresh with pull, and read
 * started intents, clipboard contents and navigation arguments from the shadows.
 */
package com.syrano.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.syrano.ui.ytfullscreen.YTPlayerActivity
import app.network.api.ApiClient
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.home.QueueViewModel
import app.queue.boundary.QueueAdapter
import com.syrano.fishandmore.R
import com.syrano.ui.home.HomeFragment
import com.syrano.ui.bookmark.BookmarkFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.lifecycle.ViewModelProvider
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import org.robolectric.shadows.ShadowToast
import android.widget.TextView
import app.bottomsheet.QueueCopySheet
import com.github.islamkhsh.CardSliderViewPager
import com.syrano.data.EkartDatabase
import com.syrano.richlink.RichLinkViewSyrano
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The feed of posts (J15 and the jobs started from a post), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {
    @get:Rule
    val host = AppHost()
    private lateinit var main: MainActivity

    private fun openFeed() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.getNavView().menu.performIdentifierAction(R.id.nav_home, 0)
        // Ten rows alone are not enough, because a second answer for the first page can still be
        // on its way; quiet waits for that too.
        settle { (adapter()?.itemCount ?: 0) >= 10 && quiet() }
    }

    /** No call to the backend is open or unhandled and the feed is stored: home asks for its first page twice as it starts. */
    private fun quiet() = ApiClient(main).okHttpClient.dispatcher.runningCallsCount() == 0 &&
        shadowOf(Looper.getMainLooper()).isIdle && ViewModelProvider(home()).get(QueueViewModel::class.java).boundaryCallback.refreshing.value == false

    private fun nav() = Navigation.findNavController(main, R.id.nav_host_fragment)

    /** The row of post [id], scrolled into view. */
    private fun row(id: String): View {
        // The id must be in the list the adapter holds now; rows beyond the pages loaded so far
        // cannot be reached.
        val position = ids().indexOf(id)
        feed().scrollToPosition(position)
        // The scroll is laid out on the main looper, so the holder exists only after settle has
        // run it.
        settle { feed().findViewHolderForAdapterPosition(position) != null }
        return feed().findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun feed() = main.findViewById<RecyclerView>(R.id.recyclerView)
    private fun spinner() = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
    private val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
    /**
     * The network is captured when the test object is built, before any test turns it off, so
     * online(true) can restore it.
     */
    private val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java).activeNetworkInfo
    private fun online(on: Boolean) = connectivity.setActiveNetworkInfo(if (on) network else null)
    /**
     * The cast is nullable because while the app moves between screens there may be no list, or
     * one with no adapter.
     */
    private fun adapter() = main.findViewById<RecyclerView?>(R.id.recyclerView)?.adapter as QueueAdapter?
    private fun home() = main.screen() as HomeFragment
    private fun ids() = adapter()!!.currentList!!.map { it._id }

    @Test
    fun theFeedShowsEveryKindOfPostAndPagesToItsEnd() {
        openFeed()
        assertEquals(R.id.navigation_home, Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination!!.id)
        // 0 text, 1 coloured card, 2 link preview, 3 images, 5 document, 6 YouTube, 100 unknown
        assertEquals(setOf(0, 1, 2, 3, 5, 6, 100), (0 until 10).map { adapter()!!.getItemViewType(it) }.toSet())
        assertEquals(listOf("q6", "q5", "q4", "q3", "q2", "q1", "q7", "q8", "q9", "q10"), ids())

        feed().scrollToPosition(9)
        // Scrolling to the tenth row loads the next page, which brings three more posts: 13 in
        // all.
        settle { adapter()!!.itemCount == 13 }
        assertEquals(listOf("q11", "q12", "q13"), ids().drop(10))
        // the page after q13 comes back empty: the feed asks for no more
        feed().scrollToPosition(12)
        val callback = ViewModelProvider(home()).get(QueueViewModel::class.java).boundaryCallback
        settle { callback.pageKey == "q13" && callback.refreshing.value == false }
        // The refreshing flag is read straight after the call, without a settle, so the call must
        // not set it at all once the empty page has ended paging.
        callback.getQueues()
        assertFalse(callback.refreshing.value!!)
    }

    @Test
    fun offlineTheFeedStopsItsSpinnerAndAPullOnceTheNetworkIsBackLoadsIt() {
        online(false)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.getNavView().menu.performIdentifierAction(R.id.nav_home, 0)
        settle { adapter() != null && !spinner().isRefreshing }
        assertFalse(spinner().isRefreshing)
        // Offline, the feed shows no rows and the spinner stops.
        assertEquals(0, adapter()!!.itemCount)

        online(true)
        pull(spinner())
        settle { (adapter()?.itemCount ?: 0) >= 10 && quiet() }
        // Exactly ten rows load: the pull loads only the first page.
        assertEquals(10, adapter()!!.itemCount)
        assertEquals(listOf("q6", "q5", "q4", "q3", "q2", "q1", "q7", "q8", "q9", "q10"), ids())
    }

    @Test
    fun theEndOfTheListReachedWhileAPullIsAnsweredStillLoadsTheNextPage() {
        openFeed()
        val callback = ViewModelProvider(home()).get(QueueViewModel::class.java).boundaryCallback
        // the backend answers the pull only after the list's end has been reached
        synchronized(host.backend.state) {
            pull(spinner())
            row("q10")
            assertTrue(callback.refreshing.value!!)
        }
        settle { adapter()!!.itemCount == 13 }
        assertEquals(listOf("q11", "q12", "q13"), ids().drop(10))
    }

    @Test
    fun aDocumentPostShowsItsPdfAndATapOpensIt() {
        openFeed()
        // q3 is the document post, and its frame shows the file's name.
        val document = row("q3").findViewById<View>(R.id.frameLayoutPost)
        assertEquals("prices.pdf", document.findViewById<TextView>(R.id.textViewDocumentName).text.toString())
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://s3.amazonaws.com/media.shop.example/files/posts/prices.pdf"))
        // Registering an activity for this intent gives the tap a handler to resolve. filterEquals
        // compares action, data, type, class and categories, but not extras.
        shadowOf(main.packageManager).addResolveInfoForIntent(view, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "viewer.Pdf" }
        })
        tap(document)
        assertTrue(view.filterEquals(shadowOf(main).nextStartedActivity))
    }

    @Test
    fun aTapOpensThatPost() {
        openFeed()
        row("q3").performClick()
        // Tapping a row opens the single-post screen, and its list holds just that post.
        settle { nav().currentDestination!!.id == R.id.navigation_queue && (main.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) == 1 }
        assertEquals("q3", (main.findViewById<RecyclerView>(R.id.recyclerView).adapter as QueueAdapter).currentList!![0]!!._id)
    }

    @Test
    fun offlineAPostsPullAndTheBookmarksStopSpinning() {
        openFeed()
        tap(row("q3"))
        settle { nav().currentDestination!!.id == R.id.navigation_queue && adapter()?.itemCount == 1 }
        online(false)
        pull(spinner())
        // A pull on a single post while offline must also stop the spinner.
        settle { !spinner().isRefreshing }
        assertFalse(spinner().isRefreshing)

        main.onBackPressed()
        main.getNavView().menu.performIdentifierAction(R.id.nav_bookmark, 0)
        // The bookmarks screen opened offline must not keep its spinner turning either.
        settle { main.screen() is BookmarkFragment && !spinner().isRefreshing }
        assertFalse(spinner().isRefreshing)
    }

    @Test
    fun aBookmarkedPostIsListedInBookmarksUntilRemoved() {
        openFeed()
        row("q3").findViewById<View>(R.id.imageViewBookmark).performClick()
        // The label changes to "Saved" once the bookmark is stored.
        settle { row("q3").findViewById<TextView>(R.id.textViewSave).text.toString() == "Saved" }
        main.getNavView().menu.performIdentifierAction(R.id.nav_bookmark, 0)
        // the screen syncs the bookmarks as it opens, and its answer stores them again: remove after that
        val sync = { BookmarkFragment.getViewModel(main.screen() as BookmarkFragment).boundaryCallback }
        // The sync and every open call must have finished first, or its answer could store q3
        // again after it is removed.
        settle { nav().currentDestination!!.id == R.id.navigation_bookmark && ids() == listOf("q3") && sync().refreshing.value == false &&
            ApiClient(main).okHttpClient.dispatcher.runningCallsCount() == 0 }
        assertEquals(listOf("q3"), ids())
        // its page, refreshed, still says saved: the post stays in Bookmarks
        tap(row("q3"))
        settle { nav().currentDestination!!.id == R.id.navigation_queue && adapter()?.itemCount == 1 }
        pull(main.findViewById(R.id.swipeRefreshLayout))
        // The post page's refresh has to finish before the test goes back, so its answer cannot
        // change the bookmark afterwards.
        settle { ApiClient(main).okHttpClient.dispatcher.runningCallsCount() == 0 && !main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing }
        main.onBackPressed()
        settle { nav().currentDestination!!.id == R.id.navigation_bookmark && adapter()?.itemCount == 1 && sync().refreshing.value == false }
        assertEquals(listOf("q3"), ids())
        row("q3").findViewById<View>(R.id.imageViewBookmark).performClick()
        // Removing the bookmark from the Bookmarks screen removes its row there.
        settle { adapter()!!.itemCount == 0 }
        assertEquals(0, adapter()!!.itemCount)
    }

    @Test
    fun aLinkPostShowsItsPagesTitle() {
        openFeed()
        val preview = row("q5").findViewById<RichLinkViewSyrano>(R.id.richLinkView)
        // The title is filled in once the linked page's preview has been fetched, which is why the
        // test waits for it.
        settle { preview.titleView.text.toString() == "Kerala fish curry" }
        assertEquals("Kerala fish curry", preview.titleView.text.toString())
    }

    @Test
    fun theOrderButtonFillsTheCartWithThePostsProductsOrOpensTheOrderForm() {
        openFeed()
        val cart = EkartDatabase.getDatabase(RuntimeEnvironment.getApplication()).getCartDao()
        row("q4").findViewById<View>(R.id.btnOrder).performClick()
        // The button on q4 puts p2 in the cart and moves to the cart tab; the wait needs both.
        settle { runBlocking { cart.getAllCarts() }.map { it.productId } == listOf("p2") && nav().currentDestination!!.id == R.id.bottom_nav_cart }
        assertEquals(listOf("p2"), runBlocking { cart.getAllCarts() }.map { it.productId })
        assertEquals(R.id.bottom_nav_cart, nav().currentDestination!!.id)

        nav().popBackStack()
        settle { (adapter()?.itemCount ?: 0) >= 10 }
        // The button on q9 takes the other path: it opens the order form, with the post's price
        // and image path as arguments.
        row("q9").findViewById<View>(R.id.btnOrder).performClick()
        settle { nav().currentDestination!!.id == R.id.navigation_order }
        val arguments = nav().currentBackStackEntry!!.arguments!!
        assertEquals("220", arguments.getString("price"))
        assertEquals("/posts/mackerel.png", arguments.getString("imagePath"))
    }

    @Test
    fun copyPutsThePostsTextOnTheClipboard() {
        openFeed()
        row("q6").findViewById<View>(R.id.imageViewMore).performClick()
        // The sheet's view exists only after the fragment transaction has run, so the test waits
        // for it.
        settle { home().childFragmentManager.findFragmentByTag("queue_dialog_fragment")?.view != null }
        (home().childFragmentManager.findFragmentByTag("queue_dialog_fragment") as QueueCopySheet).requireView()
            .findViewById<View>(R.id.bottom_sheet_copy).performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // The clipboard must hold the text from post q6.
        assertTrue(clip, clip.startsWith("How we clean and pack your order."))
    }

    @Test
    fun sharingAnImagePostOffersItsImagesThroughTheFileProvider() {
        openFeed()
        row("q2").findViewById<View>(R.id.imageViewShare).performClick()
        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns, so the result is kept from inside the
        // wait.
        settle { chooser = shadowOf(main).nextStartedActivity; chooser != null }
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The chooser wraps an ACTION_SEND whose stream is served by the app's FileProvider;
        // stopAppHost clears that provider's cached roots between runs.
        assertEquals("com.syrano.fishandmore.myUniquefileprovider", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun sharingAColouredPostOffersItsCardAsAJpegThroughTheFileProvider() {
        openFeed()
        tap(row("q1").findViewById(R.id.imageViewShare))
        var chooser: Intent? = null
        settle { chooser = shadowOf(main).nextStartedActivity; chooser != null }
        val stream = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.syrano.fishandmore.myUniquefileprovider", stream.authority)
        // A coloured post is shared as its card drawn into a file named image.jpg.
        assertEquals("image.jpg", stream.lastPathSegment)
    }

    @Test
    fun theImageViewerShowsEveryImageOfThePost() {
        openFeed()
        val slider = row("q9").findViewById<CardSliderViewPager>(R.id.viewPager)
        // The slider lays out its pages on its own, so the test waits for the first page's holder.
        settle { slider.findViewHolderForAdapterPosition(0) != null }
        slider.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageView).performClick()
        settle { nav().currentDestination!!.id == R.id.navigation_image }
        // The image screen's slider holds both of q9's images.
        assertEquals(2, main.findViewById<CardSliderViewPager>(R.id.viewPager).adapter!!.itemCount)
    }

    @Test
    fun aVideosFullScreenButtonOpensThePlayerWhichCuesThatVideo() {
        openFeed()
        // Entering full screen from a row starts the player activity, not an in-row full-screen
        // view.
        row("q7").findViewById<YouTubePlayerView>(R.id.youtube_player_view).enterFullScreen()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(YTPlayerActivity::class.java.name, started.component!!.className)
        val player = Robolectric.buildActivity(YTPlayerActivity::class.java, started).setup().get()
        // what a device does: the network's (sticky) broadcast starts the player's page, whose script reports it ready
        player.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val web = webView(player.findViewById(R.id.youtube_player_view))!!
        settle { shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") != null }
        (shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge).apply { sendYouTubeIFrameAPIReady(); sendReady() }
        settle { shadowOf(web).lastLoadedUrl.startsWith("javascript:cueVideo") }
        // Once ready, the player cues the post's video from second 0.0.
        assertEquals("javascript:cueVideo('Xc9kLm2Pq7w', 0.0)", shadowOf(web).lastLoadedUrl)
        // leaving full screen closes the player
        player.findViewById<YouTubePlayerView>(R.id.youtube_player_view).exitFullScreen()
        // Leaving full screen closes the player.
        assertTrue(player.isFinishing)
    }

    @Test
    fun aVideoRowBoundAgainOpensOnePlayer() {
        openFeed()
        // down past the video to the end of the feed and back: the video's row is bound again
        row("q7")
        row("q10")
        settle { adapter()!!.itemCount == 13 }
        row("q13")
        row("q7").findViewById<YouTubePlayerView>(R.id.youtube_player_view).enterFullScreen()
        assertEquals(YTPlayerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The first read takes the only started activity, and the second finding nothing shows
        // that the row, bound again, opened just one player.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theEmergencyButtonAndTheAssistanceSheetCallOrMessageTheShop() {
        openFeed()
        main.findViewById<View>(R.id.emergencyFAB).performClick()
        // The call button is pressed after the emergency button, and it starts a dial intent for
        // the shop's number.
        main.findViewById<View>(R.id.fabCall).performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("+91 55500 01234", dial.data!!.schemeSpecificPart)

        fun assistanceRow(id: Int): View {
            // Waiting for any earlier sheet to be gone keeps the lookup below from finding a sheet
            // that is closing.
            settle { home().childFragmentManager.findFragmentByTag("Assistance_BottomSheet") == null }
            shadowOf(main).clickMenuItem(R.id.nav_assistant)
            settle { home().childFragmentManager.findFragmentByTag("Assistance_BottomSheet")?.view != null }
            return home().childFragmentManager.findFragmentByTag("Assistance_BottomSheet")!!.requireView().findViewById(id)
        }
        assistanceRow(R.id.bottom_sheet_whatsapp).performClick()
        // Without the chat app's package installed, a toast says so and nothing is started.
        assertEquals("Whatsapp not installed", ShadowToast.getTextOfLatestToast())
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        assistanceRow(R.id.bottom_sheet_whatsapp).performClick()
        val chat = shadowOf(main).nextStartedActivity
        // Once the package is installed, the intent is aimed at it, with the shop's number in the
        // link.
        assertEquals("com.whatsapp", chat.`package`)
        assertEquals("http://api.whatsapp.com/send?phone=915550001234&text=", chat.dataString)
    }

    /**
     * Searches depth-first and returns the first WebView found inside the player view, or null if
     * there is none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
}
