/*
 * Handles the reply to a channel-list request. On success it merges the returned channel ids into
 * the stored ids, writes them to preferences, saves the channels through the repository and
 * subscribes to one messaging topic per channel. The work runs in a new IO coroutine, so
 * onResponse returns before any of it finishes. Each subscription reports to
 * TopicSubscribeListener on the main thread, and request failures are only logged.
 */
package app.channels.subscribe

import android.content.SharedPreferences
import app.data.queue.ChannelRepository
import app.common.util.getChannelIds
import app.paging.PreferenceWriter
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.messaging.FirebaseMessaging
import com.syrano.data.model.QChannels
import com.syrano.data.model.ResponseChannels
import com.syrano.utils.backgroundtasks.service.ChannelsSubscribeWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

 class SubscribeChannelsCallback(
	private val worker: ChannelsSubscribeWorker,
	private val preferences: SharedPreferences,
	private val repository: ChannelRepository
) : Callback<ResponseChannels> {
	override fun onResponse(call: Call<ResponseChannels>, response: Response<ResponseChannels>) {
		// Unsuccessful HTTP responses are dropped without any logging.
		if (response.isSuccessful) {
			CoroutineScope(Dispatchers.IO).launch {
				// A missing body, data or value ends the coroutine silently, so nothing is stored
				// or subscribed.
				val responseChannels = response.body() ?: return@launch
				val data = responseChannels.data ?: return@launch
				val channels = data.value ?: return@launch
				val channelRepository = worker.applicationContext
				var activeChannelsSubscriptions = channelRepository.getChannelIds()
				activeChannelsSubscriptions.addAll(channels.map { it._id })
				// Both keys get the same comma-joined text; for example, ids a and b become a,b.
				PreferenceWriter.put(preferences, "channels", activeChannelsSubscriptions.joinToString(","))
				PreferenceWriter.put(
					preferences, "channels_selection", activeChannelsSubscriptions.joinToString(",")
				)
				repository.saveChannels(channels, true)
				//Tracks index iteration to log when the last channel is reached
				//Also iterates over channels to subscribe
				channels.forEachIndexed { index: Int, channel: QChannels ->
					FirebaseMessaging.getInstance().subscribeToTopic(channel._id).addOnCompleteListener(TaskExecutors.MAIN_THREAD, TopicSubscribeListener)
					// An empty channel list never reaches this log line.
					if (index == channels.size - 1) Timber.d("Subscribed Last Channel:Complete()")
				}
			}
		}
	}

	override fun onFailure(call: Call<ResponseChannels>, t: Throwable) {
		Timber.e(t)
	}
}
