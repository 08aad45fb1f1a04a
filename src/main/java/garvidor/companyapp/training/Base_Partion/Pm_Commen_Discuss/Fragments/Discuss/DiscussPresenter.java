/*
 * Presenter for a discussion screen that makes Retrofit calls for the message list, search
 * results, logout and like/dislike votes, and passes each reply to a DiscussView or an
 * UnauthorizedView. Each request shows a wait indicator, runs the call on the io scheduler,
 * delivers the result on the Android main thread and adds its subscription to one shared
 * CompositeDisposable. Replies are split by HTTP status into a success callback, a 401 branch and
 * a server-failure callback, and transport errors go to a failure callback. onDestroy must be
 * called when the screen ends so that pending calls are cancelled.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class DiscussPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private DiscussView discussView;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    /**
     * Holds the subscription of every request started here, so onDestroy can cancel them all
     * together.
     */
    private CompositeDisposable disposable;
    /**
     * Receives logout progress and results, and gets the SetLogOut signal when a message, search
     * or vote call answers 401.
     */
    private UnauthorizedView unauthorizedView;

    public DiscussPresenter(RetrofitApiInterface retrofitApiInterface, DiscussView discussView, Context contInst, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.discussView = discussView;
        this.unauthorizedView = unauthorizedView;
        sharedPreference = new ClsSharedPreference(contInst);
        this.contInst = contInst;
        disposable = new CompositeDisposable();


    }

    /**
     * Loads one page of discussion messages for the given product or webinar and parent/message
     * ids; the result arrives later through DiscussView.Response, not as a return value.
     */
    public void Get_Discuss(String uuid, String api_token, String product_uuid, String webinar_uuid, String parent_uuid, String message_uuid, int type,
                     int level, String last_update, int page, int model_type) {

        discussView.showWait();
        // Each call adds the same trailing constant 9 after the caller's arguments. subscribeOn
        // moves the network work to the io scheduler, and observeOn makes the observer callbacks
        // below run on the main thread, where the view can be touched.
        retrofitApiInterface.get_question(uuid, api_token, product_uuid, webinar_uuid, parent_uuid, message_uuid, type, level,
                last_update, page, model_type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // This ties the request to the presenter's lifetime; if onDestroy has
                        // already run, RxJava's CompositeDisposable disposes the new subscription
                        // at once, so no callback reaches the view.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message> value) {

                        discussView.removeWait();

                        // Example: a 200 reply passes its body to Response, a 401 logs the user
                        // out without touching the list, and any other code, such as 500, goes to
                        // onServerFailure.
                        if (value.code() == 200)
                            discussView.Response(value.body());
                        else if (value.code() == 401)
                            unauthorizedView.SetLogOut();
                        else
                            discussView.onServerFailure(value.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached on failures with no response, such as a lost connection or a
                        // body that cannot be parsed, so there is no status code; only the
                        // exception message is passed on.
                        discussView.removeWait();
                        discussView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Runs a keyword search within the product or webinar and reports through the view's
     * serch-suffixed callbacks rather than those used by Get_Discuss.
     */
    public void Get_Search_list(String keyword, String uuid, String api_token, String product_uuid,
                 String webinar_uuid, int page, int type){

        discussView.showWaitserch();
        retrofitApiInterface.get_discuss_search(keyword,uuid,api_token,product_uuid,webinar_uuid,
                page,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message> value) {

                        discussView.removeWait();
                        if (value.code() == 200)
                            discussView.Responseserch(value.body());
                        else if (value.code() == 401)
                            unauthorizedView.SetLogOut();
                        else
                            discussView.onServerFailureserch(value.body());

                    }

                    @Override
                    public void onError(Throwable e) {
                        discussView.removeWaitserch();
                        discussView.onFailureserch(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Logs the session out for the given device and reports only to UnauthorizedView, using its
     * own wait indicator and callbacks.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type){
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
                    public void onNext(Response<Ser_Status_Change> value) {

                        unauthorizedView.removeWait_logout();
                        // Logout treats 201, not 200, as success; a 401 and every other code both
                        // go to onServerFailure_logout, so a rejected token here does not call
                        // SetLogOut.
                        if (value.code() == 201)
                            unauthorizedView.Responce_logout(value.body());
                        else if (value.code() == 401)
                            unauthorizedView.onServerFailure_logout(value.body());
                        else
                            unauthorizedView.onServerFailure_logout(value.body());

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
     * Sends a vote through the same submit_vote endpoint as the like path; only the wait indicator
     * and the DiscussView callbacks differ, so the vote and status values from the caller decide
     * what the server records.
     */
    public void submit_dislike(String api_token,String uuid,int type,String message_uuid,int vote,int status ){
        discussView.showWait_dislike();
        retrofitApiInterface.submit_vote(api_token,uuid,type,message_uuid,vote,status,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Vote>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Vote> value) {

                        discussView.removeWait_dislike();
                        if (value.code() == 200)
                            discussView.submit_dislike(value.body());
                        else if (value.code() == 401)
                            unauthorizedView.SetLogOut();
                        else
                            discussView.onServerFailure_dislike(value.body());

                    }

                    @Override
                    public void onError(Throwable e) {
                        discussView.removeWait_dislike();
                        discussView.onFailure_dislike(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Like path: the same request as submit_dislike, but reported through the Like callbacks; a
     * 200 reply passes the Ser_Vote body to DiscussView.submit_vote.
     */
    public void submit_vote(String api_token,String uuid,int type,String message_uuid,int vote,int status ){
        discussView.showWaitLike();
        retrofitApiInterface.submit_vote(api_token,uuid,type,message_uuid,vote,status,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Vote>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Vote> value) {
                        discussView.removeWaitLike();
                        if (value.code() == 200)
                            discussView.submit_vote(value.body());
                        else if (value.code() == 401)
                            unauthorizedView.SetLogOut();
                        else
                            discussView.onServerFailureLike(value.body());

                    }

                    @Override
                    public void onError(Throwable e) {
                        discussView.removeWaitLike();
                        discussView.onFailureLike(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancels every request still in flight so no callback reaches a destroyed view; a disposed
     * CompositeDisposable disposes anything added later, so requests started after this never
     * deliver results.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
