package app.order

internal suspend fun emptyCart(viewModel: OrderViewModel) {
    // Clears the local repository's cart when the cart is to be emptied.
    viewModel.localRepository.cartDao.clearCart()
}
