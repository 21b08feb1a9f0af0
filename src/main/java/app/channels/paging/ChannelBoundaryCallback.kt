/*
 * Starts the first network load of channels when the paged list finds its local source empty, and
 * reports progress through a loading flag. Only onZeroItemsLoaded acts. It checks that no load is
 * running and no empty answer has ended the list, then checks connectivity, then queues the
 * request with ChannelsResponseCallback, which saves results, may set endReached and clears the
 * flag. The front and end callbacks do nothing, so no further pages are requested.
 */
package app.channels.paging

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.data.queue.ChannelRepository
import com.syrano.data.model.QChannels
import com.syrano.data.model.RequestChannels
import kotlinx.coroutines.CoroutineScope

internal class ChannelBoundaryCallback(
    val context: Context,
    val channelsRepository: ChannelRepository,
    val scope: CoroutineScope,
) : PagedList.BoundaryCallback<QChannels>() {

    val mutableLoading = MutableLiveData<Boolean>()
    /**
     * Read-only view of mutableLoading for observers; the response callback writes mutableLoading
     * directly.
     */
    val loading: LiveData<Boolean> = mutableLoading
    private var categoryId = "0"
    /**
     * Set by the response callback when the server returns an empty list; nothing in this class
     * resets it, so later zero-items events send no request.
     */
    var endReached = false

    init {
        // Gives observers an initial false instead of no value.
        mutableLoading.postValue(false)
    }

    override fun onZeroItemsLoaded() {
        // Always reset to "0", so the response callback passes true to saveChannels.
        categoryId = "0"

        if (mutableLoading.value != true && !endReached) {
            // Raised before the connectivity check; every branch below ends by posting false
            // again, either here when offline or from the response callback.
            mutableLoading.postValue(true)

            val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var isConnected = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    if (networkCapabilities != null) {
                        // Only Wi-Fi, cellular or Ethernet transport counts as connected; any
                        // other transport on its own leaves isConnected false.
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        ) {
                            isConnected = true
                        }
                    }
                }
            } else {
                // Before API 23 the older NetworkInfo type is checked for the same three kinds of
                // network.
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null) {
                    when (networkInfo.type) {
                        ConnectivityManager.TYPE_MOBILE,
                        ConnectivityManager.TYPE_WIFI,
                        ConnectivityManager.TYPE_ETHERNET -> isConnected = true
                    }
                }
            }

            if (isConnected) {
                RequestChannels().let {
                    channelsRepository.apiService
                        .fetchChannels(requestData = it)
                        .enqueue(
                            ChannelsResponseCallback(
                                this,
                                categoryId
                            )
                        )
                }
            } else {
                // Offline nothing is sent, so nothing is loading.
                mutableLoading.postValue(false)
            }

        }

    }

    override fun onItemAtEndLoaded(itemAtEnd: QChannels) {
        return
    }

    override fun onItemAtFrontLoaded(itemAtFront: QChannels) {
        return
    }
}
