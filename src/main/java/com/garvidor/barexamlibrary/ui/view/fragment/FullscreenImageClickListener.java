/*
 * Sends a click on a fullscreen image screen's root view to one of two static root-click handlers,
 * picked by the action code.
 */
package com.garvidor.barexamlibrary.ui.view.fragment;

import android.view.View;

import ir.welnevo.dictionarymodule.ui.view.fragment.FragmentFullscreenImage;

public final class FullscreenImageClickListener implements View.OnClickListener {
    // Selects which fullscreen image screen handles the click
    public final int action;

    public FullscreenImageClickListener(int i) {
        this.action = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FragmentFullscreenSliderImage.onRootClick(view);
                return;
            default:
                FragmentFullscreenImage.onRootClick(view);
                return;
        }
    }
}
