package app.data.dao

import androidx.paging.DataSource

import com.syrano.data.model.QChannels

/**
 * The channels a user can follow, stored in the channels table.
 */
interface ChannelDao {
    fun channels(): DataSource.Factory<Int, QChannels>

    /**
     * Inserts the channels in one transaction, deleting every stored channel first when
     * clearFirst is set.
     */
    suspend fun saveChannels(channels: List<QChannels>, clearFirst: Boolean)
}
