/*
 * Shows a bottom-anchored chooser for text, voice or video and opens the upload screen with the
 * chosen type. onCreate reads product_uuid and type_product from the launching intent and keeps
 * them in fields. Each of the three tv* methods forwards both values, plus a type string, to
 * Act_UploadMessage. The static perform* methods let code outside the class reach the private
 * click handlers. An EventModel of type finish_Dialog_SelectType received in onMessageEvent closes
 * the screen.
 */
package webinar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import selecttype.ActivityClickListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.Act_UploadMessage;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.R;

public class Dialog_SelectType extends BaseActivity {

    /**
     * Set to this activity in onCreate and used as the Context of the upload intents, so the tv*
     * methods need onCreate to have run first.
     */
    private Context contInst;
    private String product_uuid;
    public TextView titleText;
    /**
     * Defaults to 0 when the intent has no type_product; 1 switches the title to the comment
     * prompt, and the value is passed on unchanged to the upload screen.
     */
    private int type_product;

    public static void performTypeVoiceClick(Dialog_SelectType type, View view) {
        type.onTypeVoiceClick(view);
    }

    public static void performTypeTextClick(Dialog_SelectType type, View view) {
        type.onTypeTextClick(view);
    }

    public static void performTypeVideoClick(Dialog_SelectType type, View view) {
        type.onTypeVideoClick(view);
    }

    private void onTypeTextClick(View view) {
        tvTypeText();
    }

    private void onTypeVoiceClick(View view) {
        tvTypeVoice();
    }

    private void onTypeVideoClick(View view) {
        tvTypeVideo();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void _bindViews() {
        this.titleText = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.tvTypeText).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.tvTypeVoice).setOnClickListener(new ActivityClickListener(this, 1));
        findViewById(R.id.tvTypeVideo).setOnClickListener(new ActivityClickListener(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_type);
        // The window takes full width and only the height of its content, the next line pins it to
        // the bottom, and outside taps do not dismiss it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        setFinishOnTouchOutside(false);
        _bindViews();
        this.contInst = this;
        this.product_uuid = getIntent().getStringExtra("product_uuid");
        this.type_product = getIntent().getIntExtra("type_product", 0);
        if (this.type_product == 1) {
            this.titleText.setText(getResources().getText(R.string.please_select_type_comment));
        }
    }

    @Override
    public void onMessageEvent(Object message) {
        super.onMessageEvent(message);
        // Only the finish event closes the screen; the isFinishing check avoids a second finish
        // while one is already under way.
        if ((message instanceof EventModel) && ((EventModel) message).getType().equals(EventModel.TYPE_MODEL.finish_Dialog_SelectType) && !isFinishing()) {
            finish();
        }
    }

    /**
     * The three tv* methods differ only in the type extra (text, voice or video); the upload
     * screen receives the same product_uuid and type_product this screen was opened with.
     */
    public void tvTypeText() {
        Intent intent = new Intent(this.contInst, Act_UploadMessage.class);
        intent.putExtra("type", "text");
        intent.putExtra("product_uuid", this.product_uuid);
        intent.putExtra("type_product", this.type_product);
        startActivity(intent);
    }

    public void tvTypeVoice() {
        Intent intent = new Intent(this.contInst, Act_UploadMessage.class);
        intent.putExtra("type", "voice");
        intent.putExtra("product_uuid", this.product_uuid);
        intent.putExtra("type_product", this.type_product);
        startActivity(intent);
    }

    public void tvTypeVideo() {
        Intent intent = new Intent(this.contInst, Act_UploadMessage.class);
        intent.putExtra("type", "video");
        intent.putExtra("product_uuid", this.product_uuid);
        intent.putExtra("type_product", this.type_product);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
