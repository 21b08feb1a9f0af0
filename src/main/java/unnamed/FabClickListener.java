package unnamed;

import android.view.View;

/**
 * Type 0 calls b on C with 0 when q is set and 1 otherwise. Type 1 calls a on G when D is set,
 * else d. Types 2 and 3 pass w and t_3 to A and B. Others throw NullPointerException.
 */
public final class FabClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                d.c.a.a.a.a youTubeControls = (d.c.a.a.a.a) this.target;
                if (youTubeControls.D) {
                    youTubeControls.G.a();
                } else {
                    youTubeControls.G.d();
                }
            } else if (i == 2) {
                d.c.a.a.a.a youTubeControls2 = (d.c.a.a.a.a) this.target;
                youTubeControls2.A.onClick(youTubeControls2.w);
            } else if (i == 3) {
                d.c.a.a.a.a youTubeControls3 = (d.c.a.a.a.a) this.target;
                youTubeControls3.B.onClick(youTubeControls3.t_3);
            } else {
                throw null;
            }
        } else {
            d.c.a.a.a.d.a fadeAnimator = ((d.c.a.a.a.a) this.target).C;
            fadeAnimator.b(fadeAnimator.q ? 0.0f : 1.0f);
        }
    }

    public FabClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }
}
