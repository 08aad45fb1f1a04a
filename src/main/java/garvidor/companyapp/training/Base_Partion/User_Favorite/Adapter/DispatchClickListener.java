/*
 * Routes a click by type code: 0 selects the tab held in an Adapter_ViewPagerUserFav.ViewHolder,
 * and any other code calls onClickBack on an Act_WebWebinar.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter;

import android.view.View;

import webinar.utils.Act_WebWebinar;

public final class DispatchClickListener implements View.OnClickListener {
  public final int type;

  public final Object target;

  public DispatchClickListener(int i, Object object) {
    this.type = i;
    this.target = object;
  }

  @Override
  public final void onClick(View v) {
    switch (type) {
      case 0:
        ((Adapter_ViewPagerUserFav.ViewHolder) target).selectCurrentItem(v);
      break;
      // The target must match the type, or the cast throws.
      default:
        ((Act_WebWebinar) target).onClickBack();
    }
  }
}
