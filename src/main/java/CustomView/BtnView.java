/*
 * Builds a compound button from one of two inflated layouts, chosen by a styleable attribute, then
 * applies the XML attributes for title, text size and color, icon, badge, background, child order
 * and height. The constructor must bind the child views before styling them, because every public
 * view field stays null until then. The item height comes from the screen width divided by a
 * weight. A prompt dialog, kept in a field, lets its confirm action dismiss it and start the login
 * activity.
 */
package CustomView;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.R;

public class BtnView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private Dialog_Custom Dialog_CustomeInst;
    public View badgeView;
    public ImageView iconView;
    public TextView titleView;
    public LinearLayout itemLayout;
    public LinearLayout onClickLayout;
    public LinearLayout iconLayout;
    public LinearLayout badgeLayout;
    public RelativeLayout textLayout;

    public BtnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray mAttrs = context.obtainStyledAttributes(attrs, R.styleable.BtnView);
        int viewLayout = mAttrs.getInt(R.styleable.BtnView_btn_view_layout, 0);
        // A layout attribute of 0 selects the horizontal layout and any other value selects the
        // vertical one; binding happens here so the views exist before any attribute is applied
        // below.
        _bindViews(inflate(context, viewLayout == 0 ? R.layout.view_btn_horizental : R.layout.view_btn_vertical, this));
        String title = mAttrs.getString(R.styleable.BtnView_btn_view_title);
        // Colors are read with 0 as the default and treated as "unset", so an explicit fully
        // transparent black is ignored just like a missing value.
        int bgcolor = mAttrs.getInt(R.styleable.BtnView_btn_view_bgcolor, 0);
        int titleColor = mAttrs.getInt(R.styleable.BtnView_btn_view_titleColor, 0);
        float weight = mAttrs.getFloat(R.styleable.BtnView_btn_view_weight, 2);
        // getDimension already returns pixels, which is why the size is applied with
        // COMPLEX_UNIT_PX rather than sp.
        float titleSize = mAttrs.getDimension(R.styleable.BtnView_btn_view_titleSize, 0);
        boolean hasBadge = mAttrs.getBoolean(R.styleable.BtnView_btn_view_hasBadge, false);
        boolean reverseLayout = mAttrs.getBoolean(R.styleable.BtnView_btn_view_reverseLayout, false);
        Drawable icon = mAttrs.getDrawable(R.styleable.BtnView_btn_view_icon);
        Drawable bg = mAttrs.getDrawable(R.styleable.BtnView_btn_view_background);
        // Every attribute is read before recycling, since the TypedArray cannot be used
        // afterwards.
        mAttrs.recycle();

        if (title != null)
            titleView.setText(title + "");

        if (titleSize != 0)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        if (titleColor != 0)
            titleView.setTextColor(titleColor);

        if (icon != null)
            iconView.setImageDrawable(icon);

        badgeView.setVisibility(hasBadge ? VISIBLE : GONE);

        if (bgcolor != 0) {
            // Masking drops the alpha byte, so 0xFF3366CC becomes "#3366CC"; the start color is
            // then "#bb3366CC", a translucent version of the same color, and the end color is the
            // full bgcolor.
            String _bg = String.format("#%06X", (0xFFFFFF & bgcolor));
            SomeDrawable itemBgColor = new SomeDrawable(Color.parseColor("#bb" + _bg.replace("#", "")), bgcolor, 0, 0, 0f);
            itemLayout.setBackgroundDrawable(itemBgColor);
        }

        // Runs after the color gradient, so a background drawable wins when both attributes are
        // set.
        if (bg != null) {
            itemLayout.setBackgroundDrawable(bg);
        }

        // removeAllViews detaches the three groups so they can be re-added without an existing
        // parent; the new order is badge, icon, text for horizontal and badge, text, icon for
        // vertical.
        if (reverseLayout) {
            onClickLayout.removeAllViews();
            onClickLayout.addView(badgeLayout);
            if (viewLayout == 0) {
                onClickLayout.addView(iconLayout);
                onClickLayout.addView(textLayout);
            } else {
                onClickLayout.addView(textLayout);
                onClickLayout.addView(iconLayout);
            }
        }

        setHeightView(weight);
    }

    /**
     * Height is (screen width in px minus the _44mdp padding) divided by weight; for example 1080
     * px with an 88 px padding and weight 2 gives 496 px, plus _12mdp because 2 < 3.
     */
    private void setHeightView(float weight) {
        ViewGroup.LayoutParams lp = itemLayout.getLayoutParams();
        // Uses the system display metrics, not the context's, so the width is the whole physical
        // screen width.
        double widthScreen = Resources.getSystem().getDisplayMetrics().widthPixels;
        int widthPadding = (int) context.getResources().getDimension(R.dimen._44mdp);
        // A weight of 0 gives an infinite float, which the later int cast clamps to
        // Integer.MAX_VALUE.
        float itemHeight = (Integer.valueOf((int) widthScreen) - widthPadding) / weight;
        // narrow layouts get extra height
        if (weight < 3)
            itemHeight = itemHeight + context.getResources().getDimension(R.dimen._12mdp);

        lp.height = (int) itemHeight;
        itemLayout.setLayoutParams(lp);
    }

    /**
     * Any id missing from the inflated layout leaves its field null.
     */
    private void _bindViews(View view) {
        badgeView = view.findViewById(R.id.vBadge);
        iconView = view.findViewById(R.id.ivIcon);
        ImageView backgroundView = view.findViewById(R.id.ivBg);
        titleView = view.findViewById(R.id.tvTitle);
        itemLayout = view.findViewById(R.id.llItem);
        onClickLayout = view.findViewById(R.id.llOnClick);
        iconLayout = view.findViewById(R.id.llIcon);
        badgeLayout = view.findViewById(R.id.llBadge);
        textLayout = view.findViewById(R.id.rlText);
    }

    /**
     * The listener goes on the inner click layout, so taps are handled there rather than by this
     * view itself.
     */
    public void setOnClickView(OnClickListener onClickListener) {
        onClickLayout.setOnClickListener(onClickListener);
    }

    public void setBadge(boolean show) {
        badgeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A rectangular radial gradient from startColor to endColor with no corner rounding and a 300
     * px gradient radius; width and strokecolor set the border.
     */
    public class SomeDrawable extends GradientDrawable {

        public SomeDrawable(int startColor, int endColor, int width, int strokecolor, float mrginPross
        ) {
            super(Orientation.BOTTOM_TOP, new int[]{startColor, endColor});
            int strokeColore = strokecolor;
            int strokeWidth = width;
            setStroke(strokeWidth, strokeColore);
            setShape(GradientDrawable.RECTANGLE);
            setCornerRadius(0);
            setGradientRadius(300);
            setGradientType(GradientDrawable.RADIAL_GRADIENT);
        }
    }

    /**
     * Depends on showdialogin having run first, because it dismisses the dialog stored in that
     * field before opening the login activity.
     */
    public void launchLogin(Context context, View view) {
        Dialog_CustomeInst.dismiss();
        Intent login = new Intent(context, Act_Login.class);
        context.startActivity(login);
    }

    /**
     * The dialog is kept in a field so both the confirm callback (via launchLogin) and the cancel
     * callback can dismiss the same instance.
     */
    private void showdialogin(Context context) {
        Dialog_CustomeInst = new Dialog_Custom(context, view -> launchLogin(context, view), new View.OnClickListener() {
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }
}
