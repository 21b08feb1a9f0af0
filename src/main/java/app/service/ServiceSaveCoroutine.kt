/*
 * Builds a Service row from the reply's service id and the view model's current search, sort and
 * filter settings, then inserts it through the factory's DAO.
 */
package app.service

import com.syrano.data.model.Service
import com.syrano.data.model.ServiceResponse

class ServiceSaveCoroutine(private val response: ServiceResponse, private val callback: ServiceRequestCallback) {


    suspend operator fun invoke() {

        val service = Service(response.data.serviceId, callback.viewModel.searchText, callback.viewModel.sortBy, callback.viewModel.sortOrder, callback.viewModel.filterCategory, "N")

        callback.viewModel.dataSourceFactory.dao.insertService(service)

    }
}
