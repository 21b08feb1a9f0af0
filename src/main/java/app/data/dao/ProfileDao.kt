package app.data.dao

import androidx.lifecycle.LiveData

import com.syrano.data.model.Profile

/**
 * The signed-in user's profile: the profile table holds at most one row.
 */
interface ProfileDao {
    fun getProfile(): LiveData<Profile?>

    /**
     * Deletes the stored profile and inserts this one in one transaction.
     */
    suspend fun replaceProfile(profile: Profile)

    suspend fun deleteAll()
}
