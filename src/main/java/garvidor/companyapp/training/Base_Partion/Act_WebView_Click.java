/*
 * Opens a chat page in an AdvancedWebView at a base address stored in ClsSharedPreference with the
 * "action_uuid" intent extra appended. The inner WebViewClient swaps a loading overlay and the web
 * view as pages start and finish. It closes the activity on a load error, reports certificate
 * errors in a dialog and cancels that load, and keeps every followed link in the same view. Both
 * the system back key and the on-screen back icon open a confirmation dialog, and the activity
 * finishes only when the user confirms.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import im.delight.android.webview.AdvancedWebView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.R;

public class Act_WebView_Click extends AppCompatActivity implements
        AdvancedWebView.Listener {

    public AdvancedWebView webView;
    public RelativeLayout loadingLayout;
    private Context contInst;
    /**
     * A new dialog is built on each showdialog call. Its click handlers read this field to dismiss
     * the dialog currently shown.
     */
    private Dialog_Custom Dialog_CustomeInst;

    private String action_uuid;

    public ClsSharedPreference sharedPref;

    // OnCreate, called once to initialize the activity.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raychat);


        _bindViews();

        contInst=this;

        // This must exist before the URL is built below, since the base address is read from it.
        sharedPref = new ClsSharedPreference(this);

        Intent intent = getIntent();
        action_uuid=intent.getStringExtra("action_uuid");


        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new OAuthWebViewClient());


        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);




        WebSettings settings = webView.getSettings();
        // JavaScript is on because the chat page is loaded with no other settings changed.
        settings.setJavaScriptEnabled(true);


        // This is plain string concatenation: base "x/" and action_uuid "abc" give "x/abc". A
        // missing extra appends the text "null".
        String url=sharedPref.get_Rey_Chat_Url()+action_uuid;


        webView.loadUrl(url);

    }



    // Initialize the listed views.
    private void _bindViews() {
        webView = (AdvancedWebView) findViewById(R.id.webPayWeb_webview);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlPayWeb_loading);


            findViewById(R.id.iv_back).setOnClickListener(v -> ivback());

    }


    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper
                .wrap(newBase));
    }



    private class OAuthWebViewClient extends WebViewClient {


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any error reported through this callback ends the activity at once, with no message
            // to the user.
            finish();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(Act_WebView_Click.this);
            AlertDialog alertDialog = builder.create();
            String message = "مکن هست ";
            // Only the four listed primary errors get their own text. Any other code keeps the
            // initial message. Every case gets the same suffix appended below.
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            message += " The page cannot be loaded securely.";

            alertDialog.setTitle("SSL Certificate Error");
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Both buttons cancel the handler, so the page never loads over a failing
                    // certificate. The buttons differ only in their label.
                    handler.cancel();
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            alertDialog.show();
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Shows the page and hides the overlay once loading ends. This undoes what
            // onPageStarted set.
            webView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Switches only while the overlay is hidden. A start that comes while the overlay is
            // already showing, such as a redirect, changes nothing.
            if (loadingLayout.getVisibility() == View.INVISIBLE) {
                loadingLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every requested URL is loaded in this same view. Returning true tells the WebView
            // not to handle the request itself, so links stay inside this screen.
            view.loadUrl(url);
            return true;
        }


    }






    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        // GONE removes the overlay from the layout entirely, rather than just hiding it.
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }



    //===========================// on pressed back //=================================//
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen on its own; leaving happens
        // only through the dialog's confirm button.
        showdialog();
    }

    //===========================// on click back //=================================//
    public void ivback() {
        showdialog();
    }


    /**
     * The first listener is the confirm action: it dismisses the dialog, finishes the activity and
     * plays the scale transition. The second only dismisses, so the page stays open.
     */
    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                finish();
                // This is called right after finish, so the exit uses the scale animations instead
                // of the default transition.
                overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setMessag("آیا مایل به خروج از صفحه  هستید ؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه ادامه میدهم");
        Dialog_CustomeInst.setTitle("خروج");

        Dialog_CustomeInst.show();
    }

}
