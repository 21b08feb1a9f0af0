package app.data.dao;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public class BulkInsertCallable implements Callable {

    public final StoreDaoImpl dao;

    public final List items;

    @Override
    public Object call() {
        dao.database.beginTransaction();

        Unit result;
        try {
            dao.categoryInsertionAdapter.insert(items);
            // Reached only if insert(items) returns normally; endTransaction() in finally runs either way, and any
            // exception propagates.
            dao.database.setTransactionSuccessful();
            result = Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
        return result;
    }

    public BulkInsertCallable(StoreDaoImpl dao, List items) {
        this.dao = dao;
        this.items = items;
    }
}
