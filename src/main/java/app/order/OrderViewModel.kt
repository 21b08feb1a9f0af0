package app.order

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.data.queue.OrderRepository
import app.orders.adapter.OrderBoundaryCallback
import app.paging.PagingDefaults
import com.syrano.data.model.Order

class OrderViewModel(application: Application) : AndroidViewModel(application) {
    val prefs: SharedPreferences = application.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
    val localRepository = OrderRepository(application)

    // The person's orders.
    /** Fetches the orders from the backend when the local list comes up empty, or on refresh(). */
    internal val boundaryCallback = OrderBoundaryCallback(application, localRepository, prefs, viewModelScope)

    /** The orders kept in the `orders` table, paged. */
    val orderHistory: LiveData<PagedList<Order>> =
        LivePagedListBuilder(localRepository.orders, PagingDefaults.pagedListConfig)
            .setBoundaryCallback(boundaryCallback).build()
}
