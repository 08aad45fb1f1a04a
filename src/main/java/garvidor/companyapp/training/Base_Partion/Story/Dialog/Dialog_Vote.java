/*
 * Shows a full-screen voting dialog for one story, identified by the "story_uuid" intent extra. On
 * creation it reads that story from the local database and preloads the rating bar with the stored
 * vote. Submitting sends the rating, truncated to a whole number, through VotePresenter, which
 * answers through the VoteView and UnauthorizedView callbacks below. The presenter toggles the
 * loading indicator around the request, and a success response closes the dialog. Every logout
 * callback clears the session and restarts at Splash in a fresh task.
 */
package garvidor.companyapp.training.Base_Partion.Story.Dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Story;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Dialog_Vote extends AppCompatActivity implements VoteView,UnauthorizedView {

    /**
     * Set to this activity in onCreate and used as the Context for toasts, preferences, the
     * database and starting Splash.
     */
    private Context contInst ;
    private VotePresenter votePresenter;
    private DbAdapter dbInst;
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    public ClsSharedPreference sharedPreference;
    private String story_uuid;
    public TextView submitText;
    public AVLoadingIndicatorView loadingIndicator;
    public RatingBar rateBar;
    public EditText contentEdit;

    /**
     * Static bridges that let ButtonClickListener reach the private click handlers.
     */
    public static void invokeBack(Dialog_Vote dialog, View v) {
        dialog.backClick(v);
    }

    public static void invokeSubmit(Dialog_Vote dialog, View v) {
        dialog.submitClick(v);
    }

    private void _bindViews() {

        submitText  = (TextView) findViewById(R.id.tvSubmit);
        rateBar  = (RatingBar) findViewById(R.id.rateBar);
        loadingIndicator  = (AVLoadingIndicatorView) findViewById(R.id.AVLoading);
        contentEdit  = (EditText) findViewById(R.id.edtContent);

        // The listener index selects the action: 0 submits, and 1 (or any non-zero value) goes
        // back.
        findViewById(R.id.tvSubmit).setOnClickListener(new ButtonClickListener(this,0));
        findViewById(R.id.ivBack).setOnClickListener(new ButtonClickListener(this,1));
    }
    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Stretches the window to match the parent in both directions, so the dialog layout
            // fills the display.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            params.gravity = Gravity.CENTER;


            setContentView(R.layout.dialog_vote);

            // Taps outside the content do not close the activity; only the back icon, the back key
            // or a server response do.
            setFinishOnTouchOutside(false);
            _bindViews();

            // Portrait is locked only on versions before Android O; on O and later the orientation
            // request is left unchanged.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }


            contInst = this;
        ((Global) getApplication()).getGitHubComponent().inject_dialog_vote(this);

        sharedPreference=new ClsSharedPreference(contInst);

        story_uuid = getIntent().getStringExtra("story_uuid");

            // The database stays open only for this single lookup and is closed right after the
            // story is read.
            dbInst = new DbAdapter(contInst);
            dbInst.open();
        Obj_Story st = dbInst.SELECT_story(story_uuid);
        dbInst.close();

        rateBar.setRating(st.getMyvote());

          votePresenter = new VotePresenter(retrofitApiInterface, this,this);

        // The free-text field is hidden, so submitVote always sends an empty string for the text.
        contentEdit.setVisibility(View.GONE);

    }

    private void submitClick(View v) {
        tvSubmit();
    }

    private void backClick(View v) {
        back(v);
    }

    private void submitpoint(int number) {
        // Without a network connection the vote is not sent and no message is shown.
        if (Global.NetworkConnection(contInst)) {

            // Sends the session uuid and token, the story id, an empty text and the rating; the
            // trailing 0 is passed as-is.
            votePresenter.SetVote(sharedPreference.get_uuid(),sharedPreference.get_api_token(), story_uuid, ""  ,number,0);

        }
    }

    @Override
    public void Responce(Ser_Status_Change body) {
        // Shows a confirmation toast and closes the dialog; the response body is not read.
        Toast.makeText(contInst, "نظر شما با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();

        finish();

    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {

        // Clears the stored login, then starts Splash with NEW_TASK and CLEAR_TASK, which removes
        // every existing activity, this one included, from the back stack.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    /**
     * Hides the submit text while the request runs; an invisible view gets no taps, so the vote
     * cannot be sent twice meanwhile.
     */
    @Override
    public void showWait() {
            loadingIndicator.setVisibility(View.VISIBLE);

        submitText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait() {
        loadingIndicator.setVisibility(View.INVISIBLE);

        submitText.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_logout() {
    }

    /**
     * Shows a generic server-error toast and leaves the dialog open so the user can submit again.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFailure_logout(String appErrorMessage) {

        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    /**
     * Shows a separate message when the server replies with a failure status; the dialog stays
     * open.
     */
    @Override
    public void onServerFailure(Ser_Status_Change failure) {
        Toast.makeText(contInst, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change failure) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    /**
     * Asks the presenter to log out on the server, then restarts at Splash immediately without
     * waiting for the result, so the logout callbacks may still fire afterwards.
     */
    @Override
    public void SetLogOut() {

        votePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(),0);

        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    public void back(View view) {
        finish();
    }
    /**
     * The cast truncates the float rating toward zero, so 3.5 stars becomes 3 and 0.5 becomes 0.
     */
    public void tvSubmit() {

            submitpoint((int) rateBar.getRating());

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
