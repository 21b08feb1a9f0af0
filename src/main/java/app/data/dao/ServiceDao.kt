/*
 * Declares the service-request storage: a paged source for listing, suspending inserts of one or
 * many rows, a full delete and a read of the stored ids.
 */
package app.data.dao

import androidx.paging.DataSource

import com.syrano.data.model.Service

/**
 * The user's service requests, newest id first.
 */
interface ServiceDao {
    fun services(): DataSource.Factory<Int, Service>

    suspend fun insertService(service: Service)

    suspend fun insertServices(services: List<Service>)

    suspend fun deleteAll()

    suspend fun getServiceIds(): List<String>
}
