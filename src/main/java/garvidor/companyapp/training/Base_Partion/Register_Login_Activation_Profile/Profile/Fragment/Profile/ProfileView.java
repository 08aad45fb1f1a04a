/*
 * Callbacks for three separate requests on the profile screen, grouped by suffix: loading the user
 * (_show), uploading a photo (_upload) and deleting it (_delete). Each group has its own wait
 * pair, a success callback, a failure that carries only a message and a failure that carries the
 * server's body. The separate groups let the screen show progress for each request independently,
 * and the upload group adds a percentage callback for its progress.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;

public interface ProfileView {
    // the user's profile (show)
    void showWait_show();

    void removeWait_show();

    void GetProfile_show(Ser_User_Show ser_user_show);

    void onFailure_show(String appErrorMessage);

    void onServerFailure_show(Ser_User_Show ser_user_show);

    // uploading the profile photo
    void showWait_upload();

    void removeWait_upload();

    void showWait_percent(int percentage);

    void GetProfile_upload(Ser_User_Upload_Image ser_user_upload_image);

    void onFailure_upload(String appErrorMessage);

    void onServerFailure_upload(Ser_User_Upload_Image ser_user_upload_image);

    // deleting the profile photo
    void showWait_delete();

    void removeWait_delete();

    void GetProfile_delete(Ser_Delete_Image ser_delete_image);

    void onFailure_delete(String appErrorMessage);

    void onServerFailure_delete(Ser_Delete_Image ser_delete_image);
}
