/*
 * Reads the mode from the "type" extra. For answers and channel comments it hides the subject,
 * category and hashtag parts, and it builds the one-row hashtag list only for new topics. submit
 * checks login, the text and the network, then sends one of three presenter requests chosen by
 * mode; the presenter reports through showWait, removeWait, Response and the failure methods. On
 * success the reload flags are set and Dialog_Ok opens with a code for the mode. The category
 * comes back from Dialog_SelectCategory through onActivityResult, and an EventModel of type
 * finish_Act_Forum_Create closes this screen.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumCreate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Add_Hashtag;
import garvidor.companyapp.training.Base_Partion.Forum.Dialog.Dialog_SelectCategory;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Hashtags;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Writes a new forum topic (title, category, text, hashtags), an answer in a topic
 * (extra type "answer": messageTitle_uuid is the topic, message_uuid the answer replied to)
 * or a comment on a channel post (extra type "channel": messageTitle_uuid is the post).
 */
public class Act_Forum_Create extends BaseActivity implements ForumCreateView, UnauthorizedView {

    /**
     * Request code that pairs the category picker's result with onActivityResult.
     */
    private static final int CATEGORY = 1;
    // message types, as the lists read them (get_question type): 1 comment, 4 forum
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_FORUM = 4;

    public TextView titleText;
    public EditText subjectEdit;
    public EditText descriptionEdit;
    public TextView categoryText;
    public View categoryLayout;
    public View subjectLayout;
    public View hashtagLayout;
    public RecyclerView hashtagList;
    public TextView submitText;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Handed to the presenter in onCreate right after inject_forum_create runs.
     */
    public RetrofitApiInterface retrofitApiInterface;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private ForumCreatePresenter forumCreatePresenter;
    private Adapter_Add_Hashtag adapter_add_hashtag;
    private List<Obj_Hashtags> hashtags;
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * An empty type means a new topic. The two message ids stay null when their extras are absent,
     * and category_uuid stays empty until a category is picked.
     */
    private String type = "", messageTitle_uuid, message_uuid, category_uuid = "";

    // Entry points used by ForumCreateClickListener
    public static void onBackClicked(Act_Forum_Create activity, View view) {
        activity.iv_back();
    }

    public static void onCategoryClicked(Act_Forum_Create activity, View view) {
        activity.selectCategory();
    }

    public static void onSubmitClicked(Act_Forum_Create activity, View view) {
        activity.submit();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_create);
        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getApplication()).getGitHubComponent().inject_forum_create(this);
        forumCreatePresenter = new ForumCreatePresenter(retrofitApiInterface, this, contInst, this);

        // A missing extra keeps type as "", because a switch on a null String throws and the
        // switch below would fail.
        if (getIntent().getStringExtra("type") != null)
            type = getIntent().getStringExtra("type");
        messageTitle_uuid = getIntent().getStringExtra("messageTitle_uuid");
        message_uuid = getIntent().getStringExtra("message_uuid");

        switch (type) {
            case "answer":
                titleText.setText(R.string.forum_answer);
                subjectLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
                hashtagLayout.setVisibility(View.GONE);
                break;
            case "channel":
                titleText.setText(R.string.forum_channel_comment);
                subjectLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
                hashtagLayout.setVisibility(View.GONE);
                break;
            default:
                titleText.setText(R.string.forum_new_topic);
                // Only the topic mode builds the hashtag adapter; in the other modes it stays
                // null, and hashtagText returns "" for that case.
                createHashtagList();
                break;
        }
    }

    private void _bindViews() {
        titleText = findViewById(R.id.tv_title);
        subjectLayout = findViewById(R.id.ll_subject);
        subjectEdit = findViewById(R.id.et_subject);
        categoryLayout = findViewById(R.id.ll_category);
        categoryText = findViewById(R.id.tv_category);
        descriptionEdit = findViewById(R.id.et_description);
        hashtagLayout = findViewById(R.id.ll_hashtag);
        hashtagList = findViewById(R.id.rv_hashtag);
        submitText = findViewById(R.id.tv_submit);
        loadingIndicator = findViewById(R.id.AVLoading);
        findViewById(R.id.iv_back).setOnClickListener(new ForumCreateClickListener(this, 0));
        findViewById(R.id.tv_category).setOnClickListener(new ForumCreateClickListener(this, 1));
        findViewById(R.id.tv_submit).setOnClickListener(new ForumCreateClickListener(this, 2));
    }

    private void createHashtagList() {
        hashtags = new ArrayList<>();
        // Starts with a single blank row for the first tag.
        hashtags.add(new Obj_Hashtags());
        adapter_add_hashtag = new Adapter_Add_Hashtag(contInst);
        adapter_add_hashtag.setData(hashtags);
        hashtagList.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false));
        hashtagList.setNestedScrollingEnabled(false);
        hashtagList.setAdapter(adapter_add_hashtag);
    }

    public void iv_back() {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    public void selectCategory() {
        Intent intent = new Intent(contInst, Dialog_SelectCategory.class);
        startActivityForResult(intent, CATEGORY);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 with data takes a category; a cancelled picker leaves the earlier
        // choice in place.
        if (requestCode == CATEGORY && resultCode == 1 && data != null) {
            category_uuid = data.getStringExtra("uuid");
            categoryText.setText(data.getStringExtra("title"));
        }
    }

    // the typed hashtags go with the text as #tag words
    private String hashtagText() {
        // Example: entries "java", "#android" and " " give "#java #android". Blank or null entries
        // are skipped, and a missing # is added.
        StringBuilder text = new StringBuilder();
        if (adapter_add_hashtag == null)
            return "";
        for (Obj_Hashtags hashtag : adapter_add_hashtag.getData()) {
            String tag = hashtag.getNumber() == null ? "" : hashtag.getNumber().trim();
            if (tag.isEmpty())
                continue;
            if (!tag.startsWith("#"))
                tag = "#" + tag;
            text.append(text.length() == 0 ? "" : " ").append(tag);
        }
        return text.toString();
    }

    public void submit() {
        // The checks run in a fixed order: login, text, network, and then the fields that only the
        // topic mode needs.
        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
            return;
        }
        String description = descriptionEdit.getText().toString().trim();
        if (description.isEmpty()) {
            Toast.makeText(contInst, "لطفا متن پیام خود را وارد نمایید", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Global.NetworkConnection(contInst)) {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (type) {
            case "answer":
                // an answer to the topic, or to one of its answers
                String answered = message_uuid != null ? message_uuid : messageTitle_uuid;
                forumCreatePresenter.Answer_Message(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                        answered, "", description, "", TYPE_FORUM, 0);
                break;
            case "channel":
                // A channel comment sends the post id in messageTitle_uuid's position with message
                // type 1 and no title.
                forumCreatePresenter.Create_Message(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                        description, "", "", "", "", messageTitle_uuid, 0, TYPE_COMMENT, "", 0);
                break;
            default:
                String subject = subjectEdit.getText().toString().trim();
                if (subject.isEmpty()) {
                    Toast.makeText(contInst, "لطفا عنوان را وارد نمایید", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A topic needs a category, checked after the subject, so the user sees the
                // subject message first.
                if (category_uuid == null || category_uuid.isEmpty()) {
                    Toast.makeText(contInst, "لطفا دسته بندی را انتخاب نمایید", Toast.LENGTH_SHORT).show();
                    return;
                }
                String tags = hashtagText();
                // Hashtags follow the text on a new line, for example "Hello" and "#java" give
                // "Hello\n#java"; with no tags the text goes unchanged.
                String body = tags.isEmpty() ? description : description + "\n" + tags;
                forumCreatePresenter.Create_Message_Forum(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                        subject, body, category_uuid, 0, 0, "", TYPE_FORUM);
                break;
        }
    }

    @Override
    public void showWait() {
        loadingIndicator.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not jump while
        // sending.
        submitText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait() {
        loadingIndicator.setVisibility(View.INVISIBLE);
        submitText.setVisibility(View.VISIBLE);
    }

    @Override
    public void Response(Ser_Message_Store response) {
        // the lists showing topics and answers read them again
        sharedPreference.setReload(true);
        sharedPreference.Set_like_dislike_all(true);
        sharedPreference.Set_like_dislike_second(true);
        sharedPreference.Set_like_dislike_third(true);
        Intent intent = new Intent(contInst, Dialog_Ok.class);
        // Dialog_Ok gets 2 for an answer, 3 for a channel comment and 1 for a new topic.
        intent.putExtra("type", type.equals("answer") ? 2 : type.equals("channel") ? 3 : 1);
        startActivity(intent);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // The form keeps what was typed, so the user can press submit again.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_Message_Store response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof EventModel) {
            if (((EventModel) event).getType().equals(EventModel.TYPE_MODEL.finish_Act_Forum_Create)) {
                // Skips finish when the activity is already finishing, for example after the back
                // button.
                if (!isFinishing())
                    finish();
            }
        }
    }

    private void showdialogin() {
        // OK dismisses the dialog and opens login; cancel only dismisses, and nothing is sent.
        Dialog_CustomeInst = new Dialog_Custom(contInst, v -> {
            Dialog_CustomeInst.dismiss();
            startActivity(new Intent(contInst, Act_Login.class));
        }, v -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    @Override
    public void SetLogOut() {
        // The session is cleared and the screen left at once without waiting for the reply; the
        // three _logout callbacks repeat the clear and the Splash start if a reply arrives.
        forumCreatePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        // Success, network failure and server failure of logout all clear the session and restart
        // at Splash as a new task.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
