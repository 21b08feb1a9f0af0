package app.data.dao;

import com.syrano.data.model.Service;

public class ServiceDataSourceFactory extends t.w.e.a<Integer, Service> {
    public final ServiceDaoImpl db;
    public final t.z.s_2 query;

    public ServiceDataSourceFactory(ServiceDaoImpl database, t.z.s_2 query) {
        this.db = database;
        this.query = query;
    }

    /**
     * Each call builds a new mapper over the same query object, naming only the services table.
     */
    @Override
    public t.w.e a() {
        return new ServiceCursorMapper(this, this.db.database, this.query, false, "services");
    }
}
