/*
 * Deletes every row of the services table inside one transaction, using the DAO's shared delete
 * statement. The statement is lent out for this call and handed back afterwards.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class ServiceDeleteAllCallable implements Callable {
  public final ServiceDaoImpl __parent;

  @Override
  public Object call() {
    // _stmt is taken before beginTransaction() and handed back through release(_stmt) after
    // endTransaction(), on success or failure.
    final SupportSQLiteStatement _stmt = __parent.__preparedStmtOfDeleteAll.acquire();
    __parent.database.beginTransaction();;
    try {
      // With no WHERE clause, DELETE FROM services removes every row; an empty table is simply
      // left empty.
      _stmt.executeUpdateDelete();
      __parent.database.setTransactionSuccessful();;
      final Unit _result = Unit.INSTANCE;
      // Returning from inside try still runs the finally block, which ends the transaction and
      // releases the statement.
      return _result;
    } finally {
      __parent.database.endTransaction();;
      __parent.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  public ServiceDeleteAllCallable(ServiceDaoImpl __parent) {
    this.__parent = __parent;
  }
}
