/*
 * Runs the network calls behind the single forum message screen: loading a page of one message's
 * detail, logging out, and sending like or dislike votes. Each call is built by the Retrofit
 * interface, runs on the io scheduler and delivers its result on the Android main thread. Every
 * call first shows its own wait indicator. When a response arrives, it removes that indicator and
 * routes by HTTP status: the expected success code goes to a view callback, 401 goes to
 * unauthorizedView.SetLogOut, and anything else goes to a server-failure callback. All
 * subscriptions go into one shared CompositeDisposable, which onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle;

import java.net.HttpURLConnection;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Detail;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class ForumSinglePresenter {

    //region vars
    private RetrofitApiInterface retrofitApiInterface;
    private ForumSingleView forumSingleView;
    private UnauthorizedView unauthorizedView;
    /**
     * Created once in the constructor and never replaced. After onDestroy disposes it, any later
     * add disposes the new subscription at once, so this presenter makes no further requests.
     */
    private CompositeDisposable disposable;
    //endregion

    //region constructor
    public ForumSinglePresenter(RetrofitApiInterface apiInterface, ForumSingleView forumSingleView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = apiInterface;
        this.forumSingleView = forumSingleView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }
    //endregion

    //region GetSingleData
    public void GetSingleData(String api_token, String uuid, String message_uuid, int page, int type) {
        forumSingleView.showWait();

        // The trailing 9 is the same fixed value sent as the last argument by every request in
        // this class.
        retrofitApiInterface.getSingleData(
                api_token,
                uuid,
                message_uuid,
                page,
                type,
                9
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message_Detail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets onDestroy cancel this request if the screen goes
                        // away before the response arrives.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message_Detail> response) {
                        forumSingleView.removeWait();
                        // Only exactly 200 counts as success. Other 2xx codes such as 201 fall
                        // through to onServerFailure.
                        if (response.code() == 200) {
                            forumSingleView.Responce_forum(response.body());
                        } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // For non-2xx codes, Retrofit's body() returns null, so the view
                            // usually receives null here rather than a parsed error.
                            forumSingleView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError covers transport failures and conversion exceptions, not HTTP
                        // error codes. The wait is removed here too, so the indicator never stays
                        // up. getMessage() may be null.
                        forumSingleView.removeWait();
                        forumSingleView.onFailure(e.getMessage());
                    }

                    // Left empty because the wait indicator is already cleared in onNext or
                    // onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }
    //endregion

    //region Logout
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        // Logout uses unauthorizedView's own wait indicator and callbacks rather than
        // forumSingleView's, so it can be shared with other screens using that view.
        unauthorizedView.showWait_logout();

        retrofitApiInterface.logout(
                uuid,
                api_token,
                device_id,
                mac_address,
                type,
                9
        )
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
                        // Logout treats 201 as success, unlike the 200 expected by the message and
                        // vote calls. A 200 here would go to onServerFailure_logout.
                        if (response.code() == HttpURLConnection.HTTP_CREATED) {
                            unauthorizedView.Responce_logout(response.body());
                        } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            // A 401 during logout still leads to SetLogOut, since the token is
                            // already rejected.
                            unauthorizedView.SetLogOut();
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
    //endregion

    public void onDestroy() {
        // Cancels every in-flight request so no callback reaches a destroyed view. It should be
        // the last call made on this presenter.
        disposable.dispose();
    }

    /**
     * submit_dislike and submit_like send an identical submit_vote request with the caller's vote
     * and status values. They differ only in which wait indicator and view callbacks handle the
     * result.
     */
    public void submit_dislike(String api_token, String uuid, int type, String message_uuid, int vote, int status) {
        forumSingleView.showWait_dislike();
        retrofitApiInterface.submit_vote(
                api_token
                , uuid
                , type
                , message_uuid
                , vote
                , status
                , 9
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Vote>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Vote> response) {
                        forumSingleView.removeWait_dislike();
                        // Votes succeed only on 200. The parsed Ser_Vote goes to the dislike
                        // callback.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            forumSingleView.submit_dislike(response.body());
                        } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            // An expired token during voting triggers the same logout path as the
                            // other calls.
                            unauthorizedView.SetLogOut();
                        } else {
                            forumSingleView.onServerFailure_dislike(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        forumSingleView.removeWait_dislike();
                        forumSingleView.onFailure_dislike(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void submit_like(String api_token, String uuid, int type, String message_uuid, int vote, int status) {
        forumSingleView.showWait_like();
        // Same request as submit_dislike, so the caller alone decides through vote and status
        // whether this registers a like.
        retrofitApiInterface.submit_vote(
                api_token
                , uuid
                , type
                , message_uuid
                , vote
                , status
                , 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Vote>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Vote> response) {
                        // Clears the like indicator specifically, so a dislike request running at
                        // the same time keeps its own indicator.
                        forumSingleView.removeWait_like();
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            forumSingleView.submit_like(response.body());
                        } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            unauthorizedView.SetLogOut();
                        } else {
                            forumSingleView.onServerFailure_like(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        forumSingleView.removeWait_like();
                        // Network or parsing failures are reported through the like-specific
                        // failure callback with the exception message.
                        forumSingleView.onFailure_like(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
