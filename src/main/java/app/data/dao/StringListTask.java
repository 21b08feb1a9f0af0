/*
 * Runs a query and returns the first column of every row as a list of strings, packaged as a
 * Callable.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StringListTask implements Callable<List<String>> {
    public final OrderDaoImpl dao;
    public final RoomSQLiteQuery query;

    public StringListTask(OrderDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<String> call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            ArrayList<String> values = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only column 0 is read, so any extra columns the query returns are ignored.
                values.add(cursor.getString(0));
            }
            return values;
        } finally {
            // Closes the cursor and returns the query to Room's shared pool even if reading
            // throws. Because the query is released here, a task's query can only be run once.
            cursor.close();
            this.query.release();
        }
    }
}
