package app.data.dao;

import com.syrano.data.model.Profile;

public class ReplaceProfileTransaction implements p.y.b.l<p.w.d_2<? super p.r_2>, Object> {

    public final ProfileDaoImpl dao;

    public final Profile profile;

    @Override
    public Object t(Object arg) {
        p.w.d_2 continuation = (p.w.d_2) arg;
        // The delete runs first and its g() runs in finally, so it finishes before the insert of
        // profile starts.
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
        Profile[] profiles = {profile};
        Object result = t.z.b.a(dao.database, true, new ProfileInsertCallable(dao, profiles), continuation);
        // The suspension marker is passed back unchanged; any other result is reported as p.r_2.a.
        return result != p.w.i.a.COROUTINE_SUSPENDED ? p.r_2.a : result;
    }

    public ReplaceProfileTransaction(ProfileDaoImpl dao, Profile profile) {
        this.dao = dao;
        this.profile = profile;
    }
}
