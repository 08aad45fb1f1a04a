/*
 * Routes a click to a static Frg_Product handler, passing the stored fragment and clicked view;
 * the fixed id picks which.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import android.view.View;

public final class ProductClickListener implements View.OnClickListener {
  public final int id;

  public final Frg_Product fragment;

  public ProductClickListener(Frg_Product fragment, int id) {
    this.id = id;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // 0 selects try connection; any other value selects retry.
    switch (id) {
      case 0:
      Frg_Product.handleTryConnectionClick(fragment, view);
      return;
      default:
      Frg_Product.handleRetryClick(fragment, view);
      return;
    }
  }
}
