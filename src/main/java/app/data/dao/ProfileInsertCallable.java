/*
 * Inserts a batch of profiles through the DAO's insertion adapter as a Callable, inside one
 * database transaction.
 */
package app.data.dao;

import com.syrano.data.model.Profile;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class ProfileInsertCallable implements Callable<Unit> {
    public final ProfileDaoImpl dao;

    public final Profile[] profiles;

    // endTransaction sits in finally, so it runs even when the insert throws.
    @Override
    public Unit call() {
        // If any profile throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // whole batch back.
        dao.database.beginTransaction();
        try {
            dao.profileInsertionAdapter.insert(profiles);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }

    public ProfileInsertCallable(ProfileDaoImpl dao, Profile[] profiles) {
        this.dao = dao;
        this.profiles = profiles;
    }
}
