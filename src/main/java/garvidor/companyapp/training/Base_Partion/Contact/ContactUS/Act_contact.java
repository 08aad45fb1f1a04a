/*
 * Shows the company's contact and about-us details and opens each contact channel in an external
 * app or browser. onCreate binds views, has the application component inject retrofitApiInterface,
 * builds a ContactPresenter from it and this activity, then calls init() to request the data. The
 * answer comes back through the ContactView callbacks: Response copies every value into the string
 * fields and then fills the phone list, icons, rows and about-us web view. onFailure and
 * onServerFailure show the retry layout, and showWait and removeWait switch between the loading
 * overlay and the main content. The click handlers read those same string fields, so they act on
 * whatever the last Response stored.
 */
package garvidor.companyapp.training.Base_Partion.Contact.ContactUS;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.ProviderWebView;
import garvidor.companyapp.training.Base_Partion.Contact.Adapter_PhoneNumber;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_AboutUs;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

public class Act_contact extends AppCompatActivity implements ContactView {

    /**
     * Values copied from the last Response; each stays null until that callback runs, and the
     * click handlers and onSetText read them directly.
     */
    private String whatsapp, site, twitter, facebook, email, telegram_channel, aparat, youtube, phone,
            instagram, telgram, about_us;
    /**
     * Set to this in onCreate and used as the Context for toasts, the package manager and the
     * shared-preference helper.
     */
    public Act_contact activity;
    /**
     * Assigned by Act_contact_MembersInjector during the inject_about_us call in onCreate; it must
     * be set before the ContactPresenter is built from it.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    @SuppressLint("NonConstantResourceId")
    public TextView
            aboutText,
            titleText,
            versionText;
    @SuppressLint("NonConstantResourceId")
    public ImageView instagramIcon,
            twitterIcon,
            facebookIcon,
            telegramIcon;

    /**
     * Created once in onCreate; setUpRecyclerView only appends to it, and the same list instance
     * is handed to the adapter.
     */
    private List<String> phoneNumbers;
    @SuppressLint("NonConstantResourceId")
    public View emailDivider,
            telegramDivider,
            phoneDivider;

    private LinearLayoutManager layoutManager;
    private Adapter_PhoneNumber adapter_phoneNumber;
    @SuppressLint("NonConstantResourceId")
    public ConstraintLayout emailLayout,
            telegramLayout,
            mainLayout,
            callLayout;

    @SuppressLint("NonConstantResourceId")
    public RecyclerView phoneRecyclerView;

    /**
     * These three layouts and mainLayout act as the screen's states: init, showWait, removeWait
     * and the failure callbacks each switch which of them is visible.
     */
    @SuppressLint("NonConstantResourceId")
    public RelativeLayout
            noWifiLayout,
            retryLayout,
            loadingOverlay;
    private ContactPresenter contactPresenter;
    @SuppressLint("NonConstantResourceId")
    public RichText telegramText,
            emailText;
    @SuppressLint("NonConstantResourceId")
    public CustomTextView phoneNumbersText;
    @SuppressLint("NonConstantResourceId")
    public ImageView youtubeIcon, aparatIcon, whatsappIcon, siteIcon;
    @SuppressLint("NonConstantResourceId")
    public WebView webView;
    @SuppressLint("NonConstantResourceId")
    public LinearLayout loadingLayout;
    private ClsSharedPreference clsSharedPreference;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated; every field used later is assigned here.
        _bindViews();
        ((Global) getApplication()).getGitHubComponent().inject_about_us(this);
        activity = this;
        titleText.setText(R.string.about_contact_us);
        phoneNumbers = new ArrayList<>();
        clsSharedPreference = new ClsSharedPreference(activity);
        // The presenter receives the injected API client and this activity for both remaining
        // arguments; the activity is its ContactView and receives its callbacks.
        contactPresenter = new ContactPresenter(retrofitApiInterface, this, this);
        versionText.setText("V 1.2.4_b 9");

        // Starts the first load; the same method is rerun by the retry buttons.
        init();

    }

    public void iv_whatsapp() {
        String url = "https://api.whatsapp.com/send?phone=" + whatsapp;
        try {
            PackageManager packageManager = activity.getPackageManager();
            // Throws NameNotFoundException when WhatsApp is not installed
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);

            i.setData(Uri.parse(url));
            activity.startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.whats_app_app_not_installed_in_your_phone), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Looks up every view once and wires each clickable view to its handler; both the
     * no-connection button and the retry button lead to tvAll_tryconnection.
     */
    private void _bindViews() {
        aboutText = findViewById(R.id.tv_about);
        instagramIcon = findViewById(R.id.iv_insta);
        twitterIcon = findViewById(R.id.iv_tweiter);
        facebookIcon = findViewById(R.id.iv_facebook);
        telegramIcon = findViewById(R.id.iv_telegram_us);
        phoneRecyclerView = findViewById(R.id.rv_phone);
        telegramText = findViewById(R.id.tv_telegram);
        emailText = findViewById(R.id.tv_mail);
        titleText = findViewById(R.id.tv_title);
        phoneNumbersText = findViewById(R.id.tv_phoneNumbers);
        emailLayout = findViewById(R.id.cl_email);
        telegramLayout = findViewById(R.id.cl_telegram);
        callLayout = findViewById(R.id.cl_call);
        mainLayout = findViewById(R.id.cl_main);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        loadingOverlay = findViewById(R.id.rlLoading);
        retryLayout = findViewById(R.id.rlRetry);
        telegramDivider = findViewById(R.id.v_telegram);
        emailDivider = findViewById(R.id.v_email);
        versionText = findViewById(R.id.tv_version);
        phoneDivider = findViewById(R.id.view_phone);
        webView = findViewById(R.id.webView);
        loadingLayout = findViewById(R.id.llLoading);
        youtubeIcon = findViewById(R.id.iv_youtube);
        aparatIcon = findViewById(R.id.iv_aparat);
        whatsappIcon = findViewById(R.id.iv_whatsapp);
        siteIcon = findViewById(R.id.iv_site);
        findViewById(R.id.iv_back).setOnClickListener(view -> back());
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(view -> tvAll_tryconnection(view));
        findViewById(R.id.tvRetry).setOnClickListener(view -> tvAll_tryconnection(view));
        findViewById(R.id.cl_call).setOnClickListener(view -> cl_call());
        findViewById(R.id.cl_telegram).setOnClickListener(view -> cl_telegram());
        findViewById(R.id.cl_email).setOnClickListener(view -> cl_email());
        findViewById(R.id.iv_facebook).setOnClickListener(view -> iv_facebook());
        findViewById(R.id.iv_site).setOnClickListener(view -> iv_site());
        findViewById(R.id.iv_whatsapp).setOnClickListener(view -> iv_whatsapp());
        findViewById(R.id.iv_tweiter).setOnClickListener(view -> iv_tweiter());
        findViewById(R.id.iv_insta).setOnClickListener(view -> iv_insta());
        findViewById(R.id.iv_telegram_us).setOnClickListener(view -> iv_telegram_us());
        findViewById(R.id.iv_youtube).setOnClickListener(view -> iv_youtube());
        findViewById(R.id.iv_aparat).setOnClickListener(view -> iv_aparat());
    }
    public void back() {
        finish();
    }

    /**
     * Retry simply reruns init, so connectivity is checked again before any new request.
     */
    public void tvAll_tryconnection(View view) {
        init();

    }

    /**
     * Opens twitter.com followed by the stored handle in whatever app handles ACTION_VIEW for that
     * URL.
     */
    public void iv_tweiter() {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + twitter));
            startActivity(intent);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + twitter));
            startActivity(intent);
        }
    }

    /**
     * Global.NetworkConnection gates the request: when it reports a connection, the presenter
     * fetches the about-us data and the no-connection layout is hidden; when it does not, only
     * that layout is shown and nothing is requested.
     */
    private void init() {
        if (Global.NetworkConnection(activity)) {
            contactPresenter.getAboutUs();
            noWifiLayout.setVisibility(View.GONE);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A value counts as present only when it is non-null, non-empty and not the literal HTML
     * non-breaking-space entity; each social icon is shown or removed from the layout by that
     * test.
     */
    private void onSetText() {
        if (instagram != null && !instagram.isEmpty() && !instagram.equals("&nbsp;"))
            instagramIcon.setVisibility(View.VISIBLE);
        else
            instagramIcon.setVisibility(View.GONE);
        if (youtube != null && !youtube.isEmpty() && !youtube.equals("&nbsp;"))
            youtubeIcon.setVisibility(View.VISIBLE);
        else
            youtubeIcon.setVisibility(View.GONE);
        if (aparat != null && !aparat.isEmpty() && !aparat.equals("&nbsp;"))
            aparatIcon.setVisibility(View.VISIBLE);
        else
            aparatIcon.setVisibility(View.GONE);
        if (whatsapp != null && !whatsapp.isEmpty() && !whatsapp.equals("&nbsp;"))
            whatsappIcon.setVisibility(View.VISIBLE);
        else
            whatsappIcon.setVisibility(View.GONE);
        if (site != null && !site.isEmpty() && !site.equals("&nbsp;"))
            siteIcon.setVisibility(View.VISIBLE);
        else
            siteIcon.setVisibility(View.GONE);
        if (telgram != null && !telgram.isEmpty() && !telgram.equals("&nbsp;"))
            telegramIcon.setVisibility(View.VISIBLE);
        else
            telegramIcon.setVisibility(View.GONE);
        if (facebook != null && !facebook.isEmpty() && !facebook.equals("&nbsp;"))
            facebookIcon.setVisibility(View.VISIBLE);
        else
            facebookIcon.setVisibility(View.GONE);
        if (twitter != null && !twitter.isEmpty() && !twitter.equals("&nbsp;"))
            twitterIcon.setVisibility(View.VISIBLE);
        else
            twitterIcon.setVisibility(View.GONE);
        // The email and Telegram channel rows also put the value into their text and show or hide
        // their divider together with the row.
        if (email != null && !email.isEmpty() && !email.equals("&nbsp;")) {
            emailLayout.setVisibility(View.VISIBLE);
            emailDivider.setVisibility(View.VISIBLE);
            emailText.setText(email);
        } else {
            emailLayout.setVisibility(View.GONE);
            emailDivider.setVisibility(View.GONE);
        }
        if (telegram_channel != null && !telegram_channel.isEmpty() && !telegram_channel.equals("&nbsp;")) {
            telegramLayout.setVisibility(View.VISIBLE);
            telegramDivider.setVisibility(View.VISIBLE);
            telegramText.setText(telegram_channel);
        } else {
            telegramLayout.setVisibility(View.GONE);
            telegramDivider.setVisibility(View.GONE);

        }
        if (telegram_channel != null && !telegram_channel.isEmpty() && !telegram_channel.equals("&nbsp;")) {
            telegramLayout.setVisibility(View.VISIBLE);
            telegramDivider.setVisibility(View.VISIBLE);
            telegramText.setText(telegram_channel);
        } else {
            telegramLayout.setVisibility(View.GONE);
            telegramDivider.setVisibility(View.GONE);

        }
        if (telegram_channel != null && !telegram_channel.isEmpty() && !telegram_channel.equals("&nbsp;")) {
            telegramLayout.setVisibility(View.VISIBLE);
            telegramDivider.setVisibility(View.VISIBLE);
            telegramText.setText(telegram_channel);
        } else {
            telegramLayout.setVisibility(View.GONE);
            telegramDivider.setVisibility(View.GONE);

        }
        // about_us is tested only for null, so an empty string still goes to ProviderWebView,
        // which uses webView and loadingLayout; when it is null, the web view, its loader and the
        // about heading are all removed.
        if (about_us != null) {
            new ProviderWebView(activity, ProviderWebView.TypeUse.background, webView, about_us, loadingLayout);
        } else {
            webView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            aboutText.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the comma-separated phone string into phoneNumbers and shows them in the recycler
     * view; a blank or whitespace-only string instead hides the call row and its divider.
     */
    private void setUpRecyclerView(String phone) {
        if (phone.trim().length() > 0) {

            // Split the comma-separated phone list
            int i = 0, j = 0;
            // Scans character by character: each comma closes the piece from j to the comma, and
            // the last index closes the final piece. For "111,222", i=3 adds "111" and sets j=4,
            // and i=6 adds "222". Spaces are kept, so "111, 222" yields " 222", and a trailing
            // comma as in "111," adds "111" and then an empty string.
            while (i < phone.length()) {
                if (phone.charAt(i) == ',') {
                    phoneNumbers.add(phone.substring(j, i));
                    j = i + 1;
                }
                if (i == phone.length() - 1) {
                    phoneNumbers.add(phone.substring(j, i + 1));
                }
                i++;
            }

            if (phoneNumbers.size() == 0) {
                callLayout.setVisibility(View.GONE);
                phoneDivider.setVisibility(View.GONE);
            } else if (phoneNumbers.size() > 1) {
                phoneNumbersText.setText("شماره های تماس:");
            }
            // A new vertical layout manager and adapter are created on each call, and the adapter
            // then receives the accumulated list.
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            phoneRecyclerView.setLayoutManager(layoutManager);
            adapter_phoneNumber = new Adapter_PhoneNumber(this);
            phoneRecyclerView.setAdapter(adapter_phoneNumber);
            adapter_phoneNumber.setData(phoneNumbers);
        } else {
            callLayout.setVisibility(View.GONE);
            phoneDivider.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void Response(Ser_AboutUs response) {
        // Reads through getAboutUs, getCommunication and getSocialNetworks without null checks, so
        // the response must contain all three objects.
        phone = response.getAboutUs().getCommunication().getPhone();
        telgram = response.getAboutUs().getSocialNetworks().getTelegram();
        instagram = response.getAboutUs().getSocialNetworks().getInstagram();
        youtube = response.getAboutUs().getSocialNetworks().getYoutube();
        aparat = response.getAboutUs().getSocialNetworks().getAparat();
        whatsapp = response.getAboutUs().getSocialNetworks().getWhatsapp();
        site = response.getAboutUs().getSocialNetworks().getWebsite();
        twitter = response.getAboutUs().getSocialNetworks().getTwitter();
        facebook = response.getAboutUs().getSocialNetworks().getFacebook();
        email = response.getAboutUs().getCommunication().getEmail();
        telegram_channel = response.getAboutUs().getSocialNetworks().getTelegramChannel();
        about_us = response.getAboutUs().getCommunication().getAboutUs();
        // Both helpers read the fields assigned above, so all assignments have to come first;
        // phone is passed to setUpRecyclerView as-is.
        setUpRecyclerView(phone);
        onSetText();
    }

    /**
     * An empty handle shows a toast instead of opening anything; otherwise the t.me link built
     * from the handle is opened.
     */
    public void iv_telegram_us() {

        if (telgram.length() != 0) {
            Intent intent;
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://t.me/" + telgram));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/" + telgram));
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, "فعلا در دسترس نمی باشد", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * The first intent is limited to the Telegram package; if that app is missing,
     * ActivityNotFoundException leads to the same telegram.me URL without a package, so a browser
     * can open it.
     */
    public void cl_telegram() {
        if (telegram_channel.length() != 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://telegram.me/" + telegram_channel));
            intent.setPackage("org.telegram.messenger");

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://telegram.me/" + telegram_channel));
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, "فعلا در دسترس نمی باشد", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Tries the Instagram app first by setting its package, then falls back to the same profile
     * URL in any app that can view it.
     */
    public void iv_insta() {
        Uri uri = Uri.parse("http://instagram.com/" + instagram);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + instagram)));
        }
    }

    public void iv_youtube() {
        Uri uri = null;
        uri = Uri.parse(youtube);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.google.android.youtube");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                if (youtube.contains("www.youtube.com")) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(youtube)));
                } else {
                    if (youtube.startsWith("/")) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.youtube.com" + youtube)));
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.youtube.com/" + youtube)));
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void iv_aparat() {
        Uri uri;
        uri = Uri.parse(aparat);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.sabaidea.aparat");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                if (aparat.contains("www.aparat.com")) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(aparat)));
                } else {
                    if (aparat.startsWith("/")) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.aparat.com" + aparat)));
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.aparat.com/" + aparat)));
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Opens facebook.com followed by the stored page name.
     */
    public void iv_facebook() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.com/" + facebook)));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.com/" + facebook)));
        }
    }


    /**
     * The site value is parsed as it stands, so it must already be a full URI; any exception is
     * swallowed and nothing is shown.
     */
    public void iv_site() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site)));
        } catch (Exception ignored) {

        }
    }


    /**
     * An empty address does nothing. Otherwise it sends a plain-text ACTION_SEND with the address
     * as the single recipient and an empty subject and body, through a chooser, and shows a toast
     * if no mail app can take it.
     */
    public void cl_email() {
        if (email.length() != 0) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, "ایمیل وجود ندارد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. The whole stored string is used, so "111,222" becomes tel:111,222.
     */
    public void cl_call() {
        if (phone.length() != 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }

    }

    /**
     * Hides the main content, shows the retry layout and a server-error toast.
     */
    @Override
    public void onFailure(String message) {
        retryLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the retry layout and a toast but leaves mainLayout in its current state.
     */
    @Override
    public void onServerFailure(Ser_AboutUs body) {
        Toast.makeText(activity, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the loading overlay while a request is in progress.
     */
    @Override
    public void showWait() {
        mainLayout.setVisibility(View.GONE);
        loadingOverlay.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        mainLayout.setVisibility(View.VISIBLE);
        loadingOverlay.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

    }
}
