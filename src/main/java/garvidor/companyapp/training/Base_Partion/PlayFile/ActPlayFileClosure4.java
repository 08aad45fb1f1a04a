/*
 * Toggles a bottom sheet on click: from expanded (3) it collapses (4), and from any other state,
 * whether collapsed, dragging, settling or hidden, it expands.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class ActPlayFileClosure4 implements View.OnClickListener {
    public final BottomSheetBehavior sheetBehavior;

    public ActPlayFileClosure4(BottomSheetBehavior sheetBehavior) {
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public void onClick(View v) {
        if (this.sheetBehavior.getState() == 3) {
            this.sheetBehavior.setState(4);
        } else {
            this.sheetBehavior.setState(3);
        }
    }
}
