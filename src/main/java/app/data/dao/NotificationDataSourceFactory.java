/*
 * Creates a new paged data source over the notifications query each time the paging library asks
 * for one, passing along the DAO's database and the statement it received at construction.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.syrano.data.model.Notification;

@SuppressWarnings({"unchecked", "deprecation"})
public class NotificationDataSourceFactory
    extends DataSource.Factory<Integer, Notification> {
  public final NotificationDaoImpl dao;

  public final RoomSQLiteQuery statement;

  @Override
  public DataSource create() {
    // false means the pages are not loaded inside a transaction. The notifications table name is
    // what lets the source be invalidated when that table changes.
    return new NotificationRowMapper(this,dao.database, statement, false, "notifications");
  }

  public NotificationDataSourceFactory(NotificationDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }
}
