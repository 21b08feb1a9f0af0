/*
 * Makes a new StoreCursorMapper2 each time paging asks for a data source, and each one shares this
 * one query. The store and cart tables are the ones watched, so a change to either invalidates the
 * data source.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.syrano.data.model.Store;

public class StoreDataSourceFactory2 extends DataSource.Factory<Integer, Store> {

    public final StoreDaoImpl dao;

    public final RoomSQLiteQuery query;

    @Override
    public DataSource<Integer, Store> create() {
        return new StoreCursorMapper2(this, dao.database, query, false, "store", "cart");
    }

    public StoreDataSourceFactory2(StoreDaoImpl dao, RoomSQLiteQuery query) {
        super();
        this.dao = dao;
        this.query = query;
    }
}
