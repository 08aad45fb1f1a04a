/*
 * Routes a click to one of three Act_User_Favorite handlers, chosen by the index fixed at
 * construction.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Activity;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

  private final int index;

  private final Act_User_Favorite activity;

  public ActionClickListener(Act_User_Favorite activity, int index) {
    this.index = index;
    this.activity = activity;

  }

  @Override
  public final void onClick(View v) {
    switch (index) {
      case 0: {
        activity.onBackClicked(v);
        break;
      }
      case 1: {
        activity.onTryConnectionClicked(v);
        break;
      }
      // Any index other than 0 or 1 falls through to retry, so an unknown index never throws.
      default: {
        activity.onRetryClicked(v);
        break;
      }
    }
  }
}
