package app.data.dao;

import com.syrano.data.model.Service;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class ServiceInsertCallable implements Callable {
  public final ServiceDaoImpl __parent;

  public final Service val$service;

  // g() sits in finally, so it runs even when f or l throws. The result is set only after l().
  @Override
  public Object call() {
    final p.r_2 _result;
    __parent.database.c();
    try {
      __parent.__insertionAdapterOfService.f(val$service);
      __parent.database.l();
      _result = p.r_2.a;
    } finally {
      __parent.database.g();
    }
    return _result;
  }

  public ServiceInsertCallable(ServiceDaoImpl __parent, Service val$service) {
    this.__parent = __parent;
    this.val$service = val$service;
  }
}
