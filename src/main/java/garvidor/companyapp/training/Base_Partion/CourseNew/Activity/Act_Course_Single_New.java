/*
 * Shows one course page: Act_CourseSinglePresenter requests the course data and calls back into
 * the view methods here. Those callbacks fill the header (title, price, slider, description web
 * view, quiz/discussion/bookmark switches) and a paged file list drawn by Adapter_List_File_New.
 * Each page is appended to listinfo, merged with per-file statuses read from DbAdapter by matching
 * tokens inside decrypted file links, filtered by the selected file type and handed to the
 * adapter. A local broadcast receiver, registered in onResume and unregistered in onPause, keeps
 * the adapter's playing-file marker and the first file's download state current. Payment, course
 * bookmark, quiz and discussion actions need a logged-in user and otherwise open a login prompt.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import CustomView.BtnViewTypeFile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.collect.Collections2;
import com.rey.material.widget.ProgressView;
import com.garvidor.barexamlibrary.utils.application.AppQuiz;
import com.garvidor.barexamlibrary.utils.option.Option;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Obj_Tab_Data;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.ProviderWebView;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Act_Discuss;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListenerBest;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.Slider.ImageSlideAdapter;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Serves as the presenter's view and as the file adapter's click listener; onCreate passes this
 * instance to the presenter three times, and Get_List re-registers it with the adapter on every
 * page.
 */
public class Act_Course_Single_New extends BaseActivity implements Act_CourseSingleView, UnauthorizedView, Adapter_List_File_New.OnclickListener {
    // Defining Variable

    private DbAdapter dbInst;
    Context contInst;
    /**
     * Built in onCreate right after the injection call, because its constructor receives
     * apiInterface.
     */
    private Act_CourseSinglePresenter act_coursePresenter;

    /**
     * Not assigned anywhere in this class; onCreate hands it to the presenter right after the
     * component's inject_cource_single call, and onResume passes it to ProviderSetPercent.
     */
    public RetrofitApiInterface apiInterface;
    public RelativeLayout noWifiLayout, loadingContainer, retryLayout;
    /**
     * The payment choice sheet; Payment builds a new dialog each time it shows one.
     */
    BottomSheetDialog mBottomSheetDialog;
    private ImageSlideAdapter adapterSlider;
    /**
     * Slider entries of the last loaded response; initSlider hands them to the slider adapter, and
     * the touch handler uses their count to restart auto paging.
     */
    private List<Obj_Slider> listSlider;
    public RecyclerView recyclerList;

    /**
     * Rebuilt together with handler by runnable(); posted first by initSlider and reposted by
     * itself while sliding is allowed.
     */
    private Runnable animateViewPager;
    /**
     * Replaced by runnable() after the old one's pending callbacks are cleared, so at most one
     * paging chain runs; onDestroy clears whatever is still queued.
     */
    private Handler handler;

    public View descriptionView;
    public ImageView favIcon;
    ClsSharedPreference sharedPreference;
    public ProgressView loadingButton;
    public AVLoadingIndicatorView favLoading;
    public TextView noItemText, titleText, expandText, paymentText, priceText, displayPriceText;
    public LinearLayout toggleLayout;
    public RelativeLayout paymentLayout, sliderLayout, favLayout, discussLayout;
    public ViewPager sliderPager;
    public CircleIndicator pageIndicator;

    /**
     * Created once in createAdapter and given the filtered view of listinfo on each updateView.
     */
    private Adapter_List_File_New adapter; //All Adapter for get file
    private LinearLayoutManager mLayoutManager;//class linearayman for out list in layout
    public WebView webView;
    public LinearLayout loadingLinear;
    public BtnViewTypeFile btnPdf, btnImage, btnVideo, btnVoice;

    public View quizLayout;
    private Number_Formater_Aln number_formater_aln;
    /**
     * Created on the first onResume and asked to resend through reqSetPercent on later resumes;
     * the adapter's image and pdf watch callbacks are forwarded to it, so they depend on it
     * already existing.
     */
    private ProviderSetPercent providerSetPercent;

    // views of the file whose favorite state is being changed
    private ImageView iv_fav_class;
    private AVLoadingIndicatorView pb_fav_class;

    private Obj_Tab_Data obj_tab_data;

    //Defining Array
    private List<Obj_File> lst_media_mob_by_status;
    /**
     * Every loaded file item across pages, in server order; createAdapter and initi_list replace
     * it with a new list, Get_List appends to it, and filtering always works on copies made by
     * getTypeList, never on this list.
     */
    private List<Obj_Data> listinfo;
    /**
     * Config entries from Splash, read by fixed index in setConfig.
     */
    private List<Obj_Configs> configs;

    /**
     * Id of the file the player last reported, forwarded to the adapter so it can mark that row as
     * playing.
     */
    public String currentPlayFileId;

    // define String
    String product_uuid, source, price, favPath = "", fileUuid = "", title;

    /**
     * current_paging starts at 1 and grows by one per load-more request; showWait reads it to pick
     * the full loader for page 1 and the small bottom loader for later pages. isFav holds the
     * course bookmark flag from the response, 1 meaning bookmarked.
     */
    private int current_paging = 1, isFav, type_file;
    /**
     * 1 until a finish_download broadcast finds the first item fully present on disk, then 2, so
     * later broadcasts skip the check; onResume sets it back to 1.
     */
    public int downloadState = 1;

    //Defining Boolean
    private boolean mHaveMoreDataToLoad = false, active_price = true, stopSliding = false, active_fenteTro = true, check = false;

    // Defining managing webview property
    private int lineCount = 0;

    //Defining Constans
    private final long ANIM_VIEWPAGER_DELAY = 5000, ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    /**
     * Request code that onCreate passes to requestPermissions.
     */
    public final int permissionRequestCode = 1;

    // Defining Dialog
    private HashMap<String, Integer> favsList;
    /**
     * Login prompt last built by showdialogin; its own ok and cancel handlers dismiss it.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * File type filter used by getTypeList and sent with every list request: -1 shows all types,
     * while the type buttons set 0 (image), 1 (video), 2 (voice) or 3 (pdf).
     */
    public int lastCurrentType = -1;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's layouts.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void removeWait() {
        // Hides every loading, no-network and retry overlay together once a request finishes.
        loadingContainer.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingButton.setVisibility(View.GONE);
    }

    @Override
    public void showWait() {
        // Hides the error overlays and then shows one loader: page 1 shows the full loading
        // container and hides the button loader, while later pages show the small button loader
        // and hide the container, so rows already loaded stay visible.
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        View v;
        if (current_paging == 1) {
            loadingContainer.setVisibility(View.VISIBLE);
            v = loadingButton;
        } else {
            loadingButton.setVisibility(View.VISIBLE);
            v = loadingContainer;
        }
        v.setVisibility(View.GONE);
    }

    @Override
    public void removeWait_freeFile(Adapter_List_File_New.TYPE_FREE_FILE type, int position) {
        // The free-file callbacks only toggle the row's loading flag through hideLoading or
        // showLoading; position counts rows in the filtered list the adapter holds.
        hideLoading(type, position);

    }

    @Override
    public void showWait_freeFile(Adapter_List_File_New.TYPE_FREE_FILE state, int position) {
        showLoading(state, position);

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWaitFav() {
        // Brings the course bookmark icon back in place of its spinner; showWaitFav does the
        // reverse and also hides the retry overlay.
        favLoading.setVisibility(View.INVISIBLE);
        favIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitFav() {
        favLoading.setVisibility(View.VISIBLE);
        favIcon.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void Get_List(Ser_Products_Single response) {
        try {
            adapter.setListener(this);
            // The response's bookmark switch shows or hides the icon; setConfig may have hidden it
            // earlier, and this value replaces that choice.
            if (response.getData().getConfig().getBookmark_able() == 1) {
                favIcon.setVisibility(View.VISIBLE);
            } else {
                favIcon.setVisibility(View.GONE);
            }
            isFav = response.getData().getInformation().getBookmark();
            // 1 selects the red icon and any other value the gray one.
            if (isFav == 1) {
                favIcon.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_fav_red_24dp));
            } else {
                favIcon.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
            }
            if (response.getData().getConfig().getQuiz_able() == 1) {
                quizLayout.setVisibility(View.VISIBLE);
            } else {
                quizLayout.setVisibility(View.GONE);
            }
            price = response.getData().getInformation().getPrice();
            title = response.getData().getInformation().getTitle();
            titleText.setText(title);
            listSlider = response.getData().getInformation().getSlider();
            // Discussion visibility is taken from the response each time, replacing whatever
            // setConfig set.
            if (response.getData().getConfig().getDiscuss_able() == 1) {

                discussLayout.setVisibility(View.VISIBLE);
            } else {
                discussLayout.setVisibility(View.GONE);
            }
            if (response.getData().getConfig().getBookmark_able() == 1) {
                favLayout.setVisibility(View.VISIBLE);
            } else {
                favLayout.setVisibility(View.GONE);
            }
            // No slides hides the slider; otherwise initSlider binds them and restarts auto
            // paging.
            if (listSlider.size() == 0) {
                sliderLayout.setVisibility(View.GONE);
            } else {
                sliderLayout.setVisibility(View.VISIBLE);
                initSlider(listSlider);
            }
            // price is a string code: "0" shows the free label and no payment area; "-1" hides
            // both; "-2" shows the registered label; "-3" shows the payment area with unclickable
            // text; "-4" shows the subscription label and purchase button; any other value is
            // treated as an amount, formatted by GetMoneyFormat, converted by replaceEngToArb and
            // suffixed with toman. Payment reads the same "-4" code to choose its flow.
            switch (price) {
                case "0":
                    priceText.setVisibility(View.VISIBLE);
                    priceText.setText("رایگان");
                    paymentLayout.setVisibility(View.GONE);
                    break;
                case "-1":
                    priceText.setVisibility(View.INVISIBLE);
                    paymentLayout.setVisibility(View.GONE);
                    break;
                case "-2":
                    priceText.setVisibility(View.VISIBLE);
                    priceText.setText("ثبت نام شده");
                    paymentLayout.setVisibility(View.GONE);
                    break;
                case "-3":
                    priceText.setVisibility(View.INVISIBLE);
                    paymentLayout.setVisibility(View.VISIBLE);
                    paymentText.setClickable(false);
                    paymentText.setText("غیر قابل خرید");
                    paymentLayout.setBackgroundResource(R.drawable.bg_btn_add_access);
                    break;
                case "-4":
                    priceText.setText("اشتراکی");
                    paymentText.setText("خرید اشتراک");
                    paymentLayout.setVisibility(View.VISIBLE);
                    paymentLayout.setBackgroundResource(R.drawable.bg_btn_add_access);
                    priceText.setVisibility(View.VISIBLE);
                    priceText.setTextColor(getResources().getColor(R.color.blue_10a2d1));
                    break;
                default:
                    priceText.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(price)) + " تومان");
                    paymentLayout.setVisibility(View.VISIBLE);
                    priceText.setVisibility(View.VISIBLE);
                    break;
            }

            // The old price appears only when longer than one character, so a one-character value
            // such as "0" hides it; it is struck through unless the course is already registered
            // ("-2").
            if (response.getData().getInformation().getEx_price() != null && response.getData().getInformation().getEx_price().length() > 1) {
                displayPriceText.setVisibility(View.VISIBLE);
                if (!price.equals("-2")) {
                    displayPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                displayPriceText.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(response.getData().getInformation().getEx_price())) + " تومان");
            } else displayPriceText.setVisibility(View.GONE);

            // An empty description hides the whole section; otherwise ProviderWebView loads it
            // into webView, using loadingLinear as its loader.
            if (response.getData().getInformation().getDescription().equals("")) {
                descriptionView.setVisibility(View.GONE);
            } else {
                new ProviderWebView(contInst, ProviderWebView.TypeUse.White, webView, response.getData().getInformation().getDescription(), loadingLinear);

                // Waits for the web view's first measured height. While the height is still 0 the
                // listener stays registered and checks again on the next pass; returning false
                // cancels the draw pass it runs in. Once a height exists, content shorter than a
                // third of Global.getSizeScreen gets full height and no toggle; taller content is
                // clipped to that third with the toggle shown. Example: a value of 1800 gives a
                // threshold of 600, so a description 450 high shows fully.
                ViewTreeObserver vto = webView.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        Act_Course_Single_New.this.lineCount = webView.getMeasuredHeight();// pre-measure
                        if (lineCount != 0) {
                            if (lineCount < (Global.getSizeScreen(contInst) / 3) && lineCount > 0) {

                                changeHeight(true);
                                toggleLayout.setVisibility(View.GONE);
                            } else {
                                changeHeight(false);
                                toggleLayout.setVisibility(View.VISIBLE);
                            }
                            webView.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return false;
                    }
                });
            }

            // Builds the parent training model and this course's model, which updateView passes to
            // the adapter with each list; appending "" turns a null title, uuid or price into the
            // text "null" rather than null.
            model_train = new Obj_Model();
            model_course = new Obj_Model();
            model_train.set_title(response.getData().getParent().getTitle() + "");
            model_train.set_uuid(response.getData().getParent().getUuid() + "");
            model_train.set_image_path(response.getData().getParent().getImagePath());
            model_course.set_title(response.getData().getInformation().getTitle() + "");
            model_course.set_uuid(response.getData().getInformation().getUuid() + "");
            model_course.setPrice(response.getData().getInformation().getPrice() + "");
            model_course.set_image_path(response.getData().getInformation().getImage());

            Log.i("Get_List", "data page= " + current_paging + " type=" + lastCurrentType);
            // Both purchase flags in shared preferences are cleared after each successful load.
            sharedPreference.setBuycourse(false);
            sharedPreference.setBuytrain(false);
            // Appends the page; initi_list starts a fresh list before requesting page 1, so pages
            // build up only within one load cycle.
            listinfo.addAll(response.getData().getList());
            noItemText.setText("فایلی یافت نشد");
            //---------- check show no item
            if (listinfo.size() == 0) {
                noItemText.setVisibility(View.VISIBLE);
            } else {
                noItemText.setVisibility(View.GONE);
            }
            // Reads this product's locally saved status rows; the database is opened only for this
            // single read.
            dbInst.open();

            lst_media_mob_by_status = dbInst.SELECT_LISTMEDIA(product_uuid);
            dbInst.close();
            //-----check media status from mob db
            if (sharedPreference.isLoggedIn()) {
                // For each saved record, the first item whose decrypted link contains the record's
                // token takes that record's status, and the inner break stops at that first match.
                // Every item is decrypted again for each record, so the work grows with records
                // times items; a failed decryption is only logged.
                for (int i = 0; i < lst_media_mob_by_status.size(); i++) {
                    for (int j = 0; j < listinfo.size(); j++) {
                        String decrypte = "";
                        try {
                            decrypte = decrypte_link(listinfo.get(j).getFile().getKeyNumber(), listinfo.get(j).getFile().getPath());
                        } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e2) {
                            e2.printStackTrace();
                        }
                        if (decrypte.contains(lst_media_mob_by_status.get(i).getToken())) {
                            listinfo.get(j).setStatus(lst_media_mob_by_status.get(i).getStatus());
                            break;
                        }
                    }
                }
            }
            updateView();
            // A full page means more may follow. With perPage 10, a page of 10 items allows
            // another request, while a page of 7 turns load-more off.
            if (response.getData().getList().size() == response.getData().getMeta().getPerPage()) {
                mHaveMoreDataToLoad = true;
            } else {
                mHaveMoreDataToLoad = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Set on the slider pager; all three callbacks are empty, so page changes trigger nothing
     * here.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

    }

    /**
     * true lets the web view wrap its content; false fixes it at one third of
     * Global.getSizeScreen. Both the first-measure check and the expand toggle use it.
     */
    private void changeHeight(boolean status) {
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.height = status ? ViewGroup.LayoutParams.WRAP_CONTENT : Global.getSizeScreen(contInst) / 3;
        webView.setLayoutParams(params);
    }

    /**
     * Deletes the file at path only when it exists; the delete result is ignored.
     */
    private void delete(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Sets the slider height to half of Global.getSizeScreen, binds the list to the adapter and
     * indicator, then builds a fresh paging runnable and starts it after 5 seconds. Because
     * runnable() clears the previous handler first, reloading the list does not leave two timers
     * paging the slider.
     */
    private void initSlider(final List<Obj_Slider> list) {
        ViewGroup.LayoutParams params = sliderLayout.getLayoutParams();
        params.height = Global.getSizeScreen(contInst) / 2;
        sliderLayout.setLayoutParams(params);
        adapterSlider.setList_info(list);
        sliderPager.setOnPageChangeListener(new PageChangeListener());
        sliderPager.setOnTouchListener((v, event) -> onSliderTouch(list, v, event));
        sliderPager.setAdapter(adapterSlider);
        pageIndicator.setViewPager(sliderPager);
        runnable(list.size());
        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
    }

    // the slider's touch handling (also reached through CourseSingleTouchListener)
    public boolean onSliderTouch(List list, View v, MotionEvent event) {
            // Stops parent views from intercepting, so a horizontal drag inside the scrolling page
            // stays with the pager.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // The first move event stops auto paging and removes its pending callback; stopSliding
            // keeps later move events from repeating that. Lifting the finger restarts paging only
            // when the list has items, with a longer 10 second first delay. Returning false leaves
            // the event to the pager, so swiping still works.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (handler != null && !stopSliding) {
                        stopSliding = true;
                        handler.removeCallbacks(animateViewPager);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (list != null && list.size() != 0) {
                        stopSliding = false;
                        runnable(list.size());
                        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                    }
                    break;
            }
            return false;
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        // Scans the running services and returns true at the first whose class name equals
        // serviceClass's name.
        ActivityManager manager = (ActivityManager) contInst.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void alnregisterReceiver() {//register reciever var by  tag
        // Listens for four local actions; onResume registers the receiver and onPause unregisters
        // it, so it only runs while the activity is in the foreground.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(contInst);
        IntentFilter filter = new IntentFilter();
        filter.addAction("player_string");
        filter.addAction("pause_string");
        filter.addAction("state_string");
        filter.addAction("finish_download");
        instance.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Each action is tested by its own if, so one intent runs only the branch whose name it
     * carries.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Marks the reported file as playing without redrawing; the next notify shows the
            // marker.
            if (intent.getAction().equals("player_string")) {
                Par_Music sele_model = intent.getParcelableExtra("musicpl");
                currentPlayFileId = sele_model.getId_current_file();
                adapter.setId_current_play_file(currentPlayFileId);
            }

            // A pause clears the marker and redraws at once.
            if (intent.getAction().equals("pause_string")) {
                adapter.setId_current_play_file("");
                adapter.notifyDataSetChanged();
            }

            if (intent.getAction().equals("state_string")) {
                Par_Music sele_model = intent.getParcelableExtra("musicpl");
                currentPlayFileId = sele_model.getId_current_file();
                adapter.setId_current_play_file(currentPlayFileId);
                adapter.notifyDataSetChanged();

            }
            // Checks only the first item of listinfo, and only while downloadState is 1. It
            // decrypts that item's link, finds the local file by the name from
            // Global.namefileEncrtput and the item's type, and treats it as complete when its byte
            // length equals size times 1024; a size of "200" needs 204800 bytes. A complete file
            // sets the item's status to 2 and stops further checks until the next onResume.
            if (intent.getAction().equals("finish_download")) {
                String decryptedLink = "";
                if (downloadState == 1 && listinfo.size() > 0) {
                    try {
                        decryptedLink = Act_Course_Single_New.this.decrypte_link(listinfo.get(0).getFile().getKeyNumber(), listinfo.get(0).getFile().getPath());
                    } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                        e.printStackTrace();
                    }
                    if (decryptedLink != null && decryptedLink.length() != 0) {
                        File filePath = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(decryptedLink), listinfo.get(0).getFile().getType());
                        if (filePath != null && filePath.exists() && filePath.length() == Long.parseLong(listinfo.get(0).getFile().getSize()) * 1024) {
                            listinfo.get(0).setStatus(2);
                            downloadState = 2;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    public void removeWaitFavclass() {
        // Uses the row views saved by set_clicked_fav, so these wait callbacks act on the row last
        // tapped and need that tap to have happened first.
        pb_fav_class.setVisibility(View.INVISIBLE);
        iv_fav_class.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitFavclass() {
        pb_fav_class.setVisibility(View.VISIBLE);
        iv_fav_class.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Products_Single response) {
        // A server failure for the page request shows a toast and the retry overlay, whose button
        // reloads from page 1.
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_freeFile(Ser_Favorite_Store response, Adapter_List_File_New.TYPE_FREE_FILE state, int position) {
        // Free-file server failures only log the returned status.
        if (response != null) {
            Log.e("freefile", response.isStatus() + "");
        }
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        // A failed logout still clears the local session and opens Splash in a new, cleared task,
        // so Back cannot return to this page.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store response) {
        // Course bookmark failures only show a toast; file bookmark failures below also show the
        // retry overlay.
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailureFavclass(Ser_Favorite_Store response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure_freeFile(String message, Adapter_List_File_New.TYPE_FREE_FILE state, int position) {

    }

    @Override
    public void onFailure_logout(String message) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailureFav(String message) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailureFavclass(String message) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void Payment(boolean isFile) {
        try {
            if (sharedPreference.isLoggedIn()) {
                if (price.equals("-4")) {
                    Intent shareIntent = new Intent(contInst, Act_Shared_Train.class);
                    shareIntent.putExtra("product_uuid", product_uuid);
                    shareIntent.putExtra("price", listinfo.get(0).getPrice());
                    if (isFile) {
                        shareIntent.putExtra("type_param", "file");
                    } else {
                        shareIntent.putExtra("type_param", "course");
                    }
                    startActivity(shareIntent);

                } else {
                    Intent walletIntent = new Intent(contInst, Dialog_Codeoffe_wallet.class);
                    walletIntent.putExtra("product_uuid", product_uuid);
                    if (isFile) {
                        walletIntent.putExtra("uuid_value", listinfo.get(0).getUuid());
                        walletIntent.putExtra("price", listinfo.get(0).getPrice());
                        walletIntent.putExtra("type_param", "file");
                    } else {
                        walletIntent.putExtra("uuid_value",
                                product_uuid);
                        walletIntent.putExtra("price", model_course.getPrice());
                        walletIntent.putExtra("type_param", "course");
                    }

                    if ("product".equals(Global.cafebazaar)) {
                        Global.goToWalletPayDialog(contInst, walletIntent);
                        return;
                    }

                    View view = getLayoutInflater().inflate(R.layout.bottomsheetpayment, null);
                    // The wallet option and its divider are made visible only when isNotShowBuyBag
                    // is false.
                    if (!sharedPreference.isNotShowBuyBag()) {
                        view.findViewById(R.id.tv_pay_bag).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.view).setVisibility(View.VISIBLE);
                    }

                    view.findViewById(R.id.tv_pay_bag).setOnClickListener(view1 -> {
                        Global.goToWalletPayDialog(contInst, walletIntent);
                    });

                    // Online payment opens Dialog_Codeoff with the same uuid and price choice as
                    // the wallet intent, plus product_uuid.
                    view.findViewById(R.id.tv_pay_online).setOnClickListener(view12 -> {
                        Intent intent;
                        if (isFile) {
                            intent = new Intent(contInst, Dialog_Codeoff.class);
                            intent.putExtra("uuid_value", listinfo.get(0).getUuid());
                            intent.putExtra("price", listinfo.get(0).getPrice());
                            intent.putExtra("type_param", "file");
                        } else {
                            intent = new Intent(contInst, Dialog_Codeoff.class);
                            intent.putExtra("uuid_value", product_uuid);
                            intent.putExtra("price", model_course.getPrice());
                            intent.putExtra("type_param", "file");
                        }
                        intent.putExtra("product_uuid", product_uuid);
                        startActivity(intent);
                    });
                    mBottomSheetDialog = new BottomSheetDialog(contInst);
                    mBottomSheetDialog.setContentView(view);
                    mBottomSheetDialog.show();
                }
            } else {
                showdialogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Favorite_Store(Ser_Favorite_Store response) {
        // Only a successful response changes anything: it sets the fav_train flag, then the
        // returned bookmark value picks the icon and toast, 1 meaning added.
        if (response.isStatus()) {
            sharedPreference.setfav_train(true);
            if (response.getBookmark() == 1) {
                favIcon.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_fav_red_24dp));
                Toast.makeText(contInst, "به لیست علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT).show();
            } else {
                favIcon.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
                Toast.makeText(contInst, "از لیست علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void Favorite_Storeclass(Ser_Favorite_Store response) {
        // Records the new state in favsList under the path saved by set_clicked_fav, so onResume
        // can reapply it to the matching item after statuses are reset; it also updates the row
        // icon saved there.
        if (response.isStatus()) {
            sharedPreference.setfav_file(true);
            if (response.getBookmark() == 1) {
                favsList.put(favPath, 1);
                iv_fav_class.setImageResource(R.drawable.ic_fav_red_24dp);
                response.setBookmark(1);
                Toast.makeText(contInst, "به لیست علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT).show();
            } else {
                favsList.put(favPath, 0);
                response.setBookmark(0);
                iv_fav_class.setImageResource(R.drawable.ic_fav_gray_24dp);
                Toast.makeText(contInst, "از لیست علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void response_freeFile(Ser_Favorite_Store response, String uuid_param, int position, Adapter_List_File_New.TYPE_FREE_FILE state, String possitonFileThref) {

    }

    @Override
    public void set_clicked_fav(int position, List<Obj_Data> dataFileClass, ImageView iv_fav_class,
                                AVLoadingIndicatorView pb_fav_class) {//fav file
        // Saves the tapped row's icon and spinner before the request, so the wait and result
        // callbacks can update that row; the file path becomes the favsList key. Unlike the course
        // bookmark, no login check runs here, and offline only shows a toast.
        this.iv_fav_class = iv_fav_class;
        this.pb_fav_class = pb_fav_class;
        if (Global.NetworkConnection(contInst)) {
            favPath = dataFileClass.get(position).getFile().getPath();
            act_coursePresenter.set_favotite_class(sharedPreference.get_api_token(), sharedPreference.get_uuid(), dataFileClass.get(position).getUuid(), 1, 0);
        } else {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void SetLogOut() {
        try {
            // Sends the logout request and then, without waiting for its result, clears the local
            // session, opens Splash in a cleared task and finishes; a later Responce_logout or
            // failure callback also logs out and opens Splash.
            act_coursePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);

            sharedPreference.logoutUser();
            Intent intent = new Intent(this, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        try {
            sharedPreference.logoutUser();
            Intent intent = new Intent(contInst, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            contInst.startActivity(intent);
            Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound first; injection runs before the presenter is built
        // because the presenter takes apiInterface; setConfig runs before createAdapter because
        // the adapter receives active_price and active_fenteTro; createAdapter runs before
        // initi_list because loading needs the adapter and its layout manager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_single_new);
        _bindViews();
        contInst = this;
        configs = new ArrayList<>();
        sharedPreference = new ClsSharedPreference(contInst);
        dbInst = new DbAdapter(contInst);
        number_formater_aln = new Number_Formater_Aln();
        ((Global) getApplication()).getGitHubComponent().inject_cource_single(this);

        act_coursePresenter = new Act_CourseSinglePresenter(apiInterface, this, this, this);

        product_uuid = getIntent().getStringExtra("product_uuid");
        source = getIntent().getStringExtra("source");
        // Keeps the screen on while this page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        adapterSlider = new ImageSlideAdapter(contInst, new ArrayList<>());

        paymentText.setOnClickListener(view -> {
            Payment(false);
        });
        favsList = new HashMap<>();
        // Permissions are requested only when checkEnvoirmentHide is true. Storage permissions are
        // dropped when checkNotNeedPermissionStorage is true, leaving wake lock, and nothing is
        // requested when all are already granted.
        if (Global.checkEnvoirmentHide(contInst)) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK};
            if (Global.checkNotNeedPermissionStorage()) {
                permissions = new String[]{Manifest.permission.WAKE_LOCK};
            }

            if (!hasPermissions(contInst, permissions)) {
                ActivityCompat.requestPermissions(Act_Course_Single_New.this, permissions, permissionRequestCode);
            }
        }
        setConfig();
        createAdapter();
        initExpandView();
        initi_list();
        onClickType();
    }

    /**
     * Returns false at the first permission not granted, and true when all are granted or when
     * context or permissions is null.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        downloadState = 1;
        alnregisterReceiver();
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(contInst, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.statusid");
            contInst.startService(intent);
        } else {
            adapter.setId_current_play_file("");
            adapter.notifyDataSetChanged();
        }
        super.onResume();
        if (sharedPreference.isLoggedIn() && Global.NetworkConnection(contInst)) {
            dbInst.open();
            lst_media_mob_by_status = dbInst.SELECT_LISTMEDIA(product_uuid);
            dbInst.close();
            for (int i = 0; i < listinfo.size(); i++) {
                listinfo.get(i).setStatus(-1);
            }
            for (int i = 0; i < lst_media_mob_by_status.size(); i++) {
                for (int j = 0; j < listinfo.size(); j++) {
                    String decrypte = "";
                    try {
                        decrypte = decrypte_link(listinfo.get(j).getFile().getKeyNumber(), listinfo.get(j).getFile().getPath());
                    } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e2) {
                        e2.printStackTrace();
                    }
                    if (decrypte.contains(lst_media_mob_by_status.get(i).getToken())) {
                        for (Map.Entry<String, Integer> entry : favsList.entrySet()) {
                            if (listinfo.get(j).getFile().getPath().equals(entry.getKey())) {
                                listinfo.get(j).setBookmark(entry.getValue());
                            }
                        }
                        listinfo.get(j).setStatus(lst_media_mob_by_status.get(i).getStatus());
                        break;
                    }
                }
            }
            updateView();
        }
        // Deletes the temporary pdf named namePdfFile.pdf (type 3) whenever the page resumes.
        File namePdfFile = Global.getProviderFindFile(contInst).getFileByType("namePdfFile.pdf", 3);
        if (namePdfFile != null && namePdfFile.exists()) {
            namePdfFile.delete();
        }
        // First resume creates the provider; later resumes ask it to resend through reqSetPercent.
        if (providerSetPercent == null) {
            providerSetPercent = new ProviderSetPercent(contInst, apiInterface);
        } else {
            providerSetPercent.reqSetPercent();
        }
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so a paused page ignores player and download
        // broadcasts.
        LocalBroadcastManager.getInstance(contInst).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears pending slider callbacks so the runnable cannot page the slider after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void _bindViews() {
        // Binds every view field and the click handlers; onCreate calls this before anything that
        // touches a view.
        recyclerList = findViewById(R.id.rvList);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        loadingContainer = findViewById(R.id.rlLoading);
        retryLayout = findViewById(R.id.rlRetry);
        paymentLayout = findViewById(R.id.cl_payment);
        pageIndicator = findViewById(R.id.indicator);
        sliderLayout = findViewById(R.id.rlLp_slider);
        sliderPager = findViewById(R.id.view_pager_slider);
        noItemText = findViewById(R.id.tvNoitem);
        loadingButton = findViewById(R.id.pv_loadingbt);
        expandText = findViewById(R.id.tvexpandview);
        toggleLayout = findViewById(R.id.llbutton_toggle);
        descriptionView = findViewById(R.id.ll_desc);
        findViewById(R.id.tv_Discuss);
        discussLayout = findViewById(R.id.rl_Discuss);
        favLayout = findViewById(R.id.rl_fav);
        favIcon = findViewById(R.id.iv_fav);
        favLoading = findViewById(R.id.pb_fav);
        paymentText = findViewById(R.id.tv_payment);
        priceText = findViewById(R.id.tv_price);
        displayPriceText = findViewById(R.id.tv_display_price);
        titleText = findViewById(R.id.tv_title_train);
        webView = findViewById(R.id.webView);
        loadingLinear = findViewById(R.id.llLoading);
        btnPdf = findViewById(R.id.bvPdf);
        btnImage = findViewById(R.id.bvImage);
        btnVideo = findViewById(R.id.bvVideo);
        btnVoice = findViewById(R.id.bvVoice);


        quizLayout = findViewById(R.id.rlQuizs);
        findViewById(R.id.tvQuizs);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        findViewById(R.id.tvQuizs).setOnClickListener(this::onQuizsClick);

        findViewById(R.id.tv_Discuss).setOnClickListener(this::onDiscussClick);

        favIcon.setOnClickListener(this::onFavClick);

        findViewById(R.id.tvAll_tryconnection).setOnClickListener(this::onTryConnectionClick);

        findViewById(R.id.tvRetry).setOnClickListener(this::onRetryClick);
    }

    public void initExpandView() {//setup expand listener for the description view
        try {
            // Flips check: expanding switches the label and arrow to their collapse form and lets
            // the web view wrap its content; collapsing restores the label and clips the view to a
            // third of the screen again.
            toggleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (check) {
                        check = false;
                        expandText.setText(R.string.loadmoretext);
                        expandText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp), null, null, null);
                    } else {
                        check = true;
                        expandText.setText(R.string.cloaseloadmoretext);
                        expandText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_24dp), null, null, null);
                    }
                    changeHeight(check);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Back() {
        finish();
    }

    @SuppressLint("WrongConstant")
    public void createAdapter() {//create adapter and set data class
        // The adapter receives the price and active_fenteTro switches and a callback. Free-file
        // requests go to the presenter, with the row position, state and type_file, when online;
        // offline they show the no-network overlay. Image and pdf watch events are forwarded to
        // providerSetPercent.
        adapter = new Adapter_List_File_New(contInst, active_price, active_fenteTro, new Adapter_List_File_New.IFreeFileService() {
            @Override
            public void reqFreeFile(String uuid_value, String externalData, int position, Adapter_List_File_New.ViewHolderPayedOrFree viewHolder, Adapter_List_File_New.TYPE_FREE_FILE finish, String threfFile) {
                fileUuid = uuid_value;

                if (Global.NetworkConnection(contInst)) {
                    act_coursePresenter.freeFile(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                            uuid_value, type_file, externalData, position, finish, threfFile);
                } else {
                    noWifiLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void reqWatchImage(String uuid_value) {
                providerSetPercent.setWatchImage(contInst, uuid_value);
            }

            @Override
            public void reqWatchPdf(String uuid_value) {
                providerSetPercent.setWatchPdf(contInst, uuid_value);
            }
        });
        // Starts with an empty list and a vertical layout manager, which initi_list also uses for
        // its scroll listener.
        listinfo = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerList.setNestedScrollingEnabled(true);
        recyclerList.setLayoutManager(mLayoutManager);
        recyclerList.setAdapter(adapter);
    }

    public String decrypte_link(int key_number, String data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Base64-decodes data and decrypts it with AES in CBC mode with PKCS5 padding, using key
        // bytes from Global.getkt(key_number) and a 16-byte IV made of the ASCII string shown, one
        // AES block long. It then counts the zero bytes in the whole result and drops that many
        // bytes from the end before decoding as UTF-8; 20 bytes ending in 2 zero bytes return the
        // first 18. Checked exceptions propagate, and every caller here catches and logs them.
        byte[] bytes = data.getBytes();
        byte[] keyBytes = Global.getkt(key_number).getBytes();
        IvParameterSpec initialVector = new IvParameterSpec(new String("0000000000000000").getBytes());
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, initialVector);
        byte[] result = cipher.doFinal(Base64.decode(bytes, Base64.DEFAULT));
        byte[] result2 = result;
        if (result.length > 0) {
            int i;
            int j = 0;
            for (i = result.length - 1; i >= 0; i--) {
                if (result[i] == 0) {
                    j++;
                }
            }
            if (j > 0) {
                result2 = new byte[(result.length - j)];
                System.arraycopy(result, 0, result2, 0, result.length - j);
            }
        }
        return new String(result2, "UTF-8");
    }

    @Override
    public void onMessageEvent(Object object) {
        super.onMessageEvent(object);
        // Finishes this page when the finish_Act_Course_Single_New event arrives, unless it is
        // already finishing.
        if (object instanceof EventModel) {
            EventModel eventModel = (EventModel) object;
            if (eventModel.getType().equals(EventModel.TYPE_MODEL.finish_Act_Course_Single_New)) {
                if (!isFinishing())
                    this.finish();
            }
        }
    }

    /**
     * Both the retry and try-connection buttons reload from page 1.
     */
    public void clicktvAll_tryconnection() {//reload the list from web service

        initi_list();
    }

    public void initi_list() {
        // Starts a new list, resets to page 1, clears the more flag and requests the first page
        // with the current type filter. The scroll listener's onLoadMore requests the next page
        // only after a full page; it clears the flag before asking, so repeated triggers before
        // the response send no duplicates. Offline, only the no-network overlay is shown, and the
        // adapter keeps the data it last received.
        listinfo = new ArrayList<>();

        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            Log.i("Get_List", "current_paging = " + current_paging + " type=" + lastCurrentType);

            act_coursePresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, source, lastCurrentType, current_paging, 0);
            recyclerList.addOnScrollListener(new EndlessRecyclerOnScrollListenerBest(mLayoutManager) {
                public void onLoadMore() {
                    if (mHaveMoreDataToLoad) {
                        mHaveMoreDataToLoad = false;
                        current_paging = current_paging + 1;
                        Log.i("Get_List", "current_paging onLoadMore= " + current_paging + " type=" + lastCurrentType);
                        act_coursePresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, source, lastCurrentType, current_paging, 0);
                    }
                }
            });
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateView() {
        // Sends the filtered items and both models to the adapter and redraws.
        adapter.setData(getTypeList(listinfo), product_uuid, model_train, model_course);
        adapter.notifyDataSetChanged();
    }

    public List<Obj_Data> getTypeList(List<Obj_Data> list) {
        // -1 returns the list itself. Any other value returns a new list of the items whose file
        // type equals the filter, so filter 3 over items of types 0, 3, 3 gives two items. They
        // are the same objects, so flags set on them also show in listinfo.
        if (lastCurrentType == -1) return list;

        return new ArrayList<>(Collections2.filter(list, input -> lastCurrentType == input.getFile().getType()));
    }

    private void setConfig() {
        // Reads fixed indices, each paired with an expected type; a status of 0 turns a feature
        // off. Index 2 with type 3 clears active_price, index 9 with type 10 hides the discussion
        // area, and index 3 with type 4 hides the bookmark icon and clears active_fenteTro. A
        // second read of the configs is appended before indices 9 and 3 are checked. A list too
        // short throws, and the exception is caught and logged after earlier changes have already
        // applied.
        try {
            configs = new ArrayList<>();
            configs = Splash.GetConfigs(contInst);
            if (configs.get(2).getType() == 3 && configs.get(2).getStatus() == 0) {
                active_price = false;
            }

            configs.addAll(Splash.GetConfigs(contInst));
            if (configs.get(9).getType() == 10 && configs.get(9).getStatus() == 0) {
                discussLayout.setVisibility(View.GONE);
            }
            if (configs.get(3).getType() == 4 && configs.get(3).getStatus() == 0) {
                favIcon.setVisibility(View.GONE);
            }
            if (configs.get(3).getType() == 4 && configs.get(3).getStatus() == 0) {
                active_fenteTro = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void tvQuizs() {
        // Logged in, it initializes AppQuiz and starts Option with the API url, token, user uuid
        // and product uuid; otherwise it shows the login prompt.
        if (sharedPreference.isLoggedIn()) {
            new AppQuiz().init(this);
            Option.start(Act_Course_Single_New.this, sharedPreference.getApiUrl(), sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid);
        } else {
            showdialogin();
        }
    }

    public void iv_fav() {
        // Asks the presenter to toggle the course bookmark; the result arrives in Favorite_Store
        // or one of the course bookmark failure callbacks.
        if (sharedPreference.isLoggedIn()) {
            if (Global.NetworkConnection(contInst)) {
                act_coursePresenter.set_favotite(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 1, 0);
            } else Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        } else showdialogin();
    }

    public void tv_Discuss() {
        if (sharedPreference.isLoggedIn()) {
            // Opens the discussion screen for this product when logged in; otherwise it shows the
            // login prompt.
            Intent disscusIntent = new Intent(contInst, Act_Discuss.class);
            disscusIntent.putExtra("product_uuid", product_uuid);
            startActivity(disscusIntent);
        } else {
            showdialogin();
        }
    }

    /**
     * Both models stay null until the first response; Payment's course branch and updateView read
     * them.
     */
    private Obj_Model model_train;
    private Obj_Model model_course;

    void showdialogin() {
        // The prompt's ok button opens the login screen and its cancel button only dismisses it.
        Dialog_CustomeInst = new Dialog_Custom(contInst, this::onLoginDialogOk, this::onLoginDialogCancel
        );
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    public void hideLoading(Adapter_List_File_New.TYPE_FREE_FILE state, int position) {
        // position indexes the filtered list, the same one updateView gave the adapter; the flag
        // lands on the shared item object, and the adapter redraws.
        if (state == Adapter_List_File_New.TYPE_FREE_FILE.DOWNLOAD) {
            getTypeList(listinfo).get(position).setLoadingDownload(false);
        } else {
            getTypeList(listinfo).get(position).setLoadingOnline(false);
        }
        adapter.notifyDataSetChanged();
    }

    public void showLoading(Adapter_List_File_New.TYPE_FREE_FILE state, int position) {
        if (state == Adapter_List_File_New.TYPE_FREE_FILE.DOWNLOAD) {
            getTypeList(listinfo).get(position).setLoadingDownload(true);
        } else {
            getTypeList(listinfo).get(position).setLoadingOnline(true);
        }
        adapter.notifyDataSetChanged();
    }

    public void runnable(final int size) {
        // Clears the old handler's callbacks and makes a new handler and runnable. Each run moves
        // one page forward, jumping from the last index back to 0 without animation, so with 3
        // slides the order is 0, 1, 2, 0. It reposts itself every 5 seconds while stopSliding is
        // false; once that flag is true the chain stops until a touch-up builds a new one.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.handler = new Handler();
        this.animateViewPager = new Runnable() {
            public void run() {
                if (!Act_Course_Single_New.this.stopSliding) {
                    if (sliderPager.getCurrentItem() == size - 1) {
                        sliderPager.setCurrentItem(0);
                    } else {

                        sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1, true);
                    }
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
            }
        };
    }

    void onQuizsClick(View v) {
        tvQuizs();
    }

    void onDiscussClick(View v) {
        tv_Discuss();
    }

    void onFavClick(View v) {
        iv_fav();
    }

    void onTryConnectionClick(View v) {
        clicktvAll_tryconnection();
    }

    void onRetryClick(View v) {
        clicktvAll_tryconnection();
    }

    void onBackClick(View v) {
        Back();
    }


    //----------region for managing three type of list
    void onTypeTwoClick(View v) {
        // Each type button sets the filter and reloads from page 1, so the request carries the new
        // type and getTypeList filters the rows it returns.
        lastCurrentType = 2;
        initi_list();
    }

    void onTypeThreeClick(View v) {
        lastCurrentType = 3;
        initi_list();
    }

    void onTypeOneClick(View v) {
        lastCurrentType = 1;
        initi_list();
    }

    void onTypeZeroClick(View v) {
        lastCurrentType = 0;
        initi_list();
    }
    //----------end region for managing three type of list

    void onLoginDialogOk(View v) {
        // Dismisses the prompt before opening the login screen.
        Dialog_CustomeInst.dismiss();
        startActivity(new Intent(contInst, Act_Login.class));
    }

    void onLoginDialogCancel(View v) {
        Dialog_CustomeInst.dismiss();
    }

    private void onClickType() {
        // Maps the four type buttons to filter values: voice 2, pdf 3, video 1, image 0.
        btnVoice.setOnClickView(this::onTypeTwoClick);
        btnPdf.setOnClickView(this::onTypeThreeClick);
        btnVideo.setOnClickView(this::onTypeOneClick);
        btnImage.setOnClickView(this::onTypeZeroClick);
    }
}
