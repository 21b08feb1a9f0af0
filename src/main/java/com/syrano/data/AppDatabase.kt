/*
 * Defines the Room database at schema version 13 and gives out one shared instance of it, along
 * with the SQL steps that bring an existing on-device file from version 6 up to 13. getDatabase
 * builds the database once under a lock and caches it in a volatile field, so every later caller
 * gets the same object and the two DAOs reached through it. When the file is opened, Room runs the
 * registered Migration objects in sequence for whatever version gap the file has. Each step gets
 * the raw SupportSQLiteDatabase and issues plain execSQL statements. Most steps rebuild a table by
 * creating a _new copy, copying rows across with literal values for added columns, dropping the
 * old table and renaming the copy; the last two steps instead drop orders and recreate it empty.
 */
package com.syrano.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.dao.NotificationDao
import app.data.dao.ProfileDao
import com.syrano.data.model.Bookmark
import com.syrano.data.model.Notification
import com.syrano.data.model.Order
import com.syrano.data.model.PinQueue
import com.syrano.data.model.Profile
import com.syrano.data.model.QChannels
import com.syrano.data.model.Queue
import com.syrano.data.model.Service

/**
 * Room compares this version with the one stored in the file to decide which migrations to run, so
 * changing any entity's columns means raising it and adding a Migration that ends at the new
 * number. The entities list names the eight classes whose tables Room creates on a fresh install
 * and checks after every upgrade.
 */
@Database(entities = [Profile::class, Queue::class, QChannels::class, Bookmark::class, PinQueue::class, Service::class, Notification::class, Order::class], version = 13)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the body of this abstract accessor in its subclass; callers get a ProfileDao
     * through the shared instance instead of constructing one.
     */
    abstract fun getSecondaryDao(): ProfileDao
    /**
     * Also implemented by Room's generated subclass; returns the NotificationDao bound to this
     * same database instance.
     */
    abstract fun getPrimaryDao(): NotificationDao

    /**
     * Holds the single cached database and the migration objects. Companion properties are
     * initialized when the companion is loaded, so every migration val exists before getDatabase
     * can pass it to the builder.
     */
    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Returns the cached database when present. Otherwise it looks again under the companion's
         * lock, and only when still absent builds it and caches it through also before returning.
         */
        @JvmStatic
        fun getDatabase(context: Context): AppDatabase {
            // Fast path: once the database exists, callers return here without synchronizing. The
            // lock is the companion object itself, so two threads that both saw null queue up on
            // the same monitor.
            return instance ?: synchronized(this) {
                // Second check inside the lock: a thread that waited while another built the
                // database now finds instance set and returns it. applicationContext keeps the
                // cached object from holding on to a short-lived Activity context. The migrations
                // cover every step from 6 to 13, so a file at version 9 runs 9→10, 10→11, 11→12
                // and 12→13 in that order. For a file older than 6, where no path exists,
                // fallbackToDestructiveMigration makes Room drop and recreate all tables instead
                // of throwing.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "fishandmore.db"
                )
                    .addMigrations(migration6To7, migration7To8, migration8To9, migration9To10, migration10To11, migration11To12, migration12To13)
                    .fallbackToDestructiveMigration()
                    .build().also { instance = it }
            }
        }

        // Define the migration for version 6 to 7
        val migration6To7: Migration = object : Migration(6, 7) {
            // Rebuilds profile, services, channels and orders by create, copy, drop and rename,
            // which lets a table take a new column list while keeping its rows; here orders gains
            // price. queues, bookmark and pin_queues are only created when missing and receive no
            // rows in this step. The four copies must all run before any drop, and each drop
            // before the matching rename.
            override fun migrate(database: SupportSQLiteDatabase) {

                // This is built under a temporary name because profile still exists and still
                // holds the rows to copy. The column list must match what Room expects for version
                // 7, or the schema check after migration fails.
                database.execSQL("CREATE TABLE IF NOT EXISTS `profile_new` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `userName` TEXT NOT NULL, `mobile` TEXT NOT NULL, `country_code` TEXT NOT NULL, `photo_privacy` TEXT NOT NULL, `profile_pic` TEXT NOT NULL, `about` TEXT NOT NULL, `active` TEXT NOT NULL, `activeFlag` INTEGER NOT NULL, `userVerified` INTEGER NOT NULL, `register_time` TEXT NOT NULL, `location` TEXT NOT NULL, `profileVerified` INTEGER NOT NULL, `contactPrivate` INTEGER NOT NULL, `publicProfile` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `showNearBy` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                // IF NOT EXISTS makes this a no-op on a file that already has queues, so existing
                // queue rows stay untouched; on a file without it, an empty table is made. Unlike
                // pin_queues, this table has an actionButton column, which may be NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `actionButton` INTEGER, PRIMARY KEY(`queue_id`))")
                // Target for the rows of channels. SQLite has no boolean type, so the flag
                // isEnabled is declared INTEGER.
                database.execSQL("CREATE TABLE IF NOT EXISTS `channels_new` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                // AUTOINCREMENT on id makes SQLite hand out ids that are never reused, even after
                // rows are deleted, by tracking the highest id in its sqlite_sequence table.
                database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_id` TEXT NOT NULL)")
                // Same columns as queues except actionButton; created empty only when absent.
                database.execSQL("CREATE TABLE IF NOT EXISTS `pin_queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`queue_id`))")
                // Ends with price, the column the copy below fills with a constant. postId and
                // datetime are the only columns here that may hold NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `orders_new` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
                // Keyed by serviceId, so two copied rows with the same serviceId would make the
                // INSERT below fail with a constraint error.
                database.execSQL("CREATE TABLE IF NOT EXISTS `services_new` (`serviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`serviceId`))")

                // Copies every profile row column for column. Named lists on both sides mean the
                // copy depends only on each name existing in the old table and not on column
                // order; a missing column raises an error that stops the upgrade.
                database.execSQL("INSERT INTO `profile_new` (`_id`, `name`, `userName`, `mobile`, `country_code`, `photo_privacy`, `profile_pic`, `about`, `active`, `activeFlag`, `userVerified`, `register_time`, `location`, `profileVerified`, `contactPrivate`, `publicProfile`, `isPremium`, `showNearBy`) SELECT `_id`, `name`, `userName`, `mobile`, `country_code`, `photo_privacy`, `profile_pic`, `about`, `active`, `activeFlag`, `userVerified`, `register_time`, `location`, `profileVerified`, `contactPrivate`, `publicProfile`, `isPremium`, `showNearBy` FROM profile")
                // Same column-for-column copy for services; it has to run before services is
                // dropped below.
                database.execSQL("INSERT INTO `services_new` (`serviceId`, `name`, `number`, `address`, `details`, `status`) SELECT `serviceId`, `name`, `number`, `address`, `details`, `status` FROM services")
                // Copies channels with its five columns carried over as they are.
                database.execSQL("INSERT INTO `channels_new` (`_id`, `name`, `description`, `createdDate`, `isEnabled`) SELECT `_id`, `name`, `description`, `createdDate`, `isEnabled` FROM channels")
                // The SELECT puts the literal '0' where price goes. An old order with orderId A1
                // therefore arrives in orders_new with price '0' stored as text, which meets the
                // NOT NULL rule on a column that has no default.
                database.execSQL("INSERT INTO `orders_new` (`orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, `price`) SELECT `orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, '0' FROM orders")


                // The drops come after all four copies, so if an INSERT throws, none of them run
                // and the old tables keep their rows. Each old name must also be freed before its
                // rename can use it.
                database.execSQL("DROP TABLE profile")
                database.execSQL("DROP TABLE services")
                database.execSQL("DROP TABLE channels")
                // DROP TABLE without IF EXISTS throws when the table is absent, so this step needs
                // a version 6 file that has all four tables.
                database.execSQL("DROP TABLE orders")

                // Each copy takes back the name Room expects. Between the drops and these renames,
                // the schema has no profile, services, channels or orders table.
                database.execSQL("ALTER TABLE profile_new RENAME TO profile")
                database.execSQL("ALTER TABLE services_new RENAME TO services")
                database.execSQL("ALTER TABLE channels_new RENAME TO channels")
                // After this, orders has the version 7 column set, with price as its last column.
                database.execSQL("ALTER TABLE orders_new RENAME TO orders")
            }
        }
        /**
         * Repeats the previous rebuild, with orders now gaining a description column filled with
         * an empty string. profile, services and channels are recreated and copied with the same
         * column lists they had in version 7.
         */
        val migration7To8: Migration = object : Migration(7, 8) {
            // Room calls this only for a file whose stored version is 7 on its way to 8 or beyond;
            // the statements must leave every table in its version 8 shape.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Same profile column list as in version 7; among the tables copied in this step,
                // only orders changes shape.
                database.execSQL("CREATE TABLE IF NOT EXISTS `profile_new` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `userName` TEXT NOT NULL, `mobile` TEXT NOT NULL, `country_code` TEXT NOT NULL, `photo_privacy` TEXT NOT NULL, `profile_pic` TEXT NOT NULL, `about` TEXT NOT NULL, `active` TEXT NOT NULL, `activeFlag` INTEGER NOT NULL, `userVerified` INTEGER NOT NULL, `register_time` TEXT NOT NULL, `location` TEXT NOT NULL, `profileVerified` INTEGER NOT NULL, `contactPrivate` INTEGER NOT NULL, `publicProfile` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `showNearBy` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                // queues, bookmark and pin_queues are already present on any file that went
                // through 6→7, so these guarded creates normally do nothing.
                database.execSQL("CREATE TABLE IF NOT EXISTS `queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `actionButton` INTEGER, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `channels_new` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_id` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `pin_queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`queue_id`))")
                // Adds description after price as TEXT NOT NULL, so the copy below must supply a
                // value for it in every row.
                database.execSQL("CREATE TABLE IF NOT EXISTS `orders_new` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `services_new` (`serviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`serviceId`))")


                // profile rows are copied as they are; this and the other copies must come before
                // the drops.
                database.execSQL("INSERT INTO `profile_new` (`_id`, `name`, `userName`, `mobile`, `country_code`, `photo_privacy`, `profile_pic`, `about`, `active`, `activeFlag`, `userVerified`, `register_time`, `location`, `profileVerified`, `contactPrivate`, `publicProfile`, `isPremium`, `showNearBy`) SELECT `_id`, `name`, `userName`, `mobile`, `country_code`, `photo_privacy`, `profile_pic`, `about`, `active`, `activeFlag`, `userVerified`, `register_time`, `location`, `profileVerified`, `contactPrivate`, `publicProfile`, `isPremium`, `showNearBy` FROM profile")
                database.execSQL("INSERT INTO `services_new` (`serviceId`, `name`, `number`, `address`, `details`, `status`) SELECT `serviceId`, `name`, `number`, `address`, `details`, `status` FROM services")
                database.execSQL("INSERT INTO `channels_new` (`_id`, `name`, `description`, `createdDate`, `isEnabled`) SELECT `_id`, `name`, `description`, `createdDate`, `isEnabled` FROM channels")
                // Carries price over from the old table, where 6→7 introduced it, and fills
                // description with ''. For example, an order whose price was '0' keeps '0' and
                // gets an empty description.
                database.execSQL("INSERT INTO `orders_new` (`orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, `price`, `description`) SELECT `orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, `price`,'' FROM orders")


                // The old tables go only after every copy has run, which frees their names for the
                // renames.
                database.execSQL("DROP TABLE profile")
                database.execSQL("DROP TABLE services")
                database.execSQL("DROP TABLE channels")
                database.execSQL("DROP TABLE orders")

                // Each _new table takes the old name back, leaving the version 8 layout in place.
                database.execSQL("ALTER TABLE profile_new RENAME TO profile")
                database.execSQL("ALTER TABLE services_new RENAME TO services")
                database.execSQL("ALTER TABLE channels_new RENAME TO channels")
                database.execSQL("ALTER TABLE orders_new RENAME TO orders")

            }
        }

        /**
         * Same pattern again, where orders gains token, filled with '' for rows that existed
         * before. The creates come in a different order, but the steps still run create, copy,
         * drop, rename.
         */
        val migration8To9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Created first here; the order among the creates has no effect because none of
                // them reads another.
                database.execSQL("CREATE TABLE IF NOT EXISTS `orders_new` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
                // profile keeps the same eighteen columns it has had since version 7.
                database.execSQL("CREATE TABLE IF NOT EXISTS `profile_new` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `userName` TEXT NOT NULL, `mobile` TEXT NOT NULL, `country_code` TEXT NOT NULL, `photo_privacy` TEXT NOT NULL, `profile_pic` TEXT NOT NULL, `about` TEXT NOT NULL, `active` TEXT NOT NULL, `activeFlag` INTEGER NOT NULL, `userVerified` INTEGER NOT NULL, `register_time` TEXT NOT NULL, `location` TEXT NOT NULL, `profileVerified` INTEGER NOT NULL, `contactPrivate` INTEGER NOT NULL, `publicProfile` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `showNearBy` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `actionButton` INTEGER, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `channels_new` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_id` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `pin_queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `services_new` (`serviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`serviceId`))")


                database.execSQL("INSERT INTO `profile_new` (`_id`, `name`, `userName`, `mobile`, `country_code`, `photo_privacy`, `profile_pic`, `about`, `active`, `activeFlag`, `userVerified`, `register_time`, `location`, `profileVerified`, `contactPrivate`, `publicProfile`, `isPremium`, `showNearBy`) SELECT `_id`, `name`, `userName`, `mobile`, `country_code`, `photo_privacy`, `profile_pic`, `about`, `active`, `activeFlag`, `userVerified`, `register_time`, `location`, `profileVerified`, `contactPrivate`, `publicProfile`, `isPremium`, `showNearBy` FROM profile")
                database.execSQL("INSERT INTO `services_new` (`serviceId`, `name`, `number`, `address`, `details`, `status`) SELECT `serviceId`, `name`, `number`, `address`, `details`, `status` FROM services")
                database.execSQL("INSERT INTO `channels_new` (`_id`, `name`, `description`, `createdDate`, `isEnabled`) SELECT `_id`, `name`, `description`, `createdDate`, `isEnabled` FROM channels")
                // Copies price and description as stored and appends '' for token, so every order
                // present before this step has an empty token afterwards.
                database.execSQL("INSERT INTO `orders_new` (`orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, `price`, `description`, `token`) SELECT `orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, `price`,`description`,'' FROM orders")


                // Dropped only after the four copies above have run.
                database.execSQL("DROP TABLE profile")
                database.execSQL("DROP TABLE services")
                database.execSQL("DROP TABLE channels")
                database.execSQL("DROP TABLE orders")

                // The renames restore the names the version 9 schema uses.
                database.execSQL("ALTER TABLE profile_new RENAME TO profile")
                database.execSQL("ALTER TABLE services_new RENAME TO services")
                database.execSQL("ALTER TABLE channels_new RENAME TO channels")
                database.execSQL("ALTER TABLE orders_new RENAME TO orders")

            }
        }

        /**
         * Copies and drops nothing: every statement is CREATE TABLE IF NOT EXISTS, so tables that
         * already exist keep their columns and rows, and only missing ones are made. On a file
         * coming from version 9, this is where notifications first appears.
         */
        val migration9To10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // orders already exists after 8→9 with this exact column list, so this statement
                // leaves it as it is.
                database.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `userName` TEXT NOT NULL, `mobile` TEXT NOT NULL, `country_code` TEXT NOT NULL, `photo_privacy` TEXT NOT NULL, `profile_pic` TEXT NOT NULL, `about` TEXT NOT NULL, `active` TEXT NOT NULL, `activeFlag` INTEGER NOT NULL, `userVerified` INTEGER NOT NULL, `register_time` TEXT NOT NULL, `location` TEXT NOT NULL, `profileVerified` INTEGER NOT NULL, `contactPrivate` INTEGER NOT NULL, `publicProfile` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `showNearBy` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `actionButton` INTEGER, PRIMARY KEY(`queue_id`))")
                // Creates a table named channel when absent, with the same five columns as the
                // channels tables rebuilt in earlier steps.
                database.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_id` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `pin_queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `services` (`serviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`serviceId`))")
                // notifications is keyed by an INTEGER notificationId and stores dateTime as an
                // INTEGER. This is the first step that makes the table, so it starts empty.
                database.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notificationId` INTEGER NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))")
            }
        }

        /**
         * Only orders is rebuilt, to add deliveryDate and deliveryTime; the other statements are
         * guarded creates that leave existing tables alone.
         */
        val migration10To11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // orders_new has two more NOT NULL columns than the version 10 orders table,
                // twenty in all.
                database.execSQL("CREATE TABLE IF NOT EXISTS `orders_new` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, `token` TEXT NOT NULL, `deliveryDate` TEXT NOT NULL, `deliveryTime` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `userName` TEXT NOT NULL, `mobile` TEXT NOT NULL, `country_code` TEXT NOT NULL, `photo_privacy` TEXT NOT NULL, `profile_pic` TEXT NOT NULL, `about` TEXT NOT NULL, `active` TEXT NOT NULL, `activeFlag` INTEGER NOT NULL, `userVerified` INTEGER NOT NULL, `register_time` TEXT NOT NULL, `location` TEXT NOT NULL, `profileVerified` INTEGER NOT NULL, `contactPrivate` INTEGER NOT NULL, `publicProfile` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `showNearBy` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `actionButton` INTEGER, PRIMARY KEY(`queue_id`))")
                // Also guarded; a file that ran 9→10 already has channel.
                database.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_id` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `pin_queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `services` (`serviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`serviceId`))")
                // notifications exists since 9→10, so nothing changes here.
                database.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notificationId` INTEGER NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))")

                // Both new columns get '' so that each copied row meets NOT NULL. An order with
                // token T keeps it and gets an empty deliveryDate and deliveryTime.
                database.execSQL("INSERT INTO `orders_new` (`orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, `price`, `description`, `token`, `deliveryDate`, `deliveryTime`) SELECT `orderId` , `postId` , `snapshot`, `name`, `number`, `address`, `details`, `isDelivered`, `paymentMode`, `transactionStatus`, `transactionId` , `deliveryType` , `datetime`, `products`, `status`, `price`,`description`,`token`,'','' FROM orders")

                // Runs only after the copy, so the rows are already in orders_new when the old
                // table goes.
                database.execSQL("DROP TABLE orders")
                // Gives the twenty-column table the name orders again.
                database.execSQL("ALTER TABLE orders_new RENAME TO orders")

            }
        }
        /**
         * Changes orders by dropping it and creating it afresh with three more columns,
         * discountedPrice, discountedPercentage and giftedProducts, instead of copying rows. Any
         * order rows present at version 11 are gone after this step.
         */
        val migration11To12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This drop comes first and has no copy before it, so the orders created below
                // starts with no rows. Without IF EXISTS, it throws if orders is missing.
                database.execSQL("DROP TABLE orders")
                database.execSQL("CREATE TABLE IF NOT EXISTS `orders_new` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, `token` TEXT NOT NULL, `deliveryDate` TEXT NOT NULL, `deliveryTime` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `userName` TEXT NOT NULL, `mobile` TEXT NOT NULL, `country_code` TEXT NOT NULL, `photo_privacy` TEXT NOT NULL, `profile_pic` TEXT NOT NULL, `about` TEXT NOT NULL, `active` TEXT NOT NULL, `activeFlag` INTEGER NOT NULL, `userVerified` INTEGER NOT NULL, `register_time` TEXT NOT NULL, `location` TEXT NOT NULL, `profileVerified` INTEGER NOT NULL, `contactPrivate` INTEGER NOT NULL, `publicProfile` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `showNearBy` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                // Guarded creates: on a file that came through the earlier steps, these tables
                // already exist and are left as they are.
                database.execSQL("CREATE TABLE IF NOT EXISTS `queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `actionButton` INTEGER, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_id` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `pin_queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `services` (`serviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`serviceId`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notificationId` INTEGER NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))")
                // Because orders was dropped above, IF NOT EXISTS does not skip this one. The
                // table is made with twenty-three columns, and the two discount columns are typed
                // REAL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, `token` TEXT NOT NULL, `deliveryDate` TEXT NOT NULL, `deliveryTime` TEXT NOT NULL, `discountedPrice` REAL NOT NULL, `discountedPercentage` REAL NOT NULL, `giftedProducts` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
            }
        }
        /**
         * Same drop and recreate of orders as the previous step. The only change in the column
         * list is that discountedPrice and discountedPercentage become TEXT instead of REAL.
         */
        val migration12To13: Migration = object : Migration(12, 13) {
            // The statements must leave the schema exactly as Room expects for version 13, since
            // no further migration follows.
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite's ALTER TABLE cannot change a column's declared type, so orders is
                // dropped; its rows do not carry over to version 13.
                database.execSQL("DROP TABLE orders")
                // Guarded creates from here to notifications leave every existing table and its
                // rows untouched.
                database.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `userName` TEXT NOT NULL, `mobile` TEXT NOT NULL, `country_code` TEXT NOT NULL, `photo_privacy` TEXT NOT NULL, `profile_pic` TEXT NOT NULL, `about` TEXT NOT NULL, `active` TEXT NOT NULL, `activeFlag` INTEGER NOT NULL, `userVerified` INTEGER NOT NULL, `register_time` TEXT NOT NULL, `location` TEXT NOT NULL, `profileVerified` INTEGER NOT NULL, `contactPrivate` INTEGER NOT NULL, `publicProfile` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `showNearBy` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, `actionButton` INTEGER, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queue_id` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `pin_queues` (`queue_id` TEXT NOT NULL, `userId` TEXT NOT NULL, `post_desc` TEXT NOT NULL, `post_image` TEXT NOT NULL, `post_loc` TEXT NOT NULL, `bg_colour` TEXT NOT NULL, `attachments` TEXT NOT NULL, `post_time` TEXT NOT NULL, `fd_time` TEXT NOT NULL, `privacy` TEXT NOT NULL, `privacyId` TEXT NOT NULL, `last_updated` TEXT NOT NULL, `showPreview` TEXT NOT NULL, `createdDate` TEXT NOT NULL, `channelList` TEXT, `tags` TEXT NOT NULL, `updated_time` INTEGER NOT NULL, `bookmarked` INTEGER NOT NULL, PRIMARY KEY(`queue_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `services` (`serviceId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`serviceId`))")
                // notifications is unchanged at version 13.
                database.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notificationId` INTEGER NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))")
                // After migration, Room compares the declared column types with the schema it
                // derives from the entities. TEXT here must therefore match the type it expects
                // for the two discount fields, or opening the database throws.
                database.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`orderId` TEXT NOT NULL, `postId` TEXT, `snapshot` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `address` TEXT NOT NULL, `details` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `paymentMode` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `deliveryType` TEXT NOT NULL, `datetime` TEXT, `products` TEXT NOT NULL, `status` TEXT NOT NULL, `price` TEXT NOT NULL, `description` TEXT NOT NULL, `token` TEXT NOT NULL, `deliveryDate` TEXT NOT NULL, `deliveryTime` TEXT NOT NULL, `discountedPrice` TEXT NOT NULL, `discountedPercentage` TEXT NOT NULL, `giftedProducts` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
            }
        }
    }
}
