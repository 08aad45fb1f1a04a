/*
 * Routes clicks in the profile fragment to one of Frg_Profile's static forward methods, chosen by
 * an integer fixed when the listener is built. One instance is created per view, and each stores
 * the fragment it acts on.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
  public final int position;

  public final Frg_Profile fragment;

  public ProfileClickListener(Frg_Profile fragment, int position) {
    this.position = position;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Cases 0 and 1 go to the delete-dialog handlers and case 10 to forwardDialogCancelUpload2.
    // Cases 2 to 8 map to forwardBindViews4 through forwardBindViews10, while case 9 maps to
    // forwardBindViews3. Any other value, including a negative one, falls to the default.
    switch (this.position) {
      // Putting default first does not change how cases match, because Java checks every case
      // label before it falls back to default.
      default:
      Frg_Profile.forwardDialogCancelUpload3(fragment,view);
        break;
      case 0:
            Frg_Profile.forwardDialogCancelDelete0(this.fragment,view);
            break;
        case 1:
            Frg_Profile.forwardDialogCancelDelete1(this.fragment,view);
            break;
      case 2:
        Frg_Profile.forwardBindViews4(this.fragment,view);
        break;
      case 3:
        Frg_Profile.forwardBindViews5(this.fragment,view);
        break;
      case 4:
        Frg_Profile.forwardBindViews6(this.fragment,view);
        break;
      case 5:
        Frg_Profile.forwardBindViews7(this.fragment,view);
        break;
      case 6:
        Frg_Profile.forwardBindViews8(this.fragment,view);
        break;
      case 7:
        Frg_Profile.forwardBindViews9(this.fragment,view);
        break;
      case 8:
        Frg_Profile.forwardBindViews10(this.fragment,view);
        break;
      case 9:
        Frg_Profile.forwardBindViews3(this.fragment,view);
        break;
      case 10:
        Frg_Profile.forwardDialogCancelUpload2(this.fragment,view);
        break;

    }
  }
}
