/*
 * Loads the training categories and a category's trainings through Retrofit and RxJava, and
 * reports the results to All_TrainView. An HTTP 401 from either load is turned into
 * UnauthorizedView.SetLogOut. Each request runs on the io scheduler and delivers on the Android
 * main thread. Every subscription joins one CompositeDisposable, which onDestroy disposes, so no
 * callback reaches a destroyed screen. Logout sends the logout request and reports only to
 * UnauthorizedView.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.AllTrain;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// The training catalogue: the training categories (a strip) and the trainings of the chosen category.
public class All_TrainPresenter {

    /**
     * Retrofit service whose Observable endpoints every request in this class subscribes to.
     */
    private RetrofitApiInterface retrofitApiInterface;
    private All_TrainView all_trainView;
    /**
     * Receives SetLogOut on a 401 and every outcome of Logout.
     */
    private UnauthorizedView unauthorizedView;
    private Context contInst;
    /**
     * Holds each request's subscription and is disposed once in onDestroy. After that, RxJava
     * disposes any Disposable added to it immediately, so this presenter cannot be used again once
     * destroyed.
     */
    private CompositeDisposable disposable;

    public All_TrainPresenter(RetrofitApiInterface retrofitApiInterface, All_TrainView all_trainView, Context contInst, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.all_trainView = all_trainView;
        this.contInst = contInst;
        this.unauthorizedView = unauthorizedView;
        this.disposable = new CompositeDisposable();
    }

    /**
     * Loads one page of the child categories of parent_id for the category strip. Only code 200
     * passes the body to Responsecategory. A 401 skips every view failure callback and calls only
     * SetLogOut. Any other code goes to onServerFailurecategory with body(), which Retrofit leaves
     * null for non-2xx codes, so the screen must not rely on that body.
     */
    public void Get_Listcategory(int page, int parent_id) {
        all_trainView.showWaitcategory();
        // Putting observeOn before subscribeOn still runs the HTTP call on io and the callbacks on
        // the main thread; the order of these two operators does not matter here.
        retrofitApiInterface.category_list(page, parent_id, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Category>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Category> response) {
                        // The wait is removed before branching, so the strip's wait indicator goes
                        // away for every code, including 401.
                        all_trainView.removeWaitcategory();
                        if (response.code() == 200) {
                            all_trainView.Responsecategory(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            all_trainView.onServerFailurecategory(response.body());
                        }
                    }

                    // Errors that produced no HTTP response (network, parsing) end here, and the
                    // exception message passed on can be null.
                    @Override
                    public void onError(Throwable e) {
                        all_trainView.removeWaitcategory();
                        all_trainView.onFailurecategory(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // The trainings of a category (the same call as the category's training list, Act_Category_Single).
    public void Get_List(String api_token, String uuid, String product_uuid, int file_type, int page, int type) {
        // Passes an empty fourth argument along with the requested file_type, page and type to
        // get_files. The screen gets the body on 200, a logout on 401 and onServerFailure for any
        // other code.
        all_trainView.showWait();
        retrofitApiInterface.get_files(api_token, uuid, product_uuid, "", file_type, page, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products_Single>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Products_Single> response) {
                        // As in the category load, the wait is cleared before the code is checked.
                        all_trainView.removeWait();
                        if (response.code() == 200) {
                            all_trainView.Get_List_Files(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            all_trainView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        all_trainView.removeWait();
                        all_trainView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only code 201 counts as a successful logout. A 401 and every other code both go to
     * onServerFailure_logout, and a transport error goes to onFailure_logout, so the screen
     * decides what each outcome means.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        // showWait_logout and removeWait_logout bracket the request; removeWait_logout runs before
        // any result callback.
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
     * Disposes every subscription made so far; call it from the screen's onDestroy so late
     * responses do not touch a dead view.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
