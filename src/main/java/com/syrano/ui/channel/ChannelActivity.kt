/*
 * Lets the user pick which channels they follow: tapping a row subscribes or unsubscribes the
 * device from a Firebase Cloud Messaging topic named after the channel id. On success,
 * SubscriptionListener writes the updated id list under two preference keys and redraws that row.
 * The swipe-refresh spinner is shared by three writers: the subscription flow, the paging loader's
 * loading flag, and a manual pull-to-refresh that restarts loading. When opened with the
 * isFirstTime extra, the screen acts as an onboarding step whose finish button opens MainActivity
 * in a fresh task.
 */
package com.syrano.ui.channel

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.channels.ChannelsViewModel
import app.channels.paging.ChannelsAdapter
import app.network.NetworkSnackbar
import app.paging.PreferenceWriter
import app.paging.callbacks.ChannelCallbacks
import app.common.util.getChannelIds
import app.util.initActivity
import app.util.releaseActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.messaging.FirebaseMessaging
import com.syrano.data.model.QChannels
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import timber.log.Timber

class ChannelActivity: AppCompatActivity(), ChannelCallbacks {

    /**
     * Assigned in onCreate and read by SubscriptionListener through its activity reference, so no
     * subscription callback can run before onCreate.
     */
    lateinit var preferences: SharedPreferences
    lateinit var channelViewModel: ChannelsViewModel
    /**
     * Built in onCreate; SubscriptionListener calls notifyItemChanged on it after a subscription
     * change succeeds.
     */
    lateinit var channelsAdapter: ChannelsAdapter

    // mode 0 stores a new subscription, mode 1 removes one
    class SubscriptionListener(
        private val mode: Int,
        private val position: Int,
        private val activity: ChannelActivity,
        private val list: ArrayList<String>,
        private val channel: QChannels
    ) : OnCompleteListener<Void?> {
        /**
         * Runs on the main thread because onChannelChecked registers it with
         * TaskExecutors.MAIN_THREAD, so touching the adapter and views here is allowed.
         */
        override fun onComplete(task: Task<Void?>) {
            // Only 0 and 1 are ever passed, from onChannelChecked.
            when (mode) {
                0 -> if (task.isSuccessful) {
                    // The id is appended and then the whole list is written under both keys as one
                    // comma-joined string; for example ["a","b"] plus "c" is stored as "a,b,c".
                    list.add(channel._id)
                    PreferenceWriter.put(activity.preferences, "channels", list.joinToString(","))
                    PreferenceWriter.put(activity.preferences, "channels_selection", list.joinToString(","))
                    // The position is the one captured at tap time, so only that row is rebound to
                    // show its new state.
                    activity.channelsAdapter.notifyItemChanged(position)
                } else {
                    // On failure nothing is stored and the row is not redrawn, so the list and
                    // preferences stay unchanged.
                    Timber.e(
                        "subscribeToTopic channel subscription " +
                                task.exception?.localizedMessage
                    )
                }
                1 -> {
                    run {
                        if (task.isSuccessful) {
                            // Removes the first matching id; if the id is absent, the unchanged
                            // list is still written back.
                            list.remove(channel._id)
                            PreferenceWriter.put(activity.preferences, "channels", list.joinToString(","))
                            PreferenceWriter.put(activity.preferences, "channels_selection", list.joinToString(","))
                            activity.channelsAdapter.notifyItemChanged(position)
                        } else {
                            Timber.e(
                                "subscribeToTopic channel subscription " +
                                        task.exception?.localizedMessage
                            )
                        }

                    }
                    // Returning here skips the indicator reset below; for removals
                    // onChannelChecked already cleared it before the task finished.
                    return
                }
                else -> throw NullPointerException()
            }
            // Reached only on the subscribe path, whether it succeeded or failed, which ends the
            // spinner started in onChannelChecked.
            activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
    }

    override fun onChannelChecked(channel: QChannels, position: Int) {
        // A fresh list is read on each tap, and the listener changes this copy before writing it
        // back.
        val list = getChannelIds()
        // Starts the spinner before the async task; on the subscribe path it stays on until
        // SubscriptionListener turns it off.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        // A disabled channel is subscribed and an enabled one is unsubscribed.
        if (!channel.isEnabled) {
            FirebaseMessaging.getInstance().subscribeToTopic(channel._id).addOnCompleteListener(
                TaskExecutors.MAIN_THREAD,
                SubscriptionListener(
                    0,
                    position,
                    this,
                    list,
                    channel
                )
            )
        } else {
            // Blocks removing the last subscription: with exactly one stored id, tapping an
            // enabled channel shows the error toast and makes no network call.
            if (list.size!=1) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(channel._id).addOnCompleteListener(
                    TaskExecutors.MAIN_THREAD,
                    SubscriptionListener(
                        1,
                        position,
                        this,
                        list,
                        channel
                    )
                )
            } else {
                Toast.makeText(this, getString(R.string.error_category_message), Toast.LENGTH_SHORT).show()
            }
            // The unsubscribe and toast paths clear the spinner at once, without waiting for the
            // task.
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so whatever initActivity sets up is in place before the
        // layout inflates.
        initActivity(this)
        setContentView(R.layout.activity_channel)
        // Subscription data uses the private "AppPreference" file, while the emergency-FAB flag
        // below goes to the default shared preferences.
        preferences = getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
        channelViewModel = ViewModelProvider(this).get(ChannelsViewModel::class.java)

        // Defaults to false, so opening from anywhere without the extra gives the plain settings
        // screen with no finish button.
        val isFirstTime = intent.getBooleanExtra("isFirstTime", false)
        val buttonFinish = findViewById<AppCompatButton>(R.id.buttonFinish)
        if (isFirstTime) {
            buttonFinish.visibility = View.VISIBLE
            PreferenceWriter.put(PreferenceManager.getDefaultSharedPreferences(this), "show_emergency_fab", true)
        } else {
            buttonFinish.visibility = View.GONE
        }

        channelsAdapter = ChannelsAdapter(this, isFirstTime)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        findViewById<RecyclerView>(R.id.recyclerView).adapter = channelsAdapter
        // Each new paged list from the view model replaces the adapter's list.
        channelViewModel.channels.observe(this) { pagedList ->
            channelsAdapter.submitList(pagedList)
        }
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // Clears the end-reached flag and reruns the empty-load callback, so a pull-to-refresh
            // loads from the start again.
            channelViewModel.boundaryCallback.also {
                it.endReached = false
                it.onZeroItemsLoaded()
            }
        }
        // The loader's loading flag also drives the spinner, so it can override whatever the
        // subscription flow set.
        channelViewModel.boundaryCallback.loading.observe(this) { loading ->
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = loading
        }
        buttonFinish.setOnClickListener {
            val categories = getChannelIds()
            // Finishing needs at least one stored channel id.
            if (categories.isEmpty()) {
                Toast.makeText(this, getString(R.string.error_category_message), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (isFirstTime) {
                PreferenceWriter.put(preferences, "first_time", true)
                val intent = Intent(this, MainActivity::class.java)
                // Clearing the task drops this onboarding screen from the back stack, so Back from
                // MainActivity does not come back here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
            // Runs in both modes; outside first-time mode the button is hidden, so this branch is
            // reached only through onboarding.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // A new snackbar helper is built on every resume and attached to the root content view.
        NetworkSnackbar(
            this,
            findViewById(android.R.id.content),
            isAllowSwipe = true,
            noConnectionText = "No active Internet connection!",
            airplaneModeText = "You have turned on the airplane mode!",
            buttonText = "Settings",
            isFullWidth = false,
            backClickText = "OK"
        ).addOnClickListener(null)
    }

    /**
     * Only finishes the activity; onDestroy still calls releaseActivity.
     */
    fun onBackClicked(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the initActivity call in onCreate, passing the "channel" tag.
        releaseActivity(this, "channel")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The Up arrow finishes the activity, and the result of super is still returned.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
