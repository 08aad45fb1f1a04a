/*
 * Routes a click on a favorite file item to Adapter_File_Fav with the stored position and the
 * clicked view. Type 0 calls openTextItem; any other value calls openShowItem.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter;

import android.view.View;

public final class FileFavClickListener implements View.OnClickListener {
  public final int type;

  public final int position;

  public final Adapter_File_Fav favAdapter;

  public FileFavClickListener(Adapter_File_Fav fav, int position, int type) {
    this.type = type;
    this.favAdapter = fav;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    switch (type) {
      case 0:
        favAdapter.openTextItem(position, v);
      break;
      default:
        favAdapter.openShowItem(position, v);
    }
  }
}
