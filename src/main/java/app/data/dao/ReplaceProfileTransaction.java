package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import com.syrano.data.model.Profile;

public class ReplaceProfileTransaction implements Function1<Continuation<? super Unit>, Object> {

    public final ProfileDaoImpl dao;

    public final Profile profile;

    @Override
    public Object invoke(Continuation<? super Unit> arg) {
        Continuation continuation = (Continuation) arg;
        // The delete runs first and its endTransaction() runs in finally, so it finishes before the insert of
        // profile starts.
        dao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.deleteAllStatement.acquire();
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteAllStatement.release(statement);
        }
        Profile[] profiles = {profile};
        Object result = CoroutinesRoom.execute(dao.database, true, new ProfileInsertCallable(dao, profiles), continuation);
        // The suspension marker is passed back unchanged; any other result is reported as Unit.INSTANCE.
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    public ReplaceProfileTransaction(ProfileDaoImpl dao, Profile profile) {
        this.dao = dao;
        this.profile = profile;
    }
}
