/*
 * Makes a new OrderCursorMapper each time paging needs a fresh source, reusing one prepared query
 * over the DAO's database and watching only the orders table.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.syrano.data.model.Order;

public class OrderDataSourceFactory extends DataSource.Factory<Integer, Order> {
    public final OrderDaoImpl database;
    public final RoomSQLiteQuery query;

    public OrderDataSourceFactory(OrderDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public DataSource create() {
        return new OrderCursorMapper(this, this.database.database, this.query, false, "orders");
    }
}
