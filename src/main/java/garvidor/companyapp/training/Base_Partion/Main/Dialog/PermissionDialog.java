/*
 * Builds a title-less dialog from R.layout.dialog_permissions with a title, a description, a
 * submit button and an extra section whose visibility follows PermissionType. The two-argument
 * constructor inflates and binds the views and hands the submit click to the caller's listener.
 * After that, the setters change the texts and setType shows or hides the section. The
 * one-argument constructor inflates nothing, so the text getters and setters depend on the
 * two-argument one.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.R;

public class PermissionDialog extends Dialog {
    public Dialog dialog;
    public PermissionType permissionType;

    public CustomTextView descriptionText, titleText, submitButton;
    public LinearLayout completeLayout;

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }

    public PermissionDialog(Context context, View.OnClickListener permissionDialogClickListener) {
        super(context);

        // Window features must be requested before setContentView; Android throws if this order is
        // reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_permissions);
        _bindViews();

        dialog=this;
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        // getMessage and getTitle read the views bound just above, so these lines write the
        // layout's own texts back into them.
        descriptionText.setText(getMessage());
        titleText.setText(getTitle());

        // permissionType has not been assigned yet here, so the section keeps its layout
        // visibility until setType runs.
        if (permissionType==PermissionType.COMPLETE_DESC)
            completeLayout.setVisibility(View.VISIBLE);
        else if (permissionType==PermissionType.TITLE)
            completeLayout.setVisibility(View.GONE);

        // Closing the dialog on submit, if wanted, is left to this listener.
        submitButton.setOnClickListener(permissionDialogClickListener);
    }

    private void _bindViews() {
        submitButton=findViewById(R.id.tv_submit);
        descriptionText = findViewById(R.id.tv_desc);
        titleText = findViewById(R.id.tv_title);
        completeLayout = findViewById(R.id.ll_complete_permission);
    }

    public String getMessage() {
        return descriptionText.getText().toString();
    }

    public String getTitle() {
        return titleText.getText().toString();
    }

    public void init() {

    }

    public void setMessag(String message) {
        descriptionText.setText(message);
    }

    public void setOkText(String yesButtonTxt) {
        submitButton.setText(yesButtonTxt);
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    public void setType(PermissionType type) {
        this.permissionType =type;
        // completeLayout is null after the one-argument constructor, so in that case the type is
        // only stored.
        if (completeLayout == null)
            return;
        if (permissionType==PermissionType.COMPLETE_DESC)
            completeLayout.setVisibility(View.VISIBLE);
        else if (permissionType==PermissionType.TITLE)
            completeLayout.setVisibility(View.GONE);
    }

    /**
     * COMPLETE_DESC makes the extra section visible; TITLE sets it to GONE, so it takes no space.
     */
    public enum PermissionType {
        COMPLETE_DESC,
        TITLE
    }
}
