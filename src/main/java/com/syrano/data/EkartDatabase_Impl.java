/*
 * Defines the store, cart and product_category tables for EkartDatabase and the hooks Room calls
 * while opening the file. createOpenHelper builds a RoomOpenHelper delegate that creates the
 * tables on a new file, drops them on a destructive migration, and checks on each open that the
 * live columns match the expected ones. The invalidation tracker watches the same three table
 * names, so observers hear of changes to any of them. clearAllTables empties all three in one
 * transaction, and getCartDao hands out one lazily built CartDao that every later call reuses.
 */
package com.syrano.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.CartDao;
import app.data.dao.CartDaoImpl;
import app.data.dao.StoreDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The schema of EkartDatabase, in the form Room generates for it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EkartDatabase_Impl extends EkartDatabase {
  // StoreRepository creates this DAO on first use, under a lock on this database.
  public volatile StoreDao storeDao;

  // Built at most once by getCartDao; volatile so a thread that sees it non-null outside the lock
  // also sees a fully built CartDaoImpl.
  private volatile CartDao _cartDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version, 1, must equal the @Database version; a file with another version
    // goes to migration, which with fallbackToDestructiveMigration means dropAllTables followed by
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs on a new file and again after dropAllTables. Prices, quantities and ids are kept as
        // TEXT, IsOutOfStock and availableStock as INTEGER, and only the columns without NOT NULL
        // may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `store` (`productId` TEXT NOT NULL, `userId` TEXT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `price` TEXT NOT NULL, `measurement` TEXT NOT NULL, `unit` TEXT NOT NULL, `IsOutOfStock` INTEGER NOT NULL, `status` TEXT NOT NULL, `isInCart` TEXT, `quantity` TEXT, `description` TEXT, `categoryId` TEXT NOT NULL, `exclusive_price` TEXT, `availableStock` INTEGER, PRIMARY KEY(`productId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cart` (`productId` TEXT NOT NULL, `ProductName` TEXT NOT NULL, `measurement` TEXT NOT NULL, `unit` TEXT NOT NULL, `priceUnit` TEXT NOT NULL, `image` TEXT NOT NULL, `quantity` TEXT NOT NULL, `actual_price` TEXT NOT NULL, `availableStock` INTEGER, PRIMARY KEY(`productId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_category` (`categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`categoryId`))");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Stores the schema's identity hash, the same value passed to RoomOpenHelper below, which
        // Room compares with the stored one when it opens an existing file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ca03fa50208e78dbbc066489cf0d365')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so the order of the drops does not matter; the
        // callbacks are told afterwards that the data is gone.
        _db.execSQL("DROP TABLE IF EXISTS `store`");
        _db.execSQL("DROP TABLE IF EXISTS `cart`");
        _db.execSQL("DROP TABLE IF EXISTS `product_category`");
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open handle and starts the invalidation tracker before any user callback runs,
        // so a callback that queries or observes finds a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS content-sync triggers before migration code runs; none of these three
        // tables is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table as the database has it with the table the entities describe.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, the SQL type, whether it is NOT NULL, its place in the
        // primary key (1 for productId, 0 for columns outside the key) and a null default. The
        // notNull flags must mirror the CREATE statement, e.g. isInCart is false to match its
        // plain TEXT column.
        final HashMap<String, TableInfo.Column> _columnsStore = new HashMap<String, TableInfo.Column>(15);
        _columnsStore.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("measurement", new TableInfo.Column("measurement", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("unit", new TableInfo.Column("unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("IsOutOfStock", new TableInfo.Column("IsOutOfStock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("isInCart", new TableInfo.Column("isInCart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("exclusive_price", new TableInfo.Column("exclusive_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("availableStock", new TableInfo.Column("availableStock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoStore = new TableInfo("store", _columnsStore, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the table as it stands in the file; a missing or extra column, or a changed type
        // or nullability, makes the two TableInfo values unequal.
        final TableInfo _infoStoreExisting = TableInfo.read(_db, "store");
        if (!_infoStore.equals(_infoStoreExisting)) {
          // Stops at the first table that differs; the message carries the expected and found
          // descriptions for RoomOpenHelper to report.
          return new RoomOpenHelper.ValidationResult(false, "store(" + _infoStore.name + ").\n Expected:\n" + _infoStore + "\n Found:\n" + _infoStoreExisting);
        }
        final HashMap<String, TableInfo.Column> _columnsCart = new HashMap<String, TableInfo.Column>(9);
        _columnsCart.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("ProductName", new TableInfo.Column("ProductName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("measurement", new TableInfo.Column("measurement", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("unit", new TableInfo.Column("unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("priceUnit", new TableInfo.Column("priceUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("quantity", new TableInfo.Column("quantity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("actual_price", new TableInfo.Column("actual_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("availableStock", new TableInfo.Column("availableStock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCart = new TableInfo("cart", _columnsCart, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _infoCartExisting = TableInfo.read(_db, "cart");
        if (!_infoCart.equals(_infoCartExisting)) {
          return new RoomOpenHelper.ValidationResult(false, "cart(" + _infoCart.name + ").\n Expected:\n" + _infoCart + "\n Found:\n" + _infoCartExisting);
        }
        final HashMap<String, TableInfo.Column> _columnsProductCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsProductCategory.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCategory.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoProductCategory = new TableInfo("product_category", _columnsProductCategory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _infoProductCategoryExisting = TableInfo.read(_db, "product_category");
        if (!_infoProductCategory.equals(_infoProductCategoryExisting)) {
          return new RoomOpenHelper.ValidationResult(false, "product_category(" + _infoProductCategory.name + ").\n Expected:\n" + _infoProductCategory + "\n Found:\n" + _infoProductCategoryExisting);
        }
        // All three tables matched, so the open goes on with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6ca03fa50208e78dbbc066489cf0d365", "6ca03fa50208e78dbbc066489cf0d365");
    // The file name comes from the configuration, which the builder in EkartDatabase fills with
    // ekart.db; the configured helper factory decides how SQLite opens it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and the tracker watches only
    // the three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "store", "cart", "product_category");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM below do blocking disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so a failure partway rolls back and leaves every
      // table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `store`");
      _db.execSQL("DELETE FROM `cart`");
      _db.execSQL("DELETE FROM `product_category`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM come after endTransaction because VACUUM cannot run inside a
      // transaction; if the caller still holds an outer transaction, inTransaction stays true and
      // VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No entity field needs a type converter, so the map of required converters is empty.
    return new HashMap<Class<?>, List<Class<?>>>();
  }

  @Override
  public CartDao getCartDao() {
    // The unlocked read serves the usual case, and the second check under the lock stops two
    // threads from each building a CartDaoImpl.
    if (_cartDao != null) {
      return _cartDao;
    } else {
      synchronized(this) {
        if(_cartDao == null) {
          _cartDao = new CartDaoImpl(this);
        }
        return _cartDao;
      }
    }
  }
}
