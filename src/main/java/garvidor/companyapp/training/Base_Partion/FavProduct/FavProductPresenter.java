/*
 * Fetches one page of the user's favorite products and passes the outcome to a FavProductView; it
 * can also log the user out through an UnauthorizedView. Each request runs on an io thread and
 * reports on the main thread, and the wait indicator is removed before any outcome is passed on. A
 * 401 on the list call goes to UnauthorizedView.SetLogOut instead of the view. Both requests keep
 * their subscriptions in one CompositeDisposable, and onDestroy disposes it so that pending
 * answers are dropped.
 */
package garvidor.companyapp.training.Base_Partion.FavProduct;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.FavProduct.models.Ser_Favorite_Product;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class FavProductPresenter {

    private FavProductView favProductView;
    /**
     * Holds the subscriptions of both requests. Once it is disposed, any subscription added later
     * is disposed at once, so the presenter cannot be reused after onDestroy.
     */
    private CompositeDisposable disposable;
    private UnauthorizedView unauthorizedView;
    private RetrofitApiInterface retrofitApiInterface;

    public FavProductPresenter(RetrofitApiInterface retrofitApiInterface, FavProductView favProductView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.favProductView = favProductView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * Only code 200 reaches Get_favorite_list. Any other code except 401 goes to onServerFailure
     * with response.body(), which Retrofit leaves null for non-2xx answers.
     */
    public void Get_favorite_list(String api_token, String uuid, int page, int type) {
        favProductView.showWait();
        // subscribeOn takes effect wherever it sits in the chain, so the call runs on an io thread
        // while observeOn delivers onNext and onError on the main thread, where views may be
        // touched.
        retrofitApiInterface.get_favorite_product(api_token, uuid, page, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Product>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Product> response) {
                        // The wait is removed before branching, so the 401 path also hides it
                        // before the logout starts.
                        favProductView.removeWait();
                        if (response.code() == 200) {
                            favProductView.Get_favorite_list(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            favProductView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        favProductView.removeWait();
                        // Network and parsing errors arrive here instead of onNext, and
                        // getMessage() may be null.
                        favProductView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reports to UnauthorizedView: 201 is success, and every other code, 401 included, goes to
     * onServerFailure_logout with a body that is null for non-2xx codes.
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
     * Cancels the in-flight requests of both methods, so their callbacks never reach a destroyed
     * view.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
