/*
 * Renders an HTML fragment in a WebView with the app's theme colours and a bundled stylesheet, and
 * routes taps on its media back into native screens. The constructor first runs prepareText, which
 * turns each img tag into a tappable image and then each video element into a poster with a play
 * icon, using addOnClickToTagImage, changeVideoToImage and extractword. It then wraps the result
 * in a full HTML page whose script forwards clicks to the Android bridge, loads it into the
 * WebView and installs the clients. WebAppInterface opens the picture viewer or video player for
 * those clicks. ChromeClient shows fullscreen video over the Activity, and the WebViewClient
 * toggles the loading layout.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.R;

public class ProviderWebView {
    /**
     * The image and video flags keep the matching loops in prepareText running, and the rewrite
     * methods clear them once no tag is left. Field initialization sets them true before the
     * constructor calls prepareText, and nothing sets them back to true.
     */
    private boolean loopVideoTag=true;
    private boolean loopImageTag=true;
    private boolean loopReplace=true;
    public enum TypeUse {White, background}
    private final Context context;

    public ProviderWebView(Context context, TypeUse typeUse, final WebView webView, String text, final LinearLayout loadingLayout) {
        this.context = context;
        text = prepareText(text);
        // ContextCompat.getColor returns ARGB, so masking with 0xffffff drops the alpha and lets
        // %06x print a CSS hex colour, for example 0xFF336699 becomes #336699.
        String primaryTextColor = String.format("#%06x", ContextCompat.getColor(context, R.color.text_primary) & 0xffffff);
        String bg_color;
        // White selects the card background colour and any other value the general background; the
        // result becomes the --backgroundColor variable below.
        if (typeUse == TypeUse.White)
            bg_color = String.format("#%06x", ContextCompat.getColor(context, R.color.card_background) & 0xffffff);
        else
            bg_color = String.format("#%06x", ContextCompat.getColor(context, R.color.background_new) & 0xffffff);
            // Wraps the rewritten content in a padded right-to-left section before the page shell
            // is added around it.
            text = "<section class=\"no-pad post_content\" style=\"" + "padding:5px ;direction: rtl;" + "\">" + text + "</section>";
        // Exposes the primary, background and text colours as CSS custom properties on :root.
        String mystyle = ":root {\n" +
                "  --mainColor: " + String.format("#%06x", ContextCompat.getColor(context, R.color.colorPrimary) & 0xffffff) + ";\n" +
                "  --backgroundColor: " + bg_color + ";\n" +
                "  --textColor: " + primaryTextColor  + ";\n" +
                "}";
            // The two script functions are the targets of the onClick handlers written by
            // prepareText, and each forwards its URL to the bridge registered under the name
            // Android.
            text = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                    + "<style>" + mystyle + ""
                    + "</style>"
                    + "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\"/>"
                    + "</head>"
                    + "<body class=\"dark\" style=\"text-align: justify;\">"
                    + text
                    + "<script type=\"text/javascript\">\n" +
                    "    function onClickAndroidVideo(videoUrl) {\n" +
                    "        Android.onClickVideo(videoUrl);\n" +
                    "    }\n" +
                    "    function onClickAndroidImage(imgUrl) {\n" +
                    "        Android.onClickImage(imgUrl);\n" +
                    "    }\n" +
                    "</script>" +

                    "</body></html>";
        // Every iframe gets full width, rounded corners and permission to go fullscreen, which
        // triggers ChromeClient.onShowCustomView.
        text = text.replace("<iframe ", "<iframe allowFullScreen width=\"100%\" style=\"border-radius:10px\" ");
            // JavaScript must be on for the inserted onClick handlers and the bridge calls to run.
            webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // The asset base URL lets the relative style.css and play.svg references load from the
        // app's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/",text, "text/html", "UTF-8", null);

            // The name Android must match the object the page script calls.
            webView.addJavascriptInterface(new WebAppInterface(context), "Android");


        // Remote WebView debugging is turned on only when the app is built debuggable.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            WebView.setWebContentsDebuggingEnabled(true);
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load hides the loading layout so it does not stay visible.
                if (loadingLayout.getVisibility()== View.VISIBLE)
                    loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadingLayout.getVisibility()== View.GONE)
                    loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingLayout.getVisibility()== View.VISIBLE)
                    loadingLayout.setVisibility(View.GONE);
            }

            // Every navigation the page attempts is handed to an external ACTION_VIEW activity,
            // and returning true keeps the WebView on the current content.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Load link from browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            }

        });
    }



    public String addOnClickToTagImage(String orgin,String startTag,String endTag){
        String mystyle="width:100%";
        int startIndex = orgin.indexOf(startTag);
        int endIndex = orgin.indexOf(endTag, startIndex);
        if (startIndex!=-1&&endIndex!=-1 &&endIndex > startIndex) {
            String new_orig=orgin.substring(startIndex, endIndex)+">";
            String imgTag=extractword(new_orig,"src=\"http","\"");
            imgTag=imgTag+"\"";
            String url=extractword(imgTag,"http","\"");
            // String.replace rewrites every identical copy of this tag at once. Renaming it to
            // myImgTag means the next search for <img skips tags already done.
            orgin=orgin.replace(new_orig, "<myImgTag " +" onClick=\"onClickAndroidImage('" + url + "')\" " + "  src=\"" + url +"\" " +"style=\""+mystyle+ "\""   + " />");
        } else {
            loopImageTag=false;
        }
        return orgin;
    }

    public String extractword(String orgin,String startTag,String endTag){
        String value=null;
        int startIndex = orgin.indexOf(startTag);
        int endIndex = 0;
        // skip past the attribute name so the end tag is searched inside the value
        if (startTag.contains("src"))
            endIndex = orgin.indexOf(endTag, startIndex+6);
        else  if (startTag.contains("poster"))
             endIndex = orgin.indexOf(endTag, startIndex+9);
        else
             endIndex = orgin.indexOf(endTag, startIndex);
        if (startIndex!=-1&&endIndex!=-1 &&endIndex > startIndex) {
            value=orgin.substring(startIndex, endIndex);
        }
        return value;
    }

    /**
     * Replaces the first video element, from startTag through endTag, with a clickable div that
     * holds the poster image and a play.svg icon and calls onClickAndroidVideo with the video's
     * src URL. If no video is found it clears loopVideoTag to end the loop in prepareText.
     */
    public String changeVideoToImage(String orgin,String startTag,String endTag){
        String mystyle="width:100%";
        int startIndex = orgin.indexOf(startTag);
        int endIndex = orgin.indexOf(endTag, startIndex);
        if (startIndex!=-1&&endIndex!=-1 &&endIndex > startIndex) {
            // The closing </video> is added back because endIndex points at its start, so the text
            // being replaced is the whole element.
            String new_orig=orgin.substring(startIndex, endIndex)+"</video>";
            String dataVideo=extractword(new_orig,"src=\"http","\"");
            dataVideo=dataVideo+"\"";
            String url=extractword(dataVideo,"http","\"");
            String postertag=extractword(new_orig,"poster=\"http","\"");
            postertag=postertag+"\"";
            String poster=extractword(postertag,"http","\"");
            // Marks the poster URL with a ?ThisIsVideo query before it is used as the image src.
            poster=poster+"?ThisIsVideo";
            orgin=orgin.replace(new_orig, "<div class=\"parent-image\"  onClick=\"onClickAndroidVideo('" + url + "')\">"+
                 "<img class=\"image\" alt=\"\"  src=\"" + poster +"\" "+"style=\""+mystyle+ "\""   + " />"+
                "<img class=\"play\" src=\"play.svg\">\n" +
                "</div>");
        } else {
            loopVideoTag=false;
        }
   return orgin;
}

/**
 * Images are processed before videos so the img tags that changeVideoToImage inserts are not
 * rewritten again as tappable images.
 */
private  String prepareText(String input){
        String out=input;
        while (loopImageTag)
            out= addOnClickToTagImage(out,"<img",">");
        while (loopVideoTag)
            out=changeVideoToImage(out,"<video","</video>");
        // Restores the temporary myImgTag name to img once both loops have finished.
        out=out.replace("myImgTag","img");
        return  out;
    }


    public static class WebAppInterface {
        public final Context context;

        /**
         * Instantiate the interface and set the context
         */
        public WebAppInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void onClickImage(String imgUrl) {

            // Opens the picture viewer with a one-item list, so the count is 1 and the starting
            // position is 0.
            Intent resultIntent = new Intent(context, Act_ShowPic_adpter.class);

            int mCount = 1, position = 0;

            resultIntent.putExtra("img_count", mCount);
            resultIntent.putExtra("img_position", position);

            ArrayList<String> stringArrayList = new ArrayList<>();
            stringArrayList.add(imgUrl);

            resultIntent.putStringArrayListExtra("img_url", stringArrayList);
            context.startActivity(resultIntent);
        }

        @JavascriptInterface
        public void onClickVideo(String videoUrl) {
            // Starts the video player with the tapped URL and the type online.
            Intent intent = new Intent(context, Act_VideoPlayer.class);
            intent.putExtra("file_name", videoUrl);
            intent.putExtra("type", "online");
            context.startActivity(intent);
        }


    }

    /**
     * Shows fullscreen HTML video by adding the view to the Activity's decor view. The casts
     * require that the context passed to ProviderWebView is an Activity whose decor view is a
     * FrameLayout.
     */
    public class ChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        /**
         * Undoes onShowCustomView in reverse order. It removes the view, restores the saved system
         * UI flags and orientation, then tells WebView the custom view is gone.
         */
        public void onHideCustomView() {
            ((FrameLayout) ((Activity) ProviderWebView.this.context).getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            ((Activity) ProviderWebView.this.context).getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            ((Activity) ProviderWebView.this.context).setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // If a custom view is already showing, the request closes it instead of stacking a
            // second one.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // Saves the current UI visibility and orientation so onHideCustomView can restore
            // them.
            this.mOriginalSystemUiVisibility = ((Activity) ProviderWebView.this.context).getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = ((Activity) ProviderWebView.this.context).getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) ((Activity) ProviderWebView.this.context).getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ((Activity) ProviderWebView.this.context).getWindow().getDecorView().setSystemUiVisibility(3846);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // A default poster bitmap is returned only while a fullscreen view is active.
            if (this.mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(ProviderWebView.this.context.getResources(), 2130837573);
        }
    }
}
