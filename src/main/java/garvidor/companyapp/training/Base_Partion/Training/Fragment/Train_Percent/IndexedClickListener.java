/*
 * One listener binds a single fragment to a fixed index and forwards each click, with the clicked
 * view, to one of eight static handlers on Frg_Training_Percent. The index alone picks the
 * handler, so one fragment needs a separate listener for each button.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train_Percent;

import android.view.View;

// Routes a click to the fragment handler selected by index.
public final class IndexedClickListener implements View.OnClickListener{
  /**
   * Both fields are final, so a listener's handler cannot change once it is built.
   */
  public final int index;
  public final Frg_Training_Percent fragment;

  public IndexedClickListener(Frg_Training_Percent fragment, int index) {
    this.index = index;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Indices 0 to 6 each map to one named handler in order.
    switch (index) {
      case 0:
        Frg_Training_Percent.onFavoriteClick(fragment, view);
        break;
      case 1:
        Frg_Training_Percent.onPaymentClick(fragment, view);
        break;
      case 2:
        Frg_Training_Percent.onDetailClick(fragment, view);
        break;
      case 3:
        Frg_Training_Percent.onTryConnectionClick(fragment, view);
        break;
      case 4:
        Frg_Training_Percent.onRetryClick(fragment, view);
        break;
      case 5:
        Frg_Training_Percent.onAddClick(fragment,view);
        break;
      case 6:
        Frg_Training_Percent.onLoginDialogOkClick(fragment,view);
        break;
      // Any other index goes here: for example, 7 or -1 both call onLoginDialogCancelClick.
      default:
        Frg_Training_Percent.onLoginDialogCancelClick(fragment,view);
        break;
    }
  }
}
