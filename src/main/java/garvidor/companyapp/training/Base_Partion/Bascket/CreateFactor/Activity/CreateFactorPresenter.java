/*
 * Runs an order screen's server calls: loading order data, checking the order, sending a code,
 * paying from the wallet or online, and logging out. Each public method first shows its own wait
 * state on the view and then fires one Retrofit request. When the result arrives, the method
 * clears that wait state and routes the HTTP status to a success callback, a server-failure
 * callback or a network-failure callback. A 401 from any request except logout is handed to the
 * shared UnauthorizedView through SetLogOut. Every subscription goes into one CompositeDisposable,
 * so the owner must call onDestroy when the screen goes away.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Activity;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Model.Ser_Create_factor;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Ser_Check_BascketList;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class CreateFactorPresenter {


    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Holds the subscription of every request started here so onDestroy can cancel them together.
     */
    private CompositeDisposable disposable;
    private CreateFactorView createFactorView;
     private UnauthorizedView unauthorizedView;
    private Context context;

    /**
     * Only stores the collaborators and creates the composite; no request starts until a public
     * method is called.
     */
    public CreateFactorPresenter(Context context, RetrofitApiInterface retrofitApiInterface, CreateFactorView createFactorView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.createFactorView = createFactorView;
        this.unauthorizedView = unauthorizedView;
        this.context = context;
        disposable = new CompositeDisposable();
    }

    /**
     * Every request in this class passes the caller's values in order and adds the literal 9 as
     * its last argument. Unlike the other methods, logout never calls SetLogOut: a 401 and every
     * other non-201 code both go to onServerFailure_logout.
     */
    public void Logout(String uuid, String api_token, String device_id,String mac_address, int type) {
        unauthorizedView.showWait_logout();

        // subscribeOn runs the network call on the io scheduler and observeOn delivers every
        // callback on the Android main thread, so the view methods may touch the UI.
        retrofitApiInterface.logout(uuid, api_token, device_id,mac_address, type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy cancel a request that is
                        // still running. If the composite is already disposed, RxJava disposes d
                        // at once.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        // The wait state is cleared before dispatching, so it disappears whatever
                        // the status code is.
                        unauthorizedView.removeWait_logout();
                        if (response.code() == 201) {
                             unauthorizedView.Responce_logout(response.body());
                        } else if (response.code()==401){
                            // For codes outside 200–299, Retrofit's body() returns null, so this
                            // callback and the later failure branches receive null for such codes.
                            unauthorizedView.onServerFailure_logout(response.body());
                        } else {
                             unauthorizedView.onServerFailure_logout(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                         // Connection and parsing failures arrive here instead of onNext. Only the
                         // Throwable's message is passed on, and that message may be null.
                         unauthorizedView.removeWait_logout();
                         unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only 200 counts as success here, so a 201 falls into onServerFailure. The later methods
     * accept 201 as well.
     */
    public void getInfo(String token, String userId, String device_os, int versionCode) {
        createFactorView.showWait();
        retrofitApiInterface.get_order(token, userId, device_os, versionCode,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Create_factor>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Create_factor> response) {
                        createFactorView.removeWait();
                        if (response.code() == 200) {
                            createFactorView.Get_Responce(response.body());
                        } else if (response.code()==401){
                            // A 401 is not shown as an error; it is passed to the
                            // UnauthorizedView, which ends the session.
                            unauthorizedView.SetLogOut();
                        } else {
                            createFactorView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        createFactorView.removeWait();
                        createFactorView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Both 200 and 201 are treated as success and reach Check_Order. The wait state here is
     * separate from getInfo's, so both requests can run at once without clearing each other's
     * indicator.
     */
    public void check_order(String token, String id, String orderid, int device_os) {
        createFactorView.showWaitCheckOrder();
        retrofitApiInterface.check_order(token, id, orderid, device_os,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Check_BascketList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Check_BascketList> response) {
                        createFactorView.removeWaitCheckOrder();
                        if (response.code() == 201||response.code() == 200) {
                            createFactorView.Check_Order(response.body());
                        } else if (response.code()==401){
                            unauthorizedView.SetLogOut();
                        } else {
                            createFactorView.onServerFailureCheckOrder(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        createFactorView.removeWaitCheckOrder();
                        createFactorView.onFailureCheckOrder(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The caller's values are forwarded without any checks, followed by the literal 9. A 200 or
     * 201 goes to Go_Wllet_Buy, and a 401 goes to SetLogOut.
     */
    public void submit_payment_wallet(String s, String userId, String factor, String session_key, String s1, int orderid) {
        createFactorView.showWaitWallet();
        retrofitApiInterface.submit_payment_wallet(s, userId, factor, session_key, s1, orderid,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Submit_Payment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Submit_Payment> response) {
                        createFactorView.removeWaitWallet();
                        if (response.code() == 201 || response.code() == 200) {
                            createFactorView.Go_Wllet_Buy(response.body());
                        } else if (response.code()==401){
                            unauthorizedView.SetLogOut();
                        } else {
                            createFactorView.onServerFailureWllet(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        createFactorView.removeWaitWallet();
                        createFactorView.onFailureWallet(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the factor number, basket id, code and typediscount2 to the discouunt endpoint. A 200
     * or 201 goes to Get_Responcecode, and other codes except 401 go to onServerFailurecode with
     * the body.
     */
    public void get_code(String s, String factorNumber, String basketId, String code, int typediscount2) {
        createFactorView.showWaitcode();
            retrofitApiInterface.discouunt(s, factorNumber, basketId, code, typediscount2,9)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Status_Change>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onNext(Response<Ser_Status_Change> response) {
                            createFactorView.removeWaitcode();
                            if (response.code() == 201||response.code() == 200) {
                                createFactorView.Get_Responcecode(response.body());
                            } else if (response.code()==401){
                                unauthorizedView.SetLogOut();
                            } else {
                                createFactorView.onServerFailurecode(response.body());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            createFactorView.removeWaitcode();
                            createFactorView.onFailurecode(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }


    /**
     * Disposes every subscription registered so far, which cancels requests in flight and stops
     * their callbacks. A disposed composite cannot be reused. A request started after this still
     * shows its wait state, but its subscription is disposed at once, so nothing clears that wait
     * state.
     */
    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * Starts an online payment. Two empty strings fill fixed argument positions of
     * submit_payment_online around the caller's values, and the literal 9 comes last.
     */
    public void go_payment(String token, String userId, String session_key, String number, int s, String session_key1, String s1, int s2) {
        createFactorView.showWaitCheckPay();
        retrofitApiInterface.submit_payment_online(token, userId,session_key,number, "",s, session_key1,s1,"",s2,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Submit_Payment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Submit_Payment> response) {
                        createFactorView.removeWaitCheckPay();
                        // The two success codes lead to different next steps. For example, a 201
                        // calls Go_Payment_code and never Go_Payment, a 200 calls Go_Payment, and
                        // a 202 falls through to onServerFailurePayment.
                        if (response.code() == 201) {
                            createFactorView.Go_Payment_code(response.body());
                        }
                        else if (response.code() == 200) {
                            createFactorView.Go_Payment(response.body());
                        } else if (response.code()==401){
                            // As in the other order calls, a 401 is handed to SetLogOut rather
                            // than shown as a payment failure.
                            unauthorizedView.SetLogOut();
                        } else {
                            createFactorView.onServerFailurePayment(response.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        createFactorView.removeWaitCheckPay();
                        createFactorView.onFailurecode(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
