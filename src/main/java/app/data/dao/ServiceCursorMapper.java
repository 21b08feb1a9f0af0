/*
 * Maps each page of the services query to Service objects for Room's limit/offset paging, reading
 * six text columns by name on each row. ServiceDataSourceFactory creates it with services as the
 * table whose changes invalidate it.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.syrano.data.model.Service;

import java.util.ArrayList;
import java.util.List;

public class ServiceCursorMapper extends LimitOffsetDataSource<Service> {
    public ServiceCursorMapper(ServiceDataSourceFactory factory, RoomDatabase database, RoomSQLiteQuery query,
            boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
    }

    @Override
    public List<Service> convertRows(Cursor cursor) {
        // A missing column throws here, before the first row is read.
        int serviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceId");
        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
        int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
        int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "details");
        int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        // One Service is added per row in cursor order, so the query's ORDER BY decides the order
        // of the list.
        ArrayList<Service> services = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            String serviceId = cursor.getString(serviceIdIndex);
            String name = cursor.getString(nameIndex);
            String number = cursor.getString(numberIndex);
            String address = cursor.getString(addressIndex);
            String details = cursor.getString(detailsIndex);
            String status = cursor.getString(statusIndex);
            services.add(new Service(serviceId, name, number, address, details, status));
        }
        return services;
    }
}
