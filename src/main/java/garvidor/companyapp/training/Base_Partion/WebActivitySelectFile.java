/*
 * Loads the url passed as the url_chat extra into a WebView with JavaScript, DOM storage and file
 * access on, keeping every link inside it and showing a loading overlay while pages load. When the
 * page asks for a file, FileChooserClient opens the system picker and keeps the WebView's callback
 * in filePathCallback until onActivityResult hands the picked files back. The picker and its
 * result pair up through REQUEST_SELECT_FILE. The page title fills the header, and back steps
 * through the page history before leaving.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import im.delight.android.webview.AdvancedWebView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.R;

// A web page (the online chat and the "webview" links, extra url_chat) whose forms may upload a file the user
// picks on the device.
public class WebActivitySelectFile extends AppCompatActivity implements AdvancedWebView.Listener {

    private static final int REQUEST_SELECT_FILE = 100;

    public AdvancedWebView webView;
    public RelativeLayout loadingLayout;
    public TextView titleText;
    private Context contInst;
    /**
     * The WebView's pending file callback; the WebView expects each one to be answered exactly
     * once, with the picked files or with null.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raychat);
        _bindViews();

        contInst = this;

        String url = getIntent().getStringExtra("url_chat");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new FileChooserClient());

        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private void _bindViews() {
        webView = findViewById(R.id.webPayWeb_webview);
        loadingLayout = findViewById(R.id.rlPayWeb_loading);
        titleText = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> ivback());
    }

    private class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the url here keeps every link in this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    // a file input of the page: the device's picker chooses the file
    private class FileChooserClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // A callback still pending from an earlier request is answered with null, as
            // cancelled, before the new one replaces it.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            try {
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                // Returning false tells the WebView this callback will not be called, so the field
                // is dropped here too.
                filePathCallback = null;
                Toast.makeText(contInst, R.string.no_file_picker, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleText.setText(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_FILE && filePathCallback != null) {
            // parseResult gives null when the pick was cancelled and the picked uris otherwise;
            // clearing the field lets the next request start fresh.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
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

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; only on the first page does it leave the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void ivback() {
        finish();
    }
}
