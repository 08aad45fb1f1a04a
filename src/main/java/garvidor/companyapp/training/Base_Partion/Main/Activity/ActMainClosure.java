/*
 * Handles completion of a string-producing task by storing a successful result in
 * Global.refreshedToken. It then calls the activity's setPushToken only when that token is
 * non-empty. Any exception, including one from a null result, is printed and ignored.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import garvidor.companyapp.training.Component.Global;

class ActMainClosure implements OnCompleteListener<String> {
   public final Act_Main activity;

   public ActMainClosure(Act_Main activity) {
      this.activity = activity;
   }

   @Override
   public void onComplete(@NonNull Task<String> task) {
      try {
         if (task.isComplete() && task.isSuccessful()) {
            Global.refreshedToken = task.getResult();
            if (Global.refreshedToken.length() != 0) {
               this.activity.setPushToken();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
