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
    switch (id) {
      case 0:
      Frg_File.handleTryConnectionClick(fragment, view);
      return;
      default:
      Frg_File.handleRetryClick(fragment, view);
      return;
    }
  }
}
