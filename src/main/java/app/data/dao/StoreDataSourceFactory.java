package app.data.dao;

import com.syrano.data.model.Store;

// Data source factory for paged Store queries over the "store" and "cart" tables.
public class StoreDataSourceFactory extends t.w.e.a<Integer, Store> {

    public final StoreDaoImpl daoImpl;
    public final t.z.s_2 query;

    // Returns a new data source for each request
    @Override
    public t.w.e a() {
        // Each call builds a fresh mapper sharing this query and DAO, with allowStale false.
        return new StoreCursorMapper(this, daoImpl.database, query, false,
                "store", "cart");
    }

    public StoreDataSourceFactory(StoreDaoImpl defaultImpl, t.z.s_2 query) {
        super();
        this.daoImpl = defaultImpl;
        this.query = query;
    }
}
