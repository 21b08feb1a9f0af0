package app.ui.cart;

import com.syrano.fishandmore.R;
import com.syrano.ui.MainActivity;

import d.k.a.d.o.a;

import t.q.w_2;
import t.w.h;

public final class CartBadgeObserver<T> implements w_2 {
    public final MainActivity activity;

    public CartBadgeObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onChanged(Object list) {
        // Only the first list element counts; a null there is treated as zero.
        Integer num = (Integer) ((h) list).get(0);
        if (num == null) {
            num = 0;
        }
        int count = num.intValue();
        a cartBadge = this.activity.getBottomNav().a(R.id.bottom_nav_cart);
        // Zero hides the badge; any other count shows it with that number.
        if (count == 0) {
            // reset the number shown on the badge
            if (cartBadge.g()) {
                cartBadge.v.r = -1;
                cartBadge.invalidateSelf();
            }
            cartBadge.m(false);
            return;
        }
        cartBadge.m(true);
        cartBadge.l(count);
    }
}
