/*
 * Sends a click to a Special_offerAct method chosen by the index given to the constructor. Index 0
 * calls back(). Every other index, including 1, calls tvAll_tryconnection with the clicked view,
 * so one class can handle several buttons.
 */
package garvidor.companyapp.training.Base_Partion.Special;

import android.view.View;

public final class SpecialOfferClickListener implements View.OnClickListener {
  public SpecialOfferClickListener(Special_offerAct activity, int index) {
    this.index = index;
       this.activity = activity;
    }
   public final Special_offerAct activity;
   public final int index;
   @Override
   public final void onClick(View view) {
       switch (index) {
           case 0:
               activity.back();
               return;
           case 1:
               activity.tvAll_tryconnection(view);
               return;
           default:
               activity.tvAll_tryconnection(view);
               return;
       }
   }
}
