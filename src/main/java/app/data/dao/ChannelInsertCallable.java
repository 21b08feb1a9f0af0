package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

public class ChannelInsertCallable implements Callable {

    public final ChannelDaoImpl dao;

    public final List items;

    @Override
    public Object call() {
        dao.database.c();
        p.r_2 result;
        try {
            dao.insertAdapter.e(items);
            // Reached only if e(items) returns normally; g() in finally runs either way, and any
            // exception propagates.
            dao.database.l();
            result = p.r_2.a;
        } finally {
            dao.database.g();
        }
        return result;
    }

    public ChannelInsertCallable(ChannelDaoImpl dao, List items) {
        this.dao = dao;
        this.items = items;
    }
}
