package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class ServiceListInsertCallable implements Callable {
  public final ServiceDaoImpl __parent;

  public final List val$services;

  // The whole list goes through e between one c() and one g(), not one pair per service.
  @Override
  public Object call() {
    final p.r_2 _result;
    __parent.database.c();
    try {
      __parent.__insertionAdapterOfService.e(val$services);
      __parent.database.l();
      _result = p.r_2.a;
    } finally {
      __parent.database.g();
    }
    return _result;
  }

  public ServiceListInsertCallable(ServiceDaoImpl __parent, List val$services) {
    this.__parent = __parent;
    this.val$services = val$services;
  }
}
