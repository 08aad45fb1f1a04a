/*
 * Loads paged shop product lists and ends the user's session through the remote API, reporting
 * progress and results to the views passed to the constructor. Each request first shows a wait
 * indicator. It then subscribes on the IO scheduler and delivers its callbacks on the Android main
 * thread, where the indicator is removed before the response code is routed to a success, logout
 * or failure callback. Every subscription is kept in one CompositeDisposable, so onDestroy cancels
 * any requests still running.
 */
package garvidor.companyapp.training.Base_Partion.Shop;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class All_ShopPresenter {
    /**
     * Holds the Disposable of every request started by this presenter so onDestroy can cancel them
     * together; it is created once in the constructor and never replaced.
     */
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private All_ShopView allShopView;
    private UnauthorizedView unauthorizedView;

    public All_ShopPresenter(RetrofitApiInterface retrofitApiInterface, All_ShopView allShopView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.allShopView = allShopView;
        this.disposable = new CompositeDisposable();
        this.unauthorizedView = unauthorizedView;
    }

    /**
     * Fetches one page of shop products for category_uuid, forwarding page and type unchanged. The
     * result arrives through Get_List_Files, onServerFailure or onFailure, and removeWait runs on
     * both the onNext and onError paths so showWait is always undone.
     */
    public void Get_List(String api_token, String uuid, String category_uuid, int page, int type) {
        allShopView.showWait();
        // subscribeOn puts the request on the IO scheduler wherever it sits in the chain, and
        // observeOn makes every callback below run on the main thread, so the view can be updated
        // directly.
        retrofitApiInterface.get_shop_list(api_token, uuid, category_uuid,page, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_AllTrainsProducts_Model>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here ties the request's lifetime to onDestroy; once the
                        // composite is disposed, RxJava disposes any newly added subscription at
                        // once.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_AllTrainsProducts_Model> ser_trainingsModelResponse) {
                        allShopView.removeWait();
                        // Only exactly 200 counts as success here, so a 201 or 204 reply goes to
                        // onServerFailure.
                        if (ser_trainingsModelResponse.code() == 200) {
                            allShopView.Get_List_Files(ser_trainingsModelResponse.body());
                        }
                        else if (ser_trainingsModelResponse.code() == 401) {
                            // A 401 skips the list view and asks the unauthorized view to log out;
                            // the wait indicator has already been removed above.
                            unauthorizedView.SetLogOut();
                        } else {
                            // Retrofit leaves body() null for codes outside 2xx, so the view
                            // receives a null model for most failures.
                            allShopView.onServerFailure(ser_trainingsModelResponse.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        allShopView.removeWait();
                        // Network and parsing errors end here instead of in onNext; getMessage can
                        // return null.
                        allShopView.onFailure(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the same request as Get_List but reports through the category-specific wait and result
     * callbacks, so the view can tell a category reload from a plain list load.
     */
    public void Get_Listcategory(String api_token, String uuid, String category_uuid, int page, int type) {
        allShopView.showWaitcategory();
        retrofitApiInterface.get_shop_list(api_token, uuid, category_uuid,page, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_AllTrainsProducts_Model>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_AllTrainsProducts_Model> ser_trainingsModelResponse) {
                        allShopView.removeWaitcategory();
                        if (ser_trainingsModelResponse.code() == 200) {
                            allShopView.Responsecategory(ser_trainingsModelResponse.body());
                        }
                        else if (ser_trainingsModelResponse.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            allShopView.onServerFailurecategory(ser_trainingsModelResponse.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        allShopView.removeWaitcategory();
                        allShopView.onFailurecategory(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Call when the owning screen is destroyed: pending requests are cancelled so no callback
     * reaches a view that is gone, and any request started afterwards is disposed immediately.
     */
    public void onDestroy() {
        disposable.dispose();
    }

    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type ,9)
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
                        // Logout succeeds on 201, not the 200 the list calls expect; every other
                        // code, 401 included, goes to onServerFailure_logout rather than
                        // SetLogOut.
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        }
                        else if (response.code() == 401) {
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
}
