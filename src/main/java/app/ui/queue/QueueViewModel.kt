package app.ui.queue

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.data.queue.QueueRepository
import app.paging.PagingDefaults
import app.queue.boundary.SingleQueueBoundaryCallback
import com.syrano.data.model.Queue
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** One post's screen: the stored post with the given id, fetched from the backend while it is not stored. */
class QueueViewModel(application: Application) : AndroidViewModel(application) {
    val repository = QueueRepository(application)
    private val boundaryCallback = SingleQueueBoundaryCallback(application, repository, viewModelScope)
    private val queues: LiveData<PagedList<Queue>> = Transformations.switchMap(boundaryCallback.queueId) { queueId ->
        LivePagedListBuilder(repository.queueDao.singleQueueSource(queueId), PagingDefaults.pagedListConfig)
            .setBoundaryCallback(boundaryCallback)
            .build()
    }

    fun setId(queueId: String) {
        boundaryCallback.queueId.value = queueId
    }

    fun getQueues(): LiveData<PagedList<Queue>> = queues

    fun getRefresher(): SingleQueueBoundaryCallback = boundaryCallback

    /** On the IO dispatcher: the DAO looks the post up with a blocking query. */
    fun bookmark(queueId: String): Job = viewModelScope.launch(Dispatchers.IO) { repository.queueDao.bookMarkQueue(queueId) }
}
