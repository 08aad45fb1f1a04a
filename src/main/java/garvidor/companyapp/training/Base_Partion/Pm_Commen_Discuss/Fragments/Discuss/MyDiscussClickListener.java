/*
 * Routes a click to one of three static handlers on Frg_MyDiscuss, chosen by the action code fixed
 * at construction, and passes along the stored fragment and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss;

import android.view.View;

public final class MyDiscussClickListener implements View.OnClickListener {
  public MyDiscussClickListener(Frg_MyDiscuss target, int action) {
    this.action = action;
    this.fragment = target;
  }

  @Override
  public final void onClick(View view) {
    int i = action;
    Frg_MyDiscuss fragment = this.fragment;
    switch (i) {
      case 0:
        Frg_MyDiscuss.tryConnectionClicked(fragment, view);
        break;
      case 1:
        Frg_MyDiscuss.retryClicked(fragment, view);
        break;
      // Every code other than 0 and 1, including negative ones, falls through to the
      // add-conversation handler.
      default:
        Frg_MyDiscuss.addConversationClicked(fragment, view);
        break;
    }
  }

  private final int action;
  private final Frg_MyDiscuss fragment;
}
