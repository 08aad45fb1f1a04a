/*
 * Gives grid positions where Act_Main.isHorizentalView is true a span of two, and all others one.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

class ActMainClosure5 extends GridLayoutManager.SpanSizeLookup {
   @Override
   public int getSpanSize(int position) {
      return Act_Main.isHorizentalView(position) ? 2 : 1;
   }
}
