/*
 * Reads, writes and empties the pin_queues table for PinQueueDao's suspend methods. Each method
 * hands a block to CoroutinesRoom.execute, which runs it against the shared RoomDatabase and
 * resumes the caller's continuation with the block's result. Rows are written through one reusable
 * insertion adapter and removed through one shared DELETE statement, both built in the
 * constructor. The two converters turn attachments and string lists into column text on the way in
 * and back into objects on the way out, so writing and reading go through the same converter pair.
 */
package app.core.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.AttachmentsConverter;
import app.data.converter.StringListConverter;

import com.syrano.data.model.PinQueue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Room DAO implementation of PinQueueDao over the pin_queues table.
public final class PinQueueDaoImpl implements PinQueueDao {

    public final RoomDatabase database;

    /**
     * One converter instance per DAO, used both by bind and by the read loop, so a value written
     * as text is parsed back by the same code.
     */
    public final AttachmentsConverter attachmentsConverter = new AttachmentsConverter();

    public final StringListConverter stringListConverter = new StringListConverter();

    public final EntityInsertionAdapter<PinQueue> insertionAdapter;

    public final SharedSQLiteStatement clearStatement;

    public PinQueueDaoImpl(RoomDatabase db) {
        this.database = db;
        // Built once; insert(list) binds and runs this statement for each element of the list.
        this.insertionAdapter = new EntityInsertionAdapter<PinQueue>(db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique or primary key overwrites the
                // stored one instead of failing, so re-inserting a pin updates it.
                return "INSERT OR REPLACE INTO `pin_queues` (`queue_id`,`userId`,`post_desc`,`post_image`,`post_loc`,`bg_colour`,`attachments`,`post_time`,`fd_time`,`privacy`,`privacyId`,`last_updated`,`showPreview`,`createdDate`,`channelList`,`tags`,`updated_time`,`bookmarked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PinQueue value) {
                // Bind positions 1 to 18 follow the column list in createQuery; adding, removing
                // or reordering a column means changing both. Only channelList has a null branch;
                // every other string is bound directly.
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
                if (value.getChannelList() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, stringListConverter.joinStrings(value.getChannelList()));
                }
                stmt.bindString(16, stringListConverter.joinStrings(value.getTags()));
                stmt.bindLong(17, value.getUpdated_time());
                // The boolean is stored as 1 or 0 and read back in getPinQueues with any non-zero
                // int taken as true.
                stmt.bindLong(18, value.getBookmarked() ? 1 : 0);
            }
        };
        this.clearStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM pin_queues";
            }
        };
    }

    @Override
    public Object getPinQueues(Continuation<? super List<PinQueue>> continuation) {
        // Zero bound arguments; the query is taken from Room's pool here and must be given back,
        // which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pin_queues ORDER BY post_time DESC", 0);
        // false: the read runs without an enclosing transaction.
        return CoroutinesRoom.execute(database, false, () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // Columns are found by name, so the order SELECT * returns them in does not
                // matter; a column missing from the table makes getColumnIndexOrThrow throw before
                // any row is read.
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
                // Sized from the row count; an empty table yields an empty list, not null.
                List<PinQueue> queues = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    queues.add(new PinQueue(cursor.getString(colIdQueueId), cursor.getString(colIdUserId),
                            cursor.getString(colIdPostDesc), cursor.getString(colIdPostImage), cursor.getString(colIdPostLoc),
                            cursor.getString(colIdBgColour), attachmentsConverter.parseAttachments(cursor.getString(colIdAttachments)),
                            cursor.getString(colIdPostTime), cursor.getString(colIdFdTime), cursor.getString(colIdPrivacy),
                            cursor.getString(colIdPrivacyId), cursor.getString(colIdLastUpdated), cursor.getString(colIdShowPreview),
                            cursor.getString(colIdCreatedDate), stringListConverter.parseStrings(cursor.getString(colIdChannelList)),
                            stringListConverter.parseStrings(cursor.getString(colIdTags)), cursor.getLong(colIdUpdatedTime),
                            cursor.getInt(colIdBookmarked) != 0));
                }
                return queues;
            } finally {
                // Both run on success and on a throw: the cursor is closed and the query goes back
                // to the pool for reuse.
                cursor.close();
                query.release();
            }
        }, continuation);
    }

    @Override
    public Object insertPinQueues(List<PinQueue> queues, Continuation<? super Unit> continuation) {
        // true: the block runs as a write on Room's transaction path.
        return CoroutinesRoom.execute(database, true, () -> {
            // The whole list goes in one transaction: if one row throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back every row of this call.
            database.beginTransaction();
            try {
                insertionAdapter.insert(queues);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object clearPinQueues(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            // The shared statement is acquired per call and released only after the transaction
            // ends, so the next clear can reuse it.
            SupportSQLiteStatement stmt = clearStatement.acquire();
            database.beginTransaction();
            try {
                // Deletes every row; the count it returns is not used.
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
                clearStatement.release(stmt);
            }
        }, continuation);
    }
}
