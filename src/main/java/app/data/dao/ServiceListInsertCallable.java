package app.data.dao;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class ServiceListInsertCallable implements Callable {
  public final ServiceDaoImpl __parent;

  public final List val$services;

  // The whole list goes through insert between one beginTransaction() and one endTransaction(), not one pair per service.
  @Override
  public Object call() {
    final Unit _result;
    __parent.database.beginTransaction();
    try {
      __parent.__insertionAdapterOfService.insert(val$services);
      __parent.database.setTransactionSuccessful();
      _result = Unit.INSTANCE;
    } finally {
      __parent.database.endTransaction();
    }
    return _result;
  }

  public ServiceListInsertCallable(ServiceDaoImpl __parent, List val$services) {
    this.__parent = __parent;
    this.val$services = val$services;
  }
}
