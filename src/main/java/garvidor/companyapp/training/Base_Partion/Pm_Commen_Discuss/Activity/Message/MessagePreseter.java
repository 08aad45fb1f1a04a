/*
 * Runs the inbox-list and logout requests through RetrofitApiInterface on an IO thread and
 * delivers results on the Android main thread, to the MessageView and UnauthorizedView it was
 * built with. Each call shows a wait state first, clears it when a response or error arrives, then
 * routes by HTTP status code. Every subscription is collected in one CompositeDisposable that
 * onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class MessagePreseter  {
    private MessageView messageView ;
    private RetrofitApiInterface retrofitApiInterface;
    private CompositeDisposable disposable;
    private UnauthorizedView unauthorizedView;


    public MessagePreseter(RetrofitApiInterface retrofitApiInterface, MessageView messageView , UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.messageView   =  messageView ;
        this.unauthorizedView= unauthorizedView;
        disposable=new CompositeDisposable();
    }

    /**
     * showWait runs synchronously on the caller's thread before the request starts, so the view's
     * loader is visible before any callback.
     */
    public void GetList(String uuid,  String api_token, String product_uuid, String parent_uuid, String message_uuid, int type, int level, String last_update, int  page , int model_type) {
        messageView.showWait();
        retrofitApiInterface.get_question(uuid, api_token, product_uuid, "", parent_uuid, message_uuid, type, level, last_update, page ,  model_type,  9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message> value) {
                        // The wait state is cleared before branching, so the loader hides for
                        // every status code.
                        messageView.removeWait();

                        // Only 200 counts as success. A 401 hands over to the logout path, and any
                        // other code goes to onServerFailure with the response body.
                        if (value.code() == 200) {
                            messageView.Response(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            messageView.onServerFailure(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached on transport or conversion errors rather than HTTP error codes.
                        // Only the exception message is passed on.
                        messageView.removeWait();
                        messageView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same pattern as GetList, but results go to the UnauthorizedView logout callbacks.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9 )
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

                        // Success here is 201, not 200. A 401 and every other code end in the same
                        // onServerFailure_logout call.
                        if (value.code() == 201) {
                            unauthorizedView.Responce_logout(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.onServerFailure_logout(value.body());
                        } else  {
                            unauthorizedView.onServerFailure_logout(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());

                    }

                    @Override
                    public void onComplete() { }
                });
    }


    /**
     * After dispose, a CompositeDisposable disposes anything added to it. Any request started
     * after this is cancelled as soon as it subscribes.
     */
    public void onDestroy() {
        disposable.dispose();
    }


}
