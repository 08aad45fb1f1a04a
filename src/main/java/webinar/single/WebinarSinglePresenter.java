/*
 * Runs the webinar screen's network requests: each public call shows a wait indicator, runs a
 * Retrofit request on the io scheduler and delivers its single response on the Android main
 * thread. Every subscription goes into one shared CompositeDisposable, so onDestroy cancels all
 * requests still in flight. Status codes are routed by hand: 200 goes to the view's Response, 401
 * to the unauthorized view's SetLogOut, and any other code to onServerFailure, while transport
 * errors go to onFailure with the exception message. Logout follows the same shape against the
 * unauthorized view's _logout callbacks and treats 201 as success.
 */
package webinar.single;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

import webinar.model.SerWebinarSingle;
import webinar.model.Ser_GetLoginUrlWebinar;

public class WebinarSinglePresenter {
    private TView tView;
    private UnauthorizedView unauthorizedView;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Every request adds to this one container, and onDestroy disposes it once.
     */
    private CompositeDisposable disposable;


    public WebinarSinglePresenter(RetrofitApiInterface retrofitApiInterface, TView tView, Context contInst, UnauthorizedView unauthorizedView) {

        this.retrofitApiInterface = retrofitApiInterface;
        this.tView = tView;
        this.unauthorizedView = unauthorizedView;
        sharedPreference = new ClsSharedPreference(contInst);
        this.contInst = contInst;
        disposable = new CompositeDisposable();

    }


    public void Get_List(String api_token, String uuid, String product_uuid,
                         int Int_order, int Int_orderBy, final int type) {
        tView.showWait();

        Observable<Response<SerWebinarSingle>> listObservable =
                retrofitApiInterface.webinarSingle(api_token,
                        uuid,
                        product_uuid,
                        type, 9);
        // subscribeOn works wherever it sits in the chain, so the request runs on an io thread,
        // while observeOn moves onNext and onError to the main thread, where the view may be
        // touched.
        listObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SerWebinarSingle>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets onDestroy cancel the request. If onDestroy has
                        // already run, the disposed composite disposes this one at once, so no
                        // callback reaches the view.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<SerWebinarSingle> response) {
                        // Logs the raw response and its body serialized by Gson. For a 4xx or 5xx
                        // code Retrofit's body() is null, so null is printed then, and the same
                        // null reaches onServerFailure.
                        Log.e("TAG", "onNext: "+response );
                        Log.e("TAG", "onNext: "+new Gson().toJson(response.body()) );
                        // removeWait runs before the code check, so the indicator is cleared on
                        // every status, 401 included.
                        tView.removeWait();
                        // Only exactly 200 counts as success; a 201 or 204, for example, falls
                        // through to onServerFailure.
                        if (response.code() == 200) {
                            tView.Response(response.body());
                        } else if (response.code() == 401)
                            unauthorizedView.SetLogOut();
                        else {
                            tView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures end up here instead of in onNext, so
                        // removeWait has to be repeated to clear the indicator.
                        Log.e("TAG", "onError: "+e.getMessage() );
                        tView.removeWait();
                        tView.onFailure(e.getMessage());
                    }

                    // A Retrofit call emits one response and then completes, so all handling lives
                    // in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reports only through the unauthorized view's _logout callbacks and never touches tView. type
     * is sent along with the fixed value 9.
     */
    public void Logout(String uuid, String api_token,
                       String device_id, String mac_address, final int type) {
        unauthorizedView.showWait_logout();
        Observable<Response<Ser_Status_Change>> listObservable =
                retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9);
        listObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> serGetCurrencies) {
                        unauthorizedView.removeWait_logout();
                        // Success here is 201, not 200. A 401 and every other code both go to
                        // onServerFailure_logout, so a 401 during logout does not trigger
                        // SetLogOut.
                        if (serGetCurrencies.code() == 201)
                            unauthorizedView.Responce_logout(serGetCurrencies.body());
                        else if (serGetCurrencies.code() == 401)
                            unauthorizedView.onServerFailure_logout(serGetCurrencies.body());
                        else {
                            unauthorizedView.onServerFailure_logout(serGetCurrencies.body());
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
     * The tView parameter shadows the field, so the wait indicator and results go to the view
     * passed in, while a 401 still goes to the field unauthorizedView.
     */
    public void getLoginUrlWebinar(String api_token, String uuid, String email, TView tView) {
        tView.showWait();

        // 0 and 9 are sent as fixed trailing arguments, unaffected by any parameter.
        Observable<Response<Ser_GetLoginUrlWebinar>> call = retrofitApiInterface.getLoginUrlWebinar(api_token, uuid, email, 0, 9);
        call.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_GetLoginUrlWebinar>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_GetLoginUrlWebinar> response) {
                        tView.removeWait();
                        if (response.code() == 200) {
                            tView.Response(response.body());
                        } else if (response.code() == 401)
                            unauthorizedView.SetLogOut();
                        else {
                            tView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        tView.removeWait();
                        tView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Call this when the owning screen is torn down. Disposing cancels pending requests so that no
     * callback runs against a destroyed view, and any request started later is disposed as soon as
     * it subscribes.
     */
    public void onDestroy() {
        disposable.dispose();

    }
    /**
     * Sends the given favorite status for product_uuid. As in getLoginUrlWebinar, results go to
     * the tView passed in and a 401 goes to the field unauthorizedView.
     */
    public void set_favotite(String api_token, String uuid,
                             String product_uuid, int type, int status,
                             TView tView) {
        tView.showWait();
        // An empty string is always sent in the fifth position and 9 last, whatever the arguments
        // are.
        Observable<Response<Ser_Favorite_Store>> call = retrofitApiInterface.favorite_store(api_token, uuid,
                product_uuid, type, "", status, 9);
        call.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> response) {
                        // The indicator was shown on the tView argument, so it is removed from the
                        // same view before the status code is checked.
                        tView.removeWait();
                        if (response.code() == 200) {
                            tView.Response(response.body());
                        } else if (response.code() == 401)
                            unauthorizedView.SetLogOut();
                        else {
                            tView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        tView.removeWait();
                        tView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
