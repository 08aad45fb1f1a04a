/*
 * Forwards a click to Adapter_Support by fixed mode: 0 calls onLoginClick, 1 calls onCancelClick,
 * and any other value calls onDismissClick. The numbering differs from CommentActionListener,
 * where 1 is login and 0 is cancel.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

public final class SupportActionListener implements View.OnClickListener {
    public final int mode;
    public final Adapter_Support supportAdapter;

    public SupportActionListener(final Adapter_Support supportAdapter, final int mode) {
        this.mode = mode;
        this.supportAdapter = supportAdapter;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
           default: {
                supportAdapter.onDismissClick(view);
                break;
            }
            case 1:
                supportAdapter.onCancelClick(view);
                break;
            case 0:
                supportAdapter.onLoginClick(view);
                break;
        }

    }
}
