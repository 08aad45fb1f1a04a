/*
 * Displays a titled web page: onCreate inflates the layout, binds the views, sets the title from
 * the intent's title extra and passes the data extra, web view and loading layout to
 * ProviderWebView. Without data it shows a toast and finishes; ViewPump wraps the base context.
 */
package webinar.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.ProviderWebView;
import garvidor.companyapp.training.R;

public class Act_WebWebinar extends AppCompatActivity {


    public TextView tvTitle;
    public LinearLayout llLoading;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_webinar);

        // Binding must come first; the title and provider lines below read these fields, which are
        // null until then.
        _bindViews();

        tvTitle.setText(getIntent().getStringExtra("title"));

        if (getIntent().getStringExtra("data") != null) {
            new ProviderWebView(this, ProviderWebView.TypeUse.White, webView, getIntent().getStringExtra("data"), llLoading);
        } else {
            Toast.makeText(this, "اطلاعات کافی نمی باشد", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private void _bindViews() {

        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        llLoading = findViewById(R.id.llLoading);
        View ivBack  = findViewById(R.id.iv_back);
        // The back arrow behaves like the system back button.
        ivBack.setOnClickListener(v -> onClickBack());

    }


    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void onClickBack() {
        onBackPressed();
    }
}
