/*
 * Handles taps on the retry control. Both switch branches call clicktvAll_tryconnection on the
 * stored fragment, so any type value leads to the same retry call.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Fragment;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
  public final int type;

  public final Frg_User_Favorite favorite;

  public RetryClickListener(Frg_User_Favorite favorite, int i) {
    this.type = i;
    this.favorite = favorite;
  }

  @Override
  public final void onClick(View v) {
    switch (type) {
      case 0:
        favorite.clicktvAll_tryconnection();
      break;
      default:
        favorite.clicktvAll_tryconnection();
    }
  }
}
