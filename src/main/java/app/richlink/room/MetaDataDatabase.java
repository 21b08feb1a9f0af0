/*
 * Gives the app a single Room database for cached link metadata, built lazily in a file named
 * valsarel_db. Room supplies the concrete subclass and its DAO.
 */
package app.richlink.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The link previews' own database, holding only the meta_data cache (MetaDataDatabase_Impl). */
public abstract class MetaDataDatabase extends RoomDatabase {
    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MetaDataDatabase instance;

    public static MetaDataDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MetaDataDatabase.class) {
                if (instance == null) {
                    // The application context keeps the database from holding an activity. With no
                    // migration for a version change, the tables are dropped and recreated, so
                    // cached previews are lost.
                    instance = Room.databaseBuilder(context.getApplicationContext(), MetaDataDatabase.class, "valsarel_db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract RoomMetaDataDao metaDataDao();
}
