/*
 * Counts down once and, when time runs out, hides the home screen's see-new view; ticks in between
 * do nothing.
 */
package app.home;

import android.os.CountDownTimer;
import android.view.View;

import com.syrano.ui.home.HomeFragment;

public final class SlideUpTimer extends CountDownTimer {
    public final HomeFragment.FeedObserver listener;

    /**
     * Intermediate ticks are ignored; only the end of the countdown matters.
     */
    @java.lang.Override
    public void onTick(long millisUntilFinished) {

    }

    public SlideUpTimer(HomeFragment.FeedObserver listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @java.lang.Override
    public void onFinish() {
        // getSeeNewText may return null, and then finishing has no effect.
        View optionCl = listener.getHost().getSeeNewText();

        if (optionCl != null) {
            // GONE rather than INVISIBLE, so the layout also stops taking space.
            optionCl.setVisibility(View.GONE);
        }
    }
}
