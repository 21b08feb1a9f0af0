package app.data.dao;

import com.app.data.converter.NearbyLocationConverter;

import com.syrano.data.model.NearbyLocation;
import com.syrano.data.model.Profile;

// Room DAO implementation for the Profile entity with a nested NearbyLocation.
public final class ProfileDaoImpl implements ProfileDao {

    public final t.z.k database;
    public final t.z.e<Profile> profileInsertionAdapter;
    public final NearbyLocationConverter nearbyLocationConverter = new NearbyLocationConverter();
    public final t.z.v_2 deleteAllStatement;

    public ProfileDaoImpl(t.z.k database) {
        this.database = database;
        this.profileInsertionAdapter = new t.z.e<Profile>(database) {
            @Override
            public String b() {
                // A row that conflicts on a key is replaced rather than failing. The 18 columns
                // are listed in bind order, so adding or moving one means renumbering every bind
                // below.
                return "INSERT OR REPLACE INTO `profile` (`_id`,`name`,`userName`,`mobile`,`country_code`,`photo_privacy`,`profile_pic`,`about`,`active`,`activeFlag`,`userVerified`,`register_time`,`location`,`profileVerified`,`contactPrivate`,`publicProfile`,`isPremium`,`showNearBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(t.b0.a.f.f statement, Profile value) {
                // Bind indexes are 1-based and follow the column list; a null getter value becomes
                // SQL NULL.
                if (value.get_id() == null)  statement.o.bindNull(1);
                else                         statement.o.bindString(1, value.get_id());

                if (value.getName() == null) statement.o.bindNull(2);
                else                         statement.o.bindString(2, value.getName());

                if (value.getUserName() == null) statement.o.bindNull(3);
                else                             statement.o.bindString(3, value.getUserName());

                if (value.getMobile() == null) statement.o.bindNull(4);
                else                           statement.o.bindString(4, value.getMobile());

                if (value.getCountry_code() == null) statement.o.bindNull(5);
                else                                 statement.o.bindString(5, value.getCountry_code());

                if (value.getPhoto_privacy() == null) statement.o.bindNull(6);
                else                                  statement.o.bindString(6, value.getPhoto_privacy());

                if (value.getProfile_pic() == null) statement.o.bindNull(7);
                else                                statement.o.bindString(7, value.getProfile_pic());

                if (value.getAbout() == null) statement.o.bindNull(8);
                else                          statement.o.bindString(8, value.getAbout());

                if (value.getActive() == null) statement.o.bindNull(9);
                else                           statement.o.bindString(9, value.getActive());

                // activeFlag has no null branch and is bound directly as a number.
                statement.o.bindLong(10, value.getActiveFlag());
                // Booleans are stored as 1 or 0; the same rule applies to indexes 14 to 18.
                statement.o.bindLong(11, value.getUserVerified() ? 1L : 0L);

                if (value.getRegister_time() == null) statement.o.bindNull(12);
                else                                  statement.o.bindString(12, value.getRegister_time());

                // The location is stored as Moshi JSON
                NearbyLocation location = value.getLocation();
                // A new builder and adapter are made on every bind, so a batch insert repeats this
                // work for each row.
                d.o.a.e0.a moshiBuilder = new d.o.a.e0.a();
                d.o.a.r_2 adapter = new d.o.a.e0(moshiBuilder).a(NearbyLocation.class);
                String locationJson = adapter.toJson(location);
                // Bound with no null branch, unlike the text columns above.
                statement.o.bindString(13, locationJson);

                statement.o.bindLong(14, value.getProfileVerified() ? 1L : 0L);
                statement.o.bindLong(15, value.getContactPrivate()  ? 1L : 0L);
                statement.o.bindLong(16, value.getPublicProfile()   ? 1L : 0L);
                statement.o.bindLong(17, value.isPremium()          ? 1L : 0L);
                statement.o.bindLong(18, value.getShowNearBy()      ? 1L : 0L);
            }
        };
        this.deleteAllStatement = new t.z.v_2(database) {
            @Override
            public String b() {
                // No WHERE clause, so every profile row is removed.
                return "DELETE FROM profile";
            }
        };
    }
}
