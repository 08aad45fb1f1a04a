/*
 * Routes a click to one of three static handlers on Frg_AllDiscuss, chosen by the action code
 * fixed at construction, and passes along the stored fragment and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss;

import android.view.View;

public final class AllDiscussClickListener implements View.OnClickListener {
  public AllDiscussClickListener(Frg_AllDiscuss target, int action) {
    this.action = action;
    this.fragment = target;
  }

  @Override
  public final void onClick(View view) {
    int i = action;
    Frg_AllDiscuss fragment = this.fragment;
    switch (i) {
      case 0:
        Frg_AllDiscuss.onTryConnectionClicked(fragment, view);
        break;
      case 1:
        Frg_AllDiscuss.onRetryClicked(fragment, view);
        break;
      // Every code other than 0 and 1, including negative ones, falls through to the search
      // handler.
      default:
        Frg_AllDiscuss.onSearchClicked(fragment, view);
        break;
    }
  }

  private final int action;
  private final Frg_AllDiscuss fragment;
}
