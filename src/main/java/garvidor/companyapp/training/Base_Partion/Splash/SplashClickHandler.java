/*
 * Sends a click on a Splash view to one of two static Splash handlers, picked by the index fixed
 * at construction.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import android.view.View;

public final class SplashClickHandler implements View.OnClickListener {
    public final int index;
    public final Splash splash;

    public SplashClickHandler(Splash splash, int i) {
        this.index = i;
        this.splash = splash;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                Splash.onRetryClick(this.splash, view);
                return;
            // Every index other than 0, negatives included, ends up here.
            default:
                Splash.onTryConnectionClick(this.splash, view);
                return;
        }
    }
}
