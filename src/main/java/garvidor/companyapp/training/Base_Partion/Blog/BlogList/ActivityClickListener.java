/*
 * Routes a view click to one of three methods on the held activity, chosen by the index fixed when
 * the listener is built.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogList;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
  public final int index;

  public final Act_List_All_blog activity;

  public ActivityClickListener(Act_List_All_blog activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
        activity.goBack(view);
        break;
      case 1:
        activity.tryConnection(view);
        break;
      // Any index other than 0 or 1, including negative ones, falls through to retryConnection.
      default:
        activity.retryConnection(view);
        break;
    }
  }
}
