/*
 * Maps a click to one of eleven Frg_Training static handlers through an index fixed at
 * construction, letting one listener class serve many views of the fragment.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train;

import android.view.View;

public final class TrainingClickHandler implements android.view.View.OnClickListener {

    public final Frg_Training training;
    public final int caseIndex;

    public  TrainingClickHandler(Frg_Training frg_training, int i) {
        caseIndex = i;
        training = frg_training;
    }


    @Override
    public final void onClick(View view) {
        // Each view needs its own index; for example, a listener built with 4 calls
        // onCategoryClick, and one built with 12 falls to the default.
        switch (caseIndex) {
            case 0:
                Frg_Training.onSearchClick(training, view);
                // return ends the method at once; nothing follows the switch, so it acts like
                // break.
                return;
            case 1:
                Frg_Training.onFilterClick(training, view);
                return;
            case 2:
                Frg_Training.onSortClick( training, view);
                return;
            case 3:
                Frg_Training.onRetryClick( training, view);
                return;
            case 4:
                Frg_Training.onCategoryClick( training, view);
                return;
            case 5:
                Frg_Training.onFavoriteClick( training, view);
                return;
            case 6:
                Frg_Training.onBackClick( training, view);
                return;
            case 7:
                Frg_Training.onCartClick( training, view);
                return;
            case 8:
                Frg_Training.onClearSearchClick( training, view);
                return;
            case 9:
                Frg_Training.onMenuClick( training, view);
                return;
            // Every index above 9 or below 0 reaches onProfileClick, so an index added without its
            // own case calls the profile handler.
            default:
                Frg_Training.onProfileClick( training, view);
                return;
        }
    }
}
