/*
 * Keeps the play-file screen's playlist bottom sheet in step with its state. It moves a shared
 * background drawable between two layouts of Act_PlayFile and updates the list toggle label and
 * arrow icon; slide events are ignored.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import garvidor.companyapp.training.R;

class ActPlayFileClosure3 extends BottomSheetBehavior.BottomSheetCallback {

    public final Act_PlayFile playFile;

    public ActPlayFileClosure3(Act_PlayFile play) {
        this.playFile = play;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // The numbers are BottomSheetBehavior states: 1 dragging, 3 expanded, 4 collapsed; any
        // other state, such as settling or hidden, leaves the views as they are.
        switch (newState) {
            case 1:
                // Dragging gets the same backgrounds as expanded but keeps the label and icon
                // unchanged until the sheet reaches state 3 or 4.
                playFile.rlBottomSheet.setBackground(playFile.getResources().getDrawable(R.drawable.bg_play_file));
                playFile.llBottomSheet.setBackground(null);
                return;
            case 3:
                playFile.tvShowList.setText("بستن لیست");
                playFile.tvShowList.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_expand_more_gray_24dp, 0, 0);
                playFile.rlBottomSheet.setBackground(playFile.getResources().getDrawable(R.drawable.bg_play_file));
                playFile.llBottomSheet.setBackground(null);
                return;
            case 4:
                playFile.tvShowList.setText("لیست پخش");
                playFile.tvShowList.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_expand_less_gray_24dp, 0, 0);
                // When collapsed, the drawable sits on the inner layout instead, so in each
                // handled state exactly one of the two layouts holds it.
                playFile.llBottomSheet.setBackground(playFile.getResources().getDrawable(R.drawable.bg_play_file));
                playFile.rlBottomSheet.setBackground(null);
                return;
            default:
                return;
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
