/*
 * Reads and writes cached link metadata in the meta_data table. findByUrl runs a one-row lookup by
 * address and maps the columns back into a MetaData. insertionAdapter and sharedStatement hold a
 * prepared upsert and a cleanup delete for other code to execute. bindText turns Java nulls into
 * SQL NULL for each value bound on insert.
 */
package app.richlink.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrano.richlink.data.model.MetaData;

/**
 * The cache table meta_data: insertionAdapter replaces a page's row, sharedStatement drops the rows
 * that have no title (pages that gave nothing to show).
 */
public final class RoomMetaDataDaoImpl implements RoomMetaDataDao {
    /**
     * Every statement here is prepared against and run on this database.
     */
    public final RoomDatabase db;
    public final EntityInsertionAdapter<MetaData> insertionAdapter;
    public final SharedSQLiteStatement sharedStatement;

    public RoomMetaDataDaoImpl(RoomDatabase db) {
        this.db = db;
        // INSERT OR REPLACE on the url key means that saving an address twice keeps only the later
        // fields.
        this.insertionAdapter = new EntityInsertionAdapter<MetaData>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `meta_data` (`url`,`title`,`description`,`imageurl`,`sitename`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MetaData value) {
                // Indexes follow the column order in createQuery: 1 is url and 5 is sitename. A
                // null url binds NULL, and the NOT NULL constraint rejects that insert.
                bindText(stmt, 1, value.url);
                bindText(stmt, 2, value.title);
                bindText(stmt, 3, value.description);
                bindText(stmt, 4, value.imageurl);
                bindText(stmt, 5, value.sitename);
            }
        };
        this.sharedStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // An empty string also counts as no title. For example, a row saved with title ""
                // is removed along with null titles.
                return "DELETE FROM meta_data WHERE title IS NULL OR title = ''";
            }
        };
    }

    /**
     * bindString does not accept null, so a null value goes through bindNull instead.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public MetaData findByUrl(String url) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM meta_data WHERE url = ?", 1);
        // Bound with bindString directly, so url must not be null here.
        query.bindString(1, url);
        // Room refuses this blocking query inside a suspending transaction. DBUtil.query also goes
        // through Room's main-thread check.
        db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal.
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // No row for the address returns null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Columns are looked up by name, so the column order of SELECT * does not matter. A
            // missing column throws.
            return new MetaData(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "url")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "title")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "description")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "imageurl")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sitename")));
        } finally {
            // The cursor is closed and the query returned to Room's pool on every path, including
            // the early null return.
            cursor.close();
            query.release();
        }
    }
}
