package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public class ClearCategoryCallable implements Callable {

    public final StoreDaoImpl dao;

    @Override
    public Object call() {
        // The statement is taken before executeUpdateDelete() and handed back through release() in
        // finally, whether or not the delete succeeds.
        SupportSQLiteStatement statement = dao.clearCategoryStatement.acquire();
        dao.database.beginTransaction();
        Unit result;
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            result = Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.clearCategoryStatement.release(statement);
        }

        return result;
    }

    public ClearCategoryCallable(StoreDaoImpl dao) {
        this.dao = dao;
    }
}
