/*
 * Runnable that hides the held activity's newVersionLayout when run.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.view.View;

class ActMainClosure2 implements Runnable {
   public final Act_Main activity;

   public ActMainClosure2(Act_Main activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // GONE removes the layout from layout passes, so surrounding views take over its space.
      this.activity.newVersionLayout.setVisibility(View.GONE);
   }
}
