package app.store

/**
 * Bumps the stored quantity of the cart row with this productId.
 */
suspend fun incrementQuantity(viewModel: StoreViewModel, productId: String) {
    viewModel.repository.cartDao.incrementQty(productId)
}

/**
 * Takes one from the stored quantity of the cart row with this productId; at zero the row goes.
 */
suspend fun decrementQuantity(viewModel: StoreViewModel, productId: String) {
    viewModel.repository.cartDao.decrementQty(productId)
}
