package gallery.ui;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.functions.Function0;

/**
 * Page change callback
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    //region fields
    public final Function0 callback;
    //endregion

    //region constructors
    public PageChangeCallback(Function0 callback) {
        this.callback = callback;
    }
    //endregion

    //region Instances
    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    /**
     * Runs the callback on every call and ignores position. onPageScrollStateChanged and onPageScrolled do nothing.
     */
    @Override
    public void onPageSelected(final int position) {
        callback.invoke();
    }
    //endregion

}
