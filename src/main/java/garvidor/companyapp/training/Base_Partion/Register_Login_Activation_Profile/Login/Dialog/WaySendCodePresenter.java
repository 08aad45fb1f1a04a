/*
 * Asks the backend, through the injected Retrofit interface, to store a mobile number and send a
 * verification code, then reports the outcome to the view. sendVerificationCode shows loading,
 * runs the request on an IO thread and handles its result on the main thread, where loading is
 * hidden and exactly one view callback is chosen. Each subscription joins a shared
 * CompositeDisposable that onDestroy disposes, which stops later callbacks and disposes any
 * request started afterwards.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

public class WaySendCodePresenter {
    private CompositeDisposable compositeDisposable;
    private RetrofitApiInterface retrofitApiInterface;
    private final WaySendCodeView waySendCodeView;

    public WaySendCodePresenter(WaySendCodeView waySendCodeView, RetrofitApiInterface retrofitApiInterface) {
        this.waySendCodeView = waySendCodeView;
        this.retrofitApiInterface = retrofitApiInterface;
        // init CompositeDisposable
        compositeDisposable = new CompositeDisposable();
    }

    public void onDestroy() {
        compositeDisposable.dispose();
    }

    public void sendVerificationCode(String mobile, String country_code, String type, String device_id, String mac_address, int app_id, int type_id) {
        waySendCodeView.showLoading(type);
        // The call passes type_id before app_id, the reverse of this method's parameter order.
        retrofitApiInterface.store_number(mobile, country_code, type, device_id, mac_address, type_id, app_id).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered here so that onDestroy can cancel a request still in flight.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> response) {
                waySendCodeView.hideLoading();
                // Because the stream carries a Retrofit Response wrapper, HTTP error statuses
                // arrive here rather than in onError. Only 200 and 201 pass the body to
                // response(). Any unlisted code, such as 500, goes to onServerFailure, where
                // Retrofit's body() is null for non-2xx responses.
                if (response.code() == 406) {
                    waySendCodeView.IncorrectPhone();
                } else if (response.code() == 413) {///Request_Fail_Limit_User
                    waySendCodeView.limitedUser();
                } else if (response.code() == 401) {///Request_Fail_Block
                    waySendCodeView.onBlockedUser();
                } else if (response.code() == 400) {///Request_Session_Expire
                    waySendCodeView.expireSession();
                } else if (response.code() == 201 || response.code() == 200) {///Request_Ok
                    waySendCodeView.response(response.body());

                } else if (response.code() == 409) {///Request_Device_Block
                    waySendCodeView.onBlockedDevice();
                } else if (response.code() == 502) {///Sending sms error
                    waySendCodeView.failure_Sending_Sms();
                } else {///Request_Fail_exeption
                    waySendCodeView.onServerFailure(response.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached only for transport or parsing failures, such as no network; the message
                // may be null.
                Log.e("onError in getInfo", "" + e.getMessage());
                waySendCodeView.hideLoading();
                waySendCodeView.onFailure(e.getMessage());

            }

            // Left empty because the single emission is fully handled in onNext.
            @Override
            public void onComplete() {

            }
        });
    }
}
