package app.valsarel;

import com.syrano.valsarel.data.model.MetaData;

import app.valsarel.room.RoomMetaDataDao;
import app.valsarel.room.RoomMetaDataDaoImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import t.z.v_2;

/**
 * Handles a fetch for ValsaRelLoadAction. It stores the result on the view, reports success, saves
 * it through the DAO and refreshes the view.
 */
public final class MetaDataLoadCallback implements ValsaRelCallback {

    public final ValsaRelLoadAction owner;

    public MetaDataLoadCallback(final ValsaRelLoadAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final MetaData metaData) {
        // The result is stored before the title check, so even a rejected result replaces the
        // view's current meta data.
        owner.binding.this$0.setMetaData(metaData);

        // only a title that is non-null (including "") lets the result through
        final var current = owner.binding.this$0.getMetaData();
        // A null result or null title returns without reporting success, saving or calling
        // updateView. A title of "" passes.
        if (current == null || current.title == null || current.title.length() == 0) {
            final var reloaded = owner.binding.this$0.getMetaData();
            if (!Intrinsics.areEqual(reloaded != null ? reloaded.title : null, "")) {
                return;
            }
        }

        // Success is reported before the save block is built.
        owner.binding.val$r.onSuccess(true);
        final class MetaDataSaveBlock extends Lambda implements Function1<a0.b.a.a<MetaDataLoadCallback>, Unit> {
            MetaDataSaveBlock() {
                super(1);
            }

            @Override
            public Unit invoke(final a0.b.a.a<MetaDataLoadCallback> it) {
                Intrinsics.f(it, "$receiver");
                final RoomMetaDataDao dao = owner.binding.val$p.metaDataDao();
                // The block reads the view's meta data when invoked, not the metaData argument.
                final MetaData loaded = owner.binding.this$0.getMetaData();
                if (loaded == null) {
                    Intrinsics.l();
                    throw null;
                }

                // insert the loaded meta data in a transaction
                final RoomMetaDataDaoImpl insertDao = (RoomMetaDataDaoImpl) dao;
                insertDao.db.b();
                insertDao.db.c();
                // g() is in finally so it always follows c(), even when the insert throws.
                try {
                    insertDao.insertionAdapter.f(metaData == null ? loaded : loaded);
                    insertDao.db.l();
                } finally {
                    insertDao.db.g();
                }

                // run the shared statement in a transaction and release it afterwards
                final RoomMetaDataDaoImpl statementDao = (RoomMetaDataDaoImpl) owner.binding.val$p.metaDataDao();
                statementDao.db.b();
                final t.b0.a.f.f statement = statementDao.sharedStatement.a();
                statementDao.db.c();
                // On failure the statement is handed back through c(statement) before the
                // exception is rethrown.
                try {
                    statement.f();
                    statementDao.db.l();
                } catch (final Throwable e) {
                    statementDao.db.g();
                    statementDao.sharedStatement.c(statement);
                    throw e;
                }
                statementDao.db.g();
                final v_2 shared = statementDao.sharedStatement;
                if (statement == shared.c) {
                    shared.a_5.set(false);
                }
                return Unit.INSTANCE;
            }
        }
        a0.b.a.b.a(this, null, new MetaDataSaveBlock(), 1);

        owner.binding.this$0.updateView();
    }

    @Override
    public final void onError(final Exception e) {
        Intrinsics.f(e, "e");
        // The view is refreshed before the error is forwarded.
        owner.binding.this$0.updateView();
        owner.binding.val$r.onError(e);
    }
}
