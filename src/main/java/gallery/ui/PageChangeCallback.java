package gallery.ui;

import com.github.islamkhsh.viewpager2.ViewPager2;

/**
 * Page change callback
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    //region fields
    public final p.y.b.a callback;
    //endregion

    //region constructors
    public PageChangeCallback(p.y.b.a callback) {
        this.callback = callback;
    }
    //endregion

    //region Instances
    @Override
    public void a(final int state) {

    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    /**
     * Runs the callback on every call and ignores position. a and onPageScrolled do nothing.
     */
    @Override
    public void c(final int position) {
        callback.invoke();
    }
    //endregion

}
