/*
 * Forwards a view click to one of two static handlers on the stored category fragment, picked by
 * the action code fixed at construction.
 */
package com.garvidor.barexamlibrary.ui.view.fragment;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {
    // Selects which click handler of the fragment runs
    public final int action;
    public final CategoryFragment fragment;

    public CategoryClickListener(CategoryFragment categoryFragment, int i) {
        this.action = i;
        this.fragment = categoryFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        CategoryFragment categoryFragment = this.fragment;
        switch (i) {
            case 0:
                CategoryFragment.onBackClick(categoryFragment, view);
                return;
            default:
                CategoryFragment.onRetryClick(categoryFragment, view);
                return;
        }
    }
}
