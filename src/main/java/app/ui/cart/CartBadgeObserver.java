/*
 * Copies a count from the first item of a paged list onto the cart badge of the main activity's
 * bottom navigation. At zero the badge is hidden; otherwise it is shown with that number.
 */
package app.ui.cart;

import com.syrano.fishandmore.R;
import com.syrano.ui.MainActivity;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.google.android.material.badge.BadgeDrawable;

public final class CartBadgeObserver implements Observer<PagedList<Integer>> {
    public final MainActivity activity;

    public CartBadgeObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onChanged(PagedList<Integer> list) {
        // Only index 0 is read, and a null there counts as zero.
        Integer num = list.get(0);
        if (num == null) {
            num = 0;
        }
        int count = num.intValue();
        BadgeDrawable cartBadge = this.activity.getBottomNav().getOrCreateBadge(R.id.bottom_nav_cart);
        if (count == 0) {
            // reset the number shown on the badge
            if (cartBadge.hasNumber()) {
                // invalidateSelf redraws the badge without the cleared number before it is hidden.
                cartBadge.clearNumber();
                cartBadge.invalidateSelf();
            }
            cartBadge.setVisible(false);
            return;
        }
        cartBadge.setVisible(true);
        // setNumber replaces any earlier number, so repeated updates just show the latest count.
        cartBadge.setNumber(count);
    }
}
