package app.store

import androidx.lifecycle.viewModelScope
import c0.c0_2
import com.syrano.data.model.Cart
import com.syrano.data.model.GetPostProductResponse
import com.syrano.data.model.RequestPostProduct
import kotlinx.coroutines.launch

/**
 * Fetches the products associated with query and replaces the stored cart with them.
 */
class AssociatedProductsLoader(
    private val viewModel: StoreViewModel,
    private val query: String
) {

    fun load() {
        viewModel.repository.apiService.getAssociateProducts(
            RequestPostProduct(query),
            "https://web.store.example/app_get_associate_products"
        ).V(object : c0.f<GetPostProductResponse> {
            override fun a(
                call: c0.d_2<GetPostProductResponse>,
                response: c0_2<GetPostProductResponse>
            ) {
                // Only a response passing a(), with a non-null b and status 200, changes anything;
                // any other response leaves the cart untouched.
                if (response.a() && response.b != null && response.b.status == 200) {
                    try {
                        // Empty data throws here and is swallowed below, before the cart is
                        // touched.
                        val products = response.b.data[0].products
                        // Set to true when the fetched list is empty.
                        viewModel.isReady.m(products.isEmpty())
                        val allProducts = products.map { product ->
                            Cart(
                                product.productId,
                                product.name,
                                product.measurement,
                                product.unit,
                                if (viewModel.isExclusive()) {
                                    // Exclusive viewers pay exclusivePrice, falling back to price
                                    // when it is null; the last argument always keeps the regular
                                    // price.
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
                            // Delete before insert, so no stale item survives; an empty list
                            // leaves the cart empty.
                            viewModel.repository.cartDao.clearCart()
                            viewModel.repository.cartDao.insertCarts(allProducts)
                        }
                    } catch (ignore: Exception) {
                    }
                }
            }

            // On failure the throwable is logged and stored data stays as it was.
            override fun b(call: c0.d_2<GetPostProductResponse>, t: Throwable) {
                d0.a.a.d_5.c(t)
            }
        })
    }
}
