/*
 * Loads a page of the user's instalments, starts an online payment for one of them, and can log
 * the user out. The list and the payment each have their own wait, answer and failure callbacks on
 * InstallmentView, and any 401 from either goes to UnauthorizedView.SetLogOut. Each request runs
 * on an io thread and reports on the main thread, with the wait removed before the response code
 * is examined. All subscriptions share one CompositeDisposable, so onDestroy cancels whichever
 * requests are still pending.
 */
package garvidor.companyapp.training.Base_Partion.Installment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Installment.Model.Ser_Installment;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class InstallmentPresenter {
    // the type of submit_payment_online that pays an instalment
    public static final int PAYMENT_TYPE_INSTALLMENT = 4;

    private RetrofitApiInterface retrofitApiInterface;
    private InstallmentView installmentView;
    private UnauthorizedView unauthorizedView;
    /**
     * Shared by all three requests. Once disposed it disposes any later addition at once, so the
     * presenter is unusable after onDestroy.
     */
    private CompositeDisposable disposable;

    public InstallmentPresenter(RetrofitApiInterface retrofitApiInterface, InstallmentView installmentView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.installmentView = installmentView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * Only 200 reaches Get_List. Other codes except 401 go to onServerFailure with
     * response.body(), which Retrofit leaves null for non-2xx answers.
     */
    public void getInfo(String token, String uuid, int page, int type) {
        installmentView.showWait();
        // The call runs on an io thread, as subscribeOn applies regardless of its position, while
        // observeOn brings the callbacks to the main thread.
        retrofitApiInterface.get_installments(token, uuid, page, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Installment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Installment> response) {
                        installmentView.removeWait();
                        if (response.code() == 200) {
                            installmentView.Get_List(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            installmentView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        installmentView.removeWait();
                        installmentView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // the gateway's page for one instalment (its uuid and amount)
    public void pay(String token, String uuid, String installment_uuid, String amount) {
        // Uses the payment-specific wait methods, so a payment can be in progress while the list
        // state stays as it is.
        installmentView.showWaitPay();
        // Passes installment_uuid and amount in their parameter slots with
        // PAYMENT_TYPE_INSTALLMENT; the remaining arguments are empty strings and 0.
        retrofitApiInterface.submit_payment_online(token, uuid, installment_uuid, "", "", PAYMENT_TYPE_INSTALLMENT, amount, "", "", 0, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Submit_Payment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Submit_Payment> response) {
                        installmentView.removeWaitPay();
                        // Unlike the list call, both 200 and 201 count as success here; other
                        // codes except 401 give onServerFailurePay a null body.
                        if (response.code() == 200 || response.code() == 201) {
                            installmentView.Response_Pay(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            installmentView.onServerFailurePay(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        installmentView.removeWaitPay();
                        // Network and parsing errors land here, with a message that may be null.
                        installmentView.onFailurePay(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only 201 counts as a successful logout. Any other code, 401 included, goes to
     * onServerFailure_logout with a body that is null for non-2xx codes.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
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
                        unauthorizedView.removeWait_logout();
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
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Cancels any pending list, payment or logout request, so none of them reports to a destroyed
     * view.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
