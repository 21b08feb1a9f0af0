/*
 * Holds the data access for orders: a paged factory over every row of the orders table, the order
 * DAO from the app database, a cart DAO from the separate Ekart database, and an API service. The
 * order DAO is created once per database while holding the database's lock. clearOrders deletes
 * all orders by running OrderDeleteAllTask through Room's coroutine executor inside a transaction.
 */
package app.data.queue;

import android.content.Context;

import androidx.paging.DataSource;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.syrano.data.AppDatabase;
import com.syrano.data.AppDatabase_Impl;
import com.syrano.data.EkartDatabase;
import com.syrano.data.model.Order;

import app.data.dao.CartDao;
import app.data.dao.OrderDao;
import app.data.dao.OrderDaoImpl;
import app.data.dao.OrderDataSourceFactory;
import app.data.dao.OrderDeleteAllTask;
import app.network.api.ApiClient;
import app.network.api.ApiService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class OrderRepository {
    public final CartDao cartDao;
    public Context context;
    public final OrderDao orderDao;
    public final ApiService apiService;
    public final DataSource.Factory<Integer, Order> orders;
    public final Object lock = new Object();

    public OrderRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "application");
        this.context = context;
        this.apiService = new ApiClient(context).create(ApiService.class);
        AppDatabase_Impl impl = (AppDatabase_Impl) AppDatabase.getDatabase(this.context);
        // Creates the DAO once per database instance.
        OrderDao dao;
        if (impl.orderDao != null) {
            dao = impl.orderDao;
        } else {
            synchronized (impl) {
                if (impl.orderDao == null) {
                    impl.orderDao = new OrderDaoImpl(impl);
                }
                dao = impl.orderDao;
            }
        }
        this.orderDao = dao;
        // The cart DAO comes from a different database than the order DAO, so writes to both are
        // never covered by a single transaction.
        this.cartDao = EkartDatabase.getDatabase(this.context).getCartDao();
        OrderDaoImpl orderDaoImpl = (OrderDaoImpl) this.orderDao;
        // SELECT * has to return every column that OrderCursorMapper reads by name, or loading the
        // first page throws.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM orders", 0);
        this.orders = new OrderDataSourceFactory(orderDaoImpl, acquire);
    }

    public final Object clearOrders(Continuation<? super Unit> continuation) {
        OrderDaoImpl orderDaoImpl = (OrderDaoImpl) this.orderDao;
        // The true flag runs the task inside a Room transaction.
        Object perform = CoroutinesRoom.execute(orderDaoImpl.database, true, new OrderDeleteAllTask(orderDaoImpl), continuation);
        // The suspend marker is passed through unchanged; any other result means the delete has
        // already finished.
        if (perform == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return perform;
        }
        return Unit.INSTANCE;
    }
}
