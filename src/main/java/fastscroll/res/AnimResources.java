package fastscroll.res;

import com.syrano.fishandmore.R;

/** The fast scroller's show and hide animators. */
public final class AnimResources {

    public static final int fastscroll__default_show = R.animator.fastscroll__default_show;
    public static final int fastscroll__default_hide = R.animator.fastscroll__default_hide;
}
