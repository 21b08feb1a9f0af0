/*
 * Forwards a click to one of the YouTube player controller's built-in views. It finds that view
 * under the controller's root view and calls performClick, so the action is whatever listener the
 * view already has.
 */
package com.syrano.ui.ytfullscreen;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;
import com.syrano.fishandmore.R;

/**
 * Clicks the player controller's own views, whose listeners do the work: type 0 its panel (shows or
 * fades the controls), type 1 play/pause, type 2 fullscreen, type 3 menu. Others throw NullPointerException.
 */
public final class PlayerControlClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Typed as Object and cast only inside onClick, so a target that is not a
     * DefaultPlayerUiController fails with ClassCastException on the first click, not when the
     * listener is built.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each click looks the view up again, so it always reaches the controller's current views.
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                DefaultPlayerUiController youTubeControls = (DefaultPlayerUiController) this.target;
                youTubeControls.getRootView().findViewById(R.id.play_pause_button).performClick();
            } else if (i == 2) {
                DefaultPlayerUiController youTubeControls2 = (DefaultPlayerUiController) this.target;
                youTubeControls2.getRootView().findViewById(R.id.fullscreen_button).performClick();
            } else if (i == 3) {
                DefaultPlayerUiController youTubeControls3 = (DefaultPlayerUiController) this.target;
                youTubeControls3.getRootView().findViewById(R.id.menu_button).performClick();
            } else {
                throw null;
            }
        } else {
            ((DefaultPlayerUiController) this.target).getRootView().findViewById(R.id.panel).performClick();
        }
    }

    public PlayerControlClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }
}
