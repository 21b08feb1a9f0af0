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
        // Acquired before beginTransaction(); the finally hands it back through release(statement)
        // on every exit after that.
        SupportSQLiteStatement statement = this.dao.__preparedStmtOfDeleteAll.acquire();
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Skipped when executeUpdateDelete() throws; endTransaction() in the finally still runs.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.__preparedStmtOfDeleteAll.release(statement);
        }
    }
}
