package app.store.adapter

import androidx.paging.PagedList
import app.data.queue.StoreRepository
import com.syrano.data.model.RequestChannels
import com.syrano.data.model.ResponseStore
import com.syrano.data.model.Store
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Fills the store table from the backend when a product list comes up empty. The shop's products
 * come in one call, so they are fetched once; a failed call lets the next empty list try again.
 */
class StoreBoundaryCallback(
    private val repository: StoreRepository,
    private val scope: CoroutineScope
) : PagedList.BoundaryCallback<Store>() {
    private var requested = false

    override fun onZeroItemsLoaded() {
        if (requested) return
        requested = true
        repository.apiService.getStoreProducts(RequestChannels()).enqueue(object : Callback<ResponseStore> {
            override fun onResponse(call: Call<ResponseStore>, response: Response<ResponseStore>) {
                val products = response.body()?.data
                if (!response.isSuccessful || products == null) {
                    requested = false
                    return
                }
                scope.launch { repository.storeDao.insertStores(products) }
            }

            override fun onFailure(call: Call<ResponseStore>, t: Throwable) {
                requested = false
                Timber.e(t)
            }
        })
    }
}
