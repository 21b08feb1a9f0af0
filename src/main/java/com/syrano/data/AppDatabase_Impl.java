/*
 * Builds the open helper for an eight-table SQLite schema and hands Room the callbacks it runs on
 * open. The callbacks create every table on first open, drop them all on destructive migration,
 * and check each stored table against the expected columns before use. The invalidation tracker
 * watches the same eight tables so observing queries re-run after writes. clearAllTables empties
 * all of them in one transaction, then checkpoints and vacuums the file. The profile and
 * notification DAOs are built lazily under a lock, while the other five DAO fields are public and
 * are filled from outside this class.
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

import app.core.data.dao.PinQueueDao;
import app.data.dao.ChannelDao;
import app.data.dao.NotificationDao;
import app.data.dao.NotificationDaoImpl;
import app.data.dao.OrderDao;
import app.data.dao.ProfileDao;
import app.data.dao.ProfileDaoImpl;
import app.data.dao.QueueDao;
import app.data.dao.ServiceDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The version-13 schema of AppDatabase, in the form Room generates for it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The repositories create these DAOs on first use, under a lock on this database.
  public volatile ChannelDao channelDao;

  public volatile OrderDao orderDao;

  public volatile QueueDao queueDao;

  public volatile PinQueueDao pinQueueDao;

  public volatile ServiceDao serviceDao;

  // Stays null until the first getSecondaryDao call; volatile, so the unlocked read there sees a
  // fully built instance that another thread stored.
  private volatile ProfileDao _profileDao;

  // Stays null until the first getPrimaryDao call; volatile for the same unlocked read that
  // getPrimaryDao does.
  private volatile NotificationDao _notificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 13 is the schema version. RoomOpenHelper compares it with the file's stored version: a lower
    // stored version runs the builder's migrations, or drops and recreates every table when
    // destructive fallback is allowed. The same identity hash is passed as both the current and
    // the legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The profile table has 18 columns, all NOT NULL, with _id as its text primary key; the
        // INTEGER columns hold number or flag fields of the entity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `userName` TEXT NOT NULL, `mobile` TEXT NOT NULL, `country_code` TEXT NOT NULL, `photo_privacy` TEXT NOT NULL, `profile_pic` TEXT NOT NULL, `about` TEXT NOT NULL, `active` TEXT NOT NULL, `activeFlag` INTEGER NOT NULL, `userVerified` INTEGER NOT NULL, `register_time` TEXT NOT NULL, `location` TEXT NOT NULL, `profileVerified` INTEGER NOT NULL, `contactPrivate` INTEGER NOT NULL, `publicProfile` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `showNearBy` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // The queues table has 19 columns; channelList and actionButton are its only nullable
        // ones, so a row may omit them while every other column needs a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `actionButton` INTEGER, PRIMARY KEY(`queue_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // The bookmark id uses AUTOINCREMENT, so SQLite never hands out an id again, even after
        // its row is deleted. queue_id is neither unique nor indexed, so the schema lets one post
        // be bookmarked more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_id` TEXT NOT NULL)");
        // pin_queues repeats the queues columns except actionButton, 18 in all, so a row copied
        // between the two tables loses that one field.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pin_queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`queue_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `services` (`serviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`serviceId`))");
        // notificationId is an INTEGER primary key without AUTOINCREMENT, so an inserted id that
        // already exists conflicts unless the DAO's insert replaces or ignores such rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notificationId` INTEGER NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))");
        // The orders table has 23 columns, with postId and datetime as the only nullable ones;
        // products and giftedProducts are stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, `token` TEXT NOT NULL, `deliveryDate` TEXT NOT NULL, `deliveryTime` TEXT NOT NULL, `discountedPrice` TEXT NOT NULL, `discountedPercentage` TEXT NOT NULL, `giftedProducts` TEXT NOT NULL, PRIMARY KEY(`orderId`))");
        // The master table must exist before the next statement writes into it.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Stores the identity hash that RoomOpenHelper reads back on each later open; if it
        // differs from the expected hash, Room refuses to open a file whose schema changed without
        // a version change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ebe3bcadd8cf16468280c36c4a050031')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so the order of these drops does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `profile`");
        _db.execSQL("DROP TABLE IF EXISTS `queues`");
        _db.execSQL("DROP TABLE IF EXISTS `channels`");
        _db.execSQL("DROP TABLE IF EXISTS `bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `pin_queues`");
        _db.execSQL("DROP TABLE IF EXISTS `services`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
        // mCallbacks is null when the builder was given no callbacks, so every loop over it is
        // guarded.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this after createAllTables, so the callbacks see empty tables that
        // are already created.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so that RoomDatabase and the invalidation tracker run on
        // this connection; the tracker then sets up its change tracking before any callback can
        // write.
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
        // Removes any FTS content-sync triggers before migrations run, so a migration's table
        // changes do not fire them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because nothing needs recreating after a migration: the tracker receives no
      // shadow tables and no views.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table as the database has it with the table the entities describe.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity equals the column count (18). In each Column the arguments are name,
        // affinity, NOT NULL, position in the primary key (1 for the key column, 0 for all
        // others), default value (none here) and the entity as origin.
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(18);
        _columnsProfile.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("photo_privacy", new TableInfo.Column("photo_privacy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profile_pic", new TableInfo.Column("profile_pic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("about", new TableInfo.Column("about", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("active", new TableInfo.Column("active", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("activeFlag", new TableInfo.Column("activeFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("userVerified", new TableInfo.Column("userVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("register_time", new TableInfo.Column("register_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileVerified", new TableInfo.Column("profileVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("contactPrivate", new TableInfo.Column("contactPrivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("publicProfile", new TableInfo.Column("publicProfile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("showNearBy", new TableInfo.Column("showNearBy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices, so only the column set is
        // compared.
        final TableInfo _infoProfile = new TableInfo("profile", _columnsProfile, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _infoProfileExisting = TableInfo.read(_db, "profile");
        if (!_infoProfile.equals(_infoProfileExisting)) {
          // Returns at the first mismatch, so later tables go unchecked; a false result makes the
          // open fail with this message, which holds the expected and the found table.
          return new RoomOpenHelper.ValidationResult(false, "profile(" + _infoProfile.name + ").\n Expected:\n" + _infoProfile + "\n Found:\n" + _infoProfileExisting);
        }
        // 19 columns; channelList and actionButton are expected as nullable, matching the CREATE
        // statement above, so a nullability change made in only one of the two places fails this
        // check.
        final HashMap<String, TableInfo.Column> _columnsQueues = new HashMap<String, TableInfo.Column>(19);
        _columnsQueues.put("queue_id", new TableInfo.Column("queue_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("post_desc", new TableInfo.Column("post_desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("post_image", new TableInfo.Column("post_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("post_loc", new TableInfo.Column("post_loc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("bg_colour", new TableInfo.Column("bg_colour", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("attachments", new TableInfo.Column("attachments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("post_time", new TableInfo.Column("post_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("fd_time", new TableInfo.Column("fd_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("privacy", new TableInfo.Column("privacy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("privacyId", new TableInfo.Column("privacyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("last_updated", new TableInfo.Column("last_updated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("showPreview", new TableInfo.Column("showPreview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("createdDate", new TableInfo.Column("createdDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("channelList", new TableInfo.Column("channelList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("bookmarked", new TableInfo.Column("bookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueues.put("actionButton", new TableInfo.Column("actionButton", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoQueues = new TableInfo("queues", _columnsQueues, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _infoQueuesExisting = TableInfo.read(_db, "queues");
        if (!_infoQueues.equals(_infoQueuesExisting)) {
          return new RoomOpenHelper.ValidationResult(false, "queues(" + _infoQueues.name + ").\n Expected:\n" + _infoQueues + "\n Found:\n" + _infoQueuesExisting);
        }
        // Five columns, with _id as the text key and isEnabled stored as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsChannels = new HashMap<String, TableInfo.Column>(5);
        _columnsChannels.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("createdDate", new TableInfo.Column("createdDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _infoChannelsExisting = TableInfo.read(_db, "channels");
        if (!_infoChannels.equals(_infoChannelsExisting)) {
          return new RoomOpenHelper.ValidationResult(false, "channels(" + _infoChannels.name + ").\n Expected:\n" + _infoChannels + "\n Found:\n" + _infoChannelsExisting);
        }
        // Only id and queue_id are compared; queue_id is expected NOT NULL with no index.
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(2);
        _columnsBookmark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("queue_id", new TableInfo.Column("queue_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoBookmark = new TableInfo("bookmark", _columnsBookmark, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _infoBookmarkExisting = TableInfo.read(_db, "bookmark");
        if (!_infoBookmark.equals(_infoBookmarkExisting)) {
          return new RoomOpenHelper.ValidationResult(false, "bookmark(" + _infoBookmark.name + ").\n Expected:\n" + _infoBookmark + "\n Found:\n" + _infoBookmarkExisting);
        }
        // The same columns as queues except actionButton, 18 in all; a column added to one post
        // table and not the other fails only that table's check.
        final HashMap<String, TableInfo.Column> _columnsPinQueues = new HashMap<String, TableInfo.Column>(18);
        _columnsPinQueues.put("queue_id", new TableInfo.Column("queue_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("post_desc", new TableInfo.Column("post_desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("post_image", new TableInfo.Column("post_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("post_loc", new TableInfo.Column("post_loc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("bg_colour", new TableInfo.Column("bg_colour", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("attachments", new TableInfo.Column("attachments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("post_time", new TableInfo.Column("post_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("fd_time", new TableInfo.Column("fd_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("privacy", new TableInfo.Column("privacy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("privacyId", new TableInfo.Column("privacyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("last_updated", new TableInfo.Column("last_updated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("showPreview", new TableInfo.Column("showPreview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("createdDate", new TableInfo.Column("createdDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("channelList", new TableInfo.Column("channelList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPinQueues.put("bookmarked", new TableInfo.Column("bookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoPinQueues = new TableInfo("pin_queues", _columnsPinQueues, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _infoPinQueuesExisting = TableInfo.read(_db, "pin_queues");
        if (!_infoPinQueues.equals(_infoPinQueuesExisting)) {
          return new RoomOpenHelper.ValidationResult(false, "pin_queues(" + _infoPinQueues.name + ").\n Expected:\n" + _infoPinQueues + "\n Found:\n" + _infoPinQueuesExisting);
        }
        // Six text columns, with serviceId as the key; none of them is nullable.
        final HashMap<String, TableInfo.Column> _columnsServices = new HashMap<String, TableInfo.Column>(6);
        _columnsServices.put("serviceId", new TableInfo.Column("serviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoServices = new TableInfo("services", _columnsServices, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _infoServicesExisting = TableInfo.read(_db, "services");
        if (!_infoServices.equals(_infoServicesExisting)) {
          return new RoomOpenHelper.ValidationResult(false, "services(" + _infoServices.name + ").\n Expected:\n" + _infoServices + "\n Found:\n" + _infoServicesExisting);
        }
        // The key notificationId and dateTime are INTEGER; the other three columns are TEXT and
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(5);
        _columnsNotifications.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _infoNotificationsExisting = TableInfo.read(_db, "notifications");
        if (!_infoNotifications.equals(_infoNotificationsExisting)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications(" + _infoNotifications.name + ").\n Expected:\n" + _infoNotifications + "\n Found:\n" + _infoNotificationsExisting);
        }
        // 23 columns, with postId and datetime expected as nullable; all others must be NOT NULL,
        // exactly as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(23);
        _columnsOrders.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("postId", new TableInfo.Column("postId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("snapshot", new TableInfo.Column("snapshot", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("isDelivered", new TableInfo.Column("isDelivered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("paymentMode", new TableInfo.Column("paymentMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("transactionStatus", new TableInfo.Column("transactionStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("transactionId", new TableInfo.Column("transactionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("deliveryType", new TableInfo.Column("deliveryType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("products", new TableInfo.Column("products", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("deliveryDate", new TableInfo.Column("deliveryDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("deliveryTime", new TableInfo.Column("deliveryTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("discountedPrice", new TableInfo.Column("discountedPrice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("discountedPercentage", new TableInfo.Column("discountedPercentage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("giftedProducts", new TableInfo.Column("giftedProducts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _infoOrdersExisting = TableInfo.read(_db, "orders");
        if (!_infoOrders.equals(_infoOrdersExisting)) {
          return new RoomOpenHelper.ValidationResult(false, "orders(" + _infoOrders.name + ").\n Expected:\n" + _infoOrders + "\n Found:\n" + _infoOrdersExisting);
        }
        // Reached only when all eight tables matched their expected columns.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ebe3bcadd8cf16468280c36c4a050031", "ebe3bcadd8cf16468280c36c4a050031");
    // The database name comes from the builder configuration; a null name gives a database held in
    // memory and lost when it is closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration builds the real helper, which opens the file and
    // runs the callbacks above.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A write to any of these tables marks it changed, so observers of that table re-run their
    // queries; a table left off this list would never notify them.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "profile", "queues", "channels", "bookmark", "pin_queues", "services", "notifications", "orders");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `profile`");
      _db.execSQL("DELETE FROM `queues`");
      _db.execSQL("DELETE FROM `channels`");
      _db.execSQL("DELETE FROM `bookmark`");
      _db.execSQL("DELETE FROM `pin_queues`");
      _db.execSQL("DELETE FROM `services`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `orders`");
      // Marking the transaction successful only after the last delete means a failure in any
      // delete rolls back the ones before it.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves the write-ahead log into the main file first, so the VACUUM that
      // follows can give back the freed space. It runs in finally, so it also runs after a
      // rollback.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; when the caller holds an outer transaction,
      // endTransaction closed only the inner one and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // An empty map means no type converter has to be handed to the builder for any DAO.
    return new HashMap<Class<?>, List<Class<?>>>();
  }

  // Double-checked locking: the first check skips the lock once the DAO exists; the second check,
  // under the lock, keeps two threads that race on first use from building two ProfileDaoImpl
  // instances.
  @Override
  public ProfileDao getSecondaryDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDaoImpl(this);
        }
        return _profileDao;
      }
    }
  }

  // The same double-checked locking as getSecondaryDao, so each database builds exactly one
  // NotificationDaoImpl.
  @Override
  public NotificationDao getPrimaryDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }
}
