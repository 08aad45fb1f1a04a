/*
 * Routes a click to one Dialog_EditProfile handler, chosen by the fixed index given at
 * construction, so one listener class serves all five buttons.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import android.view.View;

public final class EditProfileClickListener implements View.OnClickListener {
  public final int index;

  public final Dialog_EditProfile profile;

  public EditProfileClickListener(Dialog_EditProfile profile, int i) {
    this.index = i;
    this.profile = profile;
  }

  @Override
  public final void onClick(View view) {
    int i = this.index;
    Dialog_EditProfile dialog_EditProfile = this.profile;
    switch (i) {
      case 0:
        dialog_EditProfile.ivBack();
        return;
      case 1:
        dialog_EditProfile.tv_cancel();
        return;
      case 2:
        dialog_EditProfile.tv_submit();
        return;
      case 3:
        dialog_EditProfile.iv_male_clicked();
        return;
      // Any index other than 0–3 lands here, including the 4 used for the woman radio.
      default:
        dialog_EditProfile.iv_female();
        return;
    }
  }
}
