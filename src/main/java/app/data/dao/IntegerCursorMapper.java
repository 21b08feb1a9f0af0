/*
 * Pages a query whose first column holds integers, turning each row into one Integer in cursor
 * order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class IntegerCursorMapper extends LimitOffsetDataSource<Integer> {

    public IntegerCursorMapper(IntegerDataSourceFactory factory, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
        super(database, query, inTransaction, tableNames);
    }

    @Override
    public List<Integer> convertRows(Cursor cursor) {
        ArrayList<Integer> list = new ArrayList(cursor.getCount());

        while(cursor.moveToNext()) {
            // Only column 0 is read, and a SQL NULL becomes a null element rather than 0, so rows
            // 5, NULL, 7 give [5, null, 7].
            list.add(cursor.isNull(0) ? null : cursor.getInt(0));
        }

        return list;
    }
}
