/*
 * Runs two Retrofit requests through RxJava: logging out, and loading the shared training plan for
 * a subscription type. Each request shows a wait indicator, runs on the IO scheduler and delivers
 * results on the Android main thread. Its subscription goes into one shared CompositeDisposable.
 * The first onNext or onError clears the indicator and routes the HTTP status to view callbacks.
 * onDestroy cancels every pending request at once.
 */
package garvidor.companyapp.training.Base_Partion.Shared;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Shared.model.SerSharedTrain;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class SharedTrainPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;
    /**
     * Holds the subscriptions from both requests so onDestroy can cancel them together; once
     * disposed, any subscription added later is disposed immediately.
     */
    private CompositeDisposable disposable;
    /**
     * Receives only the plan-loading callbacks; logout results go to unauthorizedView.
     */
    private SharedTrainView voteProductView;

    public SharedTrainPresenter(RetrofitApiInterface retrofitApiInterface, UnauthorizedView unauthorizedView, SharedTrainView voteProductView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.unauthorizedView = unauthorizedView;
        this.voteProductView = voteProductView;
        disposable = new CompositeDisposable();
    }

    /**
     * Only a 201 counts as a successful logout; 401 and every other code both go to
     * onServerFailure_logout, with a body Retrofit leaves null for non-2xx responses.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();

        Observable<Response<Ser_Status_Change>> call = retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9);
        // Operator order does not matter here: subscribeOn still moves the request onto IO, and
        // observeOn moves the callbacks to the main thread.
        call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> loginResponseResponse) {
                unauthorizedView.removeWait_logout();
                if (loginResponseResponse.code() == 201) {
                    unauthorizedView.Responce_logout(loginResponseResponse.body());
                } else if (loginResponseResponse.code() == 401) {
                    unauthorizedView.onServerFailure_logout(loginResponseResponse.body());
                } else {
                    unauthorizedView.onServerFailure_logout(loginResponseResponse.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures arrive here instead of onNext, so the indicator must
                // be cleared here too.
                unauthorizedView.removeWait_logout();
                unauthorizedView.onFailure_logout(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A 200 response hands the body to Responce. A 401 asks unauthorizedView to log the user out
     * without reporting a failure. Any other code reports onServerFailure.
     */
    public void getSharedPlan(String uuid_code, String api_token, int type_subscription) {
        voteProductView.showWait();
        try {
            Observable<Response<SerSharedTrain>> call = retrofitApiInterface.sharedTrainPlan(uuid_code, api_token, type_subscription, 9);
            call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<SerSharedTrain>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);
                }

                @Override
                public void onNext(Response<SerSharedTrain> responseResponse) {
                    voteProductView.removeWait();
                    if (responseResponse.code() == 200) {
                        voteProductView.Responce(responseResponse.body());
                    } else if (responseResponse.code() == 401) {
                        unauthorizedView.SetLogOut();
                    } else {
                        voteProductView.onServerFailure(responseResponse.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    voteProductView.removeWait();
                    voteProductView.onFailure(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Call during the view's teardown so late responses never reach a destroyed view.
     */
    public void onDestroy() {
        disposable.dispose();
    }

}
