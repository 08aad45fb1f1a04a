/*
 * Routes a click to one of two Frg_Fasl handlers, chosen by the id fixed at construction.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import android.view.View;

public final class FaslClickListener implements View.OnClickListener {
  public final int id;

  public final Frg_Fasl fragment;

  public FaslClickListener(Frg_Fasl fragment, int id) {
    this.id = id;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Here 0 selects retry; every other value selects try connection.
    switch (id) {
      case 0:
      fragment.retryClick(view);
      return;
      default:
      fragment.tryConnectionClick(view);
      return;
    }
  }
}
