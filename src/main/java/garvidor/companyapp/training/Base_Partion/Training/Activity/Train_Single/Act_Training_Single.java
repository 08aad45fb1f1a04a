/*
 * Hosts a training's page: a two-page non-swipeable pager with the training fragment at index 0
 * and the comments fragment at index 1, two tab labels that switch between them, and an
 * auto-advancing image slider inside a collapsing toolbar. The product_uuid and source extras
 * identify the training, and both fragments get the uuid before the pager is set up.
 * get_slider_comment sets the slider and comment visibility, while show_wait, remove_wait and
 * try_again drive the loading and retry layouts. Comment actions require login and otherwise show
 * a login dialog. A 401 clears the session and restarts at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Course.Course.CourseSingleTouchListener;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Item_ViewPager_File;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_SelectType;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Comment.Frg_Comments;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train.Frg_Training;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.NonSwipeableViewPager;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Slider.ImageSlideAdapter;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// The training page (the variant without the progress tabs): a slider, the training fragment
// (Frg_Training: price, payment, courses, ...) and the comments of the training in a second tab.
public class Act_Training_Single extends BaseActivity implements UnauthorizedView {

    public RelativeLayout sliderLayout;
    public ViewPager sliderPager;
    public CircleIndicator indicator;
    public RelativeLayout trainLayout;
    public RelativeLayout descriptionLayout;
    public View commentView;
    public RelativeLayout loadingLayout;
    public RelativeLayout retryLayout;
    public RelativeLayout noWifiLayout;
    public RelativeLayout commentsLayout;
    public RelativeLayout commentContainer;
    public TextView trainTab;
    public TextView commentTab;
    public ConstraintLayout addConversationLayout;
    /**
     * Non-swipeable, so pages change only through the tab labels.
     */
    public NonSwipeableViewPager viewPager;
    public RelativeLayout trainAllLayout;
    public View trainView;
    public CollapsingToolbarLayout collapsingToolbar;

    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    /**
     * Auto-advance interval of the slider, in milliseconds as used by Handler.postDelayed.
     */
    private final long ANIM_VIEWPAGER_DELAY = 5000;
    /**
     * The longer first delay after the user lifts a finger from the slider.
     */
    private final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    /**
     * Read from the product_uuid extra, then passed to both fragments, to the relaunch intent and
     * to the new-conversation screen.
     */
    public String productUuid;
    /**
     * Used only to pass back into the relaunch intent in onResume.
     */
    private String source;
    public ClsSharedPreference sharedPreference;
    private TrainSinglePresenter trainSinglePresenter;
    /**
     * Created by showdialogin; the dialog click handlers dismiss it, so they can only run after
     * the dialog has been created.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * True while the user drags the slider; slideNext then stops reposting itself.
     */
    private boolean stopSliding = false;
    /**
     * Recreated by each runnable call and null until the first slider setup, which sliderTouch and
     * onDestroy check for.
     */
    private Handler handler;
    /**
     * Captures the slide count from the latest runnable call.
     */
    private Runnable animateViewPager;

    /**
     * The same object as this, assigned in onCreate and used as the Context throughout.
     */
    public Act_Training_Single activity;
    /**
     * Built once per activity instance; initiFragments adds them to the pager in this order.
     */
    public final Frg_Training trainingFragment = new Frg_Training();
    public final Frg_Comments commentsFragment = new Frg_Comments();

    /**
     * Binds the layout views and gives each clickable view a TrainSingleClickRouter that carries
     * this activity and a distinct number.
     */
    private void _bindViews() {
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        trainView = findViewById(R.id.view_train);
        trainTab = (TextView) findViewById(R.id.tv_train);
        commentView = findViewById(R.id.view_comment);
        commentTab = (TextView) findViewById(R.id.tv_comment);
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
        findViewById(R.id.ivBack).setOnClickListener(new TrainSingleClickRouter(this, 0));
        findViewById(R.id.tvRetry).setOnClickListener(new TrainSingleClickRouter(this, 1));
        findViewById(R.id.tv_add_conversation).setOnClickListener(new TrainSingleClickRouter(this, 4));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new TrainSingleClickRouter(this, 5));
        findViewById(R.id.tv_comment).setOnClickListener(new TrainSingleClickRouter(this, 6));
        findViewById(R.id.tv_train).setOnClickListener(new TrainSingleClickRouter(this, 7));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the context with ViewPump so its interceptors apply to the views inflated in this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_single);
        _bindViews();
        activity = this;
        sharedPreference = new ClsSharedPreference(activity);
        // Resets the comments-loaded flag, so the first time the comment tab opens in this
        // instance it loads the list.
        sharedPreference.SetStatusComments(false);
        ((Global) getApplication()).getGitHubComponent().inject_train_single(this);
        // Built after injection so the Retrofit service is already set.
        trainSinglePresenter = new TrainSinglePresenter(retrofitApiInterface, this);
        productUuid = getIntent().getStringExtra("product_uuid");
        source = getIntent().getStringExtra("source");
        // The loading layout stays until get_slider_comment or remove_wait hides it, and the
        // toolbar stays hidden until sliders arrive.
        show_wait();
        collapsingToolbar.setVisibility(View.GONE);
        initiFragments();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When the purchase flag is set, it is cleared, and this page relaunches itself with the
        // same extras and finishes, so the training loads again from scratch.
        if (sharedPreference.getBuycourse()) {
            sharedPreference.setBuycourse(false);
            Intent intent = new Intent(activity, Act_Training_Single.class);
            intent.putExtra("product_uuid", productUuid);
            intent.putExtra("source", source);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending slide posts so none runs on a destroyed pager; handler is still null if no
        // slider was ever set up.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        trainSinglePresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMessageEvent(Object obj) {
        super.onMessageEvent(obj);
        // Finishes on a finish_Act_Training_Single event unless the activity is already finishing,
        // so a repeated event does nothing more.
        if (obj instanceof EventModel && ((EventModel) obj).getType().equals(EventModel.TYPE_MODEL.finish_Act_Training_Single) && !isFinishing()) {
            finish();
        }
    }

    // Click entry points of TrainSingleClickRouter
    public static void onBackClick(Act_Training_Single single, View view) {
        single.back();
    }

    public static void onRetryClick(Act_Training_Single single, View view) {
        single.clicktvAll_tryconnection();
    }

    /**
     * Needs Dialog_CustomeInst, which only showdialogin creates.
     */
    public static void onCancelClick(Act_Training_Single single, View view) {
        single.Dialog_CustomeInst.dismiss();
    }

    /**
     * Closes the dialog and opens the login screen, with this page left underneath.
     */
    public static void onLoginClick(Act_Training_Single single, View view) {
        single.Dialog_CustomeInst.dismiss();
        single.startActivity(new Intent(single, Act_Login.class));
    }

    public static void onAddConversationClick(Act_Training_Single single, View view) {
        single.tv_add_conversation();
    }

    public static void onTryConnectionClick(Act_Training_Single single, View view) {
        single.clicktvAll_tryconnection();
    }

    public static void onCommentClick(Act_Training_Single single, View view) {
        single.tv_comment(view);
    }

    public static void onTrainClick(Act_Training_Single single, View view) {
        single.tv_train(view);
    }

    // Called by the slider's touch listener (CourseSingleTouchListener).
    public static boolean onSliderTouch(Act_Training_Single single, List list, View view, MotionEvent event) {
        return single.sliderTouch(list, view, event);
    }

    /**
     * Pauses auto-sliding while a finger moves and resumes it after release. It always returns
     * false, so the pager still handles the gesture itself.
     */
    private boolean sliderTouch(List list, View v, MotionEvent event) {
        // Stops the parent views from intercepting this gesture, so a drag moves the slider rather
        // than the surrounding layout.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // There is nothing to pause before the slider is set up or while it is already
                // paused; the first move of a drag cancels the pending slide.
                if (handler == null || stopSliding) {
                    return false;
                }
                stopSliding = true;
                handler.removeCallbacks(animateViewPager);
                return false;
            case MotionEvent.ACTION_UP:
                // With an empty or null list there are no slides to resume, so sliding stays
                // paused.
                if (list == null || list.size() == 0) {
                    return false;
                }
                stopSliding = false;
                // runnable drops any pending post and creates a fresh handler, and the first slide
                // then comes after 10 s instead of 5 s. For example, lifting at t=0 gives a slide
                // at 10 s and then one every 5 s.
                runnable(list.size());
                handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                return false;
            default:
                return false;
        }
    }

    /**
     * Sizes the slider area to half the value of Global.getSizeScreen, attaches the touch
     * listener, adapter and indicator, and starts auto-sliding with a 5 s first delay. Any
     * exception is printed, and the slider stays in whatever state it had reached.
     */
    private void initSlider(List<Obj_Slider> list) {
        try {
            ViewGroup.LayoutParams params = sliderLayout.getLayoutParams();
            params.height = Global.getSizeScreen(activity) / 2;
            sliderLayout.setLayoutParams(params);
            // The listener is built with this same list, which comes back to sliderTouch through
            // onSliderTouch.
            sliderPager.setOnTouchListener(new CourseSingleTouchListener(this, list, 4));
            sliderPager.setAdapter(new ImageSlideAdapter(activity, list));
            indicator.setViewPager(sliderPager);
            runnable(list.size());
            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list hides the collapsing toolbar, and any other list starts the slider.
     * type 1 shows the comment container; any other value hides it, shows trainAllLayout and hides
     * trainLayout. The loading layout is hidden in every case.
     */
    public void get_slider_comment(List<Obj_Slider> sliders, int type) {
        try {
            loadingLayout.setVisibility(View.GONE);
            if (sliders == null || sliders.size() == 0) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels every pending message of the old handler before replacing it, so two slide loops
     * never run at once. The new Runnable is not posted here; the callers post it.
     */
    public void runnable(final int size) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        animateViewPager = () -> slideNext(size);
    }

    /**
     * Jumps from the last slide to the first without animation and otherwise moves one slide
     * forward with animation, then reposts itself. For example, size 3 gives 0, 1, 2, 0 and so on,
     * one slide every 5 s. While stopSliding is true it neither moves nor reposts, which ends the
     * loop until a touch starts it again.
     */
    private void slideNext(int size) {
        if (!stopSliding) {
            if (sliderPager.getCurrentItem() == size - 1) {
                sliderPager.setCurrentItem(0);
            } else {
                sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1, true);
            }
            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        }
    }

    /**
     * The dialog is created again on each call and gets two routers, one for each button.
     */
    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(activity, new TrainSingleClickRouter(this, 3), new TrainSingleClickRouter(this, 2));
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * Both retry buttons hand the reload to the training fragment.
     */
    public void clicktvAll_tryconnection() {
        trainingFragment.clicktvAll_tryconnection();
    }

    public void back() {
        finish();
    }

    /**
     * Shows the training page: tab styling, the add-conversation bar hidden and the pager at index
     * 0.
     */
    public void tv_train(View view) {
        ChangeBtn(trainTab);
        addConversationLayout.setVisibility(View.GONE);
        viewPager.setCurrentItem(0);
    }

    /**
     * Guests get the login dialog and the tab stays as it is. Logged-in users see page 1 and the
     * add-conversation bar. The comment list loads only on the first open, tracked by the
     * shared-preference flag that onCreate resets.
     */
    public void tv_comment(View view) {
        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
            return;
        }
        ChangeBtn(commentTab);
        addConversationLayout.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(1);
        if (!sharedPreference.getSetStatusComments()) {
            sharedPreference.SetStatusComments(true);
            commentsFragment.initi_list();
        }
    }

    /**
     * Guests get the login dialog; everyone else opens Act_SelectType with this product and
     * type_product 1.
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
     * Compares by reference, so any view other than the two tab labels changes nothing. Each
     * branch swaps the text colors, underline views and layouts between the training tab and the
     * comments tab.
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
     * The order of addFragments sets the pager indexes that tv_train (0) and tv_comment (1) rely
     * on. Each fragment gets its product uuid before the adapter is attached to the pager.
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
            // A limit of 1 keeps the neighbouring page alive, so with only two pages both
            // fragments stay created.
            viewPager.setOffscreenPageLimit(1);
            ChangeBtn(trainTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the retry layout when a network is present and the no-wifi layout otherwise.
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
     * Hides the loading, retry and no-wifi layouts together.
     */
    public void remove_wait() {
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
    }

    @Override
    public void SetLogOut() {
        trainSinglePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(activity), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(activity, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    /**
     * No wait state is shown for logout.
     */
    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    /**
     * On a logout answer, the session is cleared, Splash starts in a cleared task and a toast
     * shows; this activity does not call finish here.
     */
    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(activity, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same local logout as Responce_logout, for a request that got no HTTP response.
     */
    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(activity, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same local logout as Responce_logout, for any non-201 answer.
     */
    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(activity, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
