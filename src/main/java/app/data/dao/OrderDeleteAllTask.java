package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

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
        SupportSQLiteStatement statement = this.dao.__preparedStmtOfDeleteAll.acquire();
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Skipped when f() throws; g() in the finally still runs.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.__preparedStmtOfDeleteAll.release(statement);
        }
    }
}
