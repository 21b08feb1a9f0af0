package app.order

private suspend fun OrderEmptyCartContinuation(viewModel: OrderViewModel) {
    // Calls clearOrders on the local repository's cartDao when the cart is to be emptied.
    viewModel.localRepository.cartDao.clearOrders()
}
