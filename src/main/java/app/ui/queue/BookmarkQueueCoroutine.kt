/*
 * Removes the given queue id through the view model's repository.
 */
package app.ui.queue

class BookmarkQueueCoroutine(private val viewModel: QueueViewModel, private val queueId:String) {


    suspend operator fun invoke(){

        viewModel.repository.removeQueue(queueId)
    }
}
