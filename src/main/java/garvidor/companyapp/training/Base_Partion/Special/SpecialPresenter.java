/*
 * Runs the special-offer request and the logout request through Retrofit and passes each result to
 * a view callback. Both requests follow the same steps. First the wait callback is shown. The call
 * then runs on the io scheduler, with results observed on the Android main thread. In onNext or
 * onError the wait callback is removed, and the result is routed by HTTP status code. Every
 * subscription goes into one shared CompositeDisposable, so onDestroy cancels requests still in
 * flight, and any subscription added after that is disposed at once and never delivers. Logout
 * results go to UnauthorizedView and special-offer results go to SpecialView.
 */
package garvidor.companyapp.training.Base_Partion.Special;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class SpecialPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private SpecialView specialView;
    private UnauthorizedView unauthorizedView;
    /**
     * Holds the subscriptions of both requests so one dispose call cancels them together.
     */
    private CompositeDisposable disposable;


    public SpecialPresenter(RetrofitApiInterface retrofitApiInterface, SpecialView specialView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.specialView = specialView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * Only status 201 counts as a successful logout. A 401 and every other code both reach
     * onServerFailure_logout with body(), which Retrofit leaves null for non-2xx codes. Transport
     * errors reach onFailure_logout with the exception message.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {

        unauthorizedView.showWait_logout();
        // subscribeOn moves the request to the io scheduler wherever it sits in the chain, and
        // observeOn puts the callbacks on the main thread so the view may touch widgets.
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> value) {
                        unauthorizedView.removeWait_logout();
                        if (value.code() == 201) {
                            unauthorizedView.Responce_logout(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.onServerFailure_logout(value.body());
                        } else {
                            unauthorizedView.onServerFailure_logout(value.body());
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
                });
    }

    /**
     * The presenter keeps no paging state, so every call sends the same fixed arguments, however
     * many times the activity asks.
     */
    public void getSpecialOffer() {
        specialView.showWait_special_offer();

        try {
            retrofitApiInterface.Get_Special_Offer(0, 9)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Sliders>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Sliders> value) {
                            specialView.removeWait_special_offer();
                            // The status code decides the callback: 200 delivers the list, 401 and
                            // 409 go to blockUser and blockDevice, and anything else is treated as
                            // a server failure.
                            if (value.code() == 200) {
                                specialView.Responce_special_offer(value.body());
                            } else if (value.code() == 401) {
                                specialView.blockUser();
                            } else if (value.code() == 409) {
                                specialView.blockDevice();
                            } else {
                                specialView.onServerFailure_special_offer(value.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Removing the wait state first lets the failure callback show its
                            // retry layout without it being hidden again.
                            specialView.removeWait_special_offer();
                            specialView.onFailure_special_offer(e.getMessage());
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
     * Call this when the owning screen goes away so pending responses no longer reach a destroyed
     * view.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
