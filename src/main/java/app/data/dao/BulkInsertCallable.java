package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

public class BulkInsertCallable implements Callable {

    public final StoreDaoImpl dao;

    public final List items;

    @Override
    public Object call() {
        dao.database.c();

        p.r_2 result;
        try {
            dao.categoryInsertionAdapter.e(items);
            // Reached only if e(items) returns normally; g() in finally runs either way, and any
            // exception propagates.
            dao.database.l();
            result = p.r_2.a;
        } finally {
            dao.database.g();
        }
        return result;
    }

    public BulkInsertCallable(StoreDaoImpl dao, List items) {
        this.dao = dao;
        this.items = items;
    }
}
