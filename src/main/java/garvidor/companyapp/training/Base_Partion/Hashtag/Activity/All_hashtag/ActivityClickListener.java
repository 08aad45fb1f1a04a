/*
 * Routes a view's click to one of three static handlers on Act_List_All_Caters, chosen by the
 * action code fixed when the listener is built.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Activity.All_hashtag;

import android.view.View;

// Action 0 goes back, 1 handles the try-connection button, anything else the retry button.
public final class ActivityClickListener implements View.OnClickListener {
  public final int action;

  public final Act_List_All_Caters activity;

  public ActivityClickListener(Act_List_All_Caters activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        Act_List_All_Caters.invokeBack(activity, view);
        break;
      case 1:
        Act_List_All_Caters.invokeTryConnection(activity, view);
        break;
      // Any code other than 0 or 1, including negatives, falls here, so unexpected codes still run
      // the retry handler.
      default:
        Act_List_All_Caters.invokeRetry(activity, view);
        break;
    }
  }
}
