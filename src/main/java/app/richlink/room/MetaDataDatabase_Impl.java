/*
 * Implements the database for Room. It creates and drops the single meta_data table, opens it
 * through the configured SQLite helper and hands out one DAO per database. Room calls
 * createOpenHelper and createInvalidationTracker while the database is built. The open-helper
 * delegate then creates the table and records the open connection when the database is opened. The
 * schema version is 1, and both identity hashes are the same literal.
 */
package app.richlink.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** MetaDataDatabase as Room runs it: the meta_data table and its DAO. */
public final class MetaDataDatabase_Impl extends MetaDataDatabase {
    /**
     * Created on first request and then reused. volatile, together with the lock below, gives
     * concurrent callers the same instance.
     */
    private volatile RoomMetaDataDao metaDataDao;

    @Override
    public RoomMetaDataDao metaDataDao() {
        if (metaDataDao == null) {
            synchronized (this) {
                if (metaDataDao == null) {
                    metaDataDao = new RoomMetaDataDaoImpl(this);
                }
            }
        }
        return metaDataDao;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // url is the primary key, so there is one row per address. Every other column
                // accepts NULL, which matches how bindText binds missing fields.
                db.execSQL("CREATE TABLE IF NOT EXISTS `meta_data` (`url` TEXT NOT NULL, `title` TEXT, `description` TEXT, `imageurl` TEXT, `sitename` TEXT, PRIMARY KEY(`url`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Called when Room falls back to destructive migration, before createAllTables
                // rebuilds the table.
                db.execSQL("DROP TABLE IF EXISTS `meta_data`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open connection in RoomDatabase's field and starts change tracking on
                // it, so observers learn of writes to meta_data.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports the schema as valid without inspecting db.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "valsarel-meta-data-1", "valsarel-meta-data-1");
        // The file name comes from the builder's configuration (valsarel_db), not from this class.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only meta_data. The two empty maps mean there are no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "meta_data");
    }

    @Override
    public void clearAllTables() {
        // Deletes every row but keeps the table. It runs on whichever thread calls it.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `meta_data`");
    }
}
