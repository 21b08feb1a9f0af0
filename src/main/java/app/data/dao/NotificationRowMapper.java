/*
 * Converts each page cursor from the notifications query into Notification objects. The
 * limit-offset base class runs the paged query and calls convertRows once per page.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.syrano.data.model.Notification;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class NotificationRowMapper extends LimitOffsetDataSource<Notification> {
  @Override
  public List<Notification> convertRows(Cursor cursor) {
    // Each column index is looked up by name once per page, so column order in SELECT * does not
    // matter. A missing column throws before any row is read.
    final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(cursor, "notificationId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(cursor, "dateTime");
    // The list is presized to this page's row count, so an empty page returns an empty list.
    final List<Notification> _result = new ArrayList<Notification>(cursor.getCount());
    while(cursor.moveToNext()) {
      final Notification _item;
      final int _tmpNotificationId;
      _tmpNotificationId = cursor.getInt(_cursorIndexOfNotificationId);
      final String _tmpTitle;
      // getString gives null for a NULL column, so a title, message or type stored through the
      // bindNull branches comes back as null.
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      final String _tmpMessage;
      _tmpMessage = cursor.getString(_cursorIndexOfMessage);
      final String _tmpType;
      _tmpType = cursor.getString(_cursorIndexOfType);
      final long _tmpDateTime;
      // dateTime is read as a long, the type it was bound with on insert.
      _tmpDateTime = cursor.getLong(_cursorIndexOfDateTime);
      _item = new Notification(_tmpNotificationId,_tmpTitle,_tmpMessage,_tmpType,_tmpDateTime);
      _result.add(_item);
    }
    return _result;
  }

  // the factory argument is not used
  public NotificationRowMapper(NotificationDataSourceFactory factory, RoomDatabase db, RoomSQLiteQuery statement,
      boolean _inTransaction, String... tableNames) {
    super(db, statement, _inTransaction, tableNames);
  }
}
