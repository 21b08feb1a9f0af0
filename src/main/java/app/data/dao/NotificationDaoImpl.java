/*
 * Stores notifications and serves them back as a paged list with the newest first. The constructor
 * builds one insert adapter, and the insert callable reaches it through the public fields. insert
 * hands that callable to Room as a suspending write. notifications() acquires the read query and
 * gives it to a factory whose data sources load the rows page by page. Those helper classes read
 * the database field directly, so it must be set before either method is called.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrano.data.model.Notification;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDaoImpl implements NotificationDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  public NotificationDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that conflicts on a key replaces the stored row rather
        // than raising an error, so inserting the same notification twice updates it.
        return "INSERT OR REPLACE INTO `notifications` (`notificationId`,`title`,`message`,`type`,`dateTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // Positions 1 to 5 follow the column list in createQuery(). The id and dateTime are bound as longs
        // with no null branch; the three text columns bind NULL when absent.
        stmt.bindLong(1, value.getNotificationId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        stmt.bindLong(5, value.getDateTime());
      }
    };
    // allocated but never stored
    new AtomicBoolean(false);
  }

  @Override
  public Object insert(Notification notification, Continuation<? super Unit> continuation) {
    // The true flag tells Room to run the callable as a transaction; the callable opens its own
    // transaction around the single insert.
    return CoroutinesRoom.execute(database, true, new NotificationInsertCallable(this, notification), continuation);
  }

  @Override
  public DataSource.Factory<Integer, Notification> notifications() {
    // The query takes zero bind arguments and is acquired once per call. Every data source the
    // returned factory creates shares that one statement. DESC on dateTime puts a row with
    // dateTime 200 ahead of one with 100.
    return new NotificationDataSourceFactory(this, RoomSQLiteQuery.acquire("SELECT * FROM notifications ORDER BY dateTime DESC", 0));
  }
}
