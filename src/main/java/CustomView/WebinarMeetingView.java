/*
 * Compound view that inflates item_webinar_meeting and shows a title, date and time in one shared
 * colour, with an optional icon, all read from XML attributes. The constructor inflates, binds the
 * children, then reads and recycles the attributes before writing them into the views. Later,
 * setTvTitle, setTvDate and setTvTime replace the texts, and getSizeScreen is a static width
 * helper.
 */
package CustomView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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

public class WebinarMeetingView extends FrameLayout implements View.OnClickListener {

    public TextView titleView;
    public TextView dateView;
    public TextView timeView;
    public ImageView iconView;

    private Context context;

    /**
     * The layout has to be inflated and bound first because the attribute values are written
     * straight into the child views.
     */
    public WebinarMeetingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        View view = inflate(context, R.layout.item_webinar_meeting, this);

        _bindViews(view);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WebinarMeetingView);

        String title = attributes.getString(R.styleable.WebinarMeetingView_webinar_meeting_title);
        String date = attributes.getString(R.styleable.WebinarMeetingView_webinar_meeting_date);
        String time = attributes.getString(R.styleable.WebinarMeetingView_webinar_meeting_time);
        // If the colour attribute is absent, the parsed default of opaque black is used.
        int color = attributes.getColor(R.styleable.WebinarMeetingView_webinar_meeting_color, Color.parseColor("#000000"));
        Drawable icon = attributes.getDrawable(R.styleable.WebinarMeetingView_webinar_meeting_src);

        // Recycled only after all five values are read, so the array is not touched again.
        attributes.recycle();

        titleView.setText("" + title);
        // The one colour read above is applied to all three texts, so title, time and date always
        // match.
        titleView.setTextColor(color);
        timeView.setText("" + time);
        timeView.setTextColor(color);
        dateView.setText("" + date);
        dateView.setTextColor(color);
        ImageView mImageView = iconView;
        // A null icon hides the view with INVISIBLE rather than GONE, so its space in the layout
        // is kept and the texts do not shift.
        if (icon != null) {
            mImageView.setImageDrawable(icon);
        } else{
            mImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * All four ids must exist in item_webinar_meeting, or the constructor fails on the first null
     * child.
     */
    private void _bindViews(View v) {
        titleView = v.findViewById(R.id.tvTitle);
        dateView = v.findViewById(R.id.tvDate);
        timeView = v.findViewById(R.id.tvTime);
        iconView = v.findViewById(R.id.ivIcon);
    }

    /**
     * Unlike the constructor, these setters pass the string on unchanged, so a null argument is
     * not turned into the text "null".
     */
    public void setTvDate(String proName) {
        dateView.setText(proName);
    }

    public void setTvTime(String proName) {
        timeView.setText(proName);
    }

    public void setTvTitle(String proName) {
        titleView.setText(proName);
    }

    /**
     * Works only when given an Activity context and returns the default display width in pixels,
     * the same as WebinarInfoView.getSizeScreen.
     */
    public static int getSizeScreen(Context context) {
        DisplayMetrics screenInches = new DisplayMetrics();
        (((Activity) context)).getWindowManager().getDefaultDisplay().getMetrics(screenInches);
        return screenInches.widthPixels;
    }

}
