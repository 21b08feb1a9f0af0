/*
 * Runs a Room query for a profile and builds one Profile from the first row, or returns null when
 * the query gives no rows. The DAO supplies the database and the nearby-location converter, and
 * the location column holds JSON that Moshi parses into a NearbyLocation. The cursor is closed at
 * the end of each call, while the query object is released only at finalization, so it stays
 * usable across calls.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;

import com.squareup.moshi.Moshi;
import com.syrano.data.model.NearbyLocation;
import com.syrano.data.model.Profile;

import java.util.concurrent.Callable;

public class ProfileQueryCallable implements Callable {

    public final ProfileDaoImpl dao;

    public final RoomSQLiteQuery query;

    @Override
    public Object call() throws Exception {
        // The local cursor shadows the query field: this.query is the statement, and query here is
        // its result.
        Cursor query = DBUtil.query(dao.database, this.query, false, null);

        Profile profile;
        try {
            int colIdId = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int colIdName = CursorUtil.getColumnIndexOrThrow(query, "name");
            int colIdUserName = CursorUtil.getColumnIndexOrThrow(query, "userName");
            int colIdMobile = CursorUtil.getColumnIndexOrThrow(query, "mobile");
            int colIdCountry = CursorUtil.getColumnIndexOrThrow(query, "country_code");
            int colIdPhotoPrivacy = CursorUtil.getColumnIndexOrThrow(query, "photo_privacy");
            int colIdProfilePic = CursorUtil.getColumnIndexOrThrow(query, "profile_pic");
            int colIdAbout = CursorUtil.getColumnIndexOrThrow(query, "about");
            int colIdActive = CursorUtil.getColumnIndexOrThrow(query, "active");
            int colIdActiveFlag = CursorUtil.getColumnIndexOrThrow(query, "activeFlag");
            int colIdIsUser = CursorUtil.getColumnIndexOrThrow(query, "userVerified");
            int colIdRegister = CursorUtil.getColumnIndexOrThrow(query, "register_time");
            int colIdLocation = CursorUtil.getColumnIndexOrThrow(query, "location");
            int colIdIsActive = CursorUtil.getColumnIndexOrThrow(query, "profileVerified");
            int colIdIsContactPrivate = CursorUtil.getColumnIndexOrThrow(query, "contactPrivate");
            int colIdIsPublicPrivate = CursorUtil.getColumnIndexOrThrow(query, "publicProfile");
            int colIdIsPremium = CursorUtil.getColumnIndexOrThrow(query, "isPremium");
            int colIdIsShowNearBy = CursorUtil.getColumnIndexOrThrow(query, "showNearBy");
            // Only the first row is read. Any further rows are ignored, and an empty result leaves
            // profile null.
            if (query.moveToFirst()) {
                String _id = query.getString(colIdId);
                String name = query.getString(colIdName);
                String userName = query.getString(colIdUserName);
                String mobile = query.getString(colIdMobile);
                String country_code = query.getString(colIdCountry);
                String photo_privacy = query.getString(colIdPhotoPrivacy);
                String profile_pic = query.getString(colIdProfilePic);
                String about = query.getString(colIdAbout);
                String active = query.getString(colIdActive);
                // userVerified takes its int from the activeFlag column, while isUser comes from
                // the userVerified column as a boolean. The Profile constructor order relies on
                // these pairings.
                int userVerified = query.getInt(colIdActiveFlag);
                boolean isUser = query.getInt(colIdIsUser) != 0;
                String register_time = query.getString(colIdRegister);
                String locationJson = query.getString(colIdLocation);

                // getClass() only touches the converter, and the parsing happens inline with a new
                // Moshi instance. checkNotNullParameter throws if the location column is NULL.
                dao.nearbyLocationConverter.getClass();
                Intrinsics.checkNotNullParameter(locationJson, "value");
                // fromJson returns null for a JSON null literal and throws on malformed JSON,
                // which leaves call after the cursor is closed.
                NearbyLocation location = (NearbyLocation) new Moshi.Builder().build().adapter(NearbyLocation.class).fromJson(locationJson);

                // Flag columns are stored as integers, and any nonzero value reads as true.
                boolean profileVerified = query.getInt(colIdIsActive) != 0;
                boolean contactPrivate = query.getInt(colIdIsContactPrivate) != 0;
                boolean publicProfile = query.getInt(colIdIsPublicPrivate) != 0;
                boolean isPremium = query.getInt(colIdIsPremium) != 0;
                boolean showNearBy = query.getInt(colIdIsShowNearBy) != 0;
                profile = new Profile(_id, name, userName, mobile, country_code, photo_privacy, profile_pic, about, active, userVerified, isUser, register_time, location, profileVerified, contactPrivate, publicProfile, isPremium, showNearBy);
            } else {
                profile = null;
            }
        } finally {
            // Closing in finally frees the cursor even when a column lookup or the JSON parse
            // throws.
            query.close();
        }

        return profile;
    }

    public ProfileQueryCallable(ProfileDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    // Releases the query once this callable is collected.
    @Override
    public void finalize() {
        query.release();
    }
}
