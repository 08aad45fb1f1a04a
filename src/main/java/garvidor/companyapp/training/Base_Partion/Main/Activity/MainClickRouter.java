/*
 * Turns a view click into a call to one of the static handlers on Act_Main, chosen by an integer
 * fixed when the listener is built. Each instance holds its activity and index, and hands both the
 * activity and the clicked view to the chosen handler.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.view.View;

/**
 * One listener type serves many views, so each view gets its own instance with a different index
 * instead of its own listener class.
 */
public final class MainClickRouter implements View.OnClickListener {
    /**
     * Set once and never changed, so a given instance always routes to the same handler.
     */
    public final int index;
    public final Act_Main activity;
    public MainClickRouter(Act_Main activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // For example, index 7 calls openCourse and index 24 calls openMoreTrainsList.
        switch (index) {
            case 0: Act_Main.openMoreTrainsFromButton(activity, it); break;
            case 1: Act_Main.onClickImageButton(activity, it); break;
            case 2: Act_Main.openWallet(activity, it); break;
            case 3: Act_Main.openContact(activity, it); break;
            case 4: Act_Main.openOfflineTrains(activity, it); break;
            case 5: Act_Main.openMyTrains(activity, it); break;
            case 6: Act_Main.openDrawer(activity, it); break;
            case 7: Act_Main.openCourse(activity, it); break;
            case 8: Act_Main.openQuiz(activity, it); break;
            case 9: Act_Main.openDictionary(activity, it); break;
            case 10: Act_Main.confirmLogout(activity, it); break;
            case 11: Act_Main.dismissDialog(activity, it); break;
            case 12: Act_Main.onMessageIconClick(activity, it); break;
            case 13: Act_Main.onClickImageBind(activity, it); break;
            case 14: Act_Main.openMoreTeachers(activity, it); break;
            case 15: Act_Main.openSearch(activity, it); break;
            case 16: Act_Main.onNavigationIconClick(activity, it); break;
            case 17: Act_Main.openCategory(activity, it); break;
            case 18: Act_Main.openNewVersion(activity, it); break;
            case 19: Act_Main.openMoreFreeFiles(activity, it); break;
            case 20: Act_Main.retrySplash(activity, it); break;
            case 21: Act_Main.openReyChat(activity, it); break;
            case 22: Act_Main.openSettings(activity, it); break;
            case 23: Act_Main.openMoreBlogs(activity, it); break;
            case 24: Act_Main.openMoreTrainsList(activity, it); break;
            // Every index outside 0 to 24, including negative ones, lands here, so no click is
            // ever ignored.
            default: Act_Main.openMoreShop(activity, it);
        }
    }
}
