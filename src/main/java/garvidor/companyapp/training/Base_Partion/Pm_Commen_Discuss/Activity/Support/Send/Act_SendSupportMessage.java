/*
 * Composes a support message from the "type", "product_uuid" and "question_uuid" extras. "text"
 * needs only a description, "voice" takes a recording from Act_Record_Voice_New and "video" takes
 * an mp4 picked with the system chooser; each file is checked against the upload limit. Text is
 * sent with Create_Message and an empty file uuid. Media is first sent with uploadFile, and the
 * Upload_Message callback then calls Create_Message with the returned file uuid. The static
 * uploadingFile flag blocks new picks and submits and turns back and delete into cancel prompts.
 * Success flags a reload, posts an update event and closes the screen.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_Record_Voice_New;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// Writes a support ticket, or a reply to one (question_uuid), as text, voice or video, with its file upload
public class Act_SendSupportMessage extends BaseActivity implements SendSupportMessageView, UnauthorizedView {
    /**
     * Request codes that tell the chooser result apart from the recorder result in
     * onActivityResult.
     */
    private static final int FILE_SELECT_CODE = 0;
    private static final int FILE_voice = 5;

    /**
     * Permission request codes matched in onRequestPermissionsResult; each prompt asks for one
     * permission.
     */
    private final int PERMISSION_WRITE_REQUEST_CODE = 1;
    private final int PERMISSION_READ_REQUEST_CODE = 2;
    private static final int PERMISSION_REQUEST_PARTIAL_WAKE_LOCK = 3;
    public ProgressBar horizontalProgressBar;
    public TextView titleText;
    public ImageView mediaImage;
    public TextView warnUploadFileText;
    public EditText descriptionEdit;
    public ConstraintLayout fileLayout;
    public RelativeLayout uploadLayout;
    public ProgressView uploadProgressView;
    public TextView submitButton;
    public TextView fileSizeText;
    public Switch publicPrivateSwitch;
    public AVLoadingIndicatorView loadingIndicator;
    public TextView deleteFileButton;
    public ConstraintLayout publicPrivateLayout;
    public RetrofitApiInterface retrofitInterface;
    /**
     * Last upload percent reported by the presenter; it is only written here.
     */
    private int percent;
    private Animation animationGoTop, animationGoBottom;
    private Context contInst;
    private Dialog_Custom Dialog_CustomeInst;
    private ClsSharedPreference sharedPreference;
    private String type, description, product_uuid, question_uuid, file_uuid;
    /**
     * Static, so it is shared by every instance in the process and keeps its value after this
     * activity closes unless removeWait_upload or cancelUpload clears it. showWait_upload sets it.
     */
    public static boolean uploadingFile = false;
    private SendSupportMessagePresenter sendSupportMessagePresenter;
    /**
     * Size in bytes of the last picked or recorded file; it is compared as sizeFile / 1000 against
     * the upload limit.
     */
    private long sizeFile = 0;
    /**
     * uriFile holds an accepted video, and myUriImage an accepted voice recording; validation
     * checks uriFile first.
     */
    private Uri uriFile = null;
    private Uri myUriImage = null;
    /**
     * Size text from the recorder, shown as is.
     */
    private String size_voice;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick or recording changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FILE_voice:
                    // The recorder returns its size label, its byte size and its local URI as
                    // extras.
                    size_voice = data.getStringExtra("size_voice");
                    sizeFile = data.getLongExtra("size", 0);

                    String uriLocalFile = data.getStringExtra("myUriVoice");
                    // Cleared before the size check, so a recording over the limit leaves no voice
                    // selected even though the delete button and red border are shown.
                    myUriImage = null;

                    fileLayout.setBackground(getResources().getDrawable(R.drawable.shape_border_dashlinered));

                    deleteFileButton.setVisibility(View.VISIBLE);
                    // Integer division truncates. For example, 20,000,999 bytes counts as 20000
                    // and passes only when the limit is greater than 20000; an equal value is
                    // rejected.
                    if (sharedPreference.get_max_size_upload() > sizeFile / 1000) {
                        myUriImage = Uri.parse(uriLocalFile);
                        warnUploadFileText.setTextColor(getResources().getColor(R.color.text_secondery));
                        warnUploadFileText.setText("حجم فایل : " + size_voice);
                        fileSizeText.setVisibility(View.GONE);
                        // Replaces the size-only text set just before, so only the name and size
                        // line remains.
                        warnUploadFileText.setText("نام فایل : " + "my_voice" + "\n" + " حجم فایل : " + size_voice);
                        mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_addedvoice_file));
                    } else
                        Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.max_size_error), Snackbar.LENGTH_SHORT).show();
                    break;
                case FILE_SELECT_CODE:
                    final ContentResolver contentResolver = getContentResolver();
                    // A pick that returns no intent or no URI is reported, and nothing else
                    // changes.
                    if (data == null || data.getData() == null) {
                        Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.pick_error), Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    // Any earlier video is dropped before the new one is checked, so a rejected
                    // pick leaves none selected.
                    uriFile = null;
                    warnUploadFileText.setText("فایل خود را وارد نمایید");


                    Uri uri = data.getData();
                    // A URI whose type the resolver cannot tell is rejected before any cursor
                    // query.
                    String mime = contentResolver.getType(uri);

                    if (mime == null) {
                        Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.error_format), Snackbar.LENGTH_SHORT).show();
                        return;
                    }

                    String fileName = "";
                    // Reads the display name and byte size from the provider; if the cursor is
                    // null or empty, fileName stays empty.
                    Cursor cursor = contInst.getContentResolver().query(uri,
                            null,
                            null,
                            null,
                            null);


                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            sizeFile = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
                            Log.d("File Info", "File Name: " + fileName);
                            Log.d("File Info", "File Size: " + sizeFile + " bytes");
                        }
                        cursor.close();
                    }

                    // Only the video type accepts chooser results; any other type returns without
                    // selecting anything.
                    if (type.equals("video")) {
                        // Exact match on video/mp4, so every other MIME type, video or not, is
                        // refused.
                        if (!mime.equals("video/mp4")) {
                            Snackbar.make(findViewById(R.id.root), "نوع فایل انتخاب شده باید mp4 باشد.", Snackbar.LENGTH_SHORT).show();
                            return;
                        }

                        // Same truncated size check as for voice. When it passes, the URI is kept
                        // and the row shows the file name with a readable size.
                        if (sharedPreference.get_max_size_upload() > sizeFile / 1000) {
                            uriFile = uri;
                            warnUploadFileText.setTextColor(getResources().getColor(R.color.text_secondery));
                            mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_added_file));
                            fileLayout.setBackground(getResources().getDrawable(R.drawable.shape_border_dashlinered));
                            deleteFileButton.setVisibility(View.VISIBLE);
                            warnUploadFileText.setText(fileName + "\n حجم فایل : " +  Global.humanReadableByteCount(sizeFile, false));
                            warnUploadFileText.setVisibility(View.VISIBLE);
                            fileSizeText.setVisibility(View.GONE);
                            mediaImage.setVisibility(View.VISIBLE);
                            horizontalProgressBar.setVisibility(View.GONE);
                        } else
                            Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.max_size_error), Snackbar.LENGTH_SHORT).show();

                    } else
                        return;

                    break;
            }
        }
    }

    /**
     * Opens the source for the current type unless an upload is running: the recorder for voice,
     * the file chooser for video. Text and unmatched types do nothing.
     */
    private void TypeQuestion(String type) {

        if (!uploadingFile) {
            if (type.equals("voice")) {
                Intent intent = new Intent(this, Act_Record_Voice_New.class);
                startActivityForResult(intent, FILE_voice);
            } else if (type.equals("video")) {
                showFileChooser();
            }
        } else {
            Toast.makeText(contInst, "در حال آپلود . منتظر بمانید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run after setContentView; each tappable view gets a SupportSendClickListener with its
     * own index.
     */
    private void _bindViews() {
        TextView progressTextView = (TextView) findViewById(R.id.tv_progress_percentage);
        titleText = (TextView) findViewById(R.id.tv_title);
        mediaImage = (ImageView) findViewById(R.id.iv_media_question);
        warnUploadFileText = (TextView) findViewById(R.id.tv_warn_upload_file_question);
        descriptionEdit = (EditText) findViewById(R.id.et_description_upload_question);
        ConstraintLayout rootLayout = (ConstraintLayout) findViewById(R.id.clRoot);
        fileLayout = (ConstraintLayout) findViewById(R.id.cl_file);
        uploadLayout = (RelativeLayout) findViewById(R.id.rl_upload);
        RelativeLayout progressLayout = (RelativeLayout) findViewById(R.id.rlBgUpload);
        uploadProgressView = (ProgressView) findViewById(R.id.pv_uploadImage);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        fileSizeText = (TextView) findViewById(R.id.tv_size_file);
        deleteFileButton = (TextView) findViewById(R.id.delete_file);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.AVLoading);
        horizontalProgressBar = (ProgressBar) findViewById(R.id.progressView_horizontal);
        publicPrivateSwitch = (Switch) findViewById(R.id.sw_public_private);
        publicPrivateLayout = (ConstraintLayout) findViewById(R.id.ct_public_private);
        findViewById(R.id.ivCancel_upload).setOnClickListener(new SupportSendClickListener(this, 0));
        findViewById(R.id.delete_file).setOnClickListener(new SupportSendClickListener(this, 1));
        findViewById(R.id.iv_back).setOnClickListener(new SupportSendClickListener(this, 2));
        findViewById(R.id.tv_submit).setOnClickListener(new SupportSendClickListener(this, 3));
        findViewById(R.id.cl_file).setOnClickListener(new SupportSendClickListener(this, 4));
    }

    /**
     * Calls the presenter's onDestroy, clears the upload flag and both URIs, slides the upload
     * panel out and restores the empty-file placeholder.
     */
    private void cancelUpload() {
        sendSupportMessagePresenter.onDestroy();
        uploadingFile = false;
        uriFile = null;
        myUriImage = null;
        uploadLayout.setVisibility(View.GONE);
        uploadLayout.startAnimation(animationGoBottom);
        horizontalProgressBar.setVisibility(View.GONE);
        mediaImage.setVisibility(View.VISIBLE);
        warnUploadFileText.setVisibility(View.VISIBLE);
        deleteFileButton.setVisibility(View.GONE);
        warnUploadFileText.setText("فایل مورد نظر خود را آپلود نمایید");
        mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
        fileLayout.setBackground(getResources().getDrawable(R.drawable.shape_border_dashline));

    }

    /**
     * Permission checks used by showFileChooser; each returns true only when the permission is
     * granted.
     */
    private boolean checkPermissionReadEx() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkPermissionWakeLock() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkPermissionWriteEx() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sets the title for each type. The hint shows the limit divided by 1000, so a limit of 30000
     * reads as 30. The text type hides the file area entirely, and an unmatched type keeps the
     * layout's default title.
     */
    private void checkTypeOfQuestion(String type) {
        fileSizeText.setHint("حداکثر حجم فایل انتخابی : " + sharedPreference.get_max_size_upload() / 1000 + " مگابایت");

        switch (type) {
            case "text":
                titleText.setText("ثبت پیام متنی");
                fileLayout.setVisibility(View.GONE);
                break;
            case "voice":
                titleText.setText("ثبت پیام صوتی");
                warnUploadFileText.setText("فایل مورد نظر خود را آپلود نمایید");
                mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
                break;
            case "video":
                titleText.setText("ثبت پیام ویديویی");
                warnUploadFileText.setText("فایل مورد نظر خود را آپلود نمایید");
                mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
                break;
        }
    }

    /**
     * Resets the file area to its empty state and clears both URIs, so validation no longer finds
     * a file.
     */
    private void deletefile() {
        deleteFileButton.setVisibility(View.GONE);
        fileSizeText.setVisibility(View.VISIBLE);
        fileSizeText.setHint("حداکثر حجم فایل انتخابی : " + sharedPreference.get_max_size_upload() / 1000 + " مگابایت");
        fileLayout.setBackground(getResources().getDrawable(R.drawable.shape_border_dashline));
        sendSupportMessagePresenter.onDestroy();
        warnUploadFileText.setText("فایل مورد نظر خود را آپلود نمایید");
        warnUploadFileText.setTextColor(getResources().getColor(R.color.text_secondery));
        mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
        uriFile = null;
        myUriImage = null;
        sendSupportMessagePresenter.onDestroy();
    }

    /**
     * Confirmation step before cancelUpload; the negative button only closes the dialog.
     */
    private void dialogCancelUpload() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                cancelUpload();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setMessag("آیا مایل به لغو آپلود هستید ؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("لغو آپلود");
        Dialog_CustomeInst.setCancelText("نه ادامه میدهم");
        Dialog_CustomeInst.show();
    }

    /**
     * Confirmation step before deletefile; the negative button only closes the dialog.
     */
    private void dialog_deleteFile() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                deletefile();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setMessag("آیا مایل به حذف فایل هستید ؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("حذف فایل");
        Dialog_CustomeInst.setCancelText("خیر");
        Dialog_CustomeInst.show();
    }

    // Entry points used by SupportSendClickListener
    public static void clickCancelUpload(Act_SendSupportMessage activity, View view) {
        activity.onClickIvCancel_upload(view);
    }

    public static void clickDeleteFile(Act_SendSupportMessage activity, View view) {
        activity.onClickdelete_file(view);
    }

    public static void clickBack(Act_SendSupportMessage activity, View view) {
        activity.iv_back();
    }

    public static void clickSubmit(Act_SendSupportMessage activity, View view) {
        activity.rlSubmit();
    }

    public static void clickMedia(Act_SendSupportMessage activity, View view) {
        activity.IvClicked();
    }

    /**
     * Tap on the file area; TypeQuestion decides what opens.
     */
    public void IvClicked() {
        TypeQuestion(type);
    }

    /**
     * During an upload, leaving goes through showdialog, whose confirm cancels the upload first.
     * Otherwise the activity closes with the scale animation.
     */
    public void iv_back() {
        if (uploadingFile)
            showdialog();
        else {
            finish();
            overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        }
    }

    public void onClickIvCancel_upload(View view) {
        dialogCancelUpload();
    }

    /**
     * While uploading, this button has been relabelled by showWait_upload and asks to cancel the
     * upload; otherwise it asks to remove the chosen file.
     */
    public void onClickdelete_file(View view) {
        if (uploadingFile) {
            dialogCancelUpload();
        } else {
            dialog_deleteFile();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_question);
        ((Global) getApplication())
                .getGitHubComponent().inject_send_support_message(this);
        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(this);
        // Built after the component call so retrofitInterface is already set.
        sendSupportMessagePresenter = new SendSupportMessagePresenter(retrofitInterface, this, this);
        // The panels slide 120 px vertically over 500 ms; animationGoBottom plays when the upload
        // panel is hidden.
        animationGoTop = new TranslateAnimation(0.0f, 0.0f, 120f, 0.0f);
        animationGoTop.setDuration(500);
        animationGoBottom = new TranslateAnimation(0.0f, 0.0f, 0.0f, 120f);
        animationGoBottom.setDuration(500);

        // The starting intent must carry extras with a non-null "type", since type is later
        // compared with equals. product_uuid and question_uuid may be null and are passed on as
        // is.
        Bundle valueBundle = getIntent().getExtras();
        type = valueBundle.getString("type");
        product_uuid = valueBundle.getString("product_uuid");
        question_uuid = valueBundle.getString("question_uuid");
        // The public/private choice is always hidden on this screen.
        publicPrivateLayout.setVisibility(View.GONE);
        submitButton.setText(R.string.send_message);
        descriptionEdit.setHint(R.string.sabtsoal);
        checkTypeOfQuestion(type);

    }

    /**
     * Only a toast is shown; the typed text and any chosen file stay, so the user can submit
     * again.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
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
     * Upload failures reset the horizontal bar to 0; uploadingFile is not touched here.
     */
    @Override
    public void onFailure_upload(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
        horizontalProgressBar.setProgress(0);
    }

    @Override
    public void onFinish() {
        // Fills the round progress view to 100.
        uploadProgressView.setProgress(100);
    }

    /**
     * Only reports the outcome with a toast. The chooser is not reopened, so the user taps the
     * file area again and showFileChooser re-checks from the first permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_WRITE_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(contInst,
                            "دسترسی ثبت شد", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(contInst,
                            "دسترسی به نوشتن بر روی کارت حافظه برای برنامه نیاز است", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case PERMISSION_READ_REQUEST_CODE: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(contInst,
                            "دسترسی ثبت شد", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(contInst,
                            "دسترسی به خواندن محتوا از کارت حافظه برای برنامه نیاز است", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case PERMISSION_REQUEST_PARTIAL_WAKE_LOCK: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(contInst, "دسترسی ثبت شد", Toast.LENGTH_SHORT).show();
                }else {

                    Toast.makeText(contInst, "دسترسی WAKE_LOCK برای برنامه نیاز است", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * A message the server rejected only produces a toast.
     */
    @Override
    public void onServerFailure(Ser_Message response) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_upload(Ser_Upload_File response) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        horizontalProgressBar.setProgress(0);
    }

    /**
     * Swaps the loading spinner back for the submit button.
     */
    @Override
    public void removeWait() {
        loadingIndicator.setVisibility(View.INVISIBLE);
        submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * Clears the shared flag, which unlocks picking, submitting and plain back navigation.
     */
    @Override
    public void removeWait_upload() {
        uploadingFile = false;
    }

    /**
     * Submit tap; all the checks live in validation.
     */
    public void rlSubmit() {
        validation();
    }

    @Override
    public void showWait() {
        loadingIndicator.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWait_logout() {

    }

    /**
     * Stores the percent and moves the horizontal bar; the value is passed straight through.
     */
    @Override
    public void showWait_percent(int percent) {
        this.percent = percent;
        horizontalProgressBar.setProgress(percent);


    }

    /**
     * Marks the upload as running and swaps the file preview for the progress bar. The delete
     * button is relabelled so that it cancels the upload.
     */
    @Override
    public void showWait_upload() {
        Toast.makeText(contInst, "در انتظار اپلود", Toast.LENGTH_SHORT).show();
        uploadingFile = true;
        horizontalProgressBar.setVisibility(View.VISIBLE);
        horizontalProgressBar.setProgress(0);
        mediaImage.setVisibility(View.GONE);
        warnUploadFileText.setVisibility(View.GONE);
        deleteFileButton.setVisibility(View.VISIBLE);
        deleteFileButton.setText("لغو بارگذاری");
    }

    /**
     * Checks run one per tap in this order: wake lock, read storage, write storage, then network.
     * When Global.checkNotNeedPermissionStorage() is true, all three permission checks are skipped
     * and only the network check remains. The chooser accepts any type; the mp4 filter is applied
     * afterwards in onActivityResult.
     */
    private void showFileChooser() {
        if (Global.checkNotNeedPermissionStorage() || checkPermissionWakeLock()) {
            if (!Global.checkNotNeedPermissionStorage() && !checkPermissionReadEx()) {
                requestPermissionReadEx();
            } else if (!Global.checkNotNeedPermissionStorage() && !checkPermissionWriteEx()) {
                requestPermissionWriteEx();
            } else {
                if (Global.NetworkConnection(contInst)) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        startActivityForResult(Intent.createChooser(intent, "فایلی را انتخاب کنید"), FILE_SELECT_CODE);
                    } catch (ActivityNotFoundException ex) {
                        // No app can handle the chooser intent, so a snackbar is shown instead.
                        Snackbar.make(findViewById(R.id.root), "لطفا یک نرم افزار مدیریت فایل نصب کنید.", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(findViewById(R.id.root), "اینترنت خود را چک کنید!", Snackbar.LENGTH_SHORT).show();
                }
            }
        } else {
            requestPermissionWakeLock();
        }
    }

    private void requestPermissionReadEx() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ_REQUEST_CODE);
    }

    private void requestPermissionWakeLock() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WAKE_LOCK}, PERMISSION_REQUEST_PARTIAL_WAKE_LOCK);
    }

    private void requestPermissionWriteEx() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_REQUEST_CODE);
    }

    /**
     * Back-navigation version of the cancel dialog: confirming cancels the upload and also closes
     * the activity.
     */
    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                cancelUpload();
                finish();
                overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setMessag("آیا مایل به لغو آپلود هستید ؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("لغو آپلود");
        Dialog_CustomeInst.setCancelText("نه ادامه میدهم");
        Dialog_CustomeInst.show();
    }

    /**
     * Media types need a chosen file and no running upload; for them the description is optional
     * and is read again when the upload answers. The text type needs a description and sends no
     * file.
     */
    private void validation() {

        description = descriptionEdit.getText().toString();

        // Any type other than "text" goes down the media path.
        if (!type.equals("text")) {
            if (!uploadingFile) {
                // The chosen URI decides the kind passed to uploadFile: "video" for uriFile,
                // "voice" for myUriImage.
                if (uriFile != null) {
                    // The network is checked just before each send; without it only a toast is
                    // shown.
                    if (Global.NetworkConnection(contInst))
                        sendSupportMessagePresenter.uploadFile(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uriFile, "video", "support", 0);
                    else
                        Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
                } else if (myUriImage != null) {
                    if (Global.NetworkConnection(contInst))
                        sendSupportMessagePresenter.uploadFile(sharedPreference.get_api_token(), sharedPreference.get_uuid(), myUriImage, "voice", "support", 0);
                    else
                        Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(contInst, "فایل مورد نظر خود را انتخاب نمایید", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(contInst, "در حال آپلود . منتظر بمانید", Toast.LENGTH_SHORT).show();

        } else {
            // Only an empty string is refused; whitespace-only text passes.
            if (description.length() == 0) {
                Toast.makeText(contInst, "لطفا متن پیام خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                return;
            }
            // Text messages go out with an empty file uuid.
            file_uuid = "";
            if (Global.NetworkConnection(contInst))
                sendSupportMessagePresenter.Create_Message(sharedPreference.get_uuid(), sharedPreference.get_api_token(), description, question_uuid, product_uuid, file_uuid);
            else
                Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Runs after the server accepts the message: the reload flag is set in preferences, the update
     * event is posted and the screen closes.
     */
    @Override
    public void Create_Message(Ser_Message response) {
        fileSizeText.setVisibility(View.GONE);
        sharedPreference.setReload(true);
        // the ticket list and the open ticket read their messages again
        EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.update_support_screen, null));
        Toast.makeText(contInst, "پیام شما ارسال شد", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Each logout outcome ends the same way: the session is cleared, Splash starts on a new
     * cleared task and a toast is shown.
     */
    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the logout request, then clears the session and restarts at Splash without waiting for
     * the reply.
     */
    @Override
    public void SetLogOut() {
        sendSupportMessagePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(Act_SendSupportMessage.this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    /**
     * Second step of a media send. file_uuid is stored even when status is false. Only a true
     * status goes on to Create_Message, using the description as it reads now, so text edited
     * during the upload is included.
     */
    @Override
    public void Upload_Message(Ser_Upload_File response) {
        file_uuid = response.getFile_uuid();
        description = descriptionEdit.getText().toString();
        if (response.isStatus())
            sendSupportMessagePresenter.Create_Message(sharedPreference.get_uuid(), sharedPreference.get_api_token(), description, question_uuid, product_uuid, file_uuid);
        else {
            horizontalProgressBar.setProgress(0);
            Toast.makeText(contInst, "خطا در اپلود فایل", Toast.LENGTH_SHORT).show();
        }
        fileSizeText.setVisibility(View.GONE);
    }

    /**
     * Wraps the base context with ViewPump so views inflated here pass through the library's
     * interceptors.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Same rule as iv_back: during an upload, back asks to cancel before leaving.
     */
    @Override
    public void onBackPressed() {
        if (uploadingFile)
            showdialog();
        else {

            finish();
            overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        }
    }
}
