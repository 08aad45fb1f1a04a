/*
 * A centered confirmation dialog activity that picks its message from the integer "type" extra.
 * The back key and the return view both go through onBackPressed, which posts six finish events on
 * the default EventBus before closing. Touches outside the window do not dismiss it.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.R;

public class Dialog_Ok extends AppCompatActivity {

    public TextView messageText;
    private int typeselect;


    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // All six events are posted before super.onBackPressed() finishes this activity.
        EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_UploadMessage, null));
        EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Dialog_SelectType, null));
        EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_SelectType, null));
        EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_AddComment, null));
        EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_Forum_Create, null));
        EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_CommentProduct, null));
        super.onBackPressed();
    }



    @Override
    public final void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the window spans the screen
        // width and fits its content.
        getWindow().setLayout(-1, -2);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setContentView(R.layout.dialog_ok);
        _bindViews();
        // Without this, a tap outside could close the dialog without posting the finish events.
        setFinishOnTouchOutside(false);
        // Missing extra gives 0. Any value other than 1, 2 or 3 keeps the layout's own text.
        typeselect = getIntent().getIntExtra("type", 0);
        if (typeselect == 3) {
            messageText.setText(R.string.review_ok);
        } else if (typeselect == 1) {
            messageText.setText(R.string.question_ok);
        } else if (typeselect == 2) {
            messageText.setText(R.string.answer_ok);
        }
        // Portrait is forced only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void _bindViews() {
        messageText = (TextView) findViewById(R.id.after);
        // Routing the click through onBackPressed makes the button and the back key behave
        // identically.
        findViewById(R.id.tv_return).setOnClickListener(view -> tv_return(view));
    }


    public void tv_return( View view) {
        onBackPressed();
    }

}
