/*
 * Sends clicks on Act_UploadMessage views to one of its handler methods, chosen by the integer id
 * fixed when the listener is built.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage;

import android.view.View;

public final class UploadMessageClickListener implements View.OnClickListener {
public final int id;

public final Act_UploadMessage activity;

public UploadMessageClickListener(Act_UploadMessage activity, int id) {
this.id = id;
this.activity = activity;
}

@Override public final void onClick(View view) {
switch (id) {
case 0: {
activity.onClickIvCancel_upload(view);
break;
}
case 1: {
activity.onClickdelete_file(view);
break;
}
case 2: {
activity.iv_back();
break;
}
case 3: {
activity.rlSubmit();
break;
}
// Any id other than 0 to 3, negatives included, ends up in IvClicked.
default: {
activity.IvClicked();
break;
}
}
}
}
