/*
 * Shows a layout in a window that spans the screen width, is only as tall as its content, sits
 * centred, and does not close when the user touches outside it. View inflation goes through
 * ViewPump via the wrapped base context, and below API 26 the screen is held in portrait.
 */
package garvidor.companyapp.training.Base_Partion.PlayFileCanal;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

public class Dialog_DownloadFileCanal extends AppCompatActivity {




    //Initial Variables
    private Context contInst;
    private ClsSharedPreference sharedpref;






    //Override Section
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //****Align To Center****
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        //**** Dialog Hide From Outside Touch ****
        setFinishOnTouchOutside(false);
        //Set inflate
        setContentView(R.layout.activity_download_file_canal);


        _bindViews();


        contInst = this;
        sharedpref = new ClsSharedPreference(this);


        //**** Prevent Screen Orientation and keep it portrait ****
        if (Build.VERSION.SDK_INT < 26)
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }








    @Override
    public final void attachBaseContext(Context newBase)
    {
        // The base context is wrapped before any view is inflated, so the layout set in onCreate
        // passes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void _bindViews()
    {
    }




}
