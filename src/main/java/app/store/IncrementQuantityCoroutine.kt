package app.store

/**
 * Bumps the stored quantity of the cart row with this productId.
 */
suspend fun incrementQuantity(viewModel: StoreViewModel, productId: String) {
    viewModel.repository.cartDao.incrementQty(productId)
}
