/*
 * Shows a swipeable image slider. The image URLs, starting position and display options come from
 * the launching intent and are handed to a SlideAdapter on a ViewPager, with a circle page
 * indicator tied to the pager. The window is flagged secure. Views must be bound before initSlider
 * runs, because it uses pager and indicator. The extras must also be read before it, because the
 * adapter takes type and key_number when it is built, and the pager jumps to img_position at that
 * moment.
 */
package garvidor.companyapp.training.Base_Partion;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import garvidor.companyapp.training.Component.CirclePageIndicatorr;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Slider.SlideAdapter;

public class Act_ShowPic_adpter extends AppCompatActivity {

    private int type = 0;
    private int img_position;
    private int key_number;
    private int img_count;
    private String link;
    private List<String> img_list;
    private List<String> description_list;
    private Context contInst;
    private Animation animationGoTop;
    private Animation animationGoBottom;
    private String file_name;
    private String token;
    private String type_file;
    private ProgressDialog mProgressDialog;

    public ViewPager pager;


    public  CirclePageIndicatorr indicator;
    //--------------------------------//
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpic);
        // FLAG_SECURE blocks screenshots and screen recording of the images and shows a blank
        // preview of this screen in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        _bindViews();

        contInst = this;

        Intent intent = getIntent();
        img_count = intent.getIntExtra("img_count", 0);
        img_position = intent.getIntExtra("img_position", 0);
        // This is null if the launcher put no "img_url" string list extra. It is passed to the
        // adapter as is.
        img_list = intent.getStringArrayListExtra("img_url");
        link = intent.getStringExtra("link");

        type = intent.getIntExtra("type", 0);
        type_file=intent.getStringExtra("type_file");
        file_name=intent.getStringExtra("file_name");
        token=intent.getStringExtra("token");
        key_number = intent.getIntExtra("key_number", 0);

        // This runs only after every extra is read, because the adapter is built with type and
        // key_number and the pager moves to img_position here.
        initSlider(img_list,description_list);

        // Slides a view up 180 pixels over 300 ms. animationGoBottom is the reverse: it starts 180
        // pixels up and returns to 0 over the same time.
        animationGoTop = new TranslateAnimation(0, 0, 0, -180);
        animationGoTop.setDuration(300);
        animationGoBottom = new TranslateAnimation(0, 0, -180, 0);
        animationGoBottom.setDuration(300);


    }




    //===============// initialize views //=====================//
    private void _bindViews() {
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicatorr) findViewById(R.id.indicator_tmain);

        //-----------//
        findViewById(R.id.ivback).setOnClickListener(v -> ivback());


    }


    //-----------// initialize Slider//-----------//
    private void initSlider(List<String> img_list, List<String> description_list) {
        indicator.setOnPageChangeListener(new PageChangeListener());
        pager.setAdapter(new SlideAdapter(contInst, img_list, description_list,type,key_number));
        // This comes after setAdapter because the pager has no pages to select before it has an
        // adapter. For example, img_position 2 opens on the third image.
        pager.setCurrentItem(img_position);
        // The indicator is attached last, so it sees the adapter and the current item already set.
        indicator.setViewPager(pager);
    }



    /**
     * All three callbacks are empty, so page changes trigger nothing beyond what the pager and
     * indicator do themselves.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    //-----------//ون کلیک//----------//
    public void ivback(){
        // Closes directly, without the scale transition that onBackPressed adds.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // This is called after super.onBackPressed has finished the activity, so the scale-in and
        // scale-out animations replace the default exit transition.
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);


    }

}
