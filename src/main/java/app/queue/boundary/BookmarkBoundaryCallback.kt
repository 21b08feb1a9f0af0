/*
 * Keeps the server's bookmark list in step with the local queue table whenever a paged list of
 * queues reaches a boundary. An empty list, a refresh or a newly loaded last item leads to a
 * connectivity check; when online, it launches BookmarkSaveCoroutine in the given scope, and that
 * coroutine reads and updates this object's repository, scope, loadingState and endReached.
 * loadingState also serves as a busy flag: while it is true, or once endReached is set, later
 * boundary events send nothing.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BookmarkBoundaryCallback(
    val context: Context,
    val queueRepository: QueueRepository,
    val scope: CoroutineScope
) : PagedList.BoundaryCallback<Queue>()
{

    /**
     * Id of the last end item that started a request; "0" means none yet, and onZeroItemsLoaded
     * sets it back to "0".
     */
    private var lastQueueId = "0"
    val loadingState = MutableLiveData<Boolean>()
    /**
     * BookmarkSaveCoroutine sets this when the server replies with an empty list; after that,
     * requests are blocked until onZeroItemsLoaded clears it.
     */
    var endReached = false
    /**
     * loadingStatus and refreshing are both read-only views of the same loadingState.
     */
    val loadingStatus: LiveData<Boolean> = loadingState
    val refreshing: LiveData<Boolean> = loadingState

    /** Syncs the bookmarks again, from the first one. */
    fun refresh() {
        onZeroItemsLoaded()
    }

    override fun onZeroItemsLoaded() {
        lastQueueId = "0"
        // Clearing the busy flag first lets the request below go out even if an earlier one has
        // not finished.
        loadingState.value = false
        endReached = false
        requestIfOnline()
    }

    override fun onItemAtFrontLoaded(itemAtFront: Queue) {}

    override fun onItemAtEndLoaded(itemAtEnd: Queue) {
        // The id only stops the same end item from sending twice; the request itself does not
        // depend on which item is at the end.
        if (lastQueueId == "0" || lastQueueId != itemAtEnd._id) {
            lastQueueId = itemAtEnd._id
            requestIfOnline()
        }
    }

    private fun requestIfOnline() {
        if (loadingState.value != true && !endReached) {
            loadingState.value = true

            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Online means the active network has Wi-Fi, cellular or Ethernet transport; below API
            // 23 the deprecated network-type check is used.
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
                // The flag stays true here; the save coroutine or its network callback sets it
                // back to false.
                scope.launch {
                    BookmarkSaveCoroutine(this@BookmarkBoundaryCallback).save()
                }
            } else {
                // Offline nothing is sent, so nothing is loading.
                loadingState.value = false
            }
        }
    }
}
