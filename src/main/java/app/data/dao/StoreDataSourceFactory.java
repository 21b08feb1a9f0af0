package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.syrano.data.model.Store;

// Data source factory for paged Store queries over the "store" and "cart" tables.
public class StoreDataSourceFactory extends DataSource.Factory<Integer, Store> {

    public final StoreDaoImpl daoImpl;
    public final RoomSQLiteQuery query;

    // Returns a new data source for each request
    @Override
    public DataSource create() {
        // Each call builds a fresh mapper sharing this query and DAO, with allowStale false.
        return new StoreCursorMapper(this, daoImpl.database, query, false,
                "store", "cart");
    }

    public StoreDataSourceFactory(StoreDaoImpl defaultImpl, RoomSQLiteQuery query) {
        super();
        this.daoImpl = defaultImpl;
        this.query = query;
    }
}
