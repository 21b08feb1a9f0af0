/*
 * Maps each row of a channels query page to a QChannels object, reading the five columns by name
 * and keeping cursor order. The constructor takes a factory argument but does not keep it. Only
 * the database, query and table names go to LimitOffsetDataSource.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.syrano.data.model.QChannels;

import java.util.ArrayList;
import java.util.List;

public class ChannelCursorMapper extends LimitOffsetDataSource<QChannels> {

    @Override
    public List<QChannels> convertRows(Cursor cursor) {
        // Indexes are resolved once per page, before the loop.
        int colIdId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
        int colIdName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int colIdDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int colIdCreatedDate = CursorUtil.getColumnIndexOrThrow(cursor, "createdDate");
        int colIdIsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isEnabled");
        String id;
        String name;
        String description;
        String createdDate;
        boolean isEnabled;

        ArrayList arrayList = new ArrayList(cursor.getCount());

        while(cursor.moveToNext()) {
            id = cursor.getString(colIdId);
            name = cursor.getString(colIdName);
            description = cursor.getString(colIdDescription);
            createdDate = cursor.getString(colIdCreatedDate);
            // isEnabled is stored as an integer, and any nonzero value gives true, so 1 reads as
            // enabled and 0 as disabled.
            isEnabled = cursor.getInt(colIdIsEnabled) != 0;
            arrayList.add(new QChannels(id, name, description, createdDate, isEnabled));
        }

        return (List)arrayList;
    }

    public ChannelCursorMapper(ChannelDataSourceFactory channelDataSourceFactory, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
        super(database, query, inTransaction, tableNames);
    }
}
