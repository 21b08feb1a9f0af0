package app.data.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class ServiceIdsCallable implements Callable {
  public final t.z.s_2 val$_statement;

  public final ServiceDaoImpl __parent;

  // Returns column 0 of each row as a String. No rows gives an empty list, and NULL values become
  // null entries.
  @Override
  public Object call() {
    final Cursor _cursor = t.z.a0.b.b(__parent.database, val$_statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      val$_statement.D();
    }
  }

  public ServiceIdsCallable(ServiceDaoImpl __parent, t.z.s_2 val$_statement) {
    this.__parent = __parent;
    this.val$_statement = val$_statement;
  }
}
