/*
 * Compound view that inflates item_webinar_info into itself and fills a title, a body text and an
 * icon from XML attributes set on the tag. After construction, setTvText can replace the body
 * text, and getSizeScreen is a static helper unrelated to any instance.
 */
package CustomView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import garvidor.companyapp.training.R;

public class WebinarInfoView extends FrameLayout implements View.OnClickListener {

    public TextView titleView;
    public TextView textView;
    public ImageView iconView;

    private Context context;

    /**
     * The order matters: the layout must be inflated and the child views bound before the
     * attribute values can be written into them.
     */
    public WebinarInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        View view = inflate(context, R.layout.item_webinar_info, this);

        _bindViews(view);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WebinarInfoView);

        String title = attributes.getString(R.styleable.WebinarInfoView_webinar_info_title);
        String text = attributes.getString(R.styleable.WebinarInfoView_webinar_info_text);
        Drawable icon = attributes.getDrawable(R.styleable.WebinarInfoView_webinar_info_src);

        // The TypedArray is returned to the system here, so every attribute must be read before
        // this line.
        attributes.recycle();

        // Concatenating with an empty string turns an unset attribute, which reads as null, into
        // the text "null".
        titleView.setText("" + title);
        textView.setText("" + text);
        // A missing icon attribute gives null, which leaves the ImageView with no image.
        iconView.setImageDrawable(icon);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Each id must exist in item_webinar_info; otherwise the field stays null and the constructor
     * fails when it sets text.
     */
    private void _bindViews(View v) {
        titleView = v.findViewById(R.id.tvTitle);
        textView = v.findViewById(R.id.tvText);
        iconView = v.findViewById(R.id.ivIcon);
    }

    public void setTvText(String proName) {
        textView.setText("" + proName);
    }

    /**
     * Throws ClassCastException unless the context is an Activity; the result is the default
     * display width counted in pixels, for example 1080 on a 1080-pixel-wide screen.
     */
    public static int getSizeScreen(Context context) {
        DisplayMetrics screenInches = new DisplayMetrics();
        (((Activity) context)).getWindowManager().getDefaultDisplay().getMetrics(screenInches);
        return screenInches.widthPixels;
    }

}
