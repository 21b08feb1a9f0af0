package app.data.dao

import androidx.paging.DataSource

import com.syrano.data.model.Bookmark
import com.syrano.data.model.QChannels
import com.syrano.data.model.Queue

/**
 * Suspending methods take a trailing continuation when seen from Java and return Object rather
 * than their result type; findQueue and clearAll take none and return directly.
 */
interface QueueDao {

    fun queueSource(): DataSource.Factory<Int, Queue>

    fun filteredQueueSource(filter: String): DataSource.Factory<Int, Queue>

    fun bookmarkSource(bookmarked: Boolean): DataSource.Factory<Int, Queue>

    fun singleQueueSource(queueId: String): DataSource.Factory<Int, Queue>

    fun findQueue(queueId: String): Queue?

    suspend fun loadQueueIds(): List<String>

    suspend fun loadChannels(queueIds: List<String>): List<QChannels>

    suspend fun insertQueues(queues: List<Queue>)

    suspend fun insertQueue(queue: Queue)

    suspend fun updateQueue(queue: Queue)

    suspend fun deleteBookmark(queueId: String)

    fun clearAll()

    suspend fun getBookmark(queueId: String): Bookmark?

    suspend fun clearQueues()

    suspend fun updateQueues(queues: List<Queue>, clearFirst: Boolean, flag: Boolean)

    suspend fun bookMarkQueue(queueId: String)

    suspend fun updateBookmark(bookmark: Bookmark)

    suspend fun getAllQueues(): List<Queue>

    suspend fun insertBookmark(bookmark: Bookmark)
}
