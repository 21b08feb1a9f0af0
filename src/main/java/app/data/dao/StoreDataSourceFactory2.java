package app.data.dao;

import com.syrano.data.model.Store;

public class StoreDataSourceFactory2 extends t.w.e.a<Integer, Store> {

    public final StoreDaoImpl dao;

    public final t.z.s_2 query;

    @Override
    public t.w.e<Integer, Store> a() {
        // Each call returns a new mapper over the same query and passes the store and cart table
        // names with it.
        return new StoreCursorMapper2(this, dao.database, query, false, "store", "cart");
    }

    public StoreDataSourceFactory2(StoreDaoImpl dao, t.z.s_2 query) {
        super();
        this.dao = dao;
        this.query = query;
    }
}
