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
Act_UploadMessage.invokeOnClickIvCancelUpload(activity, view);
break;
}
case 1: {
Act_UploadMessage.invokeOnClickDeleteFile(activity, view);
break;
}
case 2: {
Act_UploadMessage.invokeIvBack(activity, view);
break;
}
case 3: {
Act_UploadMessage.invokeRlSubmit(activity, view);
break;
}
default: {
Act_UploadMessage.invokeIvClicked(activity, view);
break;
}
}
}
}
