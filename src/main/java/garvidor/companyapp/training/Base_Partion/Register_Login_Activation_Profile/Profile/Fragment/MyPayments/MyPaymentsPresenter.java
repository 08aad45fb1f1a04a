/*
 * Runs two Retrofit calls through RxJava, one fetching a page of payment history and one logging
 * out, and sends each result to a view by HTTP status. The request runs on the IO scheduler and
 * its result is delivered on the Android main thread, so the view callbacks may touch widgets.
 * Each call shows a wait state first and removes it before any result or error callback. Every
 * subscription goes into one CompositeDisposable, which onDestroy clears so that pending replies
 * no longer reach the views.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_History_Wallet;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class MyPaymentsPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private MyPaymentsView myPaymentsView;
    private UnauthorizedView unauthorizedView;
    /**
     * Collects the subscriptions of every request made by this presenter, so that onDestroy can
     * cancel them together.
     */
    private CompositeDisposable disposable;

    public MyPaymentsPresenter(RetrofitApiInterface retrofitApiInterface, MyPaymentsView myPaymentsView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.myPaymentsView = myPaymentsView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    public void GetMyPayments(String api_token, String uuid, int page, int type) {
        // Called before the request starts, so the view reads its current page number to choose
        // which loader to show.
        myPaymentsView.showWait();

        // subscribeOn puts the network call on the IO scheduler whatever its position in the
        // chain, and observeOn moves delivery to the main thread.
        retrofitApiInterface.getmyPayments(api_token, uuid, page, type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_History_Wallet>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_History_Wallet> value) {
                        myPaymentsView.removeWait();
                        // 200 delivers the page and 401 triggers a logout through the unauthorized
                        // view. Any other code goes to onServerFailure with the body, which
                        // Retrofit leaves null for non-2xx replies.
                        if (value.code() == 200) {
                            myPaymentsView.GetPayments(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            myPaymentsView.onServerFailure(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        myPaymentsView.removeWait();
                        // Transport failures and exceptions raised while handling the reply arrive
                        // here, after the wait state has been removed.
                        myPaymentsView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type,9)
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
                        // Only 201 counts as a successful logout. A 401 and every other code go to
                        // the same server-failure callback.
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


    public void onDestroy() {
        // clear disposes all collected subscriptions but leaves the container usable, so requests
        // could still be started afterwards.
        disposable.clear();
    }
}
