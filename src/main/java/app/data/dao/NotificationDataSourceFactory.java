package app.data.dao;

import com.syrano.data.model.Notification;

@SuppressWarnings({"unchecked", "deprecation"})
public class NotificationDataSourceFactory
    extends t.w.e.a<Integer, Notification> {
  public final NotificationDaoImpl dao;

  public final t.z.s_2 statement;

  // Each call builds a new mapper over the same statement, tied to the notifications table.
  @Override
  public t.w.e a() {
    return new NotificationRowMapper(this,dao.database, statement, false, "notifications");
  }

  public NotificationDataSourceFactory(NotificationDaoImpl dao, t.z.s_2 statement) {
    this.dao = dao;
    this.statement = statement;
  }
}
