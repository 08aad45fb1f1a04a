/*
 * Handles the server calls behind a comment list: fetching comments, submitting a vote and logging
 * out. Each method tells its view to wait, runs the Retrofit call on the io scheduler and delivers
 * on the main thread. It then ends the wait and routes by status code, with a 401 on the list or
 * vote handed to UnauthorizedView.SetLogOut. Votes use their own wait and failure callbacks on
 * CommentsView, apart from the list's. All subscriptions share one CompositeDisposable, cleared by
 * onDestroy.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Comment;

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
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class CommentsPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private CommentsView commentsView;
    private Context contInst;
    private UnauthorizedView unauthorizedView;
    private CompositeDisposable disposable;

    /**
     * commentsView takes list and vote results, and unauthorizedView takes 401s and every logout
     * callback.
     */
    public CommentsPresenter(RetrofitApiInterface retrofitApiInterface, CommentsView commentsView, Context contInst, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.commentsView = commentsView;
        this.contInst = contInst;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * Every argument is passed to get_comments in the order received, and none is checked here.
     */
    public void Get_comments_list(String uuid, String api_token, String product_uuid, String webinar_uuid, String parent_uuid,
                                  int type, int level, String shop_product_uuid, int page, int model_type) {
        commentsView.showWait();
        retrofitApiInterface.get_comments(uuid, api_token, product_uuid, webinar_uuid, parent_uuid, type, level,
                shop_product_uuid, page, model_type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message> value) {
                        // The wait ends before routing: 200 delivers the list, 401 starts the
                        // logout, and any other code goes to onServerFailure. Outside 200–299,
                        // Retrofit leaves that body null.
                        commentsView.removeWait();
                        if (value.code() == 200)
                            commentsView.Get_List_Comments(value.body());
                        else if (value.code() == 401)
                            unauthorizedView.SetLogOut();
                        else
                            commentsView.onServerFailure(value.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors land here, not in onNext.
                        commentsView.removeWait();
                        commentsView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * vote and status are forwarded as given, and a 200 result goes to commentsView.submit_vote.
     */
    public void submit_vote(String api_token, String uuid, int type, String message_uuid, int vote, int status) {
        commentsView.showWaitLike();
        retrofitApiInterface.submit_vote(api_token, uuid, type, message_uuid, vote, status, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Vote>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Vote> value) {
                        // Ends the like-specific wait, and non-200 codes other than 401 go to the
                        // like-specific failure callback rather than the list's.
                        commentsView.removeWaitLike();
                        if (value.code() == 200)
                            commentsView.submit_vote(value.body());
                        else if (value.code() == 401)
                            unauthorizedView.SetLogOut();
                        else
                            commentsView.onServerFailureLike(value.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        commentsView.removeWaitLike();
                        commentsView.onFailureLike(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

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
                    public void onNext(Response<Ser_Status_Change> value) {
                        unauthorizedView.removeWait_logout();
                        // Only 201 is success; all other codes, 401 included, go to
                        // onServerFailure_logout.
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
     * Disposes every pending list, vote and logout request so none of their callbacks reach the
     * views afterwards.
     */
    public void onDestroy() {
        disposable.clear();
    }
}
