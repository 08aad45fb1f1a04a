/*
 * Bottom-anchored dialog built on comp_dialog_custom_webinar. It stretches to full screen width,
 * wraps its height, sits at the bottom of the window and uses the DialogAnimation style. Each
 * constructor repeats the same setup: no title bar, set the layout, bind the views, then size and
 * place the window. The one-argument form wires no buttons, so callers add handlers later through
 * setlisntener; the other forms wire them at construction. A null cancel callback falls back to
 * dismissListener, which closes the dialog through the dialog field.
 */
package garvidor.companyapp.training.Component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garvidor.companyapp.training.R;

public class Dialog_CustomWebinar extends Dialog {
    public TextView okButton;
    public TextView cancelButton;
    public TextView descText;
    public TextView titleText;
    public RelativeLayout closeLayout;

    public static final int ICON_WARNING = 1;
    public static final int ICON_WARNING_RED = 2;
    public static final int ICON_QUESTION = 3;
    public static final int ICON_INFO = 4;


    public Dialog dialog;

    public String getMessage() {
        return descText.getText().toString();
    }

    public String getTitle() {
        return titleText.getText().toString();
    }

    public void setIcon(int icon) {
    }

    public void setTitle(String title) {
        titleText.setText(title);

    }

    public void setMessag(String message) {

        // Unlike Dialog_Custom, this sets the message as plain text, so HTML tags show literally.
        descText.setText(message);
    }

    public void setOkText(String okText) {
        okButton.setText(okText);

    }

    public void setCancelText(String cancelText) {

        cancelButton.setText(cancelText);
    }

    public void init() {

    }

    public Dialog_CustomWebinar(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.comp_dialog_custom_webinar);

        _bindViews();
        dialog = this;
        // Window layout and attributes are changed after setContentView, once the window exists. A
        // MATCH_PARENT width with Gravity.BOTTOM makes the dialog span the bottom edge of the
        // screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;


        closeLayout.setVisibility(View.VISIBLE);
        descText.setText(getMessage());
        titleText.setText(getTitle());
    }




    /**
     * Field initializers run before any constructor body, so this listener already exists when the
     * constructors or setlisntener install it.
     */
    public final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    public Dialog_CustomWebinar(Context context, View.OnClickListener okbackClick) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.comp_dialog_custom_webinar);

        _bindViews();
        dialog = this;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;


        // With only a confirm callback, the close area is hidden and the cancel button is not
        // wired.
        closeLayout.setVisibility(View.GONE);
        descText.setText(getMessage());
        titleText.setText(getTitle());

        okButton.setOnClickListener(okbackClick);
    }

    public Dialog_CustomWebinar(Context context, View.OnClickListener okbackClick, View.OnClickListener nobackClick) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.comp_dialog_custom_webinar);

        _bindViews();
        dialog = this;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;

        closeLayout.setVisibility(View.VISIBLE);
        descText.setText(getMessage());
        titleText.setText(getTitle());

        // okbackClick is set even when null, which leaves the confirm button without a handler.
        okButton.setOnClickListener(okbackClick);
        if(nobackClick==null)
            cancelButton.setOnClickListener(dismissListener);

        else
            cancelButton.setOnClickListener(nobackClick);
    }

    private void _bindViews() {
        okButton = (TextView) findViewById(R.id.btn_dialog_ok);
        cancelButton = (TextView) findViewById(R.id.btn_dialog_cancel);
        descText = (TextView) findViewById(R.id.tvDialogc_desc);
        titleText = (TextView) findViewById(R.id.tvDialogc_title);
        closeLayout = (RelativeLayout) findViewById(R.id.rlClose);

    }

    /**
     * Replaces both button handlers after construction, with the same null fallback for cancel as
     * the three-argument constructor. It needs the views bound, which every constructor here does.
     */
    public void setlisntener(View.OnClickListener okbackClick, View.OnClickListener nobackClick) {
        okButton.setOnClickListener(okbackClick);
        if(nobackClick==null)
            cancelButton.setOnClickListener(dismissListener);
        else
            cancelButton.setOnClickListener(nobackClick);
    }
}
