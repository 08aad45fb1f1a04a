/*
 * Holds the activity, slider and click type fixed at construction, and on each click forwards all
 * three plus the clicked view to a static Act_Main handler.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;

// Click listener for a slider item; clickType picks which Act_Main handler runs
public final class MainClickListener implements View.OnClickListener {
    public final int clickType;
    public final Act_Main activity;
    public final Ser_Sliders slider;

    public MainClickListener(Act_Main activity, Ser_Sliders slider, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
        this.slider = slider;
    }

    @Override
    public void onClick(View view) {
        // Only 0 selects the first-banner handler; any other value, such as 1 or -1, runs
        // onSecondBannerClick.
        if (clickType==0) Act_Main.onFirstBannerClick(activity, slider, view);
        else Act_Main.onSecondBannerClick(activity, slider, view);
    }
}
