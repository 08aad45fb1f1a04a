/*
 * Lets the user pick text, voice or video for a new message and forwards them to the screen that
 * composes it. onCreate reads the extras into fields, and rl_text, rl_voice or rl_video copy them
 * into the next intent; the three differ only in the "type" string they add. The is_support flag
 * picks the target: support sends get question_uuid, other sends get webinar_uuid and
 * type_product, and both get product_uuid. The screen finishes after forwarding, or when an
 * EventModel of type finish_Act_SelectType arrives.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send.Act_SendSupportMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.Act_UploadMessage;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.R;

public class Act_SelectType extends BaseActivity {

    public TextView titleText;
    public TextView descriptionText;

    private Context contInst;

    private String product_uuid, question_uuid,webinar_uuid;
    private int type_product;
    /**
     * Defaults to false and is then overwritten from the intent; it also switches the heading
     * texts in onCreate.
     */
    private boolean is_support=false;


    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_type);

        _bindViews();
        contInst = this;

        // Default heading, replaced just below when is_support is true.
        titleText.setText(R.string.send_message);


        // Absent string extras leave these fields null, and the null is passed on as-is in the
        // forwarded intent; a missing type_product falls back to 0.
        product_uuid = getIntent().getStringExtra("product_uuid");
        webinar_uuid = getIntent().getStringExtra("webinar_uuid");
        question_uuid = getIntent().getStringExtra("question_uuid");
        type_product = getIntent().getIntExtra("type_product", 0);
        is_support = getIntent().getBooleanExtra("is_support", false);

        if (is_support) {
            titleText.setText("ارسال پیام");
            descriptionText.setText("نوع پیام خود را مشخص کنید");

        }


    }

    private void _bindViews() {
        titleText = findViewById(R.id.tv_title);
        descriptionText = findViewById(R.id.tvDes);

        // Each row maps to one message type, and all three handlers build their intent the same
        // way.
        findViewById(R.id.rl_text).setOnClickListener(view -> rl_text());
        findViewById(R.id.rl_voice).setOnClickListener(view -> rl_voice());
        findViewById(R.id.rl_video).setOnClickListener(view -> rl_video());
        findViewById(R.id.iv_back).setOnClickListener(view -> ivback());
    }

    public void ivback() {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    @Override
    public void onMessageEvent(Object eventModel) {
        super.onMessageEvent(eventModel);
        if (eventModel instanceof EventModel) {
            if (((EventModel) eventModel).getType().equals(EventModel.TYPE_MODEL.finish_Act_SelectType)) {
                if (!isFinishing())
                    Act_SelectType.this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {


        // The scale animation after finishing matches ivback, so both ways out look the same.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }


    public void rl_text() {
        Intent i;
        if (is_support) {
            i = new Intent(contInst, Act_SendSupportMessage.class);
            i.putExtra("question_uuid", question_uuid);
        } else {
            i = new Intent(contInst, Act_UploadMessage.class);
            i.putExtra("webinar_uuid", webinar_uuid);
            i.putExtra("type_product", type_product);
        }

        // This "text" value is the only thing that differs from rl_voice and rl_video.
        i.putExtra("type", "text");
        i.putExtra("product_uuid", product_uuid);
        startActivity(i);
        // Finishing after startActivity removes this chooser from the back stack, so pressing back
        // on the next screen skips it.
        finish();

    }

    /**
     * For example, with is_support true, a tap here builds an intent for Act_SendSupportMessage
     * carrying question_uuid, type "voice" and product_uuid.
     */
    public void rl_voice() {
        Intent i;
        if (is_support) {
            i = new Intent(contInst, Act_SendSupportMessage.class);
            i.putExtra("question_uuid", question_uuid);
        } else {
            i = new Intent(contInst, Act_UploadMessage.class);
            i.putExtra("webinar_uuid", webinar_uuid);
            i.putExtra("type_product", type_product);
        }

        i.putExtra("type", "voice");
        i.putExtra("product_uuid", product_uuid);
        startActivity(i);
        finish();
    }

    public void rl_video() {
        Intent i;
        if (is_support) {
            i = new Intent(contInst, Act_SendSupportMessage.class);
            i.putExtra("question_uuid", question_uuid);
        } else {
            i = new Intent(contInst, Act_UploadMessage.class);
            i.putExtra("webinar_uuid", webinar_uuid);
            i.putExtra("type_product", type_product);
        }
        i.putExtra("type", "video");
        i.putExtra("product_uuid", product_uuid);
        startActivity(i);
        finish();
    }
}
