package app.data.dao;

import android.database.Cursor;

import com.syrano.data.model.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each cursor row into one Service, reading columns by name rather than by position.
 */
public class ServiceCursorMapper extends t.z.z.a<Service> {
    public ServiceCursorMapper(ServiceDataSourceFactory factory, t.z.k database, t.z.s_2 query,
            boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
    }

    @Override
    public List<Service> h(Cursor cursor) {
        // Indexes are looked up once here; the loop reuses them for every row.
        int serviceIdIndex = s.a.b.b.g.i.P(cursor, "serviceId");
        int nameIndex = s.a.b.b.g.i.P(cursor, "name");
        int numberIndex = s.a.b.b.g.i.P(cursor, "number");
        int addressIndex = s.a.b.b.g.i.P(cursor, "address");
        int detailsIndex = s.a.b.b.g.i.P(cursor, "details");
        int statusIndex = s.a.b.b.g.i.P(cursor, "status");
        ArrayList<Service> services = new ArrayList<>(cursor.getCount());
        // Starts from the cursor's current position; an empty cursor yields an empty list.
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
