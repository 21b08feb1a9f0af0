/*
 * Concrete animation host holding the scroller's track and thumb views.
 */
package fastscroll.ui.anim;

import android.view.View;

public class ScrollerHandleView extends ScrollerAnimationHost {

    public View track, thumb;

}
