/*
 * Dispatches clicks to one of three static FullScreenActivity handlers, passing the bound activity
 * and the clicked view, so one class can serve several buttons. The handler is chosen by a code
 * fixed at construction.
 */
package app.listeners;

import android.view.View;

import com.garvidor.barexamlibrary.ui.view.activity.FullScreenActivity;

/**
 * {@link android.view.View.OnClickListener} that forwards clicks to the {@link FullScreenActivity}
 * handler selected by {@link #id}.
 */
public final class FullScreenClickListener implements android.view.View.OnClickListener {
    /**
     * Passed as the first argument to whichever handler the code selects.
     */
    public final FullScreenActivity activity;
    public final int id;

    public FullScreenClickListener(final FullScreenActivity fullScreenActivity, final int n) {
        id = n;
        this.activity = fullScreenActivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        final int id = this.id;
        final FullScreenActivity activity = this.activity;
        // 0 and 1 pick the primary and secondary handlers; any other code, such as 2 or -1,
        // reaches onOtherClick.
        switch (id) {
            case 0: {
                FullScreenActivity.onPrimaryClick(activity, view);
                break;
            }
            case 1: {
                FullScreenActivity.onSecondaryClick(activity, view);
                break;
            }
            default: {
                FullScreenActivity.onOtherClick(activity, view);
            }
        }
    }
}
