/*
 * Removes the bookmark whose id is given through the repository's removeQueue.
 */
package app.home

private suspend fun removeBookmark(viewModel: QueueViewModel, bookmarkId: String) {
    viewModel.repository.removeQueue(bookmarkId)
}
