/*
 * Implements QueueDao on Room for the queues, bookmark and channels tables. Queue rows are written
 * through entity adapters that bind all nineteen columns with bindQueue. They are read back by
 * readQueues for one-shot queries, or by QueueRowMapper for the paged sources that
 * QueueDataSourceFactory makes. Suspending reads go through read, which closes its cursor and
 * releases its query; suspending writes go through write, which wraps the work in a transaction;
 * single statements go through execute. The multi-step bookmark and page operations are delegated
 * to QueueDaoDefaults, which calls back into this class for each step.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.AttachmentsConverter;
import app.data.converter.StringListConverter;

import com.syrano.data.model.Bookmark;
import com.syrano.data.model.QChannels;
import com.syrano.data.model.Queue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Room DAO implementation of QueueDao over the queues and bookmark tables.
public final class QueueDaoImpl implements QueueDao {

    /**
     * Every query, adapter and statement runs against this database; the paged sources reach it
     * through their factory.
     */
    public final RoomDatabase database;

    /**
     * Public so that QueueRowMapper can parse the same columns through outer.dao; readQueues and
     * bindQueue use these same instances.
     */
    public final AttachmentsConverter attachmentsConverter = new AttachmentsConverter();

    public final StringListConverter stringListConverter = new StringListConverter();

    /**
     * OR REPLACE: inserting a post whose row clashes on a unique key replaces the stored row
     * instead of failing.
     */
    public final EntityInsertionAdapter<Queue> queueInsertionAdapter;

    /**
     * Rewrites every column of the row found by queue_id; handle on a post that is not stored
     * changes no row.
     */
    public final EntityDeletionOrUpdateAdapter<Queue> queueUpdateAdapter;

    public final EntityInsertionAdapter<Bookmark> bookmarkInsertionAdapter;

    /**
     * Shared statements are compiled once and reused; execute acquires and releases them around
     * each run.
     */
    public final SharedSQLiteStatement deleteBookmarkStatement;

    public final SharedSQLiteStatement unmarkQueueStatement;

    public final SharedSQLiteStatement clearAllStatement;

    public final SharedSQLiteStatement clearQueuesStatement;

    /**
     * The paged source factory of the queue queries; every source maps rows with QueueRowMapper.
     */
    public static final class QueueDataSourceFactory extends DataSource.Factory<Integer, Queue> {
        public final QueueDaoImpl dao;
        /**
         * The query is bound once when the factory is made, so each source it creates later runs
         * with the same arguments.
         */
        public final RoomSQLiteQuery query;

        public QueueDataSourceFactory(QueueDaoImpl dao, RoomSQLiteQuery query) {
            this.dao = dao;
            this.query = query;
        }

        @Override
        public DataSource<Integer, Queue> create() {
            // Room's limit-offset source watches the named queues table. A write there invalidates
            // the source, and the paging library then calls create for a new one. false means the
            // page reads are not wrapped in a transaction.
            return new QueueRowMapper(this, dao.database, query, false, "queues");
        }
    }

    public QueueDaoImpl(RoomDatabase db) {
        this.database = db;
        this.queueInsertionAdapter = new EntityInsertionAdapter<Queue>(db) {
            @Override
            public String createQuery() {
                // Nineteen columns in the order bindQueue binds them. bookmarked and actionButton,
                // the last two, are stored as integers.
                return "INSERT OR REPLACE INTO `queues` (`queue_id`,`userId`,`post_desc`,`post_image`,`post_loc`,`bg_colour`,`attachments`,`post_time`,`fd_time`,`privacy`,`privacyId`,`last_updated`,`showPreview`,`createdDate`,`channelList`,`tags`,`updated_time`,`bookmarked`,`actionButton`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Queue value) {
                bindQueue(stmt, value);
            }
        };
        this.queueUpdateAdapter = new EntityDeletionOrUpdateAdapter<Queue>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `queues` SET `queue_id` = ?,`userId` = ?,`post_desc` = ?,`post_image` = ?,`post_loc` = ?,`bg_colour` = ?,`attachments` = ?,`post_time` = ?,`fd_time` = ?,`privacy` = ?,`privacyId` = ?,`last_updated` = ?,`showPreview` = ?,`createdDate` = ?,`channelList` = ?,`tags` = ?,`updated_time` = ?,`bookmarked` = ?,`actionButton` = ? WHERE `queue_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Queue value) {
                bindQueue(stmt, value);
                // Position 20 is the WHERE key. It gets the same id as position 1, so queue_id is
                // rewritten with its own value and the row is found by it.
                stmt.bindString(20, value.get_id());
            }
        };
        // id 0 is bound as NULL, so the database assigns the next id.
        this.bookmarkInsertionAdapter = new EntityInsertionAdapter<Bookmark>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `bookmark` (`id`,`queue_id`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Bookmark value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getQueue_id());
            }
        };
        // The two statements that name queue_id take one argument. The clears take none, so
        // execute is passed null for them.
        this.deleteBookmarkStatement = statement(db, "DELETE FROM bookmark WHERE queue_id = ?");
        this.unmarkQueueStatement = statement(db, "UPDATE queues SET bookmarked = 0 WHERE queue_id = ?");
        this.clearAllStatement = statement(db, "DELETE FROM queues");
        // Posts still marked bookmarked survive this clear, while the statement above removes
        // every post.
        this.clearQueuesStatement = statement(db, "DELETE FROM queues WHERE bookmarked = 0");
    }

    /**
     * Wraps fixed SQL as a reusable statement; createQuery just returns that text.
     */
    private static SharedSQLiteStatement statement(RoomDatabase db, String sql) {
        return new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
    }

    // Positions 1 to 19 follow the column list of the insert; the lists go through the converters.
    void bindQueue(SupportSQLiteStatement stmt, Queue value) {
        stmt.bindString(1, value.get_id());
        stmt.bindString(2, value.getUserId());
        stmt.bindString(3, value.getPost_desc());
        stmt.bindString(4, value.getPost_image());
        stmt.bindString(5, value.getPost_loc());
        stmt.bindString(6, value.getBg_colour());
        stmt.bindString(7, attachmentsConverter.formatAttachments(value.getAttachments()));
        stmt.bindString(8, value.getPost_time());
        stmt.bindString(9, value.getFd_time());
        stmt.bindString(10, value.getPrivacy());
        stmt.bindString(11, value.getPrivacyId());
        stmt.bindString(12, value.getLast_updated());
        stmt.bindString(13, value.getShowPreview());
        stmt.bindString(14, value.getCreatedDate());
        // A null channel list is stored as SQL NULL, whereas tags are always passed to the
        // converter.
        if (value.getChannelList() == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, stringListConverter.joinStrings(value.getChannelList()));
        }
        stmt.bindString(16, stringListConverter.joinStrings(value.getTags()));
        stmt.bindLong(17, value.getUpdated_time());
        // Booleans are stored as 1 or 0, matching the bookmarked = 0 and bookmarked = ? filters.
        stmt.bindLong(18, value.getBookmarked() ? 1 : 0);
        // actionButton has three states: null goes in as NULL, and readQueues turns NULL back into
        // null rather than false.
        if (value.getActionButton() == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindLong(19, value.getActionButton() ? 1 : 0);
        }
    }

    /**
     * Builds Queues from full queue rows the same way QueueRowMapper does, for the non-paged reads
     * findQueue and getAllQueues. Column positions are looked up once by name.
     */
    private List<Queue> readQueues(Cursor cursor) {
        int colIdQueueId = CursorUtil.getColumnIndexOrThrow(cursor, "queue_id");
        int colIdUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        int colIdPostDesc = CursorUtil.getColumnIndexOrThrow(cursor, "post_desc");
        int colIdPostImage = CursorUtil.getColumnIndexOrThrow(cursor, "post_image");
        int colIdPostLoc = CursorUtil.getColumnIndexOrThrow(cursor, "post_loc");
        int colIdBgColour = CursorUtil.getColumnIndexOrThrow(cursor, "bg_colour");
        int colIdAttachments = CursorUtil.getColumnIndexOrThrow(cursor, "attachments");
        int colIdPostTime = CursorUtil.getColumnIndexOrThrow(cursor, "post_time");
        int colIdFdTime = CursorUtil.getColumnIndexOrThrow(cursor, "fd_time");
        int colIdPrivacy = CursorUtil.getColumnIndexOrThrow(cursor, "privacy");
        int colIdPrivacyId = CursorUtil.getColumnIndexOrThrow(cursor, "privacyId");
        int colIdLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
        int colIdShowPreview = CursorUtil.getColumnIndexOrThrow(cursor, "showPreview");
        int colIdCreatedDate = CursorUtil.getColumnIndexOrThrow(cursor, "createdDate");
        int colIdChannelList = CursorUtil.getColumnIndexOrThrow(cursor, "channelList");
        int colIdTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
        int colIdUpdatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "updated_time");
        int colIdBookmarked = CursorUtil.getColumnIndexOrThrow(cursor, "bookmarked");
        int colIdActionButton = CursorUtil.getColumnIndexOrThrow(cursor, "actionButton");
        List<Queue> queues = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            Boolean actionButton = cursor.isNull(colIdActionButton) ? null : cursor.getInt(colIdActionButton) != 0;
            queues.add(new Queue(cursor.getString(colIdQueueId), cursor.getString(colIdUserId), cursor.getString(colIdPostDesc),
                    cursor.getString(colIdPostImage), cursor.getString(colIdPostLoc), cursor.getString(colIdBgColour),
                    attachmentsConverter.parseAttachments(cursor.getString(colIdAttachments)), cursor.getString(colIdPostTime),
                    cursor.getString(colIdFdTime), cursor.getString(colIdPrivacy), cursor.getString(colIdPrivacyId),
                    cursor.getString(colIdLastUpdated), cursor.getString(colIdShowPreview), cursor.getString(colIdCreatedDate),
                    stringListConverter.parseStrings(cursor.getString(colIdChannelList)),
                    stringListConverter.parseStrings(cursor.getString(colIdTags)), cursor.getLong(colIdUpdatedTime),
                    cursor.getInt(colIdBookmarked) != 0, actionButton));
        }
        return queues;
    }

    // Runs a query and hands its cursor to the reader; the query is released afterwards.
    private <T> Callable<T> read(RoomSQLiteQuery query, java.util.function.Function<Cursor, T> reader) {
        // The query is released in the finally block, which returns it to Room's pool, so each
        // Callable made here serves a single call. The cursor is closed and the query released
        // even when the reader throws.
        return () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                return reader.apply(cursor);
            } finally {
                cursor.close();
                query.release();
            }
        };
    }

    private Object write(Runnable work, Continuation<? super Unit> continuation) {
        // The explicit transaction inside makes all statements in work commit together. If work
        // throws, setTransactionSuccessful is skipped and endTransaction rolls everything back.
        // Example: the two statements of deleteBookmark either both apply or neither does.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                work.run();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    /**
     * Inside write, the transaction begun here nests in the outer one, and the outer transaction
     * decides the commit. The statement is released in finally, so the shared instance can be
     * acquired again even after a failed update.
     */
    private void execute(SharedSQLiteStatement shared, String arg) {
        SupportSQLiteStatement stmt = shared.acquire();
        // A null arg leaves the statement unbound, for SQL without a placeholder.
        if (arg != null) {
            stmt.bindString(1, arg);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            shared.release(stmt);
        }
    }

    /**
     * Acquires a pooled query with one slot and binds the single string argument.
     */
    private static RoomSQLiteQuery query(String sql, String arg) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        query.bindString(1, arg);
        return query;
    }

    @Override
    public DataSource.Factory<Integer, Queue> queueSource() {
        return new QueueDataSourceFactory(this, RoomSQLiteQuery.acquire("SELECT * FROM queues ORDER BY post_time DESC", 0));
    }

    @Override
    public DataSource.Factory<Integer, Queue> filteredQueueSource(String filter) {
        // The filter matches anywhere in post_desc. With the filter cat, a description such as
        // Concatenate matches, since SQLite's LIKE ignores ASCII case. A % or _ in the filter acts
        // as a wildcard.
        return new QueueDataSourceFactory(this, query("SELECT * FROM queues WHERE post_desc LIKE '%' || ? || '%' ORDER BY post_time DESC", filter));
    }

    @Override
    public DataSource.Factory<Integer, Queue> bookmarkSource(boolean bookmarked) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM queues WHERE bookmarked = ? ORDER BY post_time DESC", 1);
        // 1 or 0 matches how bindQueue stores the flag.
        query.bindLong(1, bookmarked ? 1 : 0);
        return new QueueDataSourceFactory(this, query);
    }

    @Override
    public DataSource.Factory<Integer, Queue> singleQueueSource(String queueId) {
        return new QueueDataSourceFactory(this, query("SELECT * FROM queues WHERE queue_id = ?", queueId));
    }

    @Override
    public Queue findQueue(String queueId) {
        // findQueue blocks on the caller's thread, so Room's guard for suspending transactions is
        // checked before the read.
        database.assertNotSuspendingTransaction();
        List<Queue> queues;
        try {
            // call declares Exception, so any checked failure is rethrown wrapped in a
            // RuntimeException.
            queues = read(query("SELECT * FROM queues WHERE queue_id = ?", queueId), this::readQueues).call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // An id with no row gives null; if several rows match, only the first is returned.
        return queues.isEmpty() ? null : queues.get(0);
    }

    @Override
    public Object loadQueueIds(Continuation<? super List<String>> continuation) {
        // false makes this a plain read that is not run in a transaction. The query selects only
        // queue_id, so column 0 is read for each row.
        return CoroutinesRoom.execute(database, false, read(RoomSQLiteQuery.acquire("SELECT queue_id FROM queues", 0), cursor -> {
            List<String> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
            return ids;
        }), continuation);
    }

    @Override
    public Object loadChannels(List<String> queueIds, Continuation<? super List<QChannels>> continuation) {
        // Builds one placeholder per id: for three ids the SQL ends in IN (?,?,?) and the ids are
        // bound at positions 1 to 3. The strings are matched against channels._id.
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM channels WHERE _id IN (");
        StringUtil.appendPlaceholders(sql, queueIds.size());
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), queueIds.size());
        for (int i = 0; i < queueIds.size(); i++) {
            query.bindString(i + 1, queueIds.get(i));
        }
        return CoroutinesRoom.execute(database, false, read(query, cursor -> {
            List<QChannels> channels = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column indexes are looked up by name for every row here, unlike readQueues,
                // which looks them up once.
                channels.add(new QChannels(cursor.getString(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("description")),
                        cursor.getString(cursor.getColumnIndexOrThrow("createdDate")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("isEnabled")) != 0));
            }
            return channels;
        }), continuation);
    }

    @Override
    public Object insertQueues(List<Queue> queues, Continuation<? super Unit> continuation) {
        // The list is inserted through the OR REPLACE adapter inside one transaction, so a failure
        // part way leaves none of it stored.
        return write(() -> queueInsertionAdapter.insert(queues), continuation);
    }

    @Override
    public Object insertQueue(Queue queue, Continuation<? super Unit> continuation) {
        return write(() -> queueInsertionAdapter.insert(queue), continuation);
    }

    @Override
    public Object updateQueue(Queue queue, Continuation<? super Unit> continuation) {
        return write(() -> queueUpdateAdapter.handle(queue), continuation);
    }

    /**
     * Deletes the post's bookmark and unmarks the stored post, so that it leaves the bookmarks.
     */
    @Override
    public Object deleteBookmark(String queueId, Continuation<? super Unit> continuation) {
        // Both statements run inside one write transaction, so if unmarking fails the bookmark
        // deletion is rolled back too.
        return write(() -> {
            execute(deleteBookmarkStatement, queueId);
            execute(unmarkQueueStatement, queueId);
        }, continuation);
    }

    @Override
    public void clearAll() {
        database.assertNotSuspendingTransaction();
        execute(clearAllStatement, null);
    }

    @Override
    public Object getBookmark(String queueId, Continuation<? super Bookmark> continuation) {
        // LIMIT 1 returns one bookmark even if several rows name the post. An empty result gives
        // null, which QueueDaoDefaults reads as not bookmarked.
        RoomSQLiteQuery query = query("SELECT * FROM bookmark WHERE queue_id = ? LIMIT 1", queueId);
        return CoroutinesRoom.execute(database, false, read(query, cursor -> cursor.moveToFirst()
                ? new Bookmark(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "queue_id")))
                : null), continuation);
    }

    /**
     * Deletes the stored posts that are not bookmarked.
     */
    @Override
    public Object clearQueues(Continuation<? super Unit> continuation) {
        // Runs the shared statement inside write, so execute's own transaction nests in that one.
        return write(() -> execute(clearQueuesStatement, null), continuation);
    }

    /**
     * The lambda receives the transaction's continuation, so the state machine is driven, and
     * resumed, within the transaction started here.
     */
    @Override
    public Object updateQueues(List<Queue> queues, boolean clearFirst, boolean flag, Continuation<? super Unit> continuation) {
        // One transaction, as for the other replacing writes: a bookmark made meanwhile is not lost
        // between reading the bookmarks and storing the page.
        return RoomDatabaseKt.withTransaction(database,
                (Continuation<? super Unit> inner) -> QueueDaoDefaults.updateQueues(this, queues, clearFirst, flag, inner), continuation);
    }

    @Override
    public Object bookMarkQueue(String queueId, Continuation<? super Unit> continuation) {
        // Delegated without withTransaction: the bookmark read, its insert and the post's update
        // each run as separate calls.
        return QueueDaoDefaults.bookMarkQueue(this, queueId, continuation);
    }

    @Override
    public Object updateBookmark(Bookmark bookmark, Continuation<? super Unit> continuation) {
        return QueueDaoDefaults.updateBookmark(this, bookmark, continuation);
    }

    @Override
    public Object getAllQueues(Continuation<? super List<Queue>> continuation) {
        // Unordered, unlike the paged sources, which sort by post_time.
        return CoroutinesRoom.execute(database, false, read(RoomSQLiteQuery.acquire("SELECT * FROM queues", 0), this::readQueues), continuation);
    }

    @Override
    public Object insertBookmark(Bookmark bookmark, Continuation<? super Unit> continuation) {
        // A Bookmark with id 0 gets a new row; a non-zero id replaces the row with that id.
        return write(() -> bookmarkInsertionAdapter.insert(bookmark), continuation);
    }
}
