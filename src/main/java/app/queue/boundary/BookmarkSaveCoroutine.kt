/*
 * Sends the ids of the locally bookmarked queues to the server and stores the queues it returns,
 * reporting progress through the owning BookmarkBoundaryCallback. It reads the DAO and API from
 * the owner's repository and launches follow-up work in the owner's scope. An empty local table,
 * an error response, a network failure and a finished store all set the owner's loadingState back
 * to false, so the next boundary request can go out. An empty reply sets the owner's endReached,
 * which stops further requests until the list is reset.
 */
package app.queue.boundary

import com.syrano.data.model.BookmarkResponseData
import com.syrano.data.model.RequestBookmark
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class BookmarkSaveCoroutine(private val owner: BookmarkBoundaryCallback) {
    suspend fun save() {
        val existingLocalQueues = owner.queueRepository.queueDao.getAllQueues()

        // With no local rows there is nothing to send, so no request is made.
        if (existingLocalQueues.isEmpty()) {
            owner.loadingState.value = false
        } else {
            // Only rows whose bookmarked is set are sent, by id; if none are bookmarked, the list
            // sent is empty.
            val requestBookmark = RequestBookmark(bookmarkList = existingLocalQueues.filter { it.bookmarked }.map { it._id })
            owner.queueRepository.apiService.saveBookmark(requestBookmark)
                .enqueue(object : Callback<BookmarkResponseData> {
                    override fun onResponse(
                        call: Call<BookmarkResponseData>,
                        response: Response<BookmarkResponseData>
                    ) {
                        if (response.isSuccessful) {
                            owner.scope.launch {
                                val responseQueues = response.body()?.data?.value ?: return@launch

                                if (responseQueues.isNotEmpty()) {
                                    owner.queueRepository.queueDao.insertQueues(responseQueues)
                                } else {
                                    owner.endReached = true
                                }

                            }.invokeOnCompletion {
                                // This runs once the launch block ends, whether it stored data,
                                // returned early on a missing body, or threw.
                                owner.loadingState.value = false
                                Timber.e(it)
                            }
                        } else {
                            owner.loadingState.value = false
                        }
                    }

                    override fun onFailure(call: Call<BookmarkResponseData>, t: Throwable) {
                        owner.loadingState.value = false
                        Timber.e("error ${t.localizedMessage}")
                    }
                })
        }
    }
}
