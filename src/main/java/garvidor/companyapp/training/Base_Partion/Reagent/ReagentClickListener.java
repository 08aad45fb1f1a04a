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
      case 0:
      Frg_Reagent.dismissDialogOkClick(fragment, view);
      break;
      case 1:
      Frg_Reagent.dismissDialogCancelClick(fragment, view);
      break;
      case 2:
      Frg_Reagent.historyRequestClick(fragment, view);
      break;
      case 3:
      Frg_Reagent.listRequestClick(fragment, view);
      break;
      case 4:
      Frg_Reagent.submitClick(fragment, view);
      break;
      case 5:
      Frg_Reagent.maxFillClick(fragment, view);
      break;
      case 6:
      Frg_Reagent.itemClick(fragment, view);
      break;
      case 7:
      Frg_Reagent.retryClick(fragment, view);
      break;
      case 8:
      Frg_Reagent.copyClick(fragment, view);
      break;
      default:
      Frg_Reagent.shareClick(fragment, view);
    }
  }
}
