/*
 * Wraps five wallet-related calls on RetrofitApiInterface in RxJava subscriptions: charge
 * submission, wallet history, product list, a second charge request and logout. Each subscription
 * runs its request on the io scheduler and delivers results on the Android main thread. Each
 * request method shows a wait indicator first, routes the Retrofit Response by HTTP status to a
 * success or failure callback, and then clears the indicator. Transport errors go to a failure
 * callback with the exception message. Every subscription's Disposable is added to one shared
 * CompositeDisposable, so onDestroy cancels all pending requests at once.
 */
package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_History_Wallet;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_Peyment_cafebazar;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_Wallet_Product;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Holds one WalletView for the charge and history flows and one UnauthorizedView for 401 handling
 * and logout. The product and second charge methods instead take their own TView per call.
 */
public class WalletPresenter {
    private WalletView view;
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;
    /**
     * Created once in the constructor and never replaced. After onDestroy disposes it, any later
     * add disposes the new subscription immediately, so that request's callbacks never run.
     */
    private CompositeDisposable disposable;

    public WalletPresenter(RetrofitApiInterface retrofitApiInterface, WalletView view, UnauthorizedView unauthorizedView) {
        this.view = view;
        this.retrofitApiInterface = retrofitApiInterface;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * Submits an online payment. The arguments pass straight through to submit_payment_online,
     * with empty strings and the fixed value 9 filling the remaining parameters.
     */
    public void Charge(String token, String user_id, String srting, String charge_method, int cart_amount, String cart_title, String channel, int league_id){
        view.showWait();
        // subscribeOn puts the network call on the io scheduler wherever it sits in the chain,
        // while observeOn moves the Observer callbacks onto the main thread so the view methods
        // can touch the UI.
        retrofitApiInterface.submit_payment_online(token, user_id, srting, charge_method, "", cart_amount, cart_title, channel, "", league_id, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Submit_Payment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets onDestroy cancel the request if it is still
                        // pending.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Submit_Payment> response) {
                        // Only 200 counts as success and passes the body to the view. A 401 asks
                        // UnauthorizedView to log out, and any other code, e.g. 201 or 500, hands
                        // the body to onServerFailure.
                        if (response.code() == 200)
                        view.Response(response.body());
                        else if(response.code()==401)
                            unauthorizedView.SetLogOut();
                        else
                            view.onServerFailure(response.body());
                        // Runs after whichever branch was taken, including the 401 path, so the
                        // indicator from showWait is cleared on every response.
                        view.removeWait();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError covers cases with no HTTP response, such as a network failure.
                        // onNext is not called then, so the indicator must be cleared here too.
                        view.removeWait();
                        view.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads one page of wallet history, passing page through unchanged. It uses the list-specific
     * callbacks (showwaitList, RemoveWaitList, OnServerFailureList, OnFailureList) rather than the
     * ones Charge uses.
     */
    public void GetListHistoryWallet(String token, String user_id,int page,int league_id){
        view.showwaitList();
        retrofitApiInterface.history_wallet(token,user_id,page,league_id,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_History_Wallet>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }
                    @Override
                    public void onNext(Response<Ser_History_Wallet> response) {
                        // Same 200/401/other split as Charge, but non-401 failures go to the list
                        // callbacks.
                        if(response.code()==200)
                            view.RessponseListHistoryWallet(response.body());
                        else if(response.code()==401)
                            unauthorizedView.SetLogOut();
                        else
                            view.OnServerFailureList(response.body());
                        view.RemoveWaitList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.RemoveWaitList();
                        view.OnFailureList(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The view parameter shadows the view field, so every callback here, including showWait, goes
     * to the caller's TView. Only the 401 branch reaches a different object, unauthorizedView.
     */
    public void GetProductCafebazaar(String token, String user_id,int league_id,  final TView<Ser_Wallet_Product> view) {
        view.showWait();
        retrofitApiInterface.walletProduct(token, user_id, league_id, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Wallet_Product>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Wallet_Product> response) {
                        if (response.code() == 200)
                            view.Response(response.body());
                        else if(response.code()==401)
                            unauthorizedView.SetLogOut();
                        else
                            view.onServerFailure(response.body());
                        // Cleared after any status, including 401.
                        view.removeWait();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.removeWait();
                        view.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Logs out through the API and reports only to UnauthorizedView's logout callbacks. type is
     * forwarded as given, followed by the fixed 9.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address,int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        // Unlike the other methods, the indicator is removed before routing, so it
                        // is already gone when Responce_logout or a failure callback runs.
                        unauthorizedView.removeWait_logout();
                        // Logout success is status 201, not 200, so a 200 falls through to
                        // onServerFailure_logout. A 401 also goes to onServerFailure_logout rather
                        // than to SetLogOut.
                        if(response.code() == 201){
                            unauthorizedView.Responce_logout(response.body());
                        }else if(response.code()==401)
                            unauthorizedView.onServerFailure_logout(response.body());
                        else{
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        // Clears the indicator first, as on the response path, then passes the
                        // exception message, which getMessage may return as null.
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Disposes every subscription added above, so pending responses and errors are dropped instead
     * of reaching the views.
     */
    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * Sends a wallet charge with the caller's name, phone numbers, factors string and amount.
     * amount is a long forwarded unchanged, and an empty string and 0 fill two further parameters
     * before the fixed 9. Results go to the passed TView, whose parameter shadows the view field,
     * as in GetProductCafebazaar.
     */
    public void submitCharge(String token, String user_id, String name, String mobile_number, String mobile_phone, String factors, long amount,final TView<Ser_Peyment_cafebazar> view) {
      view.showWait();
        retrofitApiInterface.charge_wallet_cafebazaar(token, user_id, name, mobile_number, mobile_phone, factors, amount, "", 0, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Peyment_cafebazar>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Peyment_cafebazar> response) {
                        // Same 200 success, 401 logout, other-failure split as the other request
                        // methods.
                        if (response.code() == 200)
                            view.Response(response.body());
                        else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            view.onServerFailure(response.body());
                        }
                        // Reached after every branch above, so the indicator shown on entry is
                        // cleared whatever the status.
                        view.removeWait();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without this, a failed request would leave the caller's wait indicator
                        // showing, since onNext never runs.
                        view.removeWait();
                        view.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
