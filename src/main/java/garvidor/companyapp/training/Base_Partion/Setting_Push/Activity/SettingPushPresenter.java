/*
 * Runs three network calls (logout, editing push settings and loading the push settings list),
 * each on the io scheduler with results delivered on the Android main thread, and routes each
 * result to a view by its HTTP status. Each call shows its own wait indicator before the request
 * and removes it in either onNext or onError, so the indicator is cleared whether the request
 * succeeds or fails. Every subscription is added to one shared CompositeDisposable, and onDestroy
 * disposes it to stop pending callbacks from reaching views that are gone. A 401 on either push
 * call is handed to the UnauthorizedView's SetLogOut rather than to the push view.
 */
package garvidor.companyapp.training.Base_Partion.Setting_Push.Activity;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Setting_Push.model.Ser_Change_Push;
import garvidor.companyapp.training.Base_Partion.Setting_Push.model.Ser_Push;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class SettingPushPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Collects the subscription of every request so that onDestroy can cancel all in-flight calls
     * at once.
     */
    private CompositeDisposable disposable;
    private SettingPushView settingPushView;
    private ClsSharedPreference sharedPreference;
    private Context contInst;
    private UnauthorizedView unauthorizedView;

    public SettingPushPresenter(RetrofitApiInterface api_interface, SettingPushView settingPushView, Context contInst, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = api_interface;
        this.settingPushView = settingPushView;
        this.unauthorizedView = unauthorizedView;
        sharedPreference = new ClsSharedPreference(contInst);
        this.contInst = contInst;
        disposable = new CompositeDisposable();
    }

    /**
     * A successful logout is signalled by 201, not 200; any other code goes to
     * onServerFailure_logout.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        // subscribeOn puts the request on the io pool wherever it sits in the chain, while
        // observeOn makes every Observer callback below run on the main thread, so the view can be
        // touched directly.
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> response) {
                unauthorizedView.removeWait_logout();
                // For example, 201 calls Responce_logout, while 200 or 500 both reach
                // onServerFailure_logout; Retrofit returns a null body() for non-2xx codes.
                if (response.code() == 201)
                    unauthorizedView.Responce_logout(response.body());
                else if (response.code() == 401)
                    unauthorizedView.onServerFailure_logout(response.body());
                else
                    unauthorizedView.onServerFailure_logout(response.body());

            }

            @Override
            public void onError(Throwable e) {
                // Reached only when no HTTP response arrives at all (for example, a connection or
                // parsing failure), so only the exception message is passed on.
                unauthorizedView.removeWait_logout();
                unauthorizedView.onFailure_logout(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void get_push_edit(String api_token, String uuid, String data, int type) {
        settingPushView.showWaitDone();
        retrofitApiInterface.edit_Push(api_token, uuid, data, type, 9).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Change_Push>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Change_Push> response) {
                settingPushView.removeWaitDone();
                // 200 hands the parsed body to Submit; 401 skips the push view and asks the
                // unauthorized view to log out.
                if (response.code() == 200)
                    settingPushView.Submit(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else
                    settingPushView.onServerFailureDone(response.body());

            }

            @Override
            public void onError(Throwable e) {
                settingPushView.removeWaitDone();
                settingPushView.onFailureDone(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void get_push_list(String api_token, String uuid, int type) {
        settingPushView.showWaitData();
        retrofitApiInterface.Send_Push(api_token, uuid, type, 9).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Push>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Push> response) {
                settingPushView.removeWaitData();
                // Same routing as the edit call, but using the data-loading indicator and the data
                // callbacks, so a list load and an edit can show separate wait states.
                if (response.code() == 200)
                    settingPushView.Response(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else
                    settingPushView.onServerFailureData(response.body());
            }

            @Override
            public void onError(Throwable e) {
                settingPushView.removeWaitData();
                settingPushView.onFailureData(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //---------------------------------------------------------------------------------------------- onDestroy
    public void onDestroy() {
        // Once disposed, a CompositeDisposable disposes anything added later straight away, so
        // this presenter cannot make further calls after onDestroy.
        disposable.dispose();
    }
}
