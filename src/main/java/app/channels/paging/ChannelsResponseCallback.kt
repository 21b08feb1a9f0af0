/*
 * Handles the channels response for ChannelBoundaryCallback by writing into its repository, its
 * endReached marker and its loading flag. Every path ends by posting false to that flag.
 */
package app.channels.paging

import com.syrano.data.model.ResponseChannels
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

internal class ChannelsResponseCallback(
    private val owner: ChannelBoundaryCallback,
    private val categoryId: String
) : Callback<ResponseChannels> {

    override fun onFailure(call: Call<ResponseChannels>, t: Throwable) {
        owner.mutableLoading.postValue(false)
        Timber.e("error ${t.localizedMessage}")
    }

    override fun onResponse(call: Call<ResponseChannels>, response: Response<ResponseChannels>) {
        if (response.isSuccessful) {
            owner.scope.launch {
                // Non-empty data is saved; an empty list ends paging; a null body or null data
                // changes nothing except the loading flag.
                response.body()?.data?.value.apply {
                    when {
                        !isNullOrEmpty() -> {
                            owner.channelsRepository.saveChannels(this, categoryId == "0")
                        }

                        this != null -> {
                            /**
                             * List from server is empty and
                             * marks the end of the list
                             */
                            owner.endReached = true
                        }

                        else -> {
                        }
                    }
                }
            }.invokeOnCompletion {
                // Runs when the coroutine finishes, is cancelled or throws, so the flag clears
                // only after the save.
                owner.mutableLoading.postValue(false)
            }
        } else {
            // A non-success HTTP code leaves endReached unset, so the next zero-items event can
            // retry.
            owner.mutableLoading.postValue(false)
        }
    }

}
