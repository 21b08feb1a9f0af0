package app.data.dao;

import com.syrano.data.model.Order;

public class OrderDataSourceFactory extends t.w.e.a<Integer, Order> {
    public final OrderDaoImpl database;
    public final t.z.s_2 query;

    public OrderDataSourceFactory(OrderDaoImpl database, t.z.s_2 query) {
        this.database = database;
        this.query = query;
    }

    /**
     * Each call creates a fresh mapper over the same query, naming only the orders table.
     */
    @Override
    public t.w.e a() {
        return new OrderCursorMapper(this, this.database.database, this.query, false, "orders");
    }
}
