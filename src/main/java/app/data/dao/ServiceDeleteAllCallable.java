package app.data.dao;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class ServiceDeleteAllCallable implements Callable {
  public final ServiceDaoImpl __parent;

  @Override
  public Object call() {
    // _stmt is taken before c() and handed back through c(_stmt) after g(), on success or failure.
    final t.b0.a.f.f _stmt = __parent.__preparedStmtOfDeleteAll.a();
    __parent.database.c();;
    try {
      _stmt.f();
      __parent.database.l();;
      final p.r_2 _result = p.r_2.a;
      return _result;
    } finally {
      __parent.database.g();;
      __parent.__preparedStmtOfDeleteAll.c(_stmt);
    }
  }

  public ServiceDeleteAllCallable(ServiceDaoImpl __parent) {
    this.__parent = __parent;
  }
}
