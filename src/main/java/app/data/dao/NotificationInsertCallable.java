package app.data.dao;

import kotlin.Unit;

import com.syrano.data.model.Notification;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class NotificationInsertCallable implements Callable {
  public final NotificationDaoImpl __parent;

  public final Notification val$notification;

  // endTransaction() sits in finally, so it runs even when insert or setTransactionSuccessful throws.
  // The result is assigned only after setTransactionSuccessful()
  // returns.
  @Override
  public Object call() {
    final Unit _result;
    __parent.database.beginTransaction();
    try {
      __parent.__insertionAdapterOfNotification.insert(val$notification);
      __parent.database.setTransactionSuccessful();
      _result = Unit.INSTANCE;
    } finally {
      __parent.database.endTransaction();
    }
    return _result;
  }

  public NotificationInsertCallable(NotificationDaoImpl __parent, Notification val$notification) {
    this.__parent = __parent;
    this.val$notification = val$notification;
  }
}
