package app.data.dao;

import com.syrano.data.model.Order;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class OrderInsertCallable implements Callable {
  public final OrderDaoImpl __parent;

  public final Order val$order;

  // g() sits in finally, so it runs even when f or l throws. The result is set only after l().
  @Override
  public Object call() {
    final p.r_2 _result;
    __parent.database.c();
    try {
      __parent.__insertionAdapterOfOrder.f(val$order);
      __parent.database.l();
      _result = p.r_2.a;
    } finally {
      __parent.database.g();
    }
    return _result;
  }

  public OrderInsertCallable(OrderDaoImpl __parent, Order val$order) {
    this.__parent = __parent;
    this.val$order = val$order;
  }
}
