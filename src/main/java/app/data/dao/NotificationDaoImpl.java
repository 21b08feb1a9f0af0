package app.data.dao;

import com.syrano.data.model.Notification;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDaoImpl implements NotificationDao {
  public final t.z.k database;

  public final t.z.e<Notification> __insertionAdapterOfNotification;

  public NotificationDaoImpl(t.z.k __db) {
    this.database = __db;
    // INSERT OR REPLACE means a conflict on a unique or primary key deletes the old row and
    // inserts this one.
    this.__insertionAdapterOfNotification = new t.z.e<Notification>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `notifications` (`notificationId`,`title`,`message`,`type`,`dateTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void d(t.b0.a.f.f stmt, Notification value) {
        // Positions 1 to 5 follow the column list in b(). The id and dateTime are bound as longs
        // with no null branch; the three text columns bind NULL when absent.
        stmt.o.bindLong(1, value.getNotificationId());
        if (value.getTitle() == null) {
          stmt.o.bindNull(2);
        } else {
          stmt.o.bindString(2, value.getTitle());
        }
        if (value.getMessage() == null) {
          stmt.o.bindNull(3);
        } else {
          stmt.o.bindString(3, value.getMessage());
        }
        if (value.getType() == null) {
          stmt.o.bindNull(4);
        } else {
          stmt.o.bindString(4, value.getType());
        }
        stmt.o.bindLong(5, value.getDateTime());
      }
    };
    // allocated but never stored
    new AtomicBoolean(false);
  }
}
