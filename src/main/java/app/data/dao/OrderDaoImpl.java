package app.data.dao;

import app.data.converter.ProductsConverter;

import com.syrano.data.model.Order;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds one ProductsConverter, used when binding the products and giftedProducts columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDaoImpl implements OrderDao {
  public final t.z.k database;

  public final ProductsConverter converter = new ProductsConverter();

  public final t.z.e<Order> __insertionAdapterOfOrder;

  public final t.z.v_2 __preparedStmtOfDeleteAll;

  public OrderDaoImpl(t.z.k __db) {
    this.database = __db;
    // INSERT OR REPLACE means a conflict on a unique or primary key deletes the old row and
    // inserts this one.
    this.__insertionAdapterOfOrder = new t.z.e<Order>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `orders` (`orderId`,`postId`,`snapshot`,`name`,`number`,`address`,`details`,`isDelivered`,`paymentMode`,`transactionStatus`,`transactionId`,`deliveryType`,`datetime`,`products`,`status`,`price`,`description`,`token`,`deliveryDate`,`deliveryTime`,`discountedPrice`,`discountedPercentage`,`giftedProducts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The 23 placeholders are bound by position in column-list order. Adding or moving a column
      // means changing both b() and this method together.
      @Override
      public void d(t.b0.a.f.f stmt, Order value) {
        if (value.getOrderId() == null) {
          stmt.o.bindNull(1);
        } else {
          stmt.o.bindString(1, value.getOrderId());
        }
        if (value.getPostId() == null) {
          stmt.o.bindNull(2);
        } else {
          stmt.o.bindString(2, value.getPostId());
        }
        if (value.getSnapshot() == null) {
          stmt.o.bindNull(3);
        } else {
          stmt.o.bindString(3, value.getSnapshot());
        }
        if (value.getName() == null) {
          stmt.o.bindNull(4);
        } else {
          stmt.o.bindString(4, value.getName());
        }
        if (value.getNumber() == null) {
          stmt.o.bindNull(5);
        } else {
          stmt.o.bindString(5, value.getNumber());
        }
        if (value.getAddress() == null) {
          stmt.o.bindNull(6);
        } else {
          stmt.o.bindString(6, value.getAddress());
        }
        if (value.getDetails() == null) {
          stmt.o.bindNull(7);
        } else {
          stmt.o.bindString(7, value.getDetails());
        }
        final int _tmp;
        // isDelivered is stored as 1 or 0, never NULL.
        _tmp = value.isDelivered() ? 1 : 0;
        stmt.o.bindLong(8, _tmp);
        if (value.getPaymentMode() == null) {
          stmt.o.bindNull(9);
        } else {
          stmt.o.bindString(9, value.getPaymentMode());
        }
        if (value.getTransactionStatus() == null) {
          stmt.o.bindNull(10);
        } else {
          stmt.o.bindString(10, value.getTransactionStatus());
        }
        if (value.getTransactionId() == null) {
          stmt.o.bindNull(11);
        } else {
          stmt.o.bindString(11, value.getTransactionId());
        }
        if (value.getDeliveryType() == null) {
          stmt.o.bindNull(12);
        } else {
          stmt.o.bindString(12, value.getDeliveryType());
        }
        if (value.getDatetime() == null) {
          stmt.o.bindNull(13);
        } else {
          stmt.o.bindString(13, value.getDatetime());
        }
        // products has no null branch: whatever formatProducts returns is bound as text at
        // position 14. giftedProducts is handled the same way at 23.
        final String _tmp_1;
        _tmp_1 = converter.formatProducts(value.getProducts());
        stmt.o.bindString(14, _tmp_1);
        if (value.getStatus() == null) {
          stmt.o.bindNull(15);
        } else {
          stmt.o.bindString(15, value.getStatus());
        }
        if (value.getPrice() == null) {
          stmt.o.bindNull(16);
        } else {
          stmt.o.bindString(16, value.getPrice());
        }
        if (value.getDescription() == null) {
          stmt.o.bindNull(17);
        } else {
          stmt.o.bindString(17, value.getDescription());
        }
        if (value.getToken() == null) {
          stmt.o.bindNull(18);
        } else {
          stmt.o.bindString(18, value.getToken());
        }
        if (value.getDeliveryDate() == null) {
          stmt.o.bindNull(19);
        } else {
          stmt.o.bindString(19, value.getDeliveryDate());
        }
        if (value.getDeliveryTime() == null) {
          stmt.o.bindNull(20);
        } else {
          stmt.o.bindString(20, value.getDeliveryTime());
        }
        if (value.getDiscountedPrice() == null) {
          stmt.o.bindNull(21);
        } else {
          stmt.o.bindString(21, value.getDiscountedPrice());
        }
        if (value.getDiscountedPercentage() == null) {
          stmt.o.bindNull(22);
        } else {
          stmt.o.bindString(22, value.getDiscountedPercentage());
        }
        final String _tmp_2;
        _tmp_2 = converter.formatProducts(value.getGiftedProducts());
        stmt.o.bindString(23, _tmp_2);
      }
    };
    // allocated but never stored
    new AtomicBoolean(false);
    // Has no WHERE clause, so it removes every row in orders.
    this.__preparedStmtOfDeleteAll = new t.z.v_2(__db) {
      @Override
      public String b() {
        return "DELETE FROM orders";
      }
    };
  }
}
