package app.data.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class OrderDeleteAllTask implements Callable<Unit> {
    public final OrderDaoImpl dao;

    public OrderDeleteAllTask(OrderDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Unit call() {
        // Acquired before c(); the finally hands it back through c(statement) on every exit after
        // that.
        t.b0.a.f.f statement = this.dao.deleteAllStatement.a();
        this.dao.database.c();
        try {
            statement.f();
            // Skipped when f() throws; g() in the finally still runs.
            this.dao.database.l();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.g();
            this.dao.deleteAllStatement.c(statement);
        }
    }
}
