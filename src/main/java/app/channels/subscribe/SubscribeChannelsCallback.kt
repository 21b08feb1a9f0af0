package app.channels.subscribe

import android.content.SharedPreferences
import app.data.queue.ChannelRepository
import app.paging.PreferenceWriter
import com.google.firebase.messaging.FirebaseMessaging
import com.syrano.data.model.QChannels
import com.syrano.data.model.ResponseChannels
import com.syrano.utils.backgroundtasks.service.ChannelsSubscribeWorker
import d.k.a.c.n.l0
import d.k.a.c.n.n
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

 class SubscribeChannelsCallback(
	private val worker: ChannelsSubscribeWorker,
	private val preferences: SharedPreferences,
	private val repository: ChannelRepository
) : Callback<ResponseChannels> {
	override fun onResponse(call: Call<ResponseChannels>, response: Response<ResponseChannels>) {
		// Non-successful HTTP responses are silently ignored; only thrown failures reach
		// onFailure.
		if (response.isSuccessful) {
			CoroutineScope(Dispatchers.IO).launch {
				// A missing body, data or value ends the job with nothing saved or subscribed.
				val responseChannels = response.body() ?: return@launch
				val data = responseChannels.data ?: return@launch
				val channels = data.value ?: return@launch
				val channelRepository = worker.applicationContext
				var activeChannelsSubscriptions = channelRepository.savedChannelIds
				// New ids join the previously saved ones, and both preference keys receive the
				// same joined string.
				activeChannelsSubscriptions.addAll(channels.map { it._id })
				PreferenceWriter.save(preferences, "channels", a0.c.g.b.h(activeChannelsSubscriptions, ","))
				PreferenceWriter.save(
					preferences, "channels_selection", a0.c.g.b.h(activeChannelsSubscriptions, ",")
				)
				repository.saveChannels(channels, true)
				//Tracks index iteration to log when the last channel is reached
				//Also iterates over channels to subscribe
				channels.forEachIndexed { index: Int, channel: QChannels ->
					(FirebaseMessaging.d().l(channel._id) as l0<Void>).n(n.a, TopicSubscribeListener)
					// This logs once the last subscribe call is issued, not once it completes.
					if (index == channels.size - 1) d0.a.a.d.a("Subscribed Last Channel:Complete()")
				}
			}
		}
	}

	override fun onFailure(call: Call<ResponseChannels>, t: Throwable) {
		d0.a.a.d.c(t)
	}
}
