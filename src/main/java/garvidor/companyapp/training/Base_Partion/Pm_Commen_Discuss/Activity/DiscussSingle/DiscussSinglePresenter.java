/*
 * Runs the network calls behind a single discussion screen: loading one page of a discussion,
 * sending like and dislike votes, and logging out. Each method first shows a wait state, runs its
 * request on the io scheduler and delivers the result on the Android main thread. It then routes
 * the HTTP status to a success, logout or failure callback on DiscussSingleView or
 * UnauthorizedView. Every subscription goes into one CompositeDisposable that onDestroy disposes,
 * which drops pending results; any request started after that is disposed as soon as it is added.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Deatil_Disscuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class DiscussSinglePresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private DiscussSingleView discussSingleView;
    private UnauthorizedView unauthorizedView;
    /**
     * Shared by all four requests, so a single dispose in onDestroy cancels every request still in
     * flight.
     */
    private CompositeDisposable disposable;

    public DiscussSinglePresenter(RetrofitApiInterface retrofitApiInterface, DiscussSingleView discussSingleView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.discussSingleView = discussSingleView;
        this.unauthorizedView = unauthorizedView;
        this.disposable = new CompositeDisposable();
    }

    public void GetSingleData(String api_token,String uuid, String message_uuid, int page, int type) {

        discussSingleView.showWait();
        // The trailing 9 is passed unchanged on every request in this class. The request runs on
        // io while the callbacks below run on the main thread, where touching the view is allowed.
        retrofitApiInterface.getSingledisscuss(api_token, uuid, message_uuid, page, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message_Deatil_Disscuss>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Registering here is what lets onDestroy cancel the request before a
                        // result reaches a finished screen.
                        disposable.add(d);

                    }

                    @Override
                    public void onNext(Response<Ser_Message_Deatil_Disscuss> value) {

                        // The wait indicator is cleared before the status branch, so it is
                        // dismissed for every code, including 401.
                        discussSingleView.removeWait();
                        // Only 200 counts as success; 401 logs the user out and any other code
                        // goes to onServerFailure. For codes outside 200 to 299 Retrofit leaves
                        // body() null, so a 500, for example, passes null to onServerFailure.
                        if (value.code() == 200) {
                            discussSingleView.Response(value.body());
                        }else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        }else {
                            discussSingleView.onServerFailure(value.body());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        discussSingleView.removeWait();
                        // Transport errors and exceptions arrive here instead of onNext, and
                        // getMessage() can be null.
                        discussSingleView.onFailure(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Follows the same flow as GetSingleData but uses the like-specific wait and failure
     * callbacks, so the like control's progress is tracked apart from the page load.
     */
    public void submit_vote(String api_token, String uuid, int type, String message_uuid, int vote, int status) {
        discussSingleView.showWaitLike();
        retrofitApiInterface.submit_vote(api_token, uuid, type, message_uuid, vote, status, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Vote>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        disposable.add(d);

                    }

                    @Override
                    public void onNext(Response<Ser_Vote> ser_chartListResponse) {

                        discussSingleView.removeWaitLike();
                        if (ser_chartListResponse.code() == 200) {

                            discussSingleView.submit_vote(ser_chartListResponse.body());

                        }else if (ser_chartListResponse.code()==401){
                            unauthorizedView.SetLogOut();
                        } else {

                            discussSingleView.onServerFailureLike(ser_chartListResponse.body());

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        discussSingleView.removeWaitLike();
                        discussSingleView.onFailureLike(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * Calls the same submit_vote endpoint as the like method, and only the view callbacks differ.
     * Whether the server records a like or a dislike therefore rests on the vote and status values
     * the caller passes.
     */
    public void submit_dislike(String api_token, String uuid, int type, String message_uuid, int vote, int status) {
        discussSingleView.showWait_dislike();
        retrofitApiInterface.submit_vote(api_token, uuid, type, message_uuid, vote, status, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Vote>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        disposable.add(d);

                    }

                    @Override
                    public void onNext(Response<Ser_Vote> ser_chartListResponse) {

                        discussSingleView.removeWait_dislike();
                        if (ser_chartListResponse.code() == 200) {

                            discussSingleView.submit_dislike(ser_chartListResponse.body());

                        }else if (ser_chartListResponse.code()==401){
                            unauthorizedView.SetLogOut();
                        } else {

                            discussSingleView.onServerFailure_dislike(ser_chartListResponse.body());

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        discussSingleView.removeWait_dislike();
                        discussSingleView.onFailure_dislike(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Reports only through UnauthorizedView, so the screen that handles SetLogOut also receives
     * the outcome of the logout request.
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
                    public void onNext(Response<Ser_Status_Change> value) {

                        unauthorizedView.removeWait_logout();
                        // Success here is 201, not 200 as in the other requests, so a 200 reply
                        // lands in onServerFailure_logout. The 401 and else branches make the same
                        // call.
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






    public void onDestroy() {

        // Cancels in-flight requests so no callback reaches a destroyed view. The presenter is not
        // reusable afterwards, because a disposed CompositeDisposable immediately disposes
        // anything later added to it.
        disposable.dispose();

    }


}
