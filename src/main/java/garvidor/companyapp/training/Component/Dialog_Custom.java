/*
 * Popup dialog built on comp_dialog_custom. Its two main constructors request no title bar, set
 * the layout, bind the views into public fields and make the window background transparent. One
 * constructor shows a single confirm button and hides the close area; the other shows the close
 * area and wires both confirm and cancel. A null callback falls back to a listener that dismisses
 * the dialog through the dialog field. The setters and getters only touch the bound views, so they
 * depend on one of those two constructors having run.
 */
package garvidor.companyapp.training.Component;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import garvidor.companyapp.training.R;

public class Dialog_Custom extends Dialog {
    public TextView okButton;
    public TextView cancelButton;
    public TextView descText;
    public TextView titleText;
    public ConstraintLayout closeLayout;

    public static final int ICON_WARNING = 1;
    public static final int ICON_WARNING_RED = 2;
    public static final int ICON_QUESTION = 3;
    public static final int ICON_INFO = 4;

    public Dialog dialog;

    public Dialog_Custom(@NonNull Context context) {
        super(context);
    }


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

    /**
     * The message is parsed as HTML, so markup such as <b>Note</b> is shown bold rather than as
     * literal tags.
     */
    public void setMessag(String message) {

        descText.setText(Html.fromHtml(message));
    }

    public void setOkText(String okText) {
        okButton.setText(okText);

    }

    public void setCancelText(String cancelText) {

        cancelButton.setText(cancelText);
    }

    public void init() {

    }

    public Dialog_Custom(Context context,View.OnClickListener okbackClick,@DrawableRes int image) {
        super(context);

        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        // requestWindowFeature has to come before setContentView, which the framework enforces.
        // _bindViews must come after it, since findViewById searches the content just set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.comp_dialog_custom);

        _bindViews();
        dialog = this;
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);



        // In single-button mode the close area is hidden, and the confirm button loses any
        // compound drawables and has its content centered.
        closeLayout.setVisibility(View.GONE);
        descText.setText(getMessage());
        okButton.setCompoundDrawables(null, null, null, null);
        okButton.setGravity(Gravity.CENTER_HORIZONTAL);

        if (okbackClick==null)
            okButton.setOnClickListener(dismiss);

        else
            okButton.setOnClickListener(okbackClick);
    }


    public Dialog_Custom(Context context, View.OnClickListener okbackClick, View.OnClickListener nobackClick) {
        super(context);

        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.comp_dialog_custom);

        _bindViews();
        dialog = this;
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);



        closeLayout.setVisibility(View.VISIBLE);
        descText.setText(getMessage());
        titleText.setText(getTitle());

        // The confirm listener is set as given, so passing null leaves that button without a click
        // handler; only cancel gets the dismiss fallback.
        okButton.setOnClickListener(okbackClick);
        if(nobackClick==null)
            cancelButton.setOnClickListener(dismiss);

        else
            cancelButton.setOnClickListener(nobackClick);
    }

    private void _bindViews() {
        okButton = (TextView) findViewById(R.id.btn_dialog_ok);
        cancelButton = (TextView) findViewById(R.id.btn_dialog_cancel);
        descText = (TextView) findViewById(R.id.tvDialogc_desc);
        titleText = (TextView) findViewById(R.id.tvDialogc_title);
        closeLayout = (ConstraintLayout) findViewById(R.id.cl_close_download);

    }


}
