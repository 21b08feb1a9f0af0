/*
 * Wraps a click listener so that each click goes to SnackBarView.runAction along with the snack
 * bar view, and the wrapped listener is called from the lambda passed there.
 */
package app.decoration;

import android.view.View;

import com.syrano.gallery.widget.SnackBarView;

public final class SnackBarClickWrapper implements View.OnClickListener {

    public final SnackBarView view;
    public final View.OnClickListener listener;

    public SnackBarClickWrapper(SnackBarView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(final View v) {
        SnackBarView.runAction(view, () -> listener.onClick(v));
    }
}
