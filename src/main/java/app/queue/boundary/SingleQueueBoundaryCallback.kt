/*
 * Fetches a single queue by the id held in queueId and stores it locally when a paged list of
 * queues has no items. onZeroItemsLoaded checks connectivity and enqueues a getQueue call. Its
 * SingleQueueResponseCallback stores the result through this object's repository and scope and
 * clears loadingState. queueId must have a value before the first online call, because that value
 * is read with a non-null assertion.
 */
package app.queue.boundary

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.data.queue.QueueRepository
import com.syrano.data.model.Queue
import com.syrano.data.model.RequestQueue
import kotlinx.coroutines.CoroutineScope

class SingleQueueBoundaryCallback(
    val context: Context,
    val queueRepository: QueueRepository,
    val scope: CoroutineScope
) : PagedList.BoundaryCallback<Queue>() {

    val loadingState = MutableLiveData<Boolean>()
    val loadingStatus: LiveData<Boolean> = loadingState
    val refreshing: LiveData<Boolean> = loadingState

    /** Fetches the post again (pull to refresh). */
    fun refresh() {
        // Clearing the flag first lets the guard in onZeroItemsLoaded pass, so the fetch is sent
        // even while another is in flight.
        loadingState.value = false
        onZeroItemsLoaded()
    }
    /**
     * Id of the queue to fetch; refresh and onZeroItemsLoaded read its current value.
     */
    val queueId = MutableLiveData<String>()

    override fun onZeroItemsLoaded() {
        // A call is skipped only while one is in flight and an id is set; with an empty or unset
        // id it goes on.
        if (loadingState.value == true && queueId.value?.isNotEmpty() == true) {
            return
        }
        loadingState.value = true

        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isOnline =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = cm.activeNetwork
                val capabilities = cm.getNetworkCapabilities(network)
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                        || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                        || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
            } else {
                val networkInfo = cm.activeNetworkInfo
                @Suppress("DEPRECATION")
                networkInfo?.type == ConnectivityManager.TYPE_MOBILE
                        || networkInfo?.type == ConnectivityManager.TYPE_WIFI
                        || networkInfo?.type == ConnectivityManager.TYPE_ETHERNET
            }

        // Offline, no request is sent and loadingState goes back to false, so a later call tries again.
        if (isOnline) {
            // The non-null assertion throws if queueId has no value yet.
            val deviceIdRequest = RequestQueue(queueId.value!!)

            queueRepository.apiService.getQueue(deviceIdRequest)
                .enqueue(SingleQueueResponseCallback(this))
        } else {
            loadingState.value = false
        }
    }
}
