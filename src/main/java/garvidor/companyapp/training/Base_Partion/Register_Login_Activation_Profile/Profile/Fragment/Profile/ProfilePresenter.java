/*
 * Runs the profile screen's network calls: fetching the user, uploading and deleting the profile
 * photo, and logging out. Each call shows a wait indicator, runs the Retrofit observable on the io
 * scheduler, and delivers results on the Android main thread. It then routes the HTTP status to a
 * success, logout or failure callback on the view. Every subscription joins one shared
 * CompositeDisposable, which onDestroy clears so pending requests stop reporting to a view that is
 * gone. Upload progress comes back through the UploadCallbacks this class implements.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Component.ProgressRequestBody;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class ProfilePresenter implements ProgressRequestBody.UploadCallbacks {
    private RetrofitApiInterface retrofitApiInterface;
    private ProfileView profileView;
    private UnauthorizedView unauthorizedView;
    /**
     * Collects each request's Disposable from onSubscribe. All four calls share it, and only
     * onDestroy empties it.
     */
    private CompositeDisposable disposable;

    public ProfilePresenter(RetrofitApiInterface retrofitApiInterface, ProfileView profileView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.profileView = profileView;
        this.unauthorizedView=unauthorizedView;
        disposable = new CompositeDisposable();

    }

    /**
     * Requests the user record for uuid. The wait indicator is shown before subscribing and
     * removed in onNext or onError, whichever arrives.
     */
    public void GetProfile(String api_token,String uuid,int lang_id) {

        profileView.showWait_show();
        retrofitApiInterface.show( api_token, uuid,lang_id,
                9).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_User_Show>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_User_Show> response) {
                profileView.removeWait_show();
                // Status mapping: 200 passes the parsed body to the view, 401 ends the session
                // through unauthorizedView, and any other code, for example 500, goes to the
                // server-failure callback.
                if (response.code() == 200) {
                    profileView.GetProfile_show(response.body());
                } else if (response.code() == 401) {
                     unauthorizedView.SetLogOut();
                } else {
                    profileView.onServerFailure_show(response.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached on transport failures such as a lost connection, not on HTTP error
                // codes, which arrive through onNext inside the Response wrapper.
                profileView.removeWait_show();
                profileView.onFailure_show(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void onDestroy() {
        // clear disposes every tracked subscription but keeps the composite usable, so requests
        // started later can still be added.
        disposable.clear();
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // ProgressRequestBody calls this while the photo bytes are written, so the view's percent
        // indicator follows the upload.
        profileView.showWait_percent(percentage);
    }


    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

   /**
    * Builds a multipart request in which the two strings become form-data parts. The file becomes
    * a part named file under its own name, wrapped in ProgressRequestBody with this presenter as
    * listener.
    */
   public void uploadFilePhoto(String localization, String authorization, File file, int lang_id) {
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, this);
       RequestBody locale_part = RequestBody.create(MediaType.parse("multipart/form-data"), localization);
        RequestBody accept_part = RequestBody.create(MediaType.parse("multipart/form-data"), authorization);

       MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody);
        // Shown after the body is built but before subscribing; the percent updates from
        // onProgressUpdate arrive while this wait indicator is up.
        profileView.showWait_upload();
        retrofitApiInterface.upload_Image(locale_part,accept_part,fileToUpload,lang_id,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Upload_Image>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Upload_Image> response) {

                        profileView.removeWait_upload();
                        // Same status mapping as GetProfile, routed to the upload-specific view
                        // callbacks.
                        if (response.code() == 200) {
                            profileView.GetProfile_upload(response.body());
                        } else if (response.code() == 401) {
                             unauthorizedView.SetLogOut();
                        } else {
                            profileView.onServerFailure_upload(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        profileView.removeWait_upload();
                        profileView.onFailure_upload(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes the profile photo for uuid, following GetProfile's flow with the delete-specific
     * wait and result callbacks.
     */
    public void Delete_Photo(String api_token,String uuid,int lang_id) {
        profileView.showWait_delete();
        retrofitApiInterface.Delete_Image( api_token, uuid,lang_id,
                9).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Delete_Image>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Delete_Image> response) {
                profileView.removeWait_delete();
                if (response.code() == 200) {
                    profileView.GetProfile_delete(response.body());
                } else if (response.code() == 401) {
                     unauthorizedView.SetLogOut();
                } else {
                    profileView.onServerFailure_delete(response.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                profileView.removeWait_delete();
                profileView.onFailure_delete(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }



    /**
     * Logs out on the server. Unlike the other calls, all wait and result callbacks go to
     * unauthorizedView rather than profileView.
     */
    public void Logout(String uuid,String api_token,String device_id,String mac_address,int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout( uuid, api_token,device_id,mac_address,type,
                9).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> response) {
                unauthorizedView.removeWait_logout();
                // Success here is 201. Every other status, including 200 and 401, reaches
                // onServerFailure_logout.
                if (response.code() == 201) {
                    unauthorizedView.Responce_logout(response.body());
                } else if (response.code() == 401) {
                     unauthorizedView.onServerFailure_logout(response.body());
                } else {
                    unauthorizedView.onServerFailure_logout(response.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The wait indicator is removed on transport errors too, so it does not stay
                // visible after a failed logout.
                unauthorizedView.removeWait_logout();
                unauthorizedView.onFailure_logout(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
