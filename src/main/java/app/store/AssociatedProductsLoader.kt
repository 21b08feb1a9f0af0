/*
 * Fetches the products associated with a query and puts them into the local cart store. load()
 * sends an asynchronous request through the view model's repository API service. On a usable
 * reply, onResponse maps the first data entry's products into Cart rows, sets navigateToOrder to
 * whether that product list is empty, and then replaces the cart contents in a coroutine on the
 * view model's scope. Failed requests are only logged.
 */
package app.store

import androidx.lifecycle.viewModelScope
import com.syrano.data.model.Cart
import com.syrano.data.model.GetPostProductResponse
import com.syrano.data.model.RequestPostProduct
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class AssociatedProductsLoader(
    private val viewModel: StoreViewModel,
    private val query: String
) {

    fun load() {
        viewModel.repository.apiService.getAssociateProducts(
            RequestPostProduct(query),
            "https://web.store.example/app_get_associate_products"
        ).enqueue(object : Callback<GetPostProductResponse> {
            override fun onResponse(
                call: Call<GetPostProductResponse>,
                response: Response<GetPostProductResponse>
            ) {
                // Only a successful response, with a body and status 200, changes anything; any
                // other response leaves the cart untouched.
                val body = response.body()
                if (response.isSuccessful && body != null && body.status == 200) {
                    try {
                        // When data is empty, data[0] throws and the catch below swallows it, so
                        // the cart keeps its old items and navigateToOrder is not set.
                        val products = body.data[0].products
                        viewModel.navigateToOrder.value = products.isEmpty()
                        val allProducts = products.map { product ->
                            Cart(
                                product.productId,
                                product.name,
                                product.measurement,
                                product.unit,
                                if (viewModel.isExclusive()) {
                                    // In exclusive mode a product with no exclusive price falls
                                    // back to its regular price: a null exclusivePrice with price
                                    // 50 stores 50.
                                    product.exclusivePrice ?: product.price
                                } else {
                                    product.price
                                },
                                product.images,
                                product.quantity,
                                product.price
                            )
                        }
                        // Replace the stored cart items with the fetched products
                        viewModel.viewModelScope.launch {
                            // Clear and insert run one after the other in a single coroutine, so
                            // the new rows are inserted only after the old ones are cleared.
                            viewModel.repository.cartDao.clearCart()
                            viewModel.repository.cartDao.insertCarts(allProducts)
                        }
                    } catch (ignore: Exception) {
                    }
                }
            }

            override fun onFailure(call: Call<GetPostProductResponse>, t: Throwable) {
                Timber.e(t)
            }
        })
    }
}
