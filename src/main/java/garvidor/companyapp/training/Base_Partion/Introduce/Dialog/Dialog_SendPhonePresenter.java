/*
 * Sends the logout, check and add requests through the injected Retrofit interface and turns each
 * reply into calls on the dialog view or on the unauthorized view. Each request subscribes on the
 * io scheduler and delivers results on the Android main thread, so the view callbacks can touch
 * widgets directly. Every subscription is kept in one CompositeDisposable, which onDestroy
 * disposes to cancel calls still in flight. Each request shows its wait state first and clears it
 * before any outcome callback.
 */
package garvidor.companyapp.training.Base_Partion.Introduce.Dialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Introduce.Model.Ser_Introduce_Add;
import garvidor.companyapp.training.Base_Partion.Introduce.Model.Ser_Introduce_Check;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Dialog_SendPhonePresenter {

    private RetrofitApiInterface retrofitApiInterface;
    private Dialog_SendPhoneView dialog_sendPhoneView;
    private UnauthorizedView unauthorizedView;

    /**
     * Collects the subscriptions of all three requests; once it is disposed, any subscription
     * added later is disposed immediately.
     */
    private CompositeDisposable disposable;

    public Dialog_SendPhonePresenter(final RetrofitApiInterface retrofitApiInterface, final Dialog_SendPhoneView dialog_sendPhoneView, final UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.dialog_sendPhoneView = dialog_sendPhoneView;
        this.unauthorizedView = unauthorizedView;
        this.disposable = new CompositeDisposable();
    }

    public void Logout(final String uuid, final String api_token, final String device_id, final String mac_address, int type) {
        unauthorizedView.showWait_logout();
        // subscribeOn affects the source wherever it appears in the chain, so the call runs on io
        // while results arrive on the main thread, even though observeOn comes first.
        retrofitApiInterface.logout(uuid,api_token,device_id,mac_address,type, 9)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> dataResponse) {
                        unauthorizedView.removeWait_logout();
                        // Only 201 counts as a successful logout; 401 and every other code go to
                        // the same failure callback, where Retrofit's body() is null for non-2xx
                        // codes.
                        if (dataResponse.code() == 201) {
                            unauthorizedView.Responce_logout(dataResponse.body());
                        } else if (dataResponse.code() == 401) {
                            unauthorizedView.onServerFailure_logout(dataResponse.body());
                        } else {
                            unauthorizedView.onServerFailure_logout(dataResponse.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        // Network or parsing errors arrive here instead of onNext; only the
                        // message is passed on.
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void Submit_Introduce_Add(String api_token,String uuid,
                                     String country_code,String phone,
                                     String product_uuid,int type){
        dialog_sendPhoneView.showWait_add();
        retrofitApiInterface.introduce_add(api_token,uuid,country_code,phone,product_uuid,type,9)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Introduce_Add>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Introduce_Add> dataResponse) {
                        dialog_sendPhoneView.removeWait_add();
                        // Unlike logout, add and check expect 200; a 401 hands control to the
                        // unauthorized view's SetLogOut instead of the add failure callback.
                        if (dataResponse.code() == 200) {
                            dialog_sendPhoneView.submit_introduce_add(dataResponse.body());
                        } else if (dataResponse.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // Any other status lands here; body() is null for non-2xx responses,
                            // so the view should not rely on it.
                            dialog_sendPhoneView.onServerFailure_add(dataResponse.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog_sendPhoneView.removeWait_add();
                        dialog_sendPhoneView.onFailure_add(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    public void Submit_Introduce_Check(String api_token,String uuid,
                                       String country_code,String phone,int type){
        dialog_sendPhoneView.showWait_check();
        retrofitApiInterface.introduce_check(api_token,uuid,country_code,phone,type,9)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Introduce_Check>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Introduce_Check> dataResponse) {
                        // The wait state is cleared before dispatch, so an outcome callback can
                        // finish the activity or switch panels without a later reset undoing it.
                        dialog_sendPhoneView.removeWait_check();
                        if (dataResponse.code() == 200) {
                            dialog_sendPhoneView.submit_introduce_check(dataResponse.body());
                        } else if (dataResponse.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            dialog_sendPhoneView.onServerFailure_check(dataResponse.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog_sendPhoneView.removeWait_check();
                        dialog_sendPhoneView.onFailure_check(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void onDestroy() {
        // Cancels pending calls so that no callbacks reach a destroyed view; requests made
        // afterwards are disposed as soon as they subscribe.
        disposable.dispose();
    }
}
