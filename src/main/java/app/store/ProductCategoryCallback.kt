/*
 * Rebuilds the cached product categories from a category response. On success it launches a
 * coroutine on the view model's scope that clears the store DAO cache, then inserts the
 * categories. Failures are only logged.
 */
package app.store

import androidx.lifecycle.viewModelScope
import com.syrano.data.model.ProductCategory
import com.syrano.data.model.ResponseProductCategory
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class ProductCategoryCallback(private val viewModel: StoreViewModel) :
    Callback<ResponseProductCategory> {
    override fun onResponse(
        call: Call<ResponseProductCategory>,
        response: Response<ResponseProductCategory>
    ) {
        if (response.isSuccessful && response.body() != null) {
            viewModel.viewModelScope.launch {
                viewModel.repository.storeDao.apply {
                    clearCache()
                    val categories = ArrayList<ProductCategory>()
                    // A category with id 0 named "All" is placed first, ahead of the fetched ones.
                    categories.add(ProductCategory(0, "All"))
                    categories.addAll(response.body()!!.data)
                    insert(categories)
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseProductCategory>, t: Throwable) {
        Timber.e(t)
    }
}
