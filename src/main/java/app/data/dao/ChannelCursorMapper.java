package app.data.dao;

import android.database.Cursor;

import com.syrano.data.model.QChannels;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each row to QChannels, in cursor order; the factory passed to the constructor is not kept.
 */
public class ChannelCursorMapper extends t.z.z.a<QChannels> {

    @Override
    public List<QChannels> h(Cursor cursor) {
        int colIdId = s.a.b.b.g.i.P(cursor, "_id");
        int colIdName = s.a.b.b.g.i.P(cursor, "name");
        int colIdDescription = s.a.b.b.g.i.P(cursor, "description");
        int colIdCreatedDate = s.a.b.b.g.i.P(cursor, "createdDate");
        int colIdIsEnabled = s.a.b.b.g.i.P(cursor, "isEnabled");
        String id;
        String name;
        String description;
        String createdDate;
        boolean isEnabled;

        // Sized to the row count, so the list does not grow while reading.
        ArrayList arrayList = new ArrayList(cursor.getCount());

        while(cursor.moveToNext()) {
            id = cursor.getString(colIdId);
            name = cursor.getString(colIdName);
            description = cursor.getString(colIdDescription);
            createdDate = cursor.getString(colIdCreatedDate);
            // Any nonzero isEnabled reads as true, matching the 1 or 0 that ChannelDaoImpl binds.
            isEnabled = cursor.getInt(colIdIsEnabled) != 0;
            arrayList.add(new QChannels(id, name, description, createdDate, isEnabled));
        }

        return (List)arrayList;
    }

    public ChannelCursorMapper(ChannelDataSourceFactory channelDataSourceFactory, t.z.k database, t.z.s_2 query, boolean inTransaction, String... tableNames) {
        super(database, query, inTransaction, tableNames);
    }
}
