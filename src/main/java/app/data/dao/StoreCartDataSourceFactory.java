/*
 * Creates a StoreCartCursorMapper for each new paging source over the store DAO's database,
 * registering both store and cart so that a change to either table invalidates the loaded pages.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.syrano.data.model.Store;

public class StoreCartDataSourceFactory extends DataSource.Factory<Integer, Store> {
    public final StoreDaoImpl database;
    public final RoomSQLiteQuery query;

    public StoreCartDataSourceFactory(StoreDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public DataSource create() {
        return new StoreCartCursorMapper(this, this.database.database, this.query, false, "store", "cart");
    }
}
