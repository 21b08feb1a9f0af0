package app.core.data.dao

import com.syrano.data.model.PinQueue

/**
 * The pinned posts, stored in pin_queues, newest first.
 */
interface PinQueueDao {
    suspend fun getPinQueues(): List<PinQueue>

    suspend fun insertPinQueues(queues: List<PinQueue>)

    suspend fun clearPinQueues()
}
