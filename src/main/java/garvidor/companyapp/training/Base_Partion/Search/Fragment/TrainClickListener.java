/*
 * Same shape as ProductClickListener, but for Frg_Train: a fixed id picks which static handler
 * gets the stored fragment and clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import android.view.View;

public final class TrainClickListener implements View.OnClickListener {
  public final int id;

  public final Frg_Train fragment;

  public TrainClickListener(Frg_Train fragment, int id) {
    this.id = id;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // 0 means try connection; any other value means retry.
    switch (id) {
      case 0:
      Frg_Train.handleTryConnectionClick(fragment, view);
      return;
      default:
      Frg_Train.handleRetryClick(fragment, view);
      return;
    }
  }
}
