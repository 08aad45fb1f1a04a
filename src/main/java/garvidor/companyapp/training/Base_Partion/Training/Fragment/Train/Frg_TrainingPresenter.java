/*
 * Loads a page of courses for a product, stores a product's favorite state and logs the user out,
 * each as a Retrofit RxJava call run on the io scheduler with results delivered on the Android
 * main thread. Every method shows a wait indicator first and removes it in both onNext and
 * onError, then routes by HTTP status to a success callback, a forced logout or a server-failure
 * callback. All subscriptions share one CompositeDisposable, which onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_TrainingPresenter {

    private RetrofitApiInterface retrofitApiInterface;
    private Frg_TrainingView courseInformationView;
    /**
     * Collects each request's subscription so onDestroy can cancel them all; anything added after
     * disposal is disposed at once.
     */
    private CompositeDisposable disposable;
    private UnauthorizedView unauthorizedView;
    private ClsSharedPreference sharedPreference;
    private Context contInst;

    public Frg_TrainingPresenter(RetrofitApiInterface retrofitApiInterface, Frg_TrainingView courseInformationView, Context contInst, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.courseInformationView = courseInformationView;
        this.unauthorizedView = unauthorizedView;
        sharedPreference = new ClsSharedPreference(contInst);
        this.contInst = contInst;

        this.disposable = new CompositeDisposable();
    }

    /**
     * Logs out through UnauthorizedView; only 201 is success, while 401 and every other code reach
     * onServerFailure_logout.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();

        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> value) {
                unauthorizedView.removeWait_logout();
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

    /**
     * Fetches one page of courses for product_uuid using the given source, type and sort; page is
     * passed through as given, so the caller tracks which page comes next.
     */
    public void get_list_course(String api_token, String uuid, String product_uuid, String source, int page, int type, int sort) {
        courseInformationView.showWait();

        retrofitApiInterface.get_course(api_token, uuid, product_uuid, source, page, type, sort, 9).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products_Single>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Products_Single> value) {
                        courseInformationView.removeWait();

                        // Only 200 delivers the list; a 401 goes to SetLogOut instead of
                        // courseInformationView, and other codes reach onServerFailure, where
                        // Retrofit's body() is null for non-2xx codes.
                        if (value.code() == 200) {
                            courseInformationView.Response(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            courseInformationView.onServerFailure(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached on failures with no HTTP response, such as a lost connection, so
                        // only the exception message is passed on.
                        courseInformationView.removeWait();
                        courseInformationView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancels every pending list, favorite or logout call; call it when the fragment goes away and
     * start no request after it.
     */
    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * Sends the favorite status for the product with its own Fav wait and failure callbacks, so
     * this request and a list load each drive their own indicator.
     */
    public void set_favotite(String api_token, String uuid, String product_uuid, int type, int status) {
        courseInformationView.showWaitFav();

        retrofitApiInterface.favorite_store(api_token, uuid, product_uuid, type, "", status, 9)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> value) {
                        courseInformationView.removeWaitFav();

                        // A 200 passes the parsed Ser_Favorite_Store to Favorite_Store, a 401
                        // forces a logout, and any other code goes to onServerFailureFav.
                        if (value.code() == 200) {
                            courseInformationView.Favorite_Store(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            courseInformationView.onServerFailureFav(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        courseInformationView.removeWaitFav();
                        courseInformationView.onFailureFav(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
