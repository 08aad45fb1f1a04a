/*
 * Drives a payment dialog's network work: logging out, checking a discount code, and paying online
 * or from the wallet, with a webinar endpoint picked by mode. Each public method shows a wait
 * indicator, subscribes to a Retrofit RxJava call that runs on the io scheduler and reports on the
 * Android main thread, then removes the indicator and routes the result by HTTP status to the
 * matching view callback. Every subscription goes into one shared CompositeDisposable, so
 * onDestroy cancels all pending calls, and a 401 on the discount or payment calls asks
 * UnauthorizedView to log the user out.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Dialog_PaymentOnlinePresenter {

    private RetrofitApiInterface retrofitApiInterface;
    private Dialog_PaymentView dialog_paymentView;
    /**
     * Holds the subscription of every request so onDestroy can cancel them together; a disposed
     * CompositeDisposable disposes anything added later at once, so requests started after
     * onDestroy never report back.
     */
    private CompositeDisposable disposable;
    /**
     * Receives logout progress and results, plus the forced-logout signal when the discount or
     * payment calls get a 401.
     */
    private UnauthorizedView unauthorizedView;

    public Dialog_PaymentOnlinePresenter(RetrofitApiInterface retrofitApiInterface, Dialog_PaymentView dialog_paymentView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.dialog_paymentView = dialog_paymentView;
        this.unauthorizedView = unauthorizedView;
        this.disposable =new CompositeDisposable();
    }


    /**
     * Logs out the given session and device, reporting only through UnauthorizedView and never
     * through the dialog view.
     */
    public void Logout(String uuid, String api_token, String device_id,
                       String mac_address, int type) {
        unauthorizedView.showWait_logout();

        // subscribeOn moves the network call to the io scheduler wherever it sits in the chain,
        // while observeOn makes the callbacks below run on the main thread so they can touch
        // views.
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address,
                type, 9).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> value) {
                        // The indicator is removed before branching so it is cleared whatever
                        // status comes back.
                        unauthorizedView.removeWait_logout();
                        // Only 201 counts as a successful logout; 401 and every other code, 200
                        // included, go to onServerFailure_logout, and Retrofit's body() is null
                        // for non-2xx codes.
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
     * Cancels every in-flight request of this presenter; call it when the dialog goes away and
     * start no request after it.
     */
    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * Asks the server to apply code_name_ to the product and count. A 200 hands the parsed
     * discount to submit_payment_OkOff, a 401 forces a logout instead of a dialog error, and other
     * codes go to onServerFailure_OkOff.
     */
    public void show_OkOff(String user_id_, String token_, String code_name_, String product_id_,
                           String product_type_, String count_, String lang_id_, int mode_) {

        dialog_paymentView.showWait_OkOff();


        retrofitApiInterface.applyDiscountCode(user_id_, token_, code_name_, product_id_,
                product_type_, count_, lang_id_, mode_, 9).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_applyDiscountCode>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);

                    }

                    @Override
                    public void onNext(Response<Ser_applyDiscountCode> value) {
                        dialog_paymentView.removeWait_OkOff();
                        if (value.code() == 200) {
                            dialog_paymentView.submit_payment_OkOff(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            dialog_paymentView.onServerFailure_OkOff(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog_paymentView.removeWait_OkOff();
                        dialog_paymentView.onFailure_OkOff(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Submits an online purchase: the generic call is built first and replaced by
     * submitPaymentWebinar when mode_ is "webinar", and only the webinar call carries name_,
     * family_ and mobile_. mode_ must not be null, since equals is called on it.
     */
    public void submit_payment_online(String mode_, String user_id_, String token_, String id_,
                                      String product_id_, String price_, int count_course_,
                                      int price_off_, String code_name_, String name_, String family_,
                                      String mobile_, String payName_, int pay_id) {
        dialog_paymentView.showWait_payment();

        Observable<Response<Ser_Submit_Payment>> observable = retrofitApiInterface
                .submit_payment_online(user_id_, token_, id_, product_id_, price_,
                        price_off_, code_name_, payName_, "", pay_id, 9);
        if (mode_.equals("webinar")) {
            observable = retrofitApiInterface.submitPaymentWebinar(user_id_, token_,
                    id_, product_id_, price_off_,
                    code_name_, name_, family_, mobile_, payName_, "", pay_id, 9);

        }
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Submit_Payment>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Submit_Payment> value) {
                dialog_paymentView.removeWait_payment();
                // Two success codes lead to different callbacks: 200 goes to submit_payment and
                // 201 to submit_payment_code, both with the parsed Ser_Submit_Payment.
                if (value.code() == 200) {
                    dialog_paymentView.submit_payment(value.body());
                } else if (value.code() == 201) {
                    dialog_paymentView.submit_payment_code(value.body());
                } else if (value.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    dialog_paymentView.onServerFailure_payment(value.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog_paymentView.removeWait_payment();
                dialog_paymentView.onFailure_payment(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Pays from the wallet, switching to submit_payment_walletWebinar when mode_ is "webinar"; a
     * null mode_ is allowed and keeps the generic call. The generic call sends the wallet price
     * and payment amount, the webinar call the discount amount, code and product name instead.
     */
    public void submit_payment_wallet(String mode_, String user_id_, String token_, String ishop_id_,
                                      int price_wallet_, int amount_payment_, String product_id_, String amount_off_,
                                      String code_off_, String productName_, String token_age, int payment_info_product_id) {
        dialog_paymentView.showWait_wallet();

        Observable<Response<Ser_Submit_Payment>> observable = retrofitApiInterface
                .submit_payment_walletDialog(user_id_, token_, product_id_, ishop_id_,
                        price_wallet_, amount_payment_, token_age, payment_info_product_id, 9);
        if (mode_ != null && mode_.equals("webinar")) {
            observable = retrofitApiInterface
                    .submit_payment_walletWebinar(user_id_, token_, product_id_,
                            amount_off_, code_off_,
                            productName_, token_age, payment_info_product_id, 9);

        }

        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Submit_Payment>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);

            }

            @Override
            public void onNext(Response<Ser_Submit_Payment> value) {
                dialog_paymentView.removeWait_wallet();
                // Unlike the online path, 200 and 201 are treated alike and both refresh the
                // wallet figure through show_price_wallet.
                if (value.code() == 200 || value.code() == 201) {
                    dialog_paymentView.show_price_wallet(value.body());
                } else if (value.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    dialog_paymentView.onServerFailure_wallet(value.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog_paymentView.removeWait_wallet();
                dialog_paymentView.onFailure_wallet(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });


    }

}
