package app.data.dao;

import kotlin.Unit;

import com.syrano.data.model.Order;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class OrderInsertCallable implements Callable {
  public final OrderDaoImpl __parent;

  public final Order val$order;

  // endTransaction() sits in finally, so it runs even when insert or setTransactionSuccessful throws.
  // The result is set only after setTransactionSuccessful().
  @Override
  public Object call() {
    final Unit _result;
    __parent.database.beginTransaction();
    try {
      __parent.__insertionAdapterOfOrder.insert(val$order);
      __parent.database.setTransactionSuccessful();
      _result = Unit.INSTANCE;
    } finally {
      __parent.database.endTransaction();
    }
    return _result;
  }

  public OrderInsertCallable(OrderDaoImpl __parent, Order val$order) {
    this.__parent = __parent;
    this.val$order = val$order;
  }
}
