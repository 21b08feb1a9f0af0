/*
 * Handles the reply to a single-queue request for a SingleQueueBoundaryCallback. The queue in a
 * successful body is inserted through the owner's repository in the owner's scope, and the owner's
 * loading flag is cleared on every outcome.
 */
package app.queue.boundary

import com.syrano.data.model.ResponseQueue
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class SingleQueueResponseCallback(private val owner: SingleQueueBoundaryCallback) : Callback<ResponseQueue>
{
    override fun onResponse(call: Call<ResponseQueue>, response: Response<ResponseQueue>) {
        if (response.isSuccessful) {
            owner.scope.launch {
                val responseQueue = response.body()?.data?.value ?: return@launch
                owner.queueRepository.queueDao.insertQueue(responseQueue)
            }
        }
        // The flag is cleared without waiting for the insert, which may still be running.
        owner.loadingState.value = false
    }

    override fun onFailure(call: Call<ResponseQueue>, t: Throwable) {
        owner.loadingState.value = false
        Timber.e("error ${t.localizedMessage}")
    }
}
