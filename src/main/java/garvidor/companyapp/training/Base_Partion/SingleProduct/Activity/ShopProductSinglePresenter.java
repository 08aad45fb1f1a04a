/*
 * Drives a single shop product screen: it loads the product, adds it to the basket, sets a stock
 * alert, toggles a favorite and logs out, all through the remote API. Each product action shows
 * its own wait indicator on the product view. The request then runs on the IO scheduler and is
 * handled on the Android main thread, where that indicator is removed before the status code is
 * routed. A 401 from any product action hands control to the unauthorized view's SetLogOut, while
 * Logout reports only to that view. One CompositeDisposable holds every subscription so onDestroy
 * cancels all outstanding calls.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Ser_Single_Shop_Product_Single;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class ShopProductSinglePresenter {
    /**
     * Shared by all five request methods; each onSubscribe adds its Disposable here.
     */
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private ShopProductSingleView shopProductSingleView;
    private UnauthorizedView unauthorizedView;

    public ShopProductSinglePresenter(RetrofitApiInterface retrofitApiInterface, ShopProductSingleView shopProductSingleView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.shopProductSingleView = shopProductSingleView;
        this.disposable = new CompositeDisposable();
        this.unauthorizedView = unauthorizedView;
    }

    /**
     * Reports every stage only to the unauthorized view, forwarding device_id, mac_address and
     * type as given; success requires a 201 reply.
     */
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
                        // Any code other than 201, 401 included, reaches onServerFailure_logout,
                        // so a 401 during logout does not call SetLogOut.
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

    /**
     * Adds count units of product_uuid in the chosen color and size to the basket; the values are
     * forwarded without local checks, so their valid ranges are whatever the server accepts.
     */
    public void add_basket(String api_token, String uuid, String product_uuid, String color, String size, int count) {
        shopProductSingleView.showWaitAdd();
        retrofitApiInterface.add_basket(api_token, uuid, product_uuid,color, size, count, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> ser_trainingsModelResponse) {
                        shopProductSingleView.removeWaitAdd();
                        // Basket adds succeed on 201, so a 200 reply would be reported through
                        // onServerFailureAdd.
                        if (ser_trainingsModelResponse.code() == 201) {
                            shopProductSingleView.SetAdd_basket(ser_trainingsModelResponse.body());
                        }
                        else if (ser_trainingsModelResponse.code() == 401) {
                            // An expired token on a product action logs the user out instead of
                            // reporting a failure, after that action's own indicator has been
                            // cleared.
                            unauthorizedView.SetLogOut();
                        } else {
                            // For codes outside 2xx Retrofit leaves body() null, so the view
                            // usually receives a null model here.
                            shopProductSingleView.onServerFailureAdd(ser_trainingsModelResponse.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        shopProductSingleView.removeWaitAdd();
                        shopProductSingleView.onFailureAdd(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the product details; like set_favotite it expects 200, while the basket and alert
     * calls expect 201.
     */
    public void get_Shop_Product_single(String api_token, String uuid, String product_uuid, int type) {
        shopProductSingleView.showWait();
        // subscribeOn moves the request to IO regardless of its position, and the observeOn before
        // it delivers all callbacks on the main thread.
        retrofitApiInterface.shopProduct_single(api_token, uuid, product_uuid, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Single_Shop_Product_Single>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Single_Shop_Product_Single> ser_trainingsModelResponse) {
                        shopProductSingleView.removeWait();
                        if (ser_trainingsModelResponse.code() == 200) {
                            shopProductSingleView.Response(ser_trainingsModelResponse.body());
                        }
                        else if (ser_trainingsModelResponse.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            shopProductSingleView.onServerFailure(ser_trainingsModelResponse.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        shopProductSingleView.removeWait();
                        // Transport and parsing errors land here, and the message can be null;
                        // removeWait still runs first, so the indicator does not stay visible.
                        shopProductSingleView.onFailure(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Must be called when the screen goes away; pending requests are cancelled, and any request
     * started later is disposed as soon as it subscribes.
     */
    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * Sends status for product_uuid to set_alert and routes the reply with the same 201 rule as
     * add_basket, using the _alert callbacks.
     */
    public void set_alert(String api_token, String uuid, String product_uuid, int status) {
        shopProductSingleView.showWait_alert();
        retrofitApiInterface.set_alert(api_token, uuid, product_uuid, status, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> ser_trainingsModelResponse) {
                        shopProductSingleView.removeWait_alert();
                        if (ser_trainingsModelResponse.code() == 201) {
                            shopProductSingleView.Response_alert(ser_trainingsModelResponse.body());
                        }
                        else if (ser_trainingsModelResponse.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            shopProductSingleView.onServerFailure_alert(ser_trainingsModelResponse.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        shopProductSingleView.removeWait_alert();
                        shopProductSingleView.onFailure_alert(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Toggles the favorite state through favorite_store; in that call's argument order,
     * shop_product_uuid and status come after type, not in the third slot.
     */
    public void set_favotite(String api_token, String uuid, String shop_product_uuid, int type, int status) {
        shopProductSingleView.showWaitFav();
        retrofitApiInterface.favorite_store(api_token, uuid, "", type, shop_product_uuid, status, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> ser_trainingsModelResponse) {
                        shopProductSingleView.removeWaitFav();
                        // Favorite replies succeed on 200 and hand the Ser_Favorite_Store body to
                        // SetFavorite.
                        if (ser_trainingsModelResponse.code() == 200) {
                            shopProductSingleView.SetFavorite(ser_trainingsModelResponse.body());
                        }
                        else if (ser_trainingsModelResponse.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            shopProductSingleView.onServerFailureFav(ser_trainingsModelResponse.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        shopProductSingleView.removeWaitFav();
                        // The favorite indicator is cleared before the error is reported, so a
                        // failed toggle does not leave the view waiting.
                        shopProductSingleView.onFailureFav(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
