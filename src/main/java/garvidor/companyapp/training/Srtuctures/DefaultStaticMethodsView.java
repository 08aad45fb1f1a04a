/*
 * Default handlers an activity view can mix in. Logging out clears the stored session and restarts
 * at the splash screen in a new task; the two failure handlers each show a short toast.
 */
package garvidor.companyapp.training.Srtuctures;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

public interface DefaultStaticMethodsView {

    default void SetLogOut(Activity activity) {
        new ClsSharedPreference(activity).logoutUser();
        Intent intent = new Intent(activity, Splash.class);
        // NEW_TASK together with CLEAR_TASK drops every activity of the old task, so back cannot
        // return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        activity.startActivity(intent);
        activity.finish();
    }

    default void onServerFailure(Activity activity) {
        Toast.makeText(activity, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    default void onFailure(Activity activity) {
        Toast.makeText(activity, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }
}
