/*
 * Stores services and reads them back as a paged list or as a list of ids. The constructor
 * prepares a six-column insert adapter and a shared delete-all statement, which the callables
 * reach through public fields. Each suspending method builds a callable for its one call and
 * passes it to Room. Writes are flagged as transactional and the id read is not.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrano.data.model.Service;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceDaoImpl implements ServiceDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Service> __insertionAdapterOfService;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ServiceDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfService = new EntityInsertionAdapter<Service>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a stored service on a key conflict instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `services` (`serviceId`,`name`,`number`,`address`,`details`,`status`) VALUES (?,?,?,?,?,?)";
      }

      // All six columns have a null branch, so a missing field, even serviceId, is stored as NULL.
      // Positions follow the column list in createQuery().
      @Override
      public void bind(SupportSQLiteStatement stmt, Service value) {
        if (value.getServiceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getServiceId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDetails());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
      }
    };
    // allocated but never stored
    new AtomicBoolean(false);
    // The delete statement is compiled once and lent out through acquire and release on each
    // delete-all call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM services";
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Service> services() {
    // The query is acquired on each call and shared by every data source the factory makes. Rows
    // are ordered by serviceId descending.
    return new ServiceDataSourceFactory(this, RoomSQLiteQuery.acquire("SELECT * FROM services order by serviceId DESC", 0));
  }

  @Override
  public Object insertService(Service service, Continuation<? super Unit> continuation) {
    // A single service is inserted through its own callable, marked as a transactional write.
    return CoroutinesRoom.execute(database, true, new ServiceInsertCallable(this, service), continuation);
  }

  @Override
  public Object insertServices(List<Service> services, Continuation<? super Unit> continuation) {
    // The list goes to a callable that inserts every element under one transaction.
    return CoroutinesRoom.execute(database, true, new ServiceListInsertCallable(this, services), continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    // true marks the delete-all as a write. Its callable acquires and releases the shared
    // statement.
    return CoroutinesRoom.execute(database, true, new ServiceDeleteAllCallable(this), continuation);
  }

  @Override
  public Object getServiceIds(Continuation<? super List<String>> continuation) {
    // The query has no bind arguments and selects only serviceId, so the id sits in column 0 of
    // the cursor.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT serviceId FROM services", 0);
    // false runs the read outside a transaction. The callable closes the cursor and releases this
    // query when it finishes.
    return CoroutinesRoom.execute(database, false, new ServiceIdsCallable(this, query), continuation);
  }
}
