package app.data.dao;

import java.util.List;

public class ChannelReplaceBlock implements p.y.b.l<p.w.d_2<? super p.r_2>, Object> {

    public final ChannelDaoImpl dao;

    public final List items;

    public final boolean clearFirst;

    public final boolean flag;

    @Override
    public Object t(Object arg) {
        p.w.d_2 continuation = (p.w.d_2) arg;
        // When clearFirst is set, every channel row is deleted before the insert below starts;
        // otherwise items are added to the existing rows.
        if (clearFirst) {
            dao.database.b();
            t.b0.a.f.f statement = dao.clearStatement.a();
            dao.database.c();
            try {
                statement.f();
                dao.database.l();
            } finally {
                dao.database.g();
                dao.clearStatement.c(statement);
            }
        }
        Object result = t.z.b.a(dao.database, true, new ChannelInsertCallable(dao, items), continuation);
        // The suspension marker is passed through unchanged; any other result becomes p.r_2.a.
        return result != p.w.i.a.COROUTINE_SUSPENDED ? p.r_2.a : result;
    }

    public ChannelReplaceBlock(ChannelDaoImpl dao, List items, boolean clearFirst, boolean flag) {
        this.dao = dao;
        this.items = items;
        this.clearFirst = clearFirst;
        this.flag = flag;
    }
}
