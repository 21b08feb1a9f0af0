/*
 * Handles a finished metadata fetch for a rich link view and reaches the view, listener and
 * database through the owning action's binding. On success it stores the metadata on the view. If
 * the stored title is non-null, it then reports success, hands a save block to runAsync and
 * redraws the view. The save block inserts the metadata and then runs the DAO's shared statement,
 * each in its own transaction. On error it redraws the view and forwards the exception to the
 * listener.
 */
package app.richlink;

import com.syrano.richlink.data.model.MetaData;

import app.richlink.room.RoomMetaDataDao;
import app.richlink.room.RoomMetaDataDaoImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.share.BackgroundTasksKt;
import app.share.WeakHolder;

public final class MetaDataLoadCallback implements RichLinkCallback {

    public final RichLinkLoadAction owner;

    public MetaDataLoadCallback(final RichLinkLoadAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final MetaData metaData) {
        // The metadata is set before the title check, so a rejected result still stays on the
        // view.
        owner.binding.view.setMetaData(metaData);

        // only a title that is non-null (including "") lets the result through
        final var current = owner.binding.view.getMetaData();
        if (current == null || current.title == null || current.title.length() == 0) {
            final var reloaded = owner.binding.view.getMetaData();
            if (!Intrinsics.areEqual(reloaded != null ? reloaded.title : null, "")) {
                // Returning here also skips the success report, the save block and updateView.
                return;
            }
        }

        owner.binding.listener.onSuccess(true);
        // Reads the metadata from the view when it runs, not from the onSuccess argument, and uses
        // the WeakHolder receiver only for the null check.
        final class MetaDataSaveBlock extends Lambda<Unit> implements Function1<WeakHolder<MetaDataLoadCallback>, Unit> {
            MetaDataSaveBlock() {
                super(1);
            }

            @Override
            public Unit invoke(final WeakHolder<MetaDataLoadCallback> it) {
                Intrinsics.checkNotNullParameter(it, "$receiver");
                final RoomMetaDataDao dao = owner.binding.db.metaDataDao();
                final MetaData loaded = owner.binding.view.getMetaData();
                if (loaded == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // insert the loaded meta data in a transaction
                final RoomMetaDataDaoImpl insertDao = (RoomMetaDataDaoImpl) dao;
                // The check runs before each of the two transactions this block opens.
                insertDao.db.assertNotSuspendingTransaction();
                insertDao.db.beginTransaction();
                // endTransaction() is in finally so it always follows beginTransaction(), even when the
                // insert throws.
                try {
                    insertDao.insertionAdapter.insert(metaData == null ? loaded : loaded);
                    insertDao.db.setTransactionSuccessful();
                } finally {
                    insertDao.db.endTransaction();
                }

                // run the shared statement in a transaction and release it afterwards
                final RoomMetaDataDaoImpl statementDao = (RoomMetaDataDaoImpl) owner.binding.db.metaDataDao();
                statementDao.db.assertNotSuspendingTransaction();
                // The statement comes from the shared pool before the transaction begins, and it
                // is released after endTransaction on both the success and failure paths.
                final SupportSQLiteStatement statement = statementDao.sharedStatement.acquire();
                statementDao.db.beginTransaction();
                // On failure the statement is handed back through release(statement) before the
                // exception is rethrown.
                try {
                    statement.executeUpdateDelete();
                    statementDao.db.setTransactionSuccessful();
                } catch (final Throwable e) {
                    statementDao.db.endTransaction();
                    statementDao.sharedStatement.release(statement);
                    throw e;
                }
                statementDao.db.endTransaction();
                statementDao.sharedStatement.release(statement);
                return Unit.INSTANCE;
            }
        }
        // updateView below is called right after this handoff, in the same onSuccess call.
        BackgroundTasksKt.runAsync(this, null, new MetaDataSaveBlock(), 1);

        owner.binding.view.updateView();
    }

    @Override
    public final void onError(final Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Unlike success, the error path redraws first, then notifies the listener, and stores
        // nothing.
        owner.binding.view.updateView();
        owner.binding.listener.onError(e);
    }
}
