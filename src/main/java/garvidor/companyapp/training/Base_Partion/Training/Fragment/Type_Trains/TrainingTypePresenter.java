/*
 * Runs two network requests, a course page and a logout, on the io scheduler and delivers each
 * result on the main thread to the views given in the constructor. Each request calls its view's
 * wait method first, removes the wait on every result or error, and then routes by HTTP status.
 * Every subscription goes into one CompositeDisposable, so onDestroy cuts off all callbacks still
 * pending.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Type_Trains;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class TrainingTypePresenter {

    private RetrofitApiInterface retrofitApiInterface;
    private TView<Ser_Products_Single> trainingTypeView;
    private UnauthorizedView unauthorizedView;
    private CompositeDisposable disposable;

    public TrainingTypePresenter(RetrofitApiInterface retrofitApiInterface, TView<Ser_Products_Single> trainingTypeView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.trainingTypeView = trainingTypeView;
        this.unauthorizedView = unauthorizedView;
        this.disposable = new CompositeDisposable();
    }

    /**
     * showWait runs before the request is made, so callers must set their own page state before
     * calling this.
     */
    public void get_list_course(String api_token, String uuid, String product_uuid, int page, int type, int sort) {
        trainingTypeView.showWait();
        retrofitApiInterface.get_course(api_token, uuid, product_uuid, "", page, type, sort, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products_Single>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Products_Single> response) {
                        trainingTypeView.removeWait();
                        // A 200 hands the body to the view. A 401 treats the session as expired
                        // and calls SetLogOut. Anything else, such as 500 or 204, goes to
                        // onServerFailure, and for error codes Retrofit's body() is null.
                        if (response.code() == 200) {
                            trainingTypeView.Response(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            trainingTypeView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        trainingTypeView.removeWait();
                        trainingTypeView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only status 201 counts as success here; every other status, 401 included, goes to
     * onServerFailure_logout.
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
     * Disposes every request added so far. CompositeDisposable also disposes anything added after
     * this at once, so a later call still runs the wait callback but delivers no result.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
