package app.data.dao;

import com.syrano.data.model.Store;

public class StoreCartDataSourceFactory extends t.w.e.a<Integer, Store> {
    public final StoreDaoImpl database;
    public final t.z.s_2 query;

    public StoreCartDataSourceFactory(StoreDaoImpl database, t.z.s_2 query) {
        this.database = database;
        this.query = query;
    }

    /**
     * Forwards both the store and cart table names, unlike the single-table factories, with a
     * fresh mapper per call.
     */
    @Override
    public t.w.e a() {
        return new StoreCartCursorMapper(this, this.database.database, this.query, false, "store", "cart");
    }
}
