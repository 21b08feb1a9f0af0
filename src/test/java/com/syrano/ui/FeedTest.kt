package com.syrano.ui

import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.home.QueueViewModel
import app.queue.boundary.QueueAdapter
import backend.StandInBackend
import com.syrano.fishandmore.R
import com.syrano.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.lifecycle.ViewModelProvider

/** The feed of posts (J15 and the jobs started from a post), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {
    private lateinit var backend: StandInBackend
    private lateinit var main: MainActivity

    @Before
    fun start() {
        backend = startAppHost()
    }

    @After
    fun stop() {
        stopAppHost(backend)
    }

    private fun openFeed() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.getNavView().menu.performIdentifierAction(R.id.nav_home, 0)
        settle { (adapter()?.itemCount ?: 0) >= 10 }
    }

    private fun feed() = main.findViewById<RecyclerView>(R.id.recyclerView)
    private fun adapter() = main.findViewById<RecyclerView?>(R.id.recyclerView)?.adapter as QueueAdapter?
    private fun home() = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as HomeFragment
    private fun ids() = adapter()!!.currentList!!.map { it._id }

    @Test
    fun theFeedShowsEveryKindOfPostAndPagesToItsEnd() {
        openFeed()
        assertEquals(R.id.navigation_home, Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination!!.id)
        // 0 text, 1 coloured card, 2 link preview, 3 images, 5 document, 6 YouTube, 100 unknown
        assertEquals(setOf(0, 1, 2, 3, 5, 6, 100), (0 until 10).map { adapter()!!.getItemViewType(it) }.toSet())
        assertEquals(listOf("q6", "q5", "q4", "q3", "q2", "q1", "q7", "q8", "q9", "q10"), ids())

        feed().scrollToPosition(9)
        settle { adapter()!!.itemCount == 13 }
        assertEquals(listOf("q11", "q12", "q13"), ids().drop(10))
        // the page after q13 comes back empty: the feed asks for no more
        feed().scrollToPosition(12)
        val callback = ViewModelProvider(home()).get(QueueViewModel::class.java).boundaryCallback
        settle { callback.pageKey == "q13" && callback.refreshing.value == false }
        callback.getQueues()
        assertFalse(callback.refreshing.value!!)
    }
}
