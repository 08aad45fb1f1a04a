/*
 * Loads a paged list of teachers and performs logout for a screen, passing the results to
 * MoreTeacherView and UnauthorizedView callbacks. Each method shows a wait state and issues a
 * Retrofit call that runs on the io scheduler and delivers its result on the Android main thread.
 * The wait state is hidden before the code branches on the HTTP status. Every subscription goes
 * into one CompositeDisposable, so onDestroy cancels any request still in flight, and calls made
 * after onDestroy are disposed as soon as they subscribe.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Activity.Teacher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class MoreTeacherPresenter {
    private MoreTeacherView moreTeacherView;
    private UnauthorizedView unauthorizedView;
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Both requests share this. It holds each active subscription until onDestroy disposes them
     * together.
     */
    private CompositeDisposable disposable;
    public MoreTeacherPresenter(RetrofitApiInterface retrofitApiInterface , MoreTeacherView moreTeacherView , UnauthorizedView unauthorizedView){
        this.retrofitApiInterface =retrofitApiInterface;
        this.moreTeacherView =moreTeacherView;
        this.unauthorizedView =unauthorizedView;
        disposable =new CompositeDisposable();

    }
    /**
     * Requests one page of teachers, forwarding page and page_size unchanged, so the server
     * decides how they are numbered. A 200 status delivers the body to the view. A 401 asks
     * unauthorizedView to log the user out instead of showing an error. Any other status goes to
     * onServerFailure with the body as received.
     */
    public void Get_Teacher(int page,int page_size){
        moreTeacherView.showWait();
        retrofitApiInterface.moreteacher(page,page_size,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Observer<Response<Ser_Teacher>>()
                        {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Registering the subscription lets onDestroy cancel it, which
                                // stops callbacks from reaching a view that is gone.
                                disposable.add(d);
                            }

                            @Override
                            public void onNext(Response<Ser_Teacher> response) {
                                // Cleared before the status check so the wait state ends whichever
                                // branch runs.
                                moreTeacherView.removeWait();
                                if (response.code() == 200){
                                    moreTeacherView.Responce(response.body());
                                }
                                else if (response.code() == 401){
                                    unauthorizedView.SetLogOut();
                                }
                                else {
                                    moreTeacherView.onServerFailure(response.body());
                                }

                            }
                            @Override
                            public void onError(Throwable e) {
                                moreTeacherView.removeWait();
                                // Transport failures, such as no connection or an unparsable body,
                                // arrive here rather than in onNext, so only the exception message
                                // is passed on.
                                moreTeacherView.onFailure(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                );

    }
    /**
     * Sends the logout request with the given session details. Success here is status 201, not
     * 200. Both 401 and every other status report onServerFailure_logout, so a 401 on this call
     * does not call SetLogOut.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type){
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid,api_token,device_id,mac_address,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Observer<Response<Ser_Status_Change>>()
                        {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable.add(d);
                            }
                            @Override
                            public void onNext(Response<Ser_Status_Change> response)
                            {
                                unauthorizedView.removeWait_logout();
                                if (response.code() == 201)
                                {
                                    unauthorizedView.Responce_logout(response.body());
                                }
                                else if (response.code() == 401){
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
                        }
                );
    }
    public void onDestroy(){
        // Disposes every tracked request. After this, the CompositeDisposable also disposes
        // anything added later, so new requests from this presenter are cancelled at once.
        disposable.dispose();
    }
}
