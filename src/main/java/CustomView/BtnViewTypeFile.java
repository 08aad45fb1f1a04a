/*
 * Builds a compound tile from the view_btn_type_file layout: an icon, a tinted background, a title
 * and an optional badge, all read from XML attributes in the constructor. When a weight attribute
 * is given, the tile's item height is set from the screen width divided by that weight. Clicks go
 * to an inner layout through setOnClickView. A dialog stored in a field offers to open the login
 * screen and is dismissed by either of its buttons.
 */
package CustomView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class BtnViewTypeFile extends FrameLayout implements View.OnClickListener {
    private Context context;
    private Dialog_Custom Dialog_CustomeInst;
    public View badgeView;
    public ImageView iconView;
    public ImageView backgroundView;
    public TextView titleView;
    public LinearLayout itemLayout;
    public LinearLayout onClickLayout;

    public BtnViewTypeFile(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        _bindViews(inflate(context, R.layout.view_btn_type_file, this));

        // Attributes are read into locals and the TypedArray is recycled before any view is
        // touched, so it is released even though the values are used later.
        TypedArray mAttrs = context.obtainStyledAttributes(attrs, R.styleable.BtnViewTypeFile);
        String title = mAttrs.getString(R.styleable.BtnViewTypeFile_btn_view_type_file_title);
        int bgcolor = mAttrs.getInt(R.styleable.BtnViewTypeFile_btn_view_type_file_bgcolor, 0);
        float weight = mAttrs.getFloat(R.styleable.BtnViewTypeFile_btn_view_type_file_weight, 0);
        boolean hasBadge = mAttrs.getBoolean(R.styleable.BtnViewTypeFile_btn_view_type_file_hasBadge, false);
        Drawable icon = mAttrs.getDrawable(R.styleable.BtnViewTypeFile_btn_view_type_file_icon);
        mAttrs.recycle();

        titleView.setText("" + title);
        iconView.setImageDrawable(icon);
        // A weight of 0 is the attribute's default, so the inflated height is kept; skipping it
        // also avoids dividing by zero.
        if (weight != 0) {
            setHeightView(weight);
        }

        // Zero is read as "no colour given", so a colour whose int value is 0 is never applied as
        // a tint.
        if (bgcolor != 0) {
            backgroundView.setColorFilter(bgcolor);
        }
        // GONE rather than INVISIBLE, so a hidden badge takes no room in the layout.
        badgeView.setVisibility(hasBadge ? VISIBLE : GONE);
    }

    private void _bindViews(View view) {
        badgeView = view.findViewById(R.id.vBadge);
        iconView = view.findViewById(R.id.ivIcon);
        backgroundView = view.findViewById(R.id.ivBg);
        titleView = view.findViewById(R.id.tvTitle);
        itemLayout = view.findViewById(R.id.llItem);
        onClickLayout = view.findViewById(R.id.llOnClick);
    }

    public static int getSizeScreen(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public void setOnClickView(OnClickListener onClickListener) {
        // The listener is set on the inner layout, not on this FrameLayout, so the empty onClick
        // below is not what runs.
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

    public void launchLogin(Context context, View view) {
        // The dialog is dismissed before the login screen opens; this reads the field that
        // showdialogin fills.
        Dialog_CustomeInst.dismiss();
        Intent login = new Intent(context, Act_Login.class);
        context.startActivity(login);
    }

    private void setHeightView(float weight) {
        ViewGroup.LayoutParams lp = itemLayout.getLayoutParams();
        double widthScreen = Global.getSizeScreen(context);
        int widthPadding = (int) context.getResources().getDimension(R.dimen._44mdp);
        // The subtraction is in ints and the division in float, then truncated; for example, width
        // 1080 px, padding 132 px and weight 4 give 948 / 4 = 237 px.
        int itemHeight = (int) ((Integer.valueOf((int) widthScreen) - widthPadding) / weight);

        lp.height = itemHeight;
        itemLayout.setLayoutParams(lp);
    }

    private void showdialogin(Context context) {
        // The OK handler opens the login screen and the cancel handler only closes the dialog.
        // Both reach the dialog through the field, so it is assigned before show is called.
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
