/*
 * Supplies a new ServiceCursorMapper for each paging source, all sharing one prepared query over
 * the DAO's database; a change to the services table invalidates the sources it creates.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.syrano.data.model.Service;

public class ServiceDataSourceFactory extends DataSource.Factory<Integer, Service> {
    public final ServiceDaoImpl db;
    public final RoomSQLiteQuery query;

    public ServiceDataSourceFactory(ServiceDaoImpl database, RoomSQLiteQuery query) {
        this.db = database;
        this.query = query;
    }

    @Override
    public DataSource create() {
        return new ServiceCursorMapper(this, this.db.database, this.query, false, "services");
    }
}
