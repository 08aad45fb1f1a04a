/*
 * Sends each click on the register screen to one of Act_Register's static click handlers, chosen
 * by the index given at construction.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import android.view.View;

// Routes clicks of the register screen's views by index: 0 man, 1 woman, 2 submit, else rules
public final class RegisterClickListener implements View.OnClickListener {
   public final int action;
   public final Act_Register activity;

   public RegisterClickListener(Act_Register activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Only indices 0, 1 and 2 are matched. Any other value, including 3 as _bindViews passes,
      // opens the rules.
      switch(this.action) {
      case 0:
         Act_Register.onMaleClick(this.activity, view);
         break;
      case 1:
         Act_Register.onFemaleClick(this.activity, view);
         break;
      case 2:
         Act_Register.onSubmitClick(this.activity, view);
         break;
      default:
         Act_Register.onRulesClick(this.activity, view);
      }

   }
}
