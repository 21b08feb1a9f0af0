package app.data.dao;

import kotlin.Unit;

import com.syrano.data.model.Service;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class ServiceInsertCallable implements Callable {
  public final ServiceDaoImpl __parent;

  public final Service val$service;

  // endTransaction() sits in finally, so it runs even when insert or setTransactionSuccessful throws.
  // The result is set only after setTransactionSuccessful().
  @Override
  public Object call() {
    final Unit _result;
    __parent.database.beginTransaction();
    try {
      __parent.__insertionAdapterOfService.insert(val$service);
      __parent.database.setTransactionSuccessful();
      _result = Unit.INSTANCE;
    } finally {
      __parent.database.endTransaction();
    }
    return _result;
  }

  public ServiceInsertCallable(ServiceDaoImpl __parent, Service val$service) {
    this.__parent = __parent;
    this.val$service = val$service;
  }
}
