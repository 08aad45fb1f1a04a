/*
 * Runs the network calls behind a single-channel screen: loading a page of channel messages,
 * voting on a message, and logging out. Each method shows a wait state and starts a Retrofit call
 * that runs on the IO scheduler and reports on the Android main thread. It then clears the wait
 * and routes the result by HTTP status. All subscriptions share one CompositeDisposable that
 * onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Channel.Model.Ser_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Single_ChannelPresenter {
    private Single_ChannelView singleChannelView ;
    private UnauthorizedView unauthorizedView;
    /**
     * Holds every subscription from the three calls; after onDestroy disposes it, RxJava disposes
     * any later addition at once, so no callback reaches the views.
     */
    private CompositeDisposable disposable ;
    private RetrofitApiInterface retrofitApiInterface ;

    public Single_ChannelPresenter(RetrofitApiInterface retrofitApiInterface ,
                            Single_ChannelView singleChannelView ,
                UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.singleChannelView = singleChannelView ;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable() ;
    }

    /**
     * Loads one page of the channel named by channel_uuid; page and type pass through unchanged,
     * with a fixed trailing argument of 9.
     */
    public void Get_List(String api_token , String uuid ,
                         String channel_uuid , int page , int type) {

        // The wait is shown before subscribing and removed in both onNext and onError, so each
        // outcome that reaches the observer clears it.
        singleChannelView.showWait();
        retrofitApiInterface.get_channel_single( api_token , uuid ,
                channel_uuid ,page , type , 9)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Single_Channel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d) ;
                    }

                    @Override
                    public void onNext(Response<Ser_Single_Channel> response) {
                        singleChannelView.removeWait();
                        // Only 200 counts as success, and 401 makes the unauthorized view log the
                        // user out. Retrofit leaves body() null for non-2xx codes, so
                        // onServerFailure can receive null.
                        if(response.code() == 200){
                            singleChannelView.Response(response.body());
                        }else if(response.code() == 401){
                            unauthorizedView.SetLogOut();
                        }else{
                            singleChannelView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        singleChannelView.removeWait();
                        singleChannelView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Sends one vote on a message with the same status routing as Get_List, but reports to the
     * like/dislike variants of the view callbacks.
     */
    public void submit_like(String api_token , String uuid , int type , String message_uuid , int vote , int status) {

        singleChannelView.showWait_like_dislike();
        retrofitApiInterface.submit_vote( api_token , uuid ,
                type , message_uuid , vote , status, 9)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Vote>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d) ;
                    }

                    @Override
                    public void onNext(Response<Ser_Vote> response) {
                        singleChannelView.removeWait_like_dislike();
                        if(response.code() == 200){
                            singleChannelView.submit_like_dislike(response.body());
                        }else if(response.code() == 401){
                            unauthorizedView.SetLogOut();
                        }else{
                            singleChannelView.onServerFailure_like_dislike(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        singleChannelView.removeWait_like_dislike();
                        singleChannelView.onFailure_like_dislike(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Reports only to the unauthorized view, and here success is status 201, not 200.
     */
    public void Logout(String uuid , String api_token , String device_id , String mac_address ,int type ) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid , api_token , device_id,mac_address ,type , 9)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d) ;
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        if(response.code() == 201){
                            unauthorizedView.Responce_logout(response.body());
                        }else if(response.code() == 401){
                            unauthorizedView.onServerFailure_logout(response.body());
                        }else{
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
     * Cancels pending calls so no callback runs on a destroyed view.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
