/*
 * Screen where the user writes a text comment for a product whose id arrives in the "product_uuid"
 * intent extra. Submitting checks for non-empty text and a network connection, then hands the
 * text, the stored user id and the api token to UploadMessagePresenter. The activity implements
 * the view callbacks the presenter reports through: showWait and removeWait toggle the spinner,
 * and Create_Message or a failure callback follows. SetLogOut, reached through UnauthorizedView,
 * asks the presenter to log out, clears the stored session and restarts the app at Splash on a
 * cleared task. An EventModel of type finish_Act_AddComment also closes the screen.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CreateComment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wang.avi.AVLoadingIndicatorView;

import javax.inject.Inject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.UploadMessagePresenter;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.UploadMessageView;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_AddComment extends BaseActivity implements UploadMessageView, UnauthorizedView {
    public TextView tv_submit;
    public TextView et_descrip;

    public AVLoadingIndicatorView AVLoading;

    public ConstraintLayout ctPublicPrivate;
    public ConstraintLayout clFile;
    public TextView tv_title;
    @Inject
    public RetrofitApiInterface retrofitInterface;
    private UploadMessagePresenter uploadMessagePresenter;
    private Context contInst;
    private ClsSharedPreference sharedPreference;






    private int kind = 1;
    private String shopProduct_uuid;
    private String description;


    private void _bindViews() {
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_title = (TextView) findViewById(R.id.tv_title);
        clFile = (ConstraintLayout) findViewById(R.id.cl_file);
        ctPublicPrivate = (ConstraintLayout) findViewById(R.id.ct_public_private);
        et_descrip = (TextView) findViewById(R.id.et_description_upload_question);
        AVLoading = (AVLoadingIndicatorView) findViewById(R.id.AVLoading);
        findViewById(R.id.iv_back).setOnClickListener(view -> iv_back());
        findViewById(R.id.tv_submit).setOnClickListener(view -> tv_submit());
    }



    /**
     * Wrapping the base context lets ViewPump interceptors act on every view this activity
     * inflates; final stops subclasses from dropping the wrapper.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The isFinishing check skips a second finish on a screen already closing; events of other
     * types go only to the base handler.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof EventModel) {
            EventModel ev = (EventModel) event;
            if (ev.getType().equals(EventModel.TYPE_MODEL.finish_Act_AddComment) && !isFinishing()) {
                finish();
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setContentView must run before _bindViews, or every findViewById there would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_question);
        contInst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(this);
        ((Global)getApplication()).getGitHubComponent().inject_Addcomment(this);
        uploadMessagePresenter = new UploadMessagePresenter(retrofitInterface,this,contInst);
        tv_title.setText(R.string.insertcomment);
        // The layout also holds file and public/private controls; they are hidden because only
        // text is sent from this screen.
        clFile.setVisibility(View.GONE);
        ctPublicPrivate.setVisibility(View.GONE);
        // Without the extra this is null, and it is passed on unchanged in the request.
        shopProduct_uuid= getIntent().getStringExtra("product_uuid");



    }





    @Override
    public void showWait_percent(int percent) {

    }

    @Override
    public void onFinish() {

    }



    /**
     * overridePendingTransition after finish applies the scale animations to this exit.
     */
    public void iv_back() {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    /**
     * The toast is built on one of two failure branches and shown at the end. For example, empty
     * text (length 0) gives the prompt toast, and a missing connection gives check_net. A sent
     * request returns early, so no toast appears. Whitespace-only text has non-zero length and is
     * sent.
     */
    public void tv_submit() {
        description = et_descrip.getText().toString();
        Toast mToast;
        if (description.length() != 0) {

            if (Global.NetworkConnection(contInst)) {
                // Only the description and the product uuid vary; the remaining arguments are
                // constants.
                uploadMessagePresenter.Create_Message(sharedPreference.get_uuid(),sharedPreference.get_api_token(),
                        description,"",
                        "","","",shopProduct_uuid,"",1,1,"",0);
                return;
            } else
                mToast = Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT);
        } else
            mToast = Toast.makeText(contInst, "لطفا متن پیام خود را وارد نمایید", Toast.LENGTH_SHORT);
        mToast.show();
    }
    /**
     * Sets the reload flag in shared preferences and opens Dialog_Ok with type 3. Finishing keeps
     * the back button from returning to the already-sent form.
     */
    @Override
    public void Create_Message(Ser_Message_Store response) {
        sharedPreference.setReload(true);
        Intent toOk = new Intent(contInst, Dialog_Ok.class);
        toOk.putExtra("type",3);
        startActivity(toOk);
        finish();
    }



    @Override
    public void Upload_Message(Ser_Upload_File data) {
    }

    /**
     * Hiding the submit button while the request runs stops a second tap from sending a duplicate;
     * INVISIBLE keeps its layout space so nothing shifts.
     */
    @Override
    public void showWait() {

        AVLoading.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.INVISIBLE);

    }

    @Override
    public void showWait_upload() {

    }



    @Override
    public void removeWait() {

        AVLoading.setVisibility(View.INVISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_upload() {

    }

    /**
     * The error text from the presenter is ignored; a generic server-error string is shown
     * instead.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_Message_Store response) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_upload(String appErrorMessage) {

    }

    @Override
    public void onServerFailure_upload(Ser_Upload_File response) {

    }

    /**
     * The local session is cleared right after the logout request is issued, without waiting for
     * its reply. NEW_TASK with CLEAR_TASK drops the whole back stack before Splash starts. The
     * logout callbacks below repeat the clear and restart when the reply arrives.
     */
    @Override
    public void SetLogOut() {
        uploadMessagePresenter.Logout(sharedPreference.get_uuid(),
                sharedPreference.get_api_token(),
                Global.getDeviceId(contInst),
                Global.getMacAddr(),
                0);
        sharedPreference.logoutUser();
        Intent startanew = new Intent(this, Splash.class);
        startanew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(startanew);
        finish();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * A failed, successful or server-rejected logout all end the same way: the session is cleared,
     * Splash restarts on a cleared task and a fixed toast is shown.
     */
    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent startanew = new Intent(contInst, Splash.class);
        startanew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(startanew);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent startanew = new Intent(contInst, Splash.class);
        startanew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(startanew);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent startanew = new Intent(contInst, Splash.class);
        startanew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(startanew);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
