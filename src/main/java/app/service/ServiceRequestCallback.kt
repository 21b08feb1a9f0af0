/*
 * Retrofit callback for a service request: either outcome clears the view model's loading flag.
 * Success saves the body through ServiceSaveCoroutine in the view model's scope, shows a toast and
 * marks data present, while failure only logs.
 */
package app.service

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.syrano.data.model.ServiceResponse
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class ServiceRequestCallback(val viewModel: ServicePagingViewModel) : Callback<ServiceResponse>{

    override fun onResponse(call: Call<ServiceResponse>, response: Response<ServiceResponse>) {

        viewModel.mutableIsLoading.value = false

       if (response.isSuccessful){
           // A null body skips the save, yet the toast and flag below still run.
           response.body()?.let { viewModel.viewModelScope.launch { ServiceSaveCoroutine(it, this@ServiceRequestCallback).invoke() } }

           Toast.makeText(viewModel.context, "Requested Successfully", Toast.LENGTH_SHORT).show()

           viewModel.mutableHasData.value = true
       }
    }

    override fun onFailure(call: Call<ServiceResponse>, t: Throwable) {
        viewModel.mutableIsLoading.value = false

        Timber.e(t.localizedMessage)
    }
}
