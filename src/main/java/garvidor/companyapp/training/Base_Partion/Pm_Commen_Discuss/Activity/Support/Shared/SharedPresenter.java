/*
 * Presenter that runs two Retrofit calls with RxJava, a logout and a fetch of a shared plan for a
 * product, and passes each outcome to a view callback. Each call first shows a wait indicator,
 * removes it on any response or error, and then picks a callback by HTTP status code. Logout
 * results go to the UnauthorizedView. Plan results go to the SharedView, except a 401, which asks
 * the UnauthorizedView to log out. Every subscription is added to one CompositeDisposable, and
 * onDestroy disposes it so pending results stop arriving.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Shared.model.SerShared;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class SharedPresenter {

    /**
     * Holds the subscription of every request so that onDestroy can cancel them all together.
     */
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private SharedView sharedView;
    private UnauthorizedView unauthorizedView;

    public SharedPresenter(RetrofitApiInterface retrofitApiInterface, UnauthorizedView activity, SharedView sharedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.unauthorizedView = activity;
        this.sharedView = sharedView;
        // Each presenter creates its own container, so disposing it affects only this presenter's
        // requests.
        this.disposable = new CompositeDisposable();

    }

    public void Logout(String uuid, String api_token, String device_id,String mac_address,int type) {
        unauthorizedView.showWait_logout();
        // Network work runs on the io scheduler and callbacks arrive on the Android main thread,
        // so the view methods can touch the UI. The trailing 9 is passed unchanged to the API.
        retrofitApiInterface.logout(uuid, api_token, device_id,mac_address,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        // Only 201 counts as a successful logout. Both 401 and every other code
                        // reach onServerFailure_logout with the body, which Retrofit leaves null
                        // for non-2xx responses.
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
                        // Transport errors and exceptions end up here, and only the throwable's
                        // message, which can be null, is handed on.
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
                });
    }


    public void getSharedPlan(String uuid,String api_token, String product_uuid,int type) {
        sharedView.showWait();
          try {
              retrofitApiInterface.sharedPlan(uuid, api_token, product_uuid,type,9).
                      observeOn(AndroidSchedulers.mainThread())
                      .subscribeOn(Schedulers.io())
                      .subscribe(new Observer<Response<SerShared>>() {
                          @Override
                          public void onNext(@NonNull Response<SerShared> response) {
                              sharedView.removeWait();
                              // Success here is 200, not the 201 that logout expects. A 401
                              // bypasses the shared view and calls SetLogOut on the unauthorized
                              // view instead.
                              if (response.code() == 200) {
                                  sharedView.Responce(response.body());
                              } else if (response.code() == 401) {
                                  unauthorizedView.SetLogOut();
                              } else {
                                  sharedView.onServerFailure(response.body());
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                              sharedView.removeWait();
                              sharedView.onFailure(e.getMessage());
                          }

                          @Override
                          public void onComplete() {

                          }

                          @Override
                          public void onSubscribe(Disposable d) {
                              disposable.add(d);
                          }
                      });
          }
          catch (NumberFormatException e)
          {
              Log.i("numberformat","");
          }
    }

    /**
     * Once disposed, a CompositeDisposable also disposes anything added later, so a request
     * started after this call is cancelled as soon as it subscribes.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
