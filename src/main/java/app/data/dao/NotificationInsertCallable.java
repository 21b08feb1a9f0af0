package app.data.dao;

import com.syrano.data.model.Notification;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class NotificationInsertCallable implements Callable {
  public final NotificationDaoImpl __parent;

  public final Notification val$notification;

  // g() sits in finally, so it runs even when f or l throws. The result is assigned only after l()
  // returns.
  @Override
  public Object call() {
    final p.r_2 _result;
    __parent.database.c();
    try {
      __parent.__insertionAdapterOfNotification.f(val$notification);
      __parent.database.l();
      _result = p.r_2.a;
    } finally {
      __parent.database.g();
    }
    return _result;
  }

  public NotificationInsertCallable(NotificationDaoImpl __parent, Notification val$notification) {
    this.__parent = __parent;
    this.val$notification = val$notification;
  }
}
