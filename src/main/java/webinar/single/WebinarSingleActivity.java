/*
 * onCreate binds the views, injects the Retrofit interface, builds the presenter and the adapters,
 * then has initi_data ask WebinarSinglePresenter for the webinar. The presenter answers through
 * the TView methods: showWait and removeWait switch the loading and error layouts, and Response
 * fills every section and keeps the answer in webinarSingle, which later actions such as the
 * description and the ticket purchase read. The favourite and join requests each pass their own
 * anonymous TView, so their progress shows only on their own button. The slider advances through a
 * Handler loop that touches pause and resume, and onDestroy clears that loop.
 */
package webinar.single;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wang.avi.AVLoadingIndicatorView;

import CustomView.WebinarInfoView;
import CustomView.WebinarMeetingView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import app.dialogs.DialogDismissListener;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Course.Course.CourseSingleTouchListener;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Act_Discuss;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Slider.ImageSlideAdapter;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

import webinar.UserComment.Act_UserComments;
import webinar.UsersResults.Act_UsersResults;
import webinar.UsersResults.Adapter_UsersResults;
import webinar.adapter.WebinarSuggestionAdapter;
import webinar.adapter.WebinarTicketAdapter;
import webinar.model.ObjSessions;
import webinar.model.ObjWebinar;
import webinar.model.ObjWebinarSingle;
import webinar.model.SerWebinarSingle;
import webinar.model.Ser_GetLoginUrlWebinar;
import webinar.utils.Act_WebWebinar;

// A webinar's page (extra "product_uuid"): slider, info, description, sessions, tickets and their purchase
// (wallet or online payment), favourite, the join link of a registered user (or the Instagram live), the
// recording (archive), questions (Act_Discuss) and comments (Act_UserComments), users' results and
// suggested webinars. A purchase posts finish_WebinarSingleActivity and reopens the page.
public class WebinarSingleActivity extends BaseActivity implements TView<SerWebinarSingle>, UnauthorizedView {

    /**
     * Auto-advance period of the slider, in milliseconds.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 5000;
    /**
     * Used once after a touch on the slider ends, before auto-advance resumes.
     */
    private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    // event_place of a webinar held as an Instagram live (its link is an Instagram page)
    private static final int EVENT_PLACE_INSTAGRAM = 2;
    // price of a webinar the user is registered for (as the training page's "-2")
    private static final int PRICE_REGISTERED = -2;

    /**
     * Filled by the injection in onCreate, which must run before the presenter is built.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    public TextView titleText;
    public ImageView favIcon;
    public AVLoadingIndicatorView favLoading;
    public NestedScrollView mainLayout;
    public RelativeLayout sliderLayout;
    public ViewPager sliderPager;
    public CircleIndicator indicator;
    public TextView webinarTitleText;
    /**
     * setInfo hides any of these rows whose text is null or empty.
     */
    public WebinarInfoView categoryInfo, teacherInfo, placeInfo, statusInfo, typeInfo, capacityInfo, remainingInfo;
    public LinearLayout descriptionLayout;
    public TextView descriptionText;
    public LinearLayout sessionsLayout, sessionListLayout;
    public LinearLayout ticketsLayout;
    public RecyclerView ticketsList;
    public TextView joinText, instagramText, archiveText;
    public AVLoadingIndicatorView joinLoading;
    public LinearLayout userResultLayout;
    public RecyclerView userResultList;
    public LinearLayout suggestionLayout;
    public RecyclerView suggestionList;
    public RelativeLayout loadingLayout, noWifiLayout, retryLayout;

    /**
     * The activity itself, used as the Context for toasts, intents and adapters.
     */
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private WebinarSinglePresenter presenter;
    private String product_uuid;
    /**
     * Last answer that had data; null until Response runs, which openDescription and selectTicket
     * check.
     */
    private SerWebinarSingle webinarSingle;
    private WebinarTicketAdapter ticketAdapter;
    private WebinarSuggestionAdapter suggestionAdapter;
    private Adapter_UsersResults userResultAdapter;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Recreated by runnable at each slider setup or touch release; null until a slider has been
     * shown.
     */
    private Handler handler;
    /**
     * Moves the slider one page and reposts itself; the page count is fixed when it is built.
     */
    private Runnable animateViewPager;
    /**
     * True while the user drags the slider; slideNext then stops rescheduling itself.
     */
    private boolean stopSliding = false;
    /**
     * 1 shows the red icon, any other value the gray one; set from the webinar and from the
     * favourite answer.
     */
    private int isFav = 0;

    // ============ click entry points of ActivityClickListener, SingleWebinarClickListener,
    // ============ WebinarItemClickListener, CourseSingleTouchListener and DialogDismissListener
    public static void onBackClicked(WebinarSingleActivity activity, View view) {
        activity.finish();
    }

    public static void onDiscussClicked(WebinarSingleActivity activity, View view) {
        activity.openDiscuss();
    }

    public static void onFavClicked(WebinarSingleActivity activity, View view) {
        activity.setFavourite();
    }

    /**
     * Both the no-connection button and the retry button reload the whole page.
     */
    public static void onConnectionRetry(WebinarSingleActivity activity, View view) {
        activity.initi_data();
    }

    public static void onRetryClicked(WebinarSingleActivity activity, View view) {
        activity.initi_data();
    }

    public static void onMoreResultClicked(WebinarSingleActivity activity, View view) {
        activity.openUsersResults();
    }

    /**
     * Opens the recording as a course page, passing archive_uuid as that page's product_uuid.
     */
    public static void openArchive(WebinarSingleActivity activity, SerWebinarSingle serWebinarSingle, View view) {
        Intent intent = new Intent(activity, Act_Course_Single_New.class);
        intent.putExtra("product_uuid", serWebinarSingle.data.archive_uuid);
        activity.startActivity(intent);
    }

    public static void openInstagramLink(WebinarSingleActivity activity, SerWebinarSingle serWebinarSingle, View view) {
        activity.openLink(serWebinarSingle.data.link, true);
    }

    public static void onTicketSelected(WebinarSingleActivity activity, int position, ObjWebinarSingle ticket) {
        activity.selectTicket(ticket);
    }

    /**
     * Each suggestion opens a new instance of this page on top of the current one.
     */
    public static void onSuggestionSelected(WebinarSingleActivity activity, int position, ObjWebinar webinar) {
        Intent intent = new Intent(activity, WebinarSingleActivity.class);
        intent.putExtra("product_uuid", webinar.uuid);
        activity.startActivity(intent);
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Returns sliderTouch's result, which is false in every branch, so the ViewPager still gets
     * the touch.
     */
    public static boolean onSliderTouch(WebinarSingleActivity activity, List list, View view, MotionEvent event) {
        return activity.sliderTouch(list, view, event);
    }

    // ============ life cycle
    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the context with ViewPump, so its interceptors act on the views this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before _bindViews looks up its views.
        setContentView(R.layout.activity_webinar_single);
        contInst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getApplication()).getGitHubComponent().inject_webinar_single(this);
        // Needs retrofitApiInterface, so it must come after the injection; the activity serves as
        // both the main TView and the UnauthorizedView.
        presenter = new WebinarSinglePresenter(retrofitApiInterface, this, contInst, this);
        // The id used by every request and by every screen opened from this page.
        product_uuid = getIntent().getStringExtra("product_uuid");
        // Adapters and layout managers exist before the first answer, so Response only sets data.
        create_adapters();
        initi_data();
    }

    @Override
    protected void onDestroy() {
        // Drops pending slider steps so none runs against the pager after the page is gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMessageEvent(Object message) {
        super.onMessageEvent(message);
        // Handled only while the page is not already finishing, so finish is not called twice.
        if (message instanceof EventModel && ((EventModel) message).getType().equals(EventModel.TYPE_MODEL.finish_WebinarSingleActivity) && !isFinishing()) {
            finish();
        }
    }

    private void _bindViews() {
        titleText = findViewById(R.id.tv_title);
        favIcon = findViewById(R.id.iv_fav);
        favLoading = findViewById(R.id.pb_fav);
        mainLayout = findViewById(R.id.svMain);
        sliderLayout = findViewById(R.id.rlLp_slider);
        sliderPager = findViewById(R.id.view_pager_slider);
        indicator = findViewById(R.id.indicator);
        webinarTitleText = findViewById(R.id.tvWebinarTitle);
        categoryInfo = findViewById(R.id.wivCategory);
        teacherInfo = findViewById(R.id.wivTeacher);
        placeInfo = findViewById(R.id.wivPlace);
        statusInfo = findViewById(R.id.wivStatus);
        typeInfo = findViewById(R.id.wivType);
        capacityInfo = findViewById(R.id.wivCapacity);
        remainingInfo = findViewById(R.id.wivRemaining);
        descriptionLayout = findViewById(R.id.llDescription);
        descriptionText = findViewById(R.id.tvDescription);
        sessionsLayout = findViewById(R.id.llSessions);
        sessionListLayout = findViewById(R.id.llSessionList);
        ticketsLayout = findViewById(R.id.llTickets);
        ticketsList = findViewById(R.id.rvTickets);
        joinText = findViewById(R.id.tvJoin);
        joinLoading = findViewById(R.id.pb_join);
        instagramText = findViewById(R.id.tvInstagram);
        archiveText = findViewById(R.id.tvArchive);
        userResultLayout = findViewById(R.id.llUserResult);
        userResultList = findViewById(R.id.rvUserResult);
        suggestionLayout = findViewById(R.id.llSuggestion);
        suggestionList = findViewById(R.id.rvSuggestion);
        loadingLayout = findViewById(R.id.rlLoading);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);

        findViewById(R.id.iv_back).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.tvDiscuss).setOnClickListener(new ActivityClickListener(this, 1));
        favIcon.setOnClickListener(new ActivityClickListener(this, 2));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ActivityClickListener(this, 3));
        findViewById(R.id.tvRetry).setOnClickListener(new ActivityClickListener(this, 4));
        findViewById(R.id.tvMoreResult).setOnClickListener(new ActivityClickListener(this, 5));
        findViewById(R.id.tvComments).setOnClickListener(v -> openComments());
        findViewById(R.id.tvMoreDescription).setOnClickListener(v -> openDescription());
        joinText.setOnClickListener(v -> joinWebinar());
    }

    private void create_adapters() {
        ticketAdapter = new WebinarTicketAdapter(contInst);
        ticketAdapter.setInterfaceAdapter(new WebinarItemClickListener(this, 0));
        ticketsList.setLayoutManager(new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so the lists move with the page's NestedScrollView instead of
        // scrolling on their own.
        ticketsList.setNestedScrollingEnabled(false);

        suggestionAdapter = new WebinarSuggestionAdapter(contInst);
        suggestionAdapter.setInterfaceAdapter(new WebinarItemClickListener(this, 1));
        // Suggestions scroll sideways, while the vertical ticket list is laid out in full inside
        // the page.
        suggestionList.setLayoutManager(new LinearLayoutManager(contInst, LinearLayoutManager.HORIZONTAL, false));
        suggestionList.setNestedScrollingEnabled(false);

        userResultAdapter = new Adapter_UsersResults(contInst, 0);
        userResultList.setLayoutManager(new LinearLayoutManager(contInst, LinearLayoutManager.HORIZONTAL, false));
        userResultList.setNestedScrollingEnabled(false);
    }

    private void initi_data() {
        // When offline, only the no-connection layout appears and no request is made; its button
        // calls this again.
        if (Global.NetworkConnection(contInst)) {
            presenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 0, 0, 0);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    // ============ the webinar (TView<SerWebinarSingle>)
    @Override
    public void showWait() {
        // Hides everything, main content included, until Response shows it.
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        // The main content stays hidden here; only Response makes it visible.
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // The retry layout lets the user run initi_data again.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(SerWebinarSingle response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void Response(SerWebinarSingle response) {
        // An answer without data is handled like a server failure: a toast and the retry layout.
        if (response == null || response.data == null) {
            onServerFailure(response);
            return;
        }
        webinarSingle = response;
        ObjWebinar data = response.data;
        // Shown first, so the sections below only set their own visibility.
        mainLayout.setVisibility(View.VISIBLE);

        titleText.setText(data.title);
        webinarTitleText.setText(data.title);
        // The favourite state comes from the server's bookmark field, where 1 means bookmarked.
        isFav = data.bookmark;
        showFav();

        if (data.slider == null || data.slider.isEmpty()) {
            sliderLayout.setVisibility(View.GONE);
        } else {
            sliderLayout.setVisibility(View.VISIBLE);
            // initSlider also sizes the slider and starts auto-advance.
            initSlider(data.slider);
        }

        setInfo(categoryInfo, data.categoryTitle);
        // A null or empty teacher list gives an empty string, which hides the row.
        setInfo(teacherInfo, getTeachers(data.teachers));
        setInfo(placeInfo, data.eventPlaceText);
        setInfo(statusInfo, data.eventStatusText);
        setInfo(typeInfo, data.publicText);
        // Shows "participants / capacity", e.g. "12 / 50"; a missing participant count is shown as
        // 0, and the row is hidden without a positive capacity.
        if (data.maxCapacity != null && data.maxCapacity > 0)
            setInfo(capacityInfo, (data.participantCount == null ? 0 : data.participantCount) + " / " + data.maxCapacity);
        else
            capacityInfo.setVisibility(View.GONE);
        // remainingTime is split as seconds: 200000 gives 200000/86400 = 2 days, 27200/3600 = 7
        // hours and 2000/60 = 33 minutes. Zero or less hides the row.
        if (data.remainingTime > 0) {
            long days = data.remainingTime / 86400;
            long hours = (data.remainingTime % 86400) / 3600;
            long minutes = (data.remainingTime % 3600) / 60;
            setInfo(remainingInfo, getString(R.string.webinar_remaining, days, hours, minutes));
        } else {
            remainingInfo.setVisibility(View.GONE);
        }

        if (data.description == null || data.description.isEmpty()) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionLayout.setVisibility(View.VISIBLE);
            // Html.fromHtml strips the markup for this short preview; openDescription sends the
            // full HTML to Act_WebWebinar.
            descriptionText.setText(Html.fromHtml(data.description).toString().trim());
        }

        // Cleared on every answer so a retry does not stack duplicate meeting rows.
        sessionListLayout.removeAllViews();
        if (data.sessions == null || data.sessions.isEmpty()) {
            sessionsLayout.setVisibility(View.GONE);
        } else {
            sessionsLayout.setVisibility(View.VISIBLE);
            for (ObjSessions session : data.sessions) {
                WebinarMeetingView meetingView = new WebinarMeetingView(contInst, null);
                meetingView.setTvTitle(session.title);
                meetingView.setTvDate(session.date);
                meetingView.setTvTime(session.time);
                sessionListLayout.addView(meetingView);
            }
        }

        // These two flags choose the action shown: an unregistered user gets tickets, a registered
        // user gets the join button, or the Instagram link when the webinar is held on Instagram.
        boolean registered = data.price != null && data.price == PRICE_REGISTERED;
        boolean instagram = data.eventPlace != null && data.eventPlace == EVENT_PLACE_INSTAGRAM;
        // as the lists' Reserve badge: a webinar of status 2, 3 or 4 takes no reservation
        boolean reservable = data.eventStatus == null || (data.eventStatus != 2 && data.eventStatus != 3 && data.eventStatus != 4);
        // Tickets appear only for an unregistered user, on a reservable webinar with at least one
        // price; e.g. eventStatus 3 hides them even when prices exist.
        if (!registered && reservable && data.prices != null && !data.prices.isEmpty()) {
            ticketAdapter.setData(data.prices);
            ticketsList.setAdapter(ticketAdapter);
            ticketsLayout.setVisibility(View.VISIBLE);
        } else {
            ticketsLayout.setVisibility(View.GONE);
        }
        // An Instagram webinar has no join button; its link opens from instagramText instead.
        joinText.setVisibility(registered && !instagram ? View.VISIBLE : View.GONE);
        // The spinner starts hidden; joinWebinar shows it while the link is fetched.
        joinLoading.setVisibility(View.GONE);
        if (registered && instagram && data.link != null && !data.link.isEmpty()) {
            instagramText.setVisibility(View.VISIBLE);
            // A new listener is made for each answer so it carries the current response.
            instagramText.setOnClickListener(new SingleWebinarClickListener(this, response, 1));
        } else {
            instagramText.setVisibility(View.GONE);
        }
        // The archive button needs both the flag and a non-empty archive_uuid, which openArchive
        // passes on.
        if (data.has_archive && data.archive_uuid != null && !data.archive_uuid.isEmpty()) {
            archiveText.setVisibility(View.VISIBLE);
            archiveText.setOnClickListener(new SingleWebinarClickListener(this, response, 0));
        } else {
            archiveText.setVisibility(View.GONE);
        }

        if (data.userResult == null || data.userResult.isEmpty()) {
            // With no results the list is hidden, and the adapter keeps whatever data it had
            // before.
            userResultList.setVisibility(View.GONE);
        } else {
            userResultAdapter.setData(data.userResult);
            userResultList.setAdapter(userResultAdapter);
            userResultList.setVisibility(View.VISIBLE);
        }

        if (data.suggestionWebinar == null || data.suggestionWebinar.isEmpty()) {
            suggestionLayout.setVisibility(View.GONE);
        } else {
            suggestionAdapter.setData(data.suggestionWebinar);
            suggestionList.setAdapter(suggestionAdapter);
            suggestionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by all info rows: null or empty text hides the row, otherwise the row is shown with
     * that text.
     */
    private void setInfo(WebinarInfoView infoView, String text) {
        if (text == null || text.isEmpty()) {
            infoView.setVisibility(View.GONE);
        } else {
            infoView.setVisibility(View.VISIBLE);
            infoView.setTvText(text);
        }
    }

    /**
     * Joins the teachers' names with " - ", e.g. two teachers give "A - B"; a null or empty list
     * gives "".
     */
    private String getTeachers(List<Obj_Teacher> teachers) {
        StringBuilder stringBuilder = new StringBuilder();
        if (teachers != null) {
            for (int i = 0; i < teachers.size(); i++) {
                stringBuilder.append(teachers.get(i).getFull_name2());
                if (i != teachers.size() - 1)
                    stringBuilder.append(" - ");
            }
        }
        return stringBuilder.toString();
    }

    private void showFav() {
        // Only the value 1 counts as a favourite.
        favIcon.setImageResource(isFav == 1 ? R.drawable.ic_fav_red_24dp : R.drawable.ic_fav_gray_24dp);
    }

    // ============ slider
    private void initSlider(List<Obj_Slider> list) {
        try {
            ViewGroup.LayoutParams params = sliderLayout.getLayoutParams();
            // The slider's height is half of the value that Global.getSizeScreen returns.
            params.height = Global.getSizeScreen(contInst) / 2;
            sliderLayout.setLayoutParams(params);
            // This listener pauses and resumes auto-advance through onSliderTouch and sliderTouch.
            sliderPager.setOnTouchListener(new CourseSingleTouchListener(this, list, 6));
            sliderPager.setAdapter(new ImageSlideAdapter(contInst, list));
            indicator.setViewPager(sliderPager);
            // runnable replaces any earlier handler and step, so reloading the answer does not
            // start a second auto-advance loop.
            runnable(list.size());
            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        } catch (Exception e) {
            // A failure leaves the slider partly set up and only prints the stack trace.
            e.printStackTrace();
        }
    }

    private boolean sliderTouch(List list, View v, MotionEvent event) {
        // Keeps the NestedScrollView from taking over the gesture while the finger is on the
        // slider.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Every branch returns false, so the ViewPager still handles the swipe itself.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Only the first move of a drag stops the loop; later moves, and moves before any
                // handler exists, do nothing.
                if (handler == null || stopSliding) {
                    return false;
                }
                stopSliding = true;
                handler.removeCallbacks(animateViewPager);
                return false;
            case MotionEvent.ACTION_UP:
                // Releasing the finger restarts auto-advance with the longer 10 s delay, unless
                // the list is empty.
                if (list == null || list.size() == 0) {
                    return false;
                }
                stopSliding = false;
                runnable(list.size());
                handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                return false;
            default:
                return false;
        }
    }

    private void runnable(final int size) {
        if (handler != null) {
            // Removes everything queued on the old handler before it is replaced.
            handler.removeCallbacksAndMessages(null);
        }
        // Created on the calling thread, the main thread here, so slideNext runs there too.
        handler = new Handler();
        // Rebuilt together with the handler, since the page count is fixed when the lambda is
        // made.
        animateViewPager = () -> slideNext(size);
    }

    private void slideNext(int size) {
        if (!stopSliding) {
            // With 3 slides the pages go 0, 1, 2, 0, …: the last page wraps to the first.
            if (sliderPager.getCurrentItem() == size - 1) {
                sliderPager.setCurrentItem(0);
            } else {
                sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1, true);
            }
            // Reposting only while not stopped ends the loop during a drag; sliderTouch starts a
            // new loop on release.
            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        }
    }

    // ============ actions
    private void openDescription() {
        // Before the first answer there is nothing to show.
        if (webinarSingle == null)
            return;
        Intent intent = new Intent(contInst, Act_WebWebinar.class);
        intent.putExtra("title", webinarSingle.data.title);
        intent.putExtra("data", webinarSingle.data.description);
        startActivity(intent);
    }

    private void openDiscuss() {
        // Each action that needs an account shows the login dialog instead of opening its screen.
        if (!sharedPreference.isLoggedIn()) {
            Global.showdialogin(contInst);
            return;
        }
        Intent intent = new Intent(contInst, Act_Discuss.class);
        intent.putExtra("product_uuid", "");
        intent.putExtra("webinar_uuid", product_uuid);
        startActivity(intent);
    }

    private void openComments() {
        if (!sharedPreference.isLoggedIn()) {
            Global.showdialogin(contInst);
            return;
        }
        Intent intent = new Intent(contInst, Act_UserComments.class);
        intent.putExtra("product_uuid", product_uuid);
        startActivity(intent);
    }

    private void openUsersResults() {
        if (!sharedPreference.isLoggedIn()) {
            Global.showdialogin(contInst);
            return;
        }
        Intent intent = new Intent(contInst, Act_UsersResults.class);
        intent.putExtra("product_uuid", product_uuid);
        intent.putExtra("fromIntent", "webinar");
        startActivity(intent);
    }

    private void setFavourite() {
        if (!sharedPreference.isLoggedIn()) {
            Global.showdialogin(contInst);
            return;
        }
        // Checked after the login, so a logged-out user sees the login dialog rather than the
        // network toast.
        if (!Global.NetworkConnection(contInst)) {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        // A separate TView drives only the heart and its spinner, leaving the page's layouts
        // untouched.
        presenter.set_favotite(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 1, 0, new TView<Ser_Favorite_Store>() {
            @Override
            public void showWait() {
                favLoading.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the icon's space while the spinner shows.
                favIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void removeWait() {
                favLoading.setVisibility(View.INVISIBLE);
                favIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String appErrorMessage) {
                Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onServerFailure(Ser_Favorite_Store response) {
                Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void Response(Ser_Favorite_Store response) {
                // A false status changes nothing and shows no toast; the new state is taken from
                // the server's bookmark, not from flipping isFav.
                if (response.isStatus()) {
                    isFav = response.getBookmark();
                    showFav();
                    Toast.makeText(contInst, isFav == 1 ? R.string.webinar_fav_added : R.string.webinar_fav_removed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // The meeting link of a registered user; the server is told the webinar in the call's third field.
    private void joinWebinar() {
        if (!sharedPreference.isLoggedIn()) {
            Global.showdialogin(contInst);
            return;
        }
        if (!Global.NetworkConnection(contInst)) {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.getLoginUrlWebinar(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, new TView<Ser_GetLoginUrlWebinar>() {
            @Override
            public void showWait() {
                // The button keeps its space while the spinner shows.
                joinText.setVisibility(View.INVISIBLE);
                joinLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void removeWait() {
                joinLoading.setVisibility(View.GONE);
                joinText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String appErrorMessage) {
                Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onServerFailure(Ser_GetLoginUrlWebinar response) {
                // The server's own message is preferred; otherwise a generic text is shown.
                if (response != null && response.getMessage() != null && !response.getMessage().isEmpty())
                    Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void Response(Ser_GetLoginUrlWebinar response) {
                if (response.isStatus() && response.getLink() != null && !response.getLink().isEmpty()) {
                    // The event_place of this answer, not of the loaded webinar, decides whether
                    // the link is treated as Instagram.
                    openLink(response.getLink(), response.getEvent_place() == EVENT_PLACE_INSTAGRAM);
                } else if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                    Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(contInst, R.string.webinar_no_link, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void openLink(String link, boolean instagram) {
        // Guards both callers: an empty link only shows the no-link toast.
        if (link == null || link.isEmpty()) {
            Toast.makeText(contInst, R.string.webinar_no_link, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!instagram) {
            // Links other than Instagram go to Global.openBrowser.
            Global.openBrowser(contInst, link);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Restricted to the Instagram app first; if that app is missing, ActivityNotFoundException
        // falls back to any app that can view the link.
        intent.setPackage(Global.INSTAGRAM_PACKAGE);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    // A ticket: a webinar held on Instagram needs the buyer's Instagram ID first.
    private void selectTicket(ObjWebinarSingle ticket) {
        if (!sharedPreference.isLoggedIn()) {
            Global.showdialogin(contInst);
            return;
        }
        // Before the page has loaded, data is null and the ticket is bought without asking for an
        // Instagram ID.
        ObjWebinar data = webinarSingle == null ? null : webinarSingle.data;
        if (data != null && data.eventPlace != null && data.eventPlace == EVENT_PLACE_INSTAGRAM) {
            Dialog dialog = new Dialog(contInst);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_webinar_instagram);
            EditText instagramEdit = dialog.findViewById(R.id.etInstagram);
            // Cancel closes the dialog without buying.
            dialog.findViewById(R.id.tvCancel).setOnClickListener(new DialogDismissListener(dialog, 1));
            dialog.findViewById(R.id.tvOk).setOnClickListener(v -> {
                String instagramId = instagramEdit.getText().toString().trim();
                // An ID that is empty or only spaces keeps the dialog open with a hint toast.
                if (instagramId.isEmpty()) {
                    Toast.makeText(contInst, R.string.webinar_instagram_id_needed, Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                buyTicket(ticket, instagramId);
            });
            dialog.show();
        } else {
            // Any other event place sends an empty Instagram ID.
            buyTicket(ticket, "");
        }
    }

    // Pays for the ticket from the wallet (Dialog_Codeoffe_wallet) or online (Dialog_Codeoff), as the training page.
    private void buyTicket(ObjWebinarSingle ticket, String instagramId) {
        Intent walletIntent = paymentIntent(Dialog_Codeoffe_wallet.class, ticket, instagramId);
        // When Global.cafebazaar is "product", the choice sheet is skipped and the wallet payment
        // opens directly.
        if ("product".equals(Global.cafebazaar)) {
            Global.goToWalletPayDialog(contInst, walletIntent);
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.bottomsheetpayment, null);
        // The wallet option is shown unless the preference hides it; its click handler is set
        // either way.
        if (!sharedPreference.isNotShowBuyBag()) {
            view.findViewById(R.id.tv_pay_bag).setVisibility(View.VISIBLE);
            view.findViewById(R.id.view).setVisibility(View.VISIBLE);
        }
        // The handlers read mBottomSheetDialog when clicked, and by then it holds the sheet
        // created below.
        view.findViewById(R.id.tv_pay_bag).setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            Global.goToWalletPayDialog(contInst, walletIntent);
        });
        view.findViewById(R.id.tv_pay_online).setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            startActivity(paymentIntent(Dialog_Codeoff.class, ticket, instagramId));
        });
        // A new sheet for each purchase; the field keeps only the latest one.
        mBottomSheetDialog = new BottomSheetDialog(contInst);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
    }

    /**
     * Both payment screens get the same extras: the webinar id goes in both uuid_value and
     * webinar_uuid, and the price goes as text, e.g. 150000 becomes "150000".
     */
    private Intent paymentIntent(Class<?> dialog, ObjWebinarSingle ticket, String instagramId) {
        Intent intent = new Intent(contInst, dialog);
        intent.putExtra("type_param", "webinar");
        intent.putExtra("uuid_value", product_uuid);
        intent.putExtra("webinar_uuid", product_uuid);
        intent.putExtra("price_uuid", ticket.uuid);
        intent.putExtra("price", String.valueOf(ticket.price));
        intent.putExtra("id_instagram", instagramId);
        return intent;
    }

    // ============ logout (UnauthorizedView)
    @Override
    public void SetLogOut() {
        // The server is told first; then the session is cleared locally and Splash starts without
        // waiting for the answer.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; together they leave Splash as the
        // only activity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        // Every outcome of the logout request ends in goToSplash.
        goToSplash();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        goToSplash();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        goToSplash();
    }

    private void goToSplash() {
        // Clears the session again, restarts at Splash with a cleared task, then shows a toast.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
