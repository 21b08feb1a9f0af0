package app.data.dao;

import android.database.Cursor;

import com.syrano.data.model.NearbyLocation;
import com.syrano.data.model.Profile;

import java.util.concurrent.Callable;

/**
 * Loads at most one Profile: only the first row is mapped, and an empty result yields null.
 */
public class ProfileQueryCallable implements Callable {

    public final ProfileDaoImpl dao;

    public final t.z.s_2 query;

    @Override
    public Object call() throws Exception {
        // This local Cursor shadows the query field, which is used only here and in finalize.
        Cursor query = t.z.a0.b.b(dao.database, this.query, false, null);

        Profile profile;
        try {
            int colIdId = s.a.b.b.g.i.P(query, "_id");
            int colIdName = s.a.b.b.g.i.P(query, "name");
            int colIdUserName = s.a.b.b.g.i.P(query, "userName");
            int colIdMobile = s.a.b.b.g.i.P(query, "mobile");
            int colIdCountry = s.a.b.b.g.i.P(query, "country_code");
            int colIdPhotoPrivacy = s.a.b.b.g.i.P(query, "photo_privacy");
            int colIdProfilePic = s.a.b.b.g.i.P(query, "profile_pic");
            int colIdAbout = s.a.b.b.g.i.P(query, "about");
            int colIdActive = s.a.b.b.g.i.P(query, "active");
            int colIdActiveFlag = s.a.b.b.g.i.P(query, "activeFlag");
            int colIdIsUser = s.a.b.b.g.i.P(query, "userVerified");
            int colIdRegister = s.a.b.b.g.i.P(query, "register_time");
            int colIdLocation = s.a.b.b.g.i.P(query, "location");
            int colIdIsActive = s.a.b.b.g.i.P(query, "profileVerified");
            int colIdIsContactPrivate = s.a.b.b.g.i.P(query, "contactPrivate");
            int colIdIsPublicPrivate = s.a.b.b.g.i.P(query, "publicProfile");
            int colIdIsPremium = s.a.b.b.g.i.P(query, "isPremium");
            int colIdIsShowNearBy = s.a.b.b.g.i.P(query, "showNearBy");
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
                // userVerified is filled from the activeFlag column as a plain int, while the
                // userVerified column feeds isUser.
                int userVerified = query.getInt(colIdActiveFlag);
                boolean isUser = query.getInt(colIdIsUser) != 0;
                String register_time = query.getString(colIdRegister);
                String locationJson = query.getString(colIdLocation);

                dao.nearbyLocationConverter.getClass();
                p.y.c.i.e(locationJson, "value");
                // A new parser is built on every call, and the location JSON text is decoded into
                // a NearbyLocation.
                NearbyLocation location = (NearbyLocation) new d.o.a.e0(new d.o.a.e0.a()).a(NearbyLocation.class).fromJson(locationJson);

                // Flags are stored as integers, and any nonzero value reads as true.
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
            // Closed in finally, so the cursor is released even when a column read or the JSON
            // decode throws.
            query.close();
        }

        return profile;
    }

    public ProfileQueryCallable(ProfileDaoImpl dao, t.z.s_2 query) {
        this.dao = dao;
        this.query = query;
    }

    // Releases the query once this callable is collected.
    @Override
    public void finalize() {
        query.D();
    }
}
