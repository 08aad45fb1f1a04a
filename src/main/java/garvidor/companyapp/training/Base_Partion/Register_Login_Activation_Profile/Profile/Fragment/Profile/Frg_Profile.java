/*
 * Profile screen fragment that loads the signed-in user's profile through ProfilePresenter and
 * handles photo upload, photo delete and logout, each with its own group of ProfileView callbacks.
 * Every request carries the api token and uuid stored in ClsSharedPreference, and successful
 * results are written back there as well as onto the views. Taps reach the private handlers
 * through ProfileClickListener objects, each built with this fragment and an index, which call the
 * public static forward methods. Photo changes go through a Dialog_Custom chooser. A reload is
 * triggered by the retry views or by a reload flag checked in onResume.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import pl.aprilapps.easyphotopicker.EasyImage;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_User;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Reagent.Act_Reagent_Fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity.Act_WalletCharge;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// The profile tab of the profile hub: shows the user (photo, name, number, wallet), uploads a new photo (camera
// through the hosting activity, or gallery), deletes the photo, edits the name (Dialog_EditProfile), opens the
// wallet and the referral income, and logs out.
public class Frg_Profile extends Fragment implements ProfileView, UnauthorizedView {

    /**
     * Set by the injection call in onCreateView, before the presenter is created from it.
     */
    @Inject
    public RetrofitApiInterface retrofitApi;

    public RelativeLayout loadingLayout, noWifiLayout, retryLayout;
    public NestedScrollView mainLayout;
    public ImageView userImage;
    public TextView nameText, phoneText, walletText, reagentCodeText, percentText;
    public View deleteImageText;
    public AVLoadingIndicatorView imageLoading;

    private Context context;
    private ClsSharedPreference sharedPreference;
    private ProfilePresenter profilePresenter;
    /**
     * Each holds the dialog of its kind that was opened last, and is replaced on every open.
     */
    private Dialog_Custom dialogDelete, dialogUpload;
    /**
     * The last profile loaded. It is null until GetProfile_show receives data, which keeps
     * onEditClick from doing anything.
     */
    private Obj_User user;

    // entry points used by ProfileClickListener
    public static void forwardDialogCancelDelete0(Frg_Profile fragment, View view) {
        fragment.onDeleteConfirmClick(view);
    }

    public static void forwardDialogCancelDelete1(Frg_Profile fragment, View view) {
        // Works only after onDeleteImageClick has created dialogDelete; before that the field is
        // null.
        fragment.dialogDelete.dismiss();
    }

    public static void forwardDialogCancelUpload2(Frg_Profile fragment, View view) {
        // Both upload-source forwards lead to dismissing dialogUpload, so onChangeImageClick must
        // have run first.
        fragment.onCameraClick(view);
    }

    public static void forwardDialogCancelUpload3(Frg_Profile fragment, View view) {
        fragment.onGalleryClick(view);
    }

    public static void forwardBindViews3(Frg_Profile fragment, View view) {
        // Same action as forwardBindViews4: both re-run getInfo, which checks the connection
        // again.
        fragment.getInfo();
    }

    public static void forwardBindViews4(Frg_Profile fragment, View view) {
        fragment.getInfo();
    }

    public static void forwardBindViews5(Frg_Profile fragment, View view) {
        fragment.onEditClick(view);
    }

    public static void forwardBindViews6(Frg_Profile fragment, View view) {
        fragment.onChangeImageClick(view);
    }

    public static void forwardBindViews7(Frg_Profile fragment, View view) {
        fragment.onDeleteImageClick(view);
    }

    public static void forwardBindViews8(Frg_Profile fragment, View view) {
        // Started from the stored context, which is the activity set in onCreateView.
        fragment.startActivity(new Intent(fragment.context, Act_WalletCharge.class));
    }

    public static void forwardBindViews9(Frg_Profile fragment, View view) {
        fragment.startActivity(new Intent(fragment.context, Act_Reagent_Fragment.class));
    }

    public static void forwardBindViews10(Frg_Profile fragment, View view) {
        fragment.onLogoutClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        _bindViews(view);
        // The hosting activity; it is set after the views are bound but before anything that uses
        // it runs.
        context = getActivity();
        sharedPreference = new ClsSharedPreference(context);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_profile(this);
        // The fragment is passed twice: as ProfileView for results and as UnauthorizedView for
        // SetLogOut.
        profilePresenter = new ProfilePresenter(retrofitApi, this, this);
        // The first load runs as soon as the view is built and needs the presenter, preferences
        // and views set above.
        getInfo();
        return view;
    }

    private void _bindViews(View view) {
        loadingLayout = view.findViewById(R.id.rlLoading);
        noWifiLayout = view.findViewById(R.id.rlNoWifi);
        retryLayout = view.findViewById(R.id.rlRetry);
        mainLayout = view.findViewById(R.id.nsv_main);
        userImage = view.findViewById(R.id.ivUser);
        nameText = view.findViewById(R.id.tvName);
        phoneText = view.findViewById(R.id.tvPhone);
        walletText = view.findViewById(R.id.tvWallet);
        reagentCodeText = view.findViewById(R.id.tvReagentCode);
        percentText = view.findViewById(R.id.tvPercent);
        deleteImageText = view.findViewById(R.id.tvDeleteImage);
        imageLoading = view.findViewById(R.id.AVLoading);
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ProfileClickListener(this, 9));
        view.findViewById(R.id.tvRetry).setOnClickListener(new ProfileClickListener(this, 2));
        view.findViewById(R.id.tvEdit).setOnClickListener(new ProfileClickListener(this, 3));
        view.findViewById(R.id.ivUser).setOnClickListener(new ProfileClickListener(this, 4));
        view.findViewById(R.id.tvDeleteImage).setOnClickListener(new ProfileClickListener(this, 5));
        view.findViewById(R.id.tvWalletCharge).setOnClickListener(new ProfileClickListener(this, 6));
        view.findViewById(R.id.tvIncome).setOnClickListener(new ProfileClickListener(this, 7));
        view.findViewById(R.id.tvLogout).setOnClickListener(new ProfileClickListener(this, 8));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dialog_EditProfile asks for a reload after a change
        if (sharedPreference != null && sharedPreference.getReload()) {
            // The flag is cleared before loading, so one request gives exactly one reload.
            sharedPreference.setReload(false);
            getInfo();
        }
    }

    public void getInfo() {
        if (Global.NetworkConnection(context)) {
            // Token and uuid come from preferences; results arrive in the *_show callbacks.
            profilePresenter.GetProfile(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0);
        } else {
            // Offline, the main content is hidden behind the no-connection view until a retry.
            mainLayout.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    public void UploadImage(File file, Activity activity) {
        // Public so the hosting activity can pass in the chosen file. The given activity, not
        // context, is used for the connection check and the toast.
        if (Global.NetworkConnection(activity)) {
            profilePresenter.uploadFilePhoto(sharedPreference.get_api_token(), sharedPreference.get_uuid(), file, 0);
        } else {
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    private void onEditClick(View view) {
        // There is nothing to edit before a profile has loaded.
        if (user == null) {
            return;
        }
        Intent intent = new Intent(context, Dialog_EditProfile.class);
        intent.putExtra("name", user.getName());
        intent.putExtra("family", user.getFamily());
        intent.putExtra("gender", user.getGender());
        startActivity(intent);
    }

    // the new photo comes from the camera or the gallery
    private void onChangeImageClick(View view) {
        // OK picks the camera and cancel picks the gallery, as the button texts set below show.
        dialogUpload = new Dialog_Custom(context, new ProfileClickListener(this, 10), new ProfileClickListener(this, 11));
        dialogUpload.setTitle(getString(R.string.profile_photo));
        dialogUpload.setMessag(getString(R.string.profile_photo_source));
        dialogUpload.setOkText(getString(R.string.profile_camera));
        dialogUpload.setCancelText(getString(R.string.profile_gallery));
        dialogUpload.show();
    }

    private void onCameraClick(View view) {
        // The chooser closes before either source starts.
        dialogUpload.dismiss();
        // the hosting activity takes the picture and hands it back to UploadImage
        EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.intent_camera, null));
    }

    private void onGalleryClick(View view) {
        dialogUpload.dismiss();
        // Opened from the activity, so the picked image returns to the hosting activity rather
        // than to this fragment.
        EasyImage.openGallery(getActivity(), 0);
    }

    private void onDeleteImageClick(View view) {
        dialogDelete = new Dialog_Custom(context, new ProfileClickListener(this, 0), new ProfileClickListener(this, 1));
        dialogDelete.setTitle(getString(R.string.profile_photo));
        dialogDelete.setMessag(getString(R.string.profile_delete_photo_question));
        dialogDelete.setOkText(getString(R.string.profile_delete));
        dialogDelete.setCancelText(getString(R.string.profile_cancel));
        dialogDelete.show();
    }

    private void onDeleteConfirmClick(View view) {
        // The dialog is dismissed first, whether or not the request can then be sent.
        dialogDelete.dismiss();
        if (Global.NetworkConnection(context)) {
            profilePresenter.Delete_Photo(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0);
        } else {
            Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    private void onLogoutClick(View view) {
        // There is no connection check. Every logout outcome, success or either failure, ends in
        // goToSplash, so the local logout happens regardless.
        profilePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(context), Global.getMacAddr(), 0);
    }

    private void showPhoto(String path) {
        // A null or empty path means no photo: the placeholder is shown and the delete option
        // hidden.
        if (path == null || path.isEmpty()) {
            userImage.setImageResource(R.drawable.ic_placholder);
            deleteImageText.setVisibility(View.GONE);
            return;
        }
        // Relative paths are joined to the stored file base URL, e.g. "u/1.jpg" becomes
        // get_file_url() + "u/1.jpg". Anything starting with http is used unchanged.
        String url = path.startsWith("http") ? path : sharedPreference.get_file_url() + path;
        // Loaded cropped to a circle and cached on disk, with no fade-in and with the placeholder
        // shown while loading.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .circleCrop()
                .dontAnimate()
                .into(userImage);
        // The delete option shows only once there is a photo.
        deleteImageText.setVisibility(View.VISIBLE);
    }

    ///////////////////////////////////////////////////////////////////////// profile

    @Override
    public void showWait_show() {
        // Loading hides every other state, including the retry and no-connection views.
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_show() {
        loadingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void GetProfile_show(Ser_User_Show ser_user_show) {
        // These two preferences are written even when data is null, before the early return.
        sharedPreference.set_frg_profile(true);
        user = ser_user_show.getData();
        sharedPreference.set_max_size_upload(ser_user_show.getMax_upload_size());
        if (user == null) {
            return;
        }
        // Profile fields are mirrored into preferences before the views are filled.
        sharedPreference.updateUser(user.getName(), user.getFamily());
        sharedPreference.SetPhotoProfile(user.getAvatar());
        sharedPreference.setWallet(user.getWallet());
        sharedPreference.setgender(user.getGender());
        // Missing name parts become empty strings, e.g. name "A" with a null family shows "A ".
        nameText.setText((user.getName() == null ? "" : user.getName()) + " " + (user.getFamily() == null ? "" : user.getFamily()));
        phoneText.setText(user.getTel());
        // A null wallet is shown as a formatted "0".
        walletText.setText(getString(R.string.profile_wallet_amount, Number_Formater_Aln.GetMoneyFormat(user.getWallet() == null ? "0" : user.getWallet())));
        reagentCodeText.setText(user.getReagentCode());
        showPhoto(user.getAvatar());
    }

    @Override
    public void onFailure_show(String appErrorMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        mainLayout.setVisibility(View.GONE);
        // A failure swaps the main content for the retry view.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_show(Ser_User_Show ser_user_show) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        mainLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    ///////////////////////////////////////////////////////////////////////// photo upload

    @Override
    public void showWait_upload() {
        imageLoading.setVisibility(View.VISIBLE);
        percentText.setVisibility(View.VISIBLE);
        // The progress display restarts at 0% for each upload.
        percentText.setText("0%");
    }

    @Override
    public void removeWait_upload() {
        imageLoading.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
    }

    @Override
    public void showWait_percent(int percentage) {
        percentText.setText(percentage + "%");
    }

    @Override
    public void GetProfile_upload(Ser_User_Upload_Image ser_user_upload_image) {
        // Only a true status changes the photo; otherwise the stored and shown photo stay as they
        // were.
        if (ser_user_upload_image.isStatus()) {
            sharedPreference.SetPhotoProfile(ser_user_upload_image.getPath());
            if (user != null) {
                // Keeps the in-memory user in step with the stored avatar.
                user.setAvatar(ser_user_upload_image.getPath());
            }
            showPhoto(ser_user_upload_image.getPath());
            Toast.makeText(context, R.string.profile_photo_saved, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure_upload(String appErrorMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_upload(Ser_User_Upload_Image ser_user_upload_image) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    ///////////////////////////////////////////////////////////////////////// photo delete

    @Override
    public void showWait_delete() {
        imageLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_delete() {
        imageLoading.setVisibility(View.GONE);
    }

    @Override
    public void GetProfile_delete(Ser_Delete_Image ser_delete_image) {
        // Clears the avatar in preferences, in user and on screen; the response body is not read.
        sharedPreference.SetPhotoProfile("");
        if (user != null) {
            user.setAvatar("");
        }
        showPhoto("");
        Toast.makeText(context, R.string.profile_photo_deleted, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_delete(String appErrorMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_delete(Ser_Delete_Image ser_delete_image) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    ///////////////////////////////////////////////////////////////////////// logout

    private void goToSplash() {
        // Stored login data is cleared before Splash opens.
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        // NEW_TASK together with CLEAR_TASK removes the task's existing activities, leaving Splash
        // as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, R.string.profile_logged_out, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // Unlike the logout button, this does not wait for the server reply: local data is cleared
        // and the app restarts at Splash right away.
        profilePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(context), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        // Finishes the hosting activity as well.
        getActivity().finish();
    }

    @Override
    public void showWait_logout() {
        // Logout reuses the photo progress indicator.
        imageLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_logout() {
        imageLoading.setVisibility(View.GONE);
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        goToSplash();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        goToSplash();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        goToSplash();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before the view is destroyed.
        profilePresenter.onDestroy();
        super.onDestroyView();
    }
}
