/*
 * Keeps Profile rows in the profile table through Room and exposes them as LiveData.
 * profileInsertionAdapter turns a Profile into one INSERT OR REPLACE row: nullable strings become
 * SQL NULL, booleans become 1 or 0, and the nested location becomes a JSON string. replaceProfile
 * hands its work to ReplaceProfileTransaction inside one transaction, and deleteAll empties the
 * table with a reused shared statement. getProfile reads through ProfileQueryCallable and
 * refreshes whenever the profile table changes.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.NearbyLocationConverter;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import com.syrano.data.model.NearbyLocation;
import com.syrano.data.model.Profile;

// Room DAO implementation for the Profile entity with a nested NearbyLocation.
public final class ProfileDaoImpl implements ProfileDao {

    public final RoomDatabase database;
    /**
     * Inserts with OR REPLACE, so a Profile whose key already exists overwrites the stored row.
     */
    public final EntityInsertionAdapter<Profile> profileInsertionAdapter;
    public final NearbyLocationConverter nearbyLocationConverter = new NearbyLocationConverter();
    public final SharedSQLiteStatement deleteAllStatement;

    public ProfileDaoImpl(RoomDatabase database) {
        this.database = database;
        this.profileInsertionAdapter = new EntityInsertionAdapter<Profile>(database) {
            @Override
            public String createQuery() {
                // These 18 columns fix positions 1 to 18 used by bind; reordering either side
                // breaks the mapping.
                return "INSERT OR REPLACE INTO `profile` (`_id`,`name`,`userName`,`mobile`,`country_code`,`photo_privacy`,`profile_pic`,`about`,`active`,`activeFlag`,`userVerified`,`register_time`,`location`,`profileVerified`,`contactPrivate`,`publicProfile`,`isPremium`,`showNearBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Profile value) {
                // Each nullable string is bound as SQL NULL when absent, because bindString
                // requires a non-null value.
                if (value.get_id() == null)  statement.bindNull(1);
                else                         statement.bindString(1, value.get_id());

                if (value.getName() == null) statement.bindNull(2);
                else                         statement.bindString(2, value.getName());

                if (value.getUserName() == null) statement.bindNull(3);
                else                             statement.bindString(3, value.getUserName());

                if (value.getMobile() == null) statement.bindNull(4);
                else                           statement.bindString(4, value.getMobile());

                if (value.getCountry_code() == null) statement.bindNull(5);
                else                                 statement.bindString(5, value.getCountry_code());

                if (value.getPhoto_privacy() == null) statement.bindNull(6);
                else                                  statement.bindString(6, value.getPhoto_privacy());

                if (value.getProfile_pic() == null) statement.bindNull(7);
                else                                statement.bindString(7, value.getProfile_pic());

                if (value.getAbout() == null) statement.bindNull(8);
                else                          statement.bindString(8, value.getAbout());

                if (value.getActive() == null) statement.bindNull(9);
                else                           statement.bindString(9, value.getActive());

                // activeFlag is a number bound directly; userVerified is stored as 1 for true and
                // 0 for false.
                statement.bindLong(10, value.getActiveFlag());
                statement.bindLong(11, value.getUserVerified() ? 1L : 0L);

                if (value.getRegister_time() == null) statement.bindNull(12);
                else                                  statement.bindString(12, value.getRegister_time());

                // The location is stored as Moshi JSON
                NearbyLocation location = value.getLocation();
                // A new Moshi instance and adapter are built on every bind, so inserting many
                // profiles repeats this work for each row.
                Moshi.Builder moshiBuilder = new Moshi.Builder();
                JsonAdapter<NearbyLocation> adapter = moshiBuilder.build().adapter(NearbyLocation.class);
                String locationJson = adapter.toJson(location);
                // The JSON string is always bound with bindString, so this adapter never sets
                // column 13 to SQL NULL.
                statement.bindString(13, locationJson);

                // The remaining five flags follow the same 1 or 0 rule, e.g. isPremium true stores
                // 1.
                statement.bindLong(14, value.getProfileVerified() ? 1L : 0L);
                statement.bindLong(15, value.getContactPrivate()  ? 1L : 0L);
                statement.bindLong(16, value.getPublicProfile()   ? 1L : 0L);
                statement.bindLong(17, value.isPremium()          ? 1L : 0L);
                statement.bindLong(18, value.getShowNearBy()      ? 1L : 0L);
            }
        };
        // A reused DELETE with no arguments, acquired and released on each deleteAll call.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM profile";
            }
        };
    }

    @Override
    public LiveData<Profile> getProfile() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM profile", 0);
        // The query and this DAO go to ProfileQueryCallable. The LiveData reruns it whenever the
        // profile table is invalidated, and false keeps the read outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"profile"}, false, new ProfileQueryCallable(this, query));
    }

    @Override
    public Object replaceProfile(Profile profile, Continuation<? super Unit> continuation) {
        // withTransaction runs the ReplaceProfileTransaction block in one transaction, so its
        // steps commit together or roll back together.
        return RoomDatabaseKt.withTransaction(database, new ReplaceProfileTransaction(this, profile), continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            // The statement is acquired before the transaction begins and released in finally only
            // after endTransaction, so it returns to the shared pool even when the delete throws.
            // Success is marked only after the delete completes.
            SupportSQLiteStatement statement = deleteAllStatement.acquire();
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
                deleteAllStatement.release(statement);
            }
        }, continuation);
    }
}
