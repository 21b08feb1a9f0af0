package app.data.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class IntegerCursorMapper extends t.z.z.a<Integer> {

    public IntegerCursorMapper(IntegerMapperOwner owner, t.z.k database, t.z.s_2 query, boolean inTransaction, String... tableNames) {
        super(database, query, inTransaction, tableNames);
    }

    @Override
    public List<Integer> h(Cursor cursor) {
        ArrayList<Integer> list = new ArrayList(cursor.getCount());

        while(cursor.moveToNext()) {
            // Only column 0 is read; a null value becomes a null element rather than 0.
            list.add(cursor.isNull(0) ? null : cursor.getInt(0));
        }

        return list;
    }
}
