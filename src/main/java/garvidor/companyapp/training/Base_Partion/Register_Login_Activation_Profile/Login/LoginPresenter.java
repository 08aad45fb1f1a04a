/*
 * Runs the phone-number check for login on an IO thread and reports the outcome to LoginView on
 * the main thread. CheckNumber shows the wait state and calls check_number. On an answer it
 * removes the wait and maps the HTTP code to exactly one view callback; a transport error removes
 * the wait and calls onFailure. Subscriptions are collected so that onDestroy can cancel them all.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Check_Number;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

public class LoginPresenter {
    /**
     * Collects every CheckNumber subscription. Once disposed, it also cancels at once any
     * subscription added later.
     */
    private CompositeDisposable compositeDisposable;
    private RetrofitApiInterface retrofitApiInterface;
    private final LoginView loginView;

    public LoginPresenter(LoginView loginView, RetrofitApiInterface retrofitApiInterface) {
        this.loginView = loginView;
        this.retrofitApiInterface = retrofitApiInterface;
        compositeDisposable = new CompositeDisposable();
    }

    public void onDestroy() {
        // Call this when the view goes away so that no pending answer reaches it.
        compositeDisposable.dispose();
    }

    public void CheckNumber(String mobile, String country_code, String device_id, String mac_address, int type_id) {
        loginView.showWait();
        // subscribeOn puts the request on the IO scheduler wherever it sits in the chain, and
        // observeOn delivers the callbacks on the main thread.
        retrofitApiInterface.check_number(mobile, country_code, device_id, mac_address, type_id, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Check_Number>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Check_Number> response) {
                        // The wait is removed before any branch, so every HTTP code ends the
                        // loading state.
                        loginView.removeWait();
                        if (response.code() == 406) {///Incorrect mobile
                            loginView.IncorrectPhone();
                        } else if (response.code() == 413) {///Request_Fail_Limit_User
                            loginView.limitedUser();
                        } else if (response.code() == 401) {///Request_Fail_Block
                            loginView.onBlockedUser();
                        } else if (response.code() == 409) {///Request_Device_Block
                            loginView.onBlockedDevice();
                        } else if (response.code() == 200 || response.code() == 201) {///Request_Ok
                            loginView.response(response.body());
                        } else {
                            // For codes outside 200–299 Retrofit's body() is null, so
                            // onServerFailure may receive null.
                            loginView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("onError CheckNumber", "" + e.getMessage());
                        // A network or parse error also ends the wait before onFailure, the same
                        // as an answer does.
                        loginView.removeWait();
                        loginView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
