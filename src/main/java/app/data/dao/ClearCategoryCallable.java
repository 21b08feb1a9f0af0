package app.data.dao;

import java.util.concurrent.Callable;

public class ClearCategoryCallable implements Callable {

    public final StoreDaoImpl dao;

    @Override
    public Object call() {
        // The statement is taken before f() and handed back through c() in finally, whether or not
        // the delete succeeds.
        t.b0.a.f.f statement = dao.clearCategoryStatement.a();
        dao.database.c();
        p.r_2 result;
        try {
            statement.f();
            dao.database.l();
            result = p.r_2.a;
        } finally {
            dao.database.g();
            dao.clearCategoryStatement.c(statement);
        }

        return result;
    }

    public ClearCategoryCallable(StoreDaoImpl dao) {
        this.dao = dao;
    }
}
