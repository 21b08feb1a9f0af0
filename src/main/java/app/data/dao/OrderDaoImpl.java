/*
 * Stores orders and reads them back, either as a paged list or as a list of their ids. The
 * constructor prepares a 23-column insert adapter and a shared delete-all statement. Each
 * suspending method wraps its work in a task object and hands it to Room: writes go in with the
 * transaction flag set, and the id read goes in without it. Product lists are turned into a single
 * string by the converter while binding.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.ProductsConverter;

import com.syrano.data.model.Order;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDaoImpl implements OrderDao {
  public final RoomDatabase database;

  // One converter instance serves both list columns, products and giftedProducts.
  public final ProductsConverter converter = new ProductsConverter();

  public final EntityInsertionAdapter<Order> __insertionAdapterOfOrder;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OrderDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfOrder = new EntityInsertionAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the placeholder positions that bind() fills. INSERT OR REPLACE
        // overwrites an existing order on a key conflict instead of failing.
        return "INSERT OR REPLACE INTO `orders` (`orderId`,`postId`,`snapshot`,`name`,`number`,`address`,`details`,`isDelivered`,`paymentMode`,`transactionStatus`,`transactionId`,`deliveryType`,`datetime`,`products`,`status`,`price`,`description`,`token`,`deliveryDate`,`deliveryTime`,`discountedPrice`,`discountedPercentage`,`giftedProducts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The 23 placeholders are bound by position in column-list order. Adding or moving a column
      // means changing both createQuery() and this method together.
      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
        if (value.getPostId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPostId());
        }
        if (value.getSnapshot() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSnapshot());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNumber());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDetails());
        }
        final int _tmp;
        // isDelivered is a primitive boolean, so there is no null branch; true is stored as 1 and
        // false as 0.
        _tmp = value.isDelivered() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getPaymentMode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPaymentMode());
        }
        if (value.getTransactionStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTransactionStatus());
        }
        if (value.getTransactionId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTransactionId());
        }
        if (value.getDeliveryType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeliveryType());
        }
        if (value.getDatetime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDatetime());
        }
        final String _tmp_1;
        // The products column has no null branch and always goes through bindString, so it stores
        // whatever string the converter returns for the list.
        _tmp_1 = converter.formatProducts(value.getProducts());
        stmt.bindString(14, _tmp_1);
        if (value.getStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStatus());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrice());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDescription());
        }
        if (value.getToken() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getToken());
        }
        if (value.getDeliveryDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeliveryDate());
        }
        if (value.getDeliveryTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDeliveryTime());
        }
        if (value.getDiscountedPrice() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDiscountedPrice());
        }
        if (value.getDiscountedPercentage() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDiscountedPercentage());
        }
        final String _tmp_2;
        _tmp_2 = converter.formatProducts(value.getGiftedProducts());
        // giftedProducts uses the same converter and binding as products, at the last position,
        // 23.
        stmt.bindString(23, _tmp_2);
      }
    };
    // allocated but never stored
    new AtomicBoolean(false);
    // The shared statement lets repeated delete-all calls reuse one compiled DELETE through
    // acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM orders";
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Order> orders() {
    // The query has no ORDER BY, so page order follows whatever order SQLite returns the rows in.
    return new OrderDataSourceFactory(this, RoomSQLiteQuery.acquire("SELECT * FROM orders", 0));
  }

  @Override
  public Object loadOrderIds(Continuation<? super List<String>> continuation) {
    // A fresh query object is acquired on each call and handed to the task, which owns it from
    // this point.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT orderId FROM orders", 0);
    // false means the select runs without a transaction.
    return CoroutinesRoom.execute(database, false, new StringListTask(this, query), continuation);
  }

  @Override
  public Object insertOrders(List<Order> orders, Continuation<? super Unit> continuation) {
    // The whole list is passed to a task object created for this call; true marks it as a
    // transactional write.
    return CoroutinesRoom.execute(database, true, new OrderInsertTask(this, orders), continuation);
  }

  @Override
  public Object insertOrder(Order order, Continuation<? super Unit> continuation) {
    // The callable inserts the single order inside its own transaction. The Unit result signals
    // completion.
    return CoroutinesRoom.execute(database, true, new OrderInsertCallable(this, order), continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    // The delete runs through a task built on this DAO, so it can reach the shared delete
    // statement.
    return CoroutinesRoom.execute(database, true, new OrderDeleteAllTask(this), continuation);
  }
}
