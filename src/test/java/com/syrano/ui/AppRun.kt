package com.syrano.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.network.api.ApiClient
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.room.RoomDatabase
import backend.StandInBackend
import com.bumptech.glide.Glide
import com.syrano.data.AppDatabase
import com.syrano.data.EkartDatabase
import com.syrano.fishandmore.R
import app.richlink.room.MetaDataDatabase
import app.share.BackgroundExecutor
import com.google.firebase.FirebaseStandInProvider
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Timer
import java.util.concurrent.ThreadPoolExecutor
import kotlin.concurrent.schedule

/**
 * What a device does before the app's first screen, under Robolectric: the stand-in backend runs
 * (backend.url points at it), the manifest's stand-in provider starts and WorkManager is set up.
 */
fun startAppHost(): StandInBackend {
    val backend = StandInBackend(File(StandInBackend.DEFAULT_SEED), 0)
    System.setProperty(ApiClient.BACKEND_URL_PROPERTY, "http://127.0.0.1:${backend.start()}/")
    Robolectric.setupContentProvider(FirebaseStandInProvider::class.java)
    WorkManagerImpl.setDelegate(null)
    WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
    return backend
}

/**
 * Ends a run as the end of the app's process would, once the app's database work is done (Room's
 * pool, where its transactions, paged loads and suspend queries run, and the link previews' pool),
 * so no write is cut off by the close or spills into the next run: the backend stops, the database
 * singletons close, Glide (built on the run's backend address) is dropped, and so are the
 * view-model factory, which keeps the first Application it was given, the snackbar queue, whose
 * shown bar would otherwise hold the next run's first bar back, and the FileProvider's roots, kept
 * from the first run's data folder.
 */
fun stopAppHost(backend: StandInBackend) {
    val defaultExecutor = ArchTaskExecutor::class.java.getDeclaredField("mDefaultTaskExecutor").apply { isAccessible = true }.get(ArchTaskExecutor.getInstance())
    val databasePool = defaultExecutor.javaClass.getDeclaredField("mDiskIO").apply { isAccessible = true }.get(defaultExecutor) as ThreadPoolExecutor
    val pools = listOf(databasePool, BackgroundExecutor.executor as ThreadPoolExecutor)
    // Idle at two checks in a row, so work one task hands on to the next is not missed
    var idleBefore = false
    settle {
        val idle = pools.all { it.activeCount == 0 && it.queue.isEmpty() }
        (idle && idleBefore).also { idleBefore = idle }
    }
    backend.stop()
    Glide.tearDown()
    System.clearProperty(ApiClient.BACKEND_URL_PROPERTY)
    for (database in listOf(AppDatabase::class.java, EkartDatabase::class.java, MetaDataDatabase::class.java)) {
        val instance = database.getDeclaredField("instance").apply { isAccessible = true }
        (instance.get(null) as RoomDatabase?)?.close()
        instance.set(null, null)
    }
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/**
 * A test rule that runs each test inside the app host: [startAppHost] before it, [stopAppHost] after it.
 * A test still running after two minutes has its threads' stacks printed, to show where it waits.
 */
class AppHost : ExternalResource() {
    lateinit var backend: StandInBackend
    private val watchdog = Timer("AppHost watchdog", true)

    override fun before() {
        watchdog.schedule(120_000) {
            Thread.getAllStackTraces().forEach { (thread, stack) -> System.err.println("\"${thread.name}\"\n\t" + stack.joinToString("\n\t")) }
        }
        backend = startAppHost()
    }

    override fun after() = try {
        stopAppHost(backend)
    } finally {
        watchdog.cancel()
    }
}

/** Runs the main looper until [done] holds (the backend and the database answer on other threads). */
fun settle(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done() || System.currentTimeMillis() > deadline) return
        Thread.sleep(20)
    }
}

/** The screen that the main screen's navigation shows. */
fun MainActivity.screen(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

/** The views on screen that show [text]. */
fun Activity.shownWithText(text: String): List<View> =
    ArrayList<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.filter { it.isShown }

/** Taps [view] as a person can: only a shown, enabled view (performClick alone runs on a hidden one too). */
fun tap(view: View) {
    assertTrue("$view is not shown", view.isShown)
    assertTrue("$view is not enabled", view.isEnabled)
    view.performClick()
}

/** A person's pull on the shown [refresh] layout: its listener runs, as at the end of the pull. */
fun pull(refresh: SwipeRefreshLayout) {
    assertTrue("$refresh is not shown", refresh.isShown)
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
