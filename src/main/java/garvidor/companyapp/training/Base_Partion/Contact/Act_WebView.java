/*
 * Shows one web page inside the app, with a title bar and a back button. The title and url both
 * come from intent extras, and a missing extra leaves its part unchanged. JavaScript is turned on,
 * and a WebViewClient shows the loading layout from page start to page finish. Because a client is
 * set and shouldOverrideUrlLoading is not overridden, links open inside this WebView and not in an
 * outside browser.
 */
package garvidor.companyapp.training.Base_Partion.Contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.R;

// A plain web page of the contact pages (extras: url, title)
public class Act_WebView extends AppCompatActivity {

    public WebView webView;
    public LinearLayout loadingLayout;
    public TextView titleText;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        _bindViews();

        String title = getIntent().getStringExtra("title");
        if (title != null) {
            titleText.setText(title);
        }

        // JavaScript has to be on before loadUrl, or the page's scripts do not run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // onPageStarted and onPageFinished run for each navigation, including links
                // followed inside the page, so the loading layout comes back on each one.
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingLayout.setVisibility(View.GONE);
            }
        });

        // The client is set before loading so that the first page also shows the loading layout.
        // With no url the WebView stays blank under the title.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private void _bindViews() {
        webView = findViewById(R.id.webView);
        loadingLayout = findViewById(R.id.llLoading);
        titleText = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> onIvBackClick(this, view));
    }

    /**
     * The back arrow closes this screen. It does not go back through the WebView's history.
     */
    public static void onIvBackClick(Act_WebView activity, View view) {
        activity.finish();
    }
}
