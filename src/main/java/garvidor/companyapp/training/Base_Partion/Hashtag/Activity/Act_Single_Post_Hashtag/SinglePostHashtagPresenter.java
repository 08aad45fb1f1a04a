/*
 * Runs two network requests for the single-post hashtag screen, fetching a post and logging out,
 * and reports their results to two views. Each call shows a wait indicator, runs the request on
 * the IO scheduler and delivers results on the Android main thread. It removes the indicator
 * before acting on the HTTP status. Every subscription joins one shared CompositeDisposable, so
 * onDestroy cancels all requests still running. It belongs last, because a disposed composite
 * disposes anything added to it afterwards.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Act_Single_Post_Hashtag;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Hashtag.Model.Ser_Single_Post_Channel;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class SinglePostHashtagPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Shared by both requests and created once in the constructor, so after onDestroy any new
     * subscription is disposed as soon as it is added.
     */
    private CompositeDisposable disposable;
    private SinglePostHashtagView postHashtagView;
    private UnauthorizedView unauthorizedView ;

    public SinglePostHashtagPresenter(RetrofitApiInterface retrofitApiInterface, SinglePostHashtagView postHashtagView,
                             UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.postHashtagView = postHashtagView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    public void GetSinglePost(String api_token, String uuid, String message_uuid ,
                       int type) {
        // Shown before subscribing; onNext and onError both remove it, while onComplete leaves it
        // alone.
        postHashtagView.showWait();
        // The trailing 9 is sent unchanged on every call, as it is in logout.
        retrofitApiInterface.get_single_post_channel(api_token, uuid, message_uuid ,  type , 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Single_Post_Channel>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Single_Post_Channel> value) {
                        postHashtagView.removeWait();
                        // Only exactly 200 counts as success. A 401 logs the user out through the
                        // unauthorized view, and any other code, for example 404 or 500, goes to
                        // onServerFailure with the body.
                        if (value.code() == 200) {
                            postHashtagView.Response(value.body());

                        }
                        else if(value.code() == 401 ){
                            unauthorizedView.SetLogOut();
                        }
                        else {
                            postHashtagView.onServerFailure(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures arrive here instead of onNext, and only the
                        // throwable's message is passed on, which may be null.
                        postHashtagView.removeWait();
                        postHashtagView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Wait state and results go only to the unauthorized view, never to the post view.
     */
    public void Logout(String uuid, String api_token, final String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type , 9)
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
                        // Success here is 201, not 200. Both 401 and every other code end in
                        // onServerFailure_logout.
                        if (value.code() == 201 ) {
                            unauthorizedView.Responce_logout(value.body());

                        }
                        else if(value.code() == 401 ){
                            unauthorizedView.onServerFailure_logout(value.body());
                        }
                        else {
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
        // Cancels pending requests so no callback reaches a destroyed view.
        disposable.dispose();
    }
}
