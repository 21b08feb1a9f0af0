package app.queue.boundary

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.common.util.getChannelIds
import app.data.queue.QueueRepository
import com.syrano.data.model.Queue
import com.syrano.data.model.Request
import com.syrano.data.model.RequestWithOutChannel
import com.syrano.data.model.ResponseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class QueueBoundaryCallback(
    val context: Context,
    val queueRepository: QueueRepository,
    val scope: CoroutineScope
) : PagedList.BoundaryCallback<Queue>()
{
    /**
     * "0" marks the first page. It is sent as the queue id and also tells the response handler
     * that this is a fresh load.
     */
    private var lastQueueId = "0"
    private val loadingState = MutableLiveData<Boolean>()
    private var endReached = false
    /**
     * The current first item is kept so a fresh first page can be compared against it.
     */
    private var frontQueue: Queue? = null
    var hasNewItems = false
    val loadingStatus: LiveData<Boolean> = loadingState
    val refreshing: LiveData<Boolean> = loadingState

    /** The start_index of the page asked for last: "0" for the first page, else the last post's id. */
    val pageKey: String
        get() = lastQueueId

    /** Asks for the page at the current key (the first page until the list has reached its end once). */
    fun getQueues() {
        requestPage(lastQueueId)
    }

    /** Asks for the first page again; the list's end is looked for anew. */
    fun refresh() {
        lastQueueId = "0"
        endReached = false
        requestPage(lastQueueId)
    }

    override fun onZeroItemsLoaded() {
        lastQueueId = "0"
        loadingState.value = false
        endReached = false
        hasNewItems = false
        requestPage(lastQueueId)
    }

    override fun onItemAtFrontLoaded(itemAtFront: Queue) {
        frontQueue = itemAtFront
    }

    override fun onItemAtEndLoaded(itemAtEnd: Queue) {
        // Each distinct last item triggers at most one page request, keyed by that item's id. One
        // reached while another page is loading is asked for when that page has been stored.
        if (lastQueueId == "0" || lastQueueId != itemAtEnd._id) {
            lastQueueId = itemAtEnd._id
            requestPage(lastQueueId)
        }
    }

    private fun requestPage(queueId: String) {
        // Allows one request at a time. Nothing more is fetched once a page comes back empty.
        if (loadingState.value != true && !endReached) {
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

            if (isOnline) {
                // When channel ids exist, the feed is fetched for those channels. Otherwise the
                // channel-less endpoint is used.
                val call = if (context.getChannelIds().isNotEmpty()) {
                    val deviceIdRequest = Request(
                        context.getChannelIds(),
                        start_index = queueId
                    )
                    queueRepository.apiService.getFeeds(deviceIdRequest)
                } else {
                    val deviceIdRequest = RequestWithOutChannel(
                        start_index = queueId
                    )
                    queueRepository.apiService.getFeedsWithoutChannel(deviceIdRequest)
                }

                // The callback keeps the queueId it was created with, so the response handler
                // knows which page it belongs to.
                call.enqueue(QueueResponseCallback(queueId))
            } else {
                // Offline nothing is sent, so nothing is loading: a later request can go out.
                loadingState.value = false
            }
        }
    }

    private inner class QueueResponseCallback(private val queueId: String) : Callback<ResponseData> {
        override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
            if (response.isSuccessful) {
                scope.launch {
                    FeedSaveCoroutine(response).save()
                }.invokeOnCompletion(FeedErrorHandler())
            } else {
                loadingState.value = false
            }
        }

        override fun onFailure(call: Call<ResponseData>, t: Throwable) {
            loadingState.value = false
            Timber.e("error ${t.localizedMessage}")
        }

        private inner class FeedSaveCoroutine(private val response: Response<ResponseData>) {
            suspend fun save() {
                // A null body returns without setting endReached or replacing the profile.
                // FeedErrorHandler still clears the loading flag.
                val feedData = response.body()?.data?.value ?: return

                if (feedData.feeds.isNotEmpty()) {

                    // On a fresh load, a different first item means new items arrived
                    if (frontQueue != null && queueId == "0") {
                        // Example: if the front item is "a1" and the fresh page starts with "b7",
                        // hasNewItems becomes true. If it starts with "a1", it becomes false.
                        hasNewItems = frontQueue?._id != feedData.feeds[0]._id
                    }

                    // The second argument is true only for the first page.
                    queueRepository.queueDao.updateQueues(
                        feedData.feeds,
                        queueId == "0",
                        true
                    )
                } else {
                    endReached = true
                }

                // The profile is replaced on every first-page response, even when the feed list is
                // empty.
                if(queueId == "0") {
                    queueRepository.profileDao.replaceProfile(feedData.userDetails)
                }
            }
        }

        /**
         * Completion handler for the save coroutine. It runs after success, cancellation or
         * failure and always clears the loading flag; after a save, it asks for the page of an end
         * item reached while this one was loading (that request was skipped).
         */
        private inner class FeedErrorHandler : (Throwable?) -> Unit {
            override fun invoke(cause: Throwable?) {
                loadingState.value = false
                Timber.e(cause)
                if (cause == null && lastQueueId != queueId) requestPage(lastQueueId)
            }
        }
    }
}
