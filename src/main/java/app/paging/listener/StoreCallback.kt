package app.paging.listener

import android.view.View
import com.syrano.data.model.Store

/**
 * What a store row asks of its screen: add, change the quantity of or remove a product, or open it.
 */
interface StoreCallback {
    fun onQuantityChanged(store: Store, newQuantity: String)

    fun onStoreRemoved(store: Store)

    fun onStoreAdded(store: Store)

    fun onProductClick(view: View, store: Store)
}
