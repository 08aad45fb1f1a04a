/*
 * Fetches pages of the user's trainings and sends the logout request for the my-trainings screen,
 * using RxJava over Retrofit. Requests run on io and report on the main thread. Page results go to
 * MyTrainsView, while a 401 and every logout outcome go to UnauthorizedView. One
 * CompositeDisposable collects every subscription, and onDestroy ends them all.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Products;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class MyTrainsPresenter {

    private RetrofitApiInterface retrofitApiInterface;
    private MyTrainsView myTrainsView;
    private UnauthorizedView unauthorizedView;
    /**
     * Disposed only in onDestroy; once it is disposed, later subscriptions are disposed as soon as
     * they are added.
     */
    private CompositeDisposable disposable;

    public MyTrainsPresenter(RetrofitApiInterface retrofitApiInterface, MyTrainsView myTrainsView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.myTrainsView = myTrainsView;
        this.unauthorizedView = unauthorizedView;
        this.disposable = new CompositeDisposable();
    }

    /**
     * Requests the given page of get_my_trains with the given type; Act_MyTrains always passes
     * type 0.
     */
    public void Get_List(String api_token, String uuid, int page, int type) {
        // Shown before subscribing; the view chooses its loading layout from its own page counter.
        myTrainsView.showWait();
        retrofitApiInterface.get_my_trains(api_token, uuid, page, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Products> response) {
                        // Removed before branching, so every HTTP code clears the wait.
                        myTrainsView.removeWait();
                        // 200 sends the body to Response. A 401 calls only SetLogOut, with no
                        // failure callback. Other codes go to onServerFailure with a body that
                        // Retrofit leaves null for non-2xx codes.
                        if (response.code() == 200) {
                            myTrainsView.Response(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            myTrainsView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        myTrainsView.removeWait();
                        myTrainsView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 201 is success. A 401 and every other code both reach onServerFailure_logout, and a
     * transport error reaches onFailure_logout.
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
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.onServerFailure_logout(response.body());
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

    /**
     * Ends every request still in flight; call it from the activity's onDestroy.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
