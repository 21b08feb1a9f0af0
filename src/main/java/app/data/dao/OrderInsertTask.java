package app.data.dao;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public class OrderInsertTask implements Callable<Unit> {
    public final OrderDaoImpl dao;
    public final List orders;

    public OrderInsertTask(OrderDaoImpl dao, List orders) {
        this.dao = dao;
        this.orders = orders;
    }

    @Override
    public Unit call() {
        // beginTransaction() sits outside the try, so endTransaction() runs only once it has returned.
        this.dao.database.beginTransaction();
        try {
            this.dao.__insertionAdapterOfOrder.insert(this.orders);
            // Reached only when insert() returns normally; endTransaction() still runs if it throws.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
