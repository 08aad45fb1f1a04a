/*
 * Sends a product vote and a logout request through RetrofitApiInterface and routes each result to
 * a view callback. Each call shows a wait state, runs the request on an I/O thread, delivers the
 * response on the Android main thread and branches on the HTTP status code. Vote results go to
 * VoteView, except status 401, which triggers UnauthorizedView.SetLogOut; logout results go only
 * to UnauthorizedView. Every subscription is collected in one CompositeDisposable, so onDestroy
 * must be called when the owning screen ends to cancel pending requests.
 */
package garvidor.companyapp.training.Base_Partion.Story.Dialog;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class VotePresenter {
    private UnauthorizedView unauthorizedView;
    private VoteView voteView;
    /**
     * Holds the subscriptions of both requests. Once disposed, a CompositeDisposable also disposes
     * anything added later, so the presenter cannot start working requests after onDestroy.
     */
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;

    public VotePresenter(RetrofitApiInterface retrofitApiInterface, UnauthorizedView unauthorizedView,VoteView voteView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.unauthorizedView = unauthorizedView;
        this.voteView  = voteView;
        disposable = new CompositeDisposable();
    }
    public void onDestroy() {
        disposable.dispose();
    }

    public void SetVote(String uuid, String api_token, String story_uuid,  String product_uuid, int rate ,int type ) {
        voteView.showWait();
        try {
            // subscribeOn moves the network call onto the I/O scheduler wherever it appears in the
            // chain. observeOn makes onNext and onError run on the main thread, which the view
            // callbacks need in order to touch widgets.
            retrofitApiInterface.productVote(uuid,api_token,story_uuid,product_uuid,rate,type,9)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<Ser_Status_Change>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            VotePresenter.this.disposable.add((disposable));
                        }

                        @Override
                        public void onNext(Response<Ser_Status_Change> response) {

                            voteView.removeWait();
                            // Only 200 counts as success. A 401 hands control to the logout flow.
                            // Any other code, for example 500, passes body() to onServerFailure,
                            // and Retrofit leaves body() null for non-2xx responses.
                            if (response.code() == 200) {

                                voteView.Responce(response.body());
                            }
                            else if (response.code() == 401) {
                                unauthorizedView.SetLogOut();
                            }
                            else {
                                voteView.onServerFailure(response.body());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures such as a timeout end here instead of in onNext,
                            // so the wait state is cleared on both paths before the error is
                            // reported.
                            voteView.removeWait();
                            voteView.onFailure(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    public void Logout(String uuid, String api_token, String device_id, String mac_address,int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        VotePresenter.this.disposable.add((disposable));
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        // Logout success is 201, not 200. Every other code, 401 included, is
                        // reported through the same server-failure callback.
                        if (response.code() == 201) {

                            unauthorizedView.Responce_logout(response.body());
                        }
                        else if (response.code() == 401) {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                        else {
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
}
