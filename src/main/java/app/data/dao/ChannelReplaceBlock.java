/*
 * Transaction body for ChannelDaoImpl.saveChannels. When clearFirst is set it empties the channels
 * table with the DAO's clear statement, then it inserts items through a ChannelInsertCallable that
 * CoroutinesRoom runs.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import java.util.List;

public class ChannelReplaceBlock implements Function1<Continuation<? super Unit>, Object> {

    public final ChannelDaoImpl dao;

    public final List items;

    public final boolean clearFirst;

    public final boolean flag;

    @Override
    public Object invoke(Continuation<? super Unit> arg) {
        Continuation continuation = (Continuation) arg;
        // With clearFirst false the existing rows stay and the insert only adds or replaces rows.
        // With true, a table of 10 rows is emptied before the new list goes in.
        if (clearFirst) {
            dao.database.assertNotSuspendingTransaction();
            SupportSQLiteStatement statement = dao.clearStatement.acquire();
            dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
                dao.clearStatement.release(statement);
            }
        }
        // The insert runs in its own transaction through CoroutinesRoom, and the result may be the
        // suspension marker if the work completes later.
        Object result = CoroutinesRoom.execute(dao.database, true, new ChannelInsertCallable(dao, items), continuation);
        // The suspension marker is passed through unchanged; any other result becomes Unit.INSTANCE.
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    public ChannelReplaceBlock(ChannelDaoImpl dao, List items, boolean clearFirst, boolean flag) {
        this.dao = dao;
        this.items = items;
        this.clearFirst = clearFirst;
        this.flag = flag;
    }
}
