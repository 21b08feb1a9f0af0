package app.store

import androidx.lifecycle.viewModelScope
import c0.c0_2
import com.syrano.data.model.ProductCategory
import com.syrano.data.model.ResponseProductCategory
import kotlinx.coroutines.launch

/**
 * Rebuilds the stored category list from a successful response.
 */
class ProductCategoryCallback(private val viewModel: StoreViewModel) :
    c0.f<ResponseProductCategory> {
    override fun a(
        call: c0.d_2<ResponseProductCategory>,
        response: c0_2<ResponseProductCategory>
    ) {
        if (response.a() && response.b != null) {
            viewModel.viewModelScope.launch {
                viewModel.repository.storeDao.apply {
                    // Clear first so the cache holds only this response's categories.
                    clearCache()
                    val categories = ArrayList<ProductCategory>()
                    // A synthetic "All" entry with id 0 always leads the list.
                    categories.add(ProductCategory(0, "All"))
                    categories.addAll(response.b.data)
                    insert(categories)
                }
            }
        }
    }

    override fun b(call: c0.d_2<ResponseProductCategory>, t: Throwable) {
        d0.a.a.d_5.c(t)
    }
}
