package app.data.dao

import androidx.paging.DataSource

import com.syrano.data.model.ProductCategory
import com.syrano.data.model.Store

/**
 * The store's products and categories; products are read joined with the cart.
 */
interface StoreDao {
    fun stores(): DataSource.Factory<Int, Store>

    fun storesByCategory(categoryId: String): DataSource.Factory<Int, Store>

    /** Products whose name matches the LIKE pattern (the caller adds the % wildcards). */
    fun searchStores(pattern: String): DataSource.Factory<Int, Store>

    suspend fun insertStores(stores: List<Store>)

    suspend fun clearStore()

    suspend fun getCategories(): List<ProductCategory>

    /**
     * Deletes every stored category.
     */
    suspend fun clearCache()

    suspend fun insert(categories: List<ProductCategory>)
}
