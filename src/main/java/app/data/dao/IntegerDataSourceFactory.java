package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * The paged source factory of CartDao.getCount: one Integer row, refreshed when cart changes.
 */
public class IntegerDataSourceFactory extends DataSource.Factory<Integer, Integer> {
    public final RoomDatabase database;
    public final RoomSQLiteQuery query;

    public IntegerDataSourceFactory(RoomDatabase database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public DataSource<Integer, Integer> create() {
        return new IntegerCursorMapper(this, database, query, false, "cart");
    }
}
