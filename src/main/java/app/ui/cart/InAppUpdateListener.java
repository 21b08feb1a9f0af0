package app.ui.cart;

import com.syrano.ui.MainActivity;

import d.k.a.e.a.a.a;
import d.k.a.e.a.a.b;
import d.k.a.e.a.a.c;
import d.k.a.e.a.a.p_2;

public final class InAppUpdateListener<ResultT> implements d.k.a.e.a.j.b {
    public final MainActivity $activity;
    public final b $appUpdateManager;

    public InAppUpdateListener(MainActivity mainActivity, b appUpdateManager) {
        this.$activity = mainActivity;
        this.$appUpdateManager = appUpdateManager;
    }

    // starts the update flow for type 1 and then type 0 when the update info allows it
    @Override
    public void a(Object result) {
        a it = (a) result;
        boolean canStart = true;
        // Type 1 needs c equal to 2 and a non-null a(c.a(1)); type 0 is checked the same way
        // afterward, so both flows can start for one result.
        if (((p_2) it).c != 2 || it.a(c.a(1)) == null) {
            canStart = false;
        }
        if (canStart) {
            this.$appUpdateManager.b(it, 1, this.$activity, 101);
        }
        if (((p_2) it).c == 2 && it.a(c.a(0)) != null) {
            this.$appUpdateManager.b(it, 0, this.$activity, 101);
        }
    }
}
