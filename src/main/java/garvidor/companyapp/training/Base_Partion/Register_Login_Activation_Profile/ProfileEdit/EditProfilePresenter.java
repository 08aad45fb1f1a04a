/*
 * Sends profile-edit and logout requests through RetrofitApiInterface and routes each HTTP result
 * to a view callback. Each call shows a wait state on its view, subscribes on the io scheduler and
 * receives on the Android main thread. It hides the wait state before dispatching by status code.
 * Both requests add their subscriptions to one shared CompositeDisposable, which onDestroy
 * disposes to stop pending callbacks.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class EditProfilePresenter {

    private EditProfileView editProfileView;
    private UnauthorizedView unauthorizedView;

    private RetrofitApiInterface retrofitApiInterface;

    /**
     * Shared by edit and Logout; holds every subscription made so far until onDestroy.
     */
    private CompositeDisposable disposable;


    public EditProfilePresenter(RetrofitApiInterface retrofitApiInterface, EditProfileView editProfileView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.editProfileView = editProfileView;
        this.unauthorizedView = unauthorizedView;

        disposable = new CompositeDisposable();
    }

    /**
     * The view always gets removeWait before any outcome callback, whether the request returned a
     * status or failed. For example, a 203 reply calls onFailure with the HTTP reason phrase, not
     * the body.
     */
    public void edit(String api_token, String uuid, String first_name, String last_name, int gender,int type) {
        editProfileView.showWait();

        // Because the stream carries Response, non-success statuses arrive here in onNext rather
        // than in onError; only transport or conversion errors reach onError.
        Observer<Response<Ser_User_Update>> disposableObserver = new Observer<Response<Ser_User_Update>>() {
            @Override
            public void onNext(Response<Ser_User_Update> responseBody) {
                editProfileView.removeWait();
                // after success
                if (responseBody.code() == 200) {
                    editProfileView.Response(responseBody.body());
                }
                else if(responseBody.code()==203){
                    editProfileView.onFailure(responseBody.message());

                }
                // unauthorized
                else if (responseBody.code() == 401) {
                    // A 401 hands control to the unauthorized view's logout instead of reporting
                    // on editProfileView.
                    unauthorizedView.SetLogOut();
                }
                // when error
                else {
                    editProfileView.onServerFailure(responseBody.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                editProfileView.removeWait();
                editProfileView.onFailure(e.getMessage());

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);

            }
        };

        // The trailing 9 is passed as a fixed argument on every edit call.
        retrofitApiInterface.edit(api_token,uuid,first_name,last_name,gender,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(disposableObserver);

    }

    /**
     * Only 201 counts as success here; 401 and every other code both go to onServerFailure_logout.
     */
    public void Logout(String uuid , String api_token , String device_id,String mac_address, int type) {
        unauthorizedView.showWait_logout();

        Observer<Response<Ser_Status_Change>> disposableObserver = new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onNext(Response<Ser_Status_Change> responseBody) {
                unauthorizedView.removeWait_logout();

                // after success
                if (responseBody.code() == 201) {
                    unauthorizedView.Responce_logout(responseBody.body());
                }

                // unauthorized
                else if (responseBody.code() == 401) {
                    unauthorizedView.onServerFailure_logout(responseBody.body());
                }

                // when error
                else {
                    unauthorizedView.onServerFailure_logout(responseBody.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                unauthorizedView.removeWait_logout();
                unauthorizedView.onFailure_logout(e.getMessage());

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);

            }
        };

        retrofitApiInterface.logout(uuid,api_token,device_id,mac_address,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(disposableObserver);

    }

    /**
     * After this, a subscription added to the disposed container is disposed immediately, so a
     * later edit or Logout call gets no result callbacks.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
