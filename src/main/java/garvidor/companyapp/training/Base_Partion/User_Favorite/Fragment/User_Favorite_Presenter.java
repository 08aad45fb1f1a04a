/*
 * Runs the favorites-list and logout requests with RxJava: each call runs on the IO scheduler, and
 * its result comes back on the Android main thread. Get_List turns HTTP 200 into Response, 401
 * into the view's SetLogOut, and any other code into onServerFailure; exceptions go to onFailure.
 * Logout treats only 201 as success and sends every other code to onServerFailure_logout. Each
 * subscription is held in one CompositeDisposable that onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Fragment;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Products;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class User_Favorite_Presenter {

    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Collects every subscription from both calls, so disposing it in onDestroy stops all pending
     * callbacks.
     */
    private CompositeDisposable disposable;
    private User_FavoriteView user_favoriteView;
    private UnauthorizedView unauthorizedView;
    private Context contInst;
    private ClsSharedPreference sharedPreference;

    /**
     * The fragment passes itself as both views, so list results and logout results reach the same
     * object.
     */
    public User_Favorite_Presenter(RetrofitApiInterface retrofitApiInterface,
                                      User_FavoriteView user_favoriteView,
                                      Context contInst
                                        ,UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.user_favoriteView = user_favoriteView;
        this.unauthorizedView = unauthorizedView;
        this.sharedPreference=new ClsSharedPreference(contInst);
        this.contInst = contInst;
        disposable = new CompositeDisposable();
    }

    public void Get_List(String api_token, String uuid, String type_uuid, final int page){
        // Called on the caller's thread before subscribing, so the loading state shows before the
        // request starts.
        user_favoriteView.showWait();

        // subscribeOn moves the network call to an IO thread, and observeOn delivers results on
        // the main thread so the callbacks can touch views.
        retrofitApiInterface.get_favorite(api_token,uuid,type_uuid,page,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Products> value) {
                        // The loading state is cleared before the status code is checked, so each
                        // outcome starts from the main layout.
                        user_favoriteView.removeWait();

                        // Retrofit delivers every HTTP status here, not in onError, so error codes
                        // are sorted by hand; for non-success codes body() is null.
                        if (value.code() == 200){
                            user_favoriteView.Response(value.body());
                        }else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        }else {
                            user_favoriteView.onServerFailure(value.body());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        user_favoriteView.removeWait();
                        // Reached only when no response is received or it can't be parsed, such as
                        // a lost connection or a conversion error.
                        user_favoriteView.onFailure(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void Logout(String uuid, String api_token
            , String device_id, String mac_address, int type){

        // The fragment's showWait_logout does nothing, so no loader shows during logout.
        unauthorizedView.showWait_logout();

        retrofitApiInterface.logout(uuid,api_token,device_id,mac_address,type,9)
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

                        // Only 201 counts as a successful logout; 401 and every other code take
                        // the same failure path.
                        if (value.code()==201){
                            unauthorizedView.Responce_logout(value.body());

                        }else if (value.code() == 401) {
                            unauthorizedView.onServerFailure_logout(value.body());
                        }else {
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

    /**
     * Once disposed, the CompositeDisposable also disposes any subscription added afterwards, so
     * this presenter can't be reused.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
