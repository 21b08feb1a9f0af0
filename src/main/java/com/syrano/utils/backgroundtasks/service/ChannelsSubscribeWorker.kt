/*
 * Runs as background work that asks the API for the channel list. It hands the result to a
 * callback together with the app's preferences and the repository. doWork returns success right
 * after enqueue, without waiting for or checking the callback, so the work result never reflects
 * the request.
 */
package com.syrano.utils.backgroundtasks.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.syrano.data.model.RequestChannels
import app.data.queue.ChannelRepository
import app.channels.subscribe.SubscribeChannelsCallback
import timber.log.Timber

class ChannelsSubscribeWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker
    (appContext, params) {

    override suspend fun doWork(): Result {
        Timber.d("Inside ChannelsSubscribe Worker")
        val preferences =
            applicationContext.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
        val channelRepository = ChannelRepository(applicationContext)

        // The worker itself is passed to the callback along with the preferences file
        // "AppPreference".
        channelRepository.apiService.getChannels(RequestChannels()).enqueue(
            SubscribeChannelsCallback(
                this,
                preferences,
                channelRepository
            )
        )

        return Result.success()
    }
}
