package app.data.dao;

import com.syrano.data.model.Service;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceDaoImpl implements ServiceDao {
  public final t.z.k database;

  public final t.z.e<Service> __insertionAdapterOfService;

  public final t.z.v_2 __preparedStmtOfDeleteAll;

  public ServiceDaoImpl(t.z.k __db) {
    this.database = __db;
    // INSERT OR REPLACE means a conflict on a unique or primary key deletes the old row and
    // inserts this one.
    this.__insertionAdapterOfService = new t.z.e<Service>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `services` (`serviceId`,`name`,`number`,`address`,`details`,`status`) VALUES (?,?,?,?,?,?)";
      }

      // All six columns have a null branch, so a missing field, even serviceId, is stored as NULL.
      // Positions follow the column list in b().
      @Override
      public void d(t.b0.a.f.f stmt, Service value) {
        if (value.getServiceId() == null) {
          stmt.o.bindNull(1);
        } else {
          stmt.o.bindString(1, value.getServiceId());
        }
        if (value.getName() == null) {
          stmt.o.bindNull(2);
        } else {
          stmt.o.bindString(2, value.getName());
        }
        if (value.getNumber() == null) {
          stmt.o.bindNull(3);
        } else {
          stmt.o.bindString(3, value.getNumber());
        }
        if (value.getAddress() == null) {
          stmt.o.bindNull(4);
        } else {
          stmt.o.bindString(4, value.getAddress());
        }
        if (value.getDetails() == null) {
          stmt.o.bindNull(5);
        } else {
          stmt.o.bindString(5, value.getDetails());
        }
        if (value.getStatus() == null) {
          stmt.o.bindNull(6);
        } else {
          stmt.o.bindString(6, value.getStatus());
        }
      }
    };
    // allocated but never stored
    new AtomicBoolean(false);
    // Has no WHERE clause, so it removes every row in services.
    this.__preparedStmtOfDeleteAll = new t.z.v_2(__db) {
      @Override
      public String b() {
        return "DELETE FROM services";
      }
    };
  }
}
