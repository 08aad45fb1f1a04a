/*
 * A click listener whose onClick is empty, so clicks on its view do nothing.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import android.view.View;

class SplashClosure7 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
