/*
 * Exposes the stored profile as LiveData and sends the device's push token to the backend. The
 * LiveData comes from Room's invalidation tracker, which runs ProfileQueryCallable with a query
 * over the profile table and reruns it whenever that table changes. updateNotificationId posts the
 * token asynchronously and leaves storing the result to TokenSyncCallback.
 */
package app.data.queue;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;

import com.syrano.data.AppDatabase;
import com.syrano.data.model.Profile;
import com.syrano.data.model.RequestNotificationId;

import app.data.dao.CartDao;
import app.data.dao.ProfileDao;
import app.data.dao.ProfileDaoImpl;
import app.data.dao.ProfileQueryCallable;
import app.network.api.ApiClient;
import app.network.api.ApiService;

import androidx.room.RoomSQLiteQuery;

public final class ProfileRepository {
    public final LiveData<Profile> profile;
    public final ProfileDao profileDao;
    public CartDao cartDao;
    public Context context;
    public final ApiService apiService;

    public ProfileRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "application");
        this.context = context;
        this.profileDao = AppDatabase.getDatabase(context).getSecondaryDao();
        this.apiService = new ApiClient(this.context).create(ApiService.class);
        // The cast throws ClassCastException if getSecondaryDao returns any other ProfileDao
        // implementation.
        ProfileDaoImpl profileDaoImpl = (ProfileDaoImpl) this.profileDao;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM profile", 0);
        // false means the callable is not run inside a transaction.
        this.profile = profileDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"profile"}, false, new ProfileQueryCallable(profileDaoImpl, acquire));
    }

    /** Sends this install's push token to the backend for the signed-in user (or none yet). */
    public final void updateNotificationId(SharedPreferences preferences, String token) {
        // A missing key yields the empty string, and the check below also turns a null into "", so
        // the request always carries a non-null user id.
        String userId = preferences.getString("user_id_logged", "");
        this.apiService.updateNotificationId(new RequestNotificationId(userId == null ? "" : userId, token))
                .enqueue(new TokenSyncCallback(preferences, token));
    }
}
