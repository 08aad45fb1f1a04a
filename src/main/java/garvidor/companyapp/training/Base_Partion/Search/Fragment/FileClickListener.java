/*
 * Routes a click to one of two Frg_File handlers, chosen by the id fixed at construction.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import android.view.View;

public final class FileClickListener implements View.OnClickListener {
  public final int id;

  public final Frg_File fragment;

  public FileClickListener(Frg_File fragment, int id) {
    this.id = id;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // 0 selects try connection, unlike FaslClickListener; any other value selects retry.
    switch (id) {
      case 0:
      fragment.tryConnectionClick(view);
      return;
      default:
      fragment.retryClick(view);
      return;
    }
  }
}
