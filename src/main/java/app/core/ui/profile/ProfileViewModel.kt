package app.core.ui.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.data.queue.ProfileRepository
import com.syrano.data.model.Profile

/** The shop's profile for its profile screen: the stored profile row (ProfileRepository). */
class ProfileViewModel(application: Application) : AndroidViewModel(application) {
    val profile: LiveData<Profile> = ProfileRepository(application).profile
}
