/*
 * Every click is forwarded to a single Frg_Reagent, with the handler fixed by the index given at
 * construction, so one class serves several of that fragment's views.
 */
package garvidor.companyapp.training.Base_Partion.Reagent;

import android.view.View;

/**
 * Click listener that forwards to a Frg_Reagent handler chosen by index.
 */
public final class ReagentClickListener implements View.OnClickListener {
  public final int index;

  public final Frg_Reagent fragment;

  public ReagentClickListener(Frg_Reagent fragment, int index) {
    this.index = index;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (this.index) {
      // Only indexes 0, 1 and the default case hand the clicked view to the handler; indexes 2 to
      // 8 ignore it.
      case 0:
      fragment.dismissOkAction(view);
      break;
      case 1:
      fragment.dismissCancelAction(view);
      break;
      case 2:
      fragment.tvHistoryRequest();
      break;
      case 3:
      fragment.tvListRequest();
      break;
      case 4:
      fragment.tvSubmit();
      break;
      case 5:
      fragment.tvMaxFill();
      break;
      // Indexes 6 and 7 call the same handler.
      case 6:
      fragment.clicktvAll_tryconnection();
      break;
      case 7:
      fragment.clicktvAll_tryconnection();
      break;
      case 8:
      fragment.ivCopy();
      break;
      // Any other index, including negatives and values above 8, ends up here and shares the view.
      default:
      fragment.ivShare(view);
    }
  }
}
