/*
 * Shows one product's training page: a two-page pager (training, comments) switched by two tab
 * labels, and an image slider inside a collapsing toolbar. The slider is hidden until
 * get_slider_comment supplies images. It then advances every 5 s, stops while the user drags, and
 * restarts 10 s after release. The comments tab and the add-conversation button need a logged-in
 * user, otherwise a login dialog opens. Comments are loaded lazily the first time their tab opens,
 * tracked by a shared-preference flag that onCreate resets. A shared-preference buy-course flag
 * makes onResume relaunch the activity for the same product.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Base_Partion.Course.Course.CourseSingleTouchListener;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Item_ViewPager_File;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_SelectType;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Comment.Frg_Comments;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train_Percent.Frg_Training_Percent;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.NonSwipeableViewPager;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Slider.ImageSlideAdapter;

public class Act_Training_Single_Percent extends BaseActivity {


    public RelativeLayout sliderLayout ;
    public ViewPager sliderPager ;
    public CircleIndicator indicator ;
    public RelativeLayout trainLayout ;
    public RelativeLayout descriptionLayout ;
    public View commentView;
    public RelativeLayout loadingLayout;
    public RelativeLayout retryLayout;
    public RelativeLayout noWifiLayout;
    public RelativeLayout commentsLayout;
    public RelativeLayout commentContainer;
    public TextView trainTab;
    public TextView commentTab;
    public ConstraintLayout addConversationLayout;
    public NonSwipeableViewPager viewPager;
    public RelativeLayout trainAllLayout;


    /**
     * Delay in milliseconds before the first automatic slide, and between later slides.
     */
    private final long ANIM_VIEWPAGER_DELAY = 5000;
    private final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    public String productUuid;
    public View trainView;
    private DbAdapter dbAdapter;
    private List<Obj_Configs> configs;
    public ClsSharedPreference sharedPreference;
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * True while the user is dragging the slider; slideNext checks it and stops rescheduling
     * itself.
     */
    private boolean stopSliding = false;

    /**
     * Both stay null until runnable() first runs, so onDestroy and the touch handler check handler
     * before using it.
     */
    private Handler handler;
    private Runnable animateViewPager;





    public Act_Training_Single_Percent activity;
    /**
     * Created with the activity and kept as fields so the tab and retry handlers can call into the
     * same instances the pager shows.
     */
    public final Frg_Training_Percent trainingFragment = new Frg_Training_Percent();
    public final Frg_Comments commentsFragment = new Frg_Comments();

    public CollapsingToolbarLayout collapsingToolbar;


    /**
     * Each clickable view gets its own TrainSinglePercentClickRouter, built with this activity and
     * a distinct index from 0 to 5.
     */
    private void _bindViews() {
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        trainView = (View) findViewById(R.id.view_train);
        trainTab = (TextView) findViewById(R.id.tv_train);
        commentView = findViewById(R.id.view_comment);
        commentTab = (TextView) findViewById(R.id.tv_comment);
        TextView view = (TextView) findViewById(R.id.tv_train_all);
        sliderLayout = (RelativeLayout) findViewById(R.id.rlLp_slider);
        trainLayout = (RelativeLayout) findViewById(R.id.rl_train);
        descriptionLayout = (RelativeLayout) findViewById(R.id.rl_descreption);
        sliderPager = (ViewPager) findViewById(R.id.view_pager_slider);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);
        commentsLayout = (RelativeLayout) findViewById(R.id.rl_comments);
        noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
        commentContainer = (RelativeLayout) findViewById(R.id.rl_comment_c);
        addConversationLayout = (ConstraintLayout) findViewById(R.id.cl_add_conversation);
        trainAllLayout = (RelativeLayout) findViewById(R.id.rl_train_all);
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new TrainSinglePercentClickRouter(this, 0));
        findViewById(R.id.tvRetry).setOnClickListener(new TrainSinglePercentClickRouter(this, 1));
        findViewById(R.id.ivBack).setOnClickListener(new TrainSinglePercentClickRouter(this, 2));
        findViewById(R.id.tv_train).setOnClickListener(new TrainSinglePercentClickRouter(this, 3));
        findViewById(R.id.tv_comment).setOnClickListener(new TrainSinglePercentClickRouter(this, 4));
        findViewById(R.id.tv_add_conversation).setOnClickListener(new TrainSinglePercentClickRouter(this, 5));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before anything below touches a view field.
        setContentView(R.layout.activity_training_single);
        _bindViews();
        activity = this;
        dbAdapter = new DbAdapter(this);
        sharedPreference = new ClsSharedPreference(activity);
        // Resetting the flag makes the first opening of the comments tab in this instance load the
        // list.
        sharedPreference.SetStatusComments(false);
        // productUuid has to be read before initiFragments, which hands it to both fragments.
        productUuid = getIntent().getStringExtra("product_uuid");
        configs = new ArrayList<>();
        show_wait();
        // The toolbar holding the slider stays hidden until get_slider_comment reports at least
        // one slider image.
        collapsingToolbar.setVisibility(View.GONE);
        initiFragments();
    }


    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before the relaunch, so the new instance's onResume does not
        // relaunch again. The fresh instance reloads the product with the same uuid.
        if (sharedPreference.getBuycourse()) {

            sharedPreference.setBuycourse(false);
            Intent intent = new Intent(activity, Act_Training_Single_Percent.class);
            intent.putExtra("product_uuid", productUuid);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending auto-slide so the runnable does not run against this activity after it
        // is destroyed.
        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
        }
        super.onDestroy();
    }

    @Override
    public void onMessageEvent(Object obj) {
        super.onMessageEvent(obj);
        // Finishes on the matching event type; the isFinishing check skips activities that are
        // already closing.
        if (obj instanceof EventModel && ((EventModel) obj).getType().equals(EventModel.TYPE_MODEL.finish_Act_Training_Single_Percent) && !isFinishing()) {
            finish();
        }
    }


    /**
     * Sets the slider height to half of Global.getSizeScreen, attaches the adapter, indicator and
     * touch listener, then schedules the first slide 5 s later. Any exception is printed and the
     * slider is left as far as it got.
     */
    private void initSlider(List<Obj_Slider> list) {
        try {
            ViewGroup.LayoutParams params = sliderLayout.getLayoutParams();
            params.height = Global.getSizeScreen(activity) / 2;
            sliderLayout.setLayoutParams(params);
            ImageSlideAdapter imageSlideAdapter = new ImageSlideAdapter(activity, list);
            imageSlideAdapter.registerDataSetObserver(indicator.getDataSetObserver());


            sliderPager.setOnPageChangeListener(new PageChangeListener());
            sliderPager.setOnTouchListener(new CourseSingleTouchListener(this, list, 5));
            sliderPager.setAdapter(new ImageSlideAdapter(activity, list));
            indicator.setViewPager(sliderPager);
            runnable(list.size());
            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the loading overlay, shows the slider toolbar only when there are images, and picks
     * the layout by type. For example, type 0 hides the comments container and shows
     * trainAllLayout in place of trainLayout, while type 1 shows the comments container and leaves
     * both train layouts as they are.
     */
    public void get_slider_comment(List<Obj_Slider> sliders, int type) {
        try {
            loadingLayout.setVisibility(View.GONE);
            if (sliders.size() == 0) {
                collapsingToolbar.setVisibility(View.GONE);
            } else {

                collapsingToolbar.setVisibility(View.VISIBLE);
                initSlider(sliders);
            }
            if (type == 1) {
                commentContainer.setVisibility(View.VISIBLE);

            } else {
                commentContainer.setVisibility(View.GONE);
                trainAllLayout.setVisibility(View.VISIBLE);
                trainLayout.setVisibility(View.GONE);
            }
            setConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setConfig() {
    }


    // Called by the slider's touch listener.
    public static boolean handleSliderTouch(Act_Training_Single_Percent percent, List list, View view, MotionEvent event) {
        return percent.onSliderTouch(list, view, event);
    }

    private boolean onSliderTouch(List list, View v, MotionEvent event) {
        // Keeps parent views from intercepting the gesture, so dragging the slider does not also
        // scroll its container.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            // Only the first MOVE of a drag cancels the pending slide; later moves see stopSliding
            // already set and return at once.
            case MotionEvent.ACTION_MOVE:
                if (handler == null) {
                    return false;
                }
                if (stopSliding) {
                    return false;
                }
                stopSliding = true;
                handler.removeCallbacks(animateViewPager);
                return false;
            case MotionEvent.ACTION_UP:
                // A null or empty list means no slider is running, so release leaves auto-sliding
                // off.
                if (list == null) {
                    return false;
                }
                if (list.size() == 0) {
                    return false;
                }
                stopSliding = false;
                if (handler != null) {
                    handler.removeCallbacks(animateViewPager);
                }
                // runnable() builds a new handler, so handler is non-null for the postDelayed
                // below. Sliding resumes 10 s after the finger lifts, twice the normal interval.
                runnable(list.size());
                handler.postDelayed(animateViewPager, 10000);
                // Every branch returns false, so the ViewPager still handles the touch itself.
                return false;
            default:
                return false;
        }
    }


    public class PageChangeListener implements  ViewPager.OnPageChangeListener {
        private PageChangeListener() {
        }

        public void onPageScrolled(int i, float v, int i1) {
        }

        public void onPageSelected(int i) {
        }

        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Replaces both the handler and the runnable on each call. The runnable captures size so
     * slideNext knows where to wrap around. It only posts with the new handler, so callers remove
     * earlier callbacks themselves.
     */
    public void runnable(final int size) {
        handler = new Handler();
        animateViewPager = () -> runSlideNext(this, size);

    }

    /**
     * Both buttons dismiss the dialog; only the OK button goes on to open Act_Login.
     */
    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(activity, new View.OnClickListener() {
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                startActivity(new Intent(activity, Act_Login.class));
            }
        }, new View.OnClickListener() {
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    // Called by the auto-slide runnable.
    public static void runSlideNext(Act_Training_Single_Percent percent, int size) {
        percent.slideNext(size);
    }

    /**
     * Advances one page, wrapping to the first after the last. With size 3, page 2 goes to 0 and
     * page 1 goes to 2. It reposts itself every 5 s until stopSliding is set; the touch handler
     * restarts the chain on release.
     */
    private void slideNext(int size) {
        if (!stopSliding) {
            if (sliderPager.getCurrentItem() == size - 1) {
                sliderPager.setCurrentItem(0);
            } else {
                sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1, true);
            }
            handler.postDelayed(animateViewPager, 5000);
        }
    }


    public void clicktvAll_tryconnection() {
        // Retry is handed to the training fragment rather than reloading here.
        trainingFragment.initi(2);
    }

    public void back() {
        finish();
    }

    /**
     * Page 0 is the training fragment, per the order in initiFragments; the add-conversation bar
     * belongs only to the comments page.
     */
    public void tv_train(View view) {
        ChangeBtn(trainTab);
        addConversationLayout.setVisibility(View.GONE);
        viewPager.setCurrentItem(0);
    }

    public void tv_comment(View view) {
        // Logged-out users get the login dialog and the tab stays unchanged.
        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
            return;
        }
        ChangeBtn(commentTab);
        addConversationLayout.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(1);
        // Loads the comment list only once per activity instance, because onCreate resets this
        // flag.
        if (!sharedPreference.getSetStatusComments()) {
            sharedPreference.SetStatusComments(true);
            commentsFragment.initi_list();
        }
    }

    /**
     * Logged-in users open Act_SelectType with this product's uuid and type_product 1; others get
     * the login dialog.
     */
    public void tv_add_conversation() {

        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
        } else {
            Intent intent = new Intent(activity, Act_SelectType.class);
            intent.putExtra("product_uuid", productUuid);
            intent.putExtra("type_product", 1);
            startActivity(intent);
        }

    }

    /**
     * Compares by reference, so only the two tab TextViews have an effect; any other view leaves
     * the tabs unchanged.
     */
    public void ChangeBtn(TextView changeBtn) {
        try {
            if (changeBtn == trainTab) {
                trainTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                commentTab.setTextColor(getResources().getColor(R.color.text_secondery));

                commentsLayout.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.VISIBLE);

                trainView.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.GONE);


            } else if (changeBtn == commentTab) {
                trainTab.setTextColor(getResources().getColor(R.color.text_secondery));
                commentTab.setTextColor(getResources().getColor(R.color.colorPrimary));

                trainView.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.GONE);

                commentsLayout.setVisibility(View.VISIBLE);

                commentView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The order of addFragments fixes the pages: training is 0 and comments is 1, the indices
     * tv_train and tv_comment select. An offscreen limit of 1 keeps the neighbouring page, and
     * with two pages that is both, alive while switching.
     */
    public void initiFragments() {
        try {
            Item_ViewPager_File pagerAdapter = new Item_ViewPager_File(getSupportFragmentManager());
            pagerAdapter.addFragments(trainingFragment);
            trainingFragment.set_product_uuid(productUuid);

            pagerAdapter.addFragments(commentsFragment);
            commentsFragment.set_product_uuid(productUuid);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0, false);
            viewPager.setOffscreenPageLimit(1);
            ChangeBtn(trainTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the overlay by connectivity: with a network connection the retry layout is shown,
     * without one the no-Wi-Fi layout.
     */
    public void try_again() {
        if (Global.NetworkConnection(activity)) {
            retryLayout.setVisibility(View.VISIBLE);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }


    public void show_wait() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the loading, retry and no-Wi-Fi overlays together, so whichever state was showing is
     * gone.
     */
    public void remove_wait() {
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
    }
}
