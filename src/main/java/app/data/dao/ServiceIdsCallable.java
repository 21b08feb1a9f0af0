/*
 * Reads every serviceId into a list of strings by running the query the DAO acquired. The query
 * and its cursor are always freed once the read ends.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class ServiceIdsCallable implements Callable {
  public final RoomSQLiteQuery val$_statement;

  public final ServiceDaoImpl __parent;

  @Override
  public Object call() {
    // false and null mean no transaction and no cancellation signal for this read.
    final Cursor _cursor = DBUtil.query(__parent.database, val$_statement, false, null);
    try {
      // The list is presized to the row count; when the table is empty, an empty list is returned.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only selected column, serviceId. A NULL id is added to the list as null.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released. Both run in finally, so they run even
      // if reading a row throws.
      _cursor.close();
      val$_statement.release();
    }
  }

  public ServiceIdsCallable(ServiceDaoImpl __parent, RoomSQLiteQuery val$_statement) {
    this.__parent = __parent;
    this.val$_statement = val$_statement;
  }
}
