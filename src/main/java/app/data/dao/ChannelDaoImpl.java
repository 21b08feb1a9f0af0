/*
 * Gives Room-backed access to the channels table. channels() returns a paging factory over SELECT
 * * FROM channels, and saveChannels adds or replaces channels inside one Room transaction. The
 * constructor builds two statement helpers that other classes reach through public fields:
 * insertAdapter writes rows, and clearStatement deletes every row before an insert when asked.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrano.data.model.QChannels;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ChannelDaoImpl implements ChannelDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<QChannels> insertAdapter;

    public ChannelDaoImpl(RoomDatabase __db) {
        super();

        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that conflicts on a unique or primary key replaces
                // the existing row instead of failing the insert.
                return "INSERT OR REPLACE INTO `channels` (`_id`,`name`,`description`,`createdDate`,`isEnabled`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement _statement, Object item) {
                QChannels value = (QChannels) item;
                // Each nullable value is bound to SQL NULL explicitly; positions 1 to 5 follow the
                // column list in createQuery().
                if (value.get_id() == null) {
                    _statement.bindNull(1);
                } else {
                    String id = value.get_id();
                    _statement.bindString(1, id);
                }

                if (value.getName() == null) {
                    _statement.bindNull(2);
                } else {
                    String name = value.getName();
                    _statement.bindString(2, name);
                }

                if (value.getDescription() == null) {
                    _statement.bindNull(3);
                } else {
                    String description = value.getDescription();
                    _statement.bindString(3, description);
                }

                if (value.getCreatedDate() == null) {
                    _statement.bindNull(4);
                } else {
                    String createdDate = value.getCreatedDate();
                    _statement.bindString(4, createdDate);
                }

                // isEnabled is written as 1 or 0 in column 5, which ChannelCursorMapper reads back
                // as nonzero or zero.
                long enabled = (long)(value.isEnabled() ? 1 : 0);
                _statement.bindLong(5, enabled);
            }
        };
        new AtomicBoolean(false);
        this.clearStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM channels";
                return _query;
            }
        };
    }

    public final SharedSQLiteStatement clearStatement;

    @Override
    public DataSource.Factory<Integer, QChannels> channels() {
        // The query has no bind arguments, so the argument count is 0.
        return new ChannelDataSourceFactory(this, RoomSQLiteQuery.acquire("SELECT * FROM channels", 0));
    }

    @Override
    public Object saveChannels(List<QChannels> channels, boolean clearFirst, Continuation<? super Unit> continuation) {
        // withTransaction runs the optional clear and the insert inside one outer transaction. The
        // last constructor argument is false here.
        return RoomDatabaseKt.withTransaction(database, new ChannelReplaceBlock(this, channels, clearFirst, false), continuation);
    }
}
