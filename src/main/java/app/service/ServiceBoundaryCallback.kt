/*
 * Fills the local services table from the backend when the paged list reports that it has no
 * items. A coroutine reads the stored service ids and sends them, with the user id, in a Retrofit
 * request. The response's services are then inserted in a second coroutine. mutableLoading marks
 * the request as running so that observers can show progress.
 */
package app.service

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.data.queue.ServiceRepository
import com.syrano.data.model.MyServiceResponse
import com.syrano.data.model.RequestMyService
import com.syrano.data.model.Service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Loads the signed-in person's service requests, with their status, from the backend into the
 * services table when the list runs empty.
 */
class ServiceBoundaryCallback(
    val context: Context,
    val serviceRepository: ServiceRepository,
    val scope: CoroutineScope
) : PagedList.BoundaryCallback<Service>() {

    /**
     * Posted rather than set, so it can be changed from Retrofit's callback threads as well as
     * from coroutines.
     */
    val mutableLoading = MutableLiveData<Boolean>()

    override fun onZeroItemsLoaded() {
        // Skips the load while mutableLoading already reads true.
        if (mutableLoading.value == true) return
        mutableLoading.postValue(true)
        // With no stored user the id is the empty string, and the request is still sent.
        val userId = context.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
            .getString("user_id_logged", "")!!
        scope.launch {
            // The ids already stored locally go with the request. The dao read happens inside the
            // coroutine, not on the caller's thread.
            val request = RequestMyService(userId, serviceRepository.dao.getServiceIds())
            serviceRepository.apiService.fetchMyServices(request).enqueue(object : Callback<MyServiceResponse> {
                override fun onResponse(call: Call<MyServiceResponse>, response: Response<MyServiceResponse>) {
                    // An error response has no body, and a body without data gives null. In both
                    // cases nothing is inserted.
                    val services = response.body()?.data
                    scope.launch {
                        // Null and empty lists are skipped. invokeOnCompletion clears the flag
                        // when the coroutine ends, whether the insert succeeds or throws.
                        if (!services.isNullOrEmpty()) serviceRepository.dao.insertServices(services)
                    }.invokeOnCompletion { mutableLoading.postValue(false) }
                }

                override fun onFailure(call: Call<MyServiceResponse>, t: Throwable) {
                    // On a network failure the flag is cleared at once, so the next empty report
                    // can try again.
                    mutableLoading.postValue(false)
                    Timber.e("error ${t.localizedMessage}")
                }
            })
        }
    }
}
