/*
 * Runs the activity's network requests through Retrofit with RxJava and reports the outcomes to
 * two views: UserResultsView for list pages and UnauthorizedView for logout. Each request is
 * subscribed on the io scheduler and observed on the Android main thread, so every view callback
 * runs on the main thread. Each subscription's Disposable goes into one CompositeDisposable, which
 * onDestroy disposes. HTTP status codes pick the callback: 200 means a page, 201 a logout, and 401
 * on a page triggers SetLogOut.
 */
package webinar.UsersResults;

import io.reactivex.Observable;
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

public class UsersResultsPresenter {
    private CompositeDisposable disposable;
    private UserResultsView viewData;
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;



    public UsersResultsPresenter(RetrofitApiInterface retrofitApiInterface, UserResultsView viewData, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.viewData = viewData;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }


    public void Logout(String uuid, String api_token ,String device_id ,String mac_address, int type){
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
                        // Only 201 counts as success; 401 and every other code both go to
                        // onServerFailure_logout. For non-2xx codes Retrofit's body() is null, so
                        // that callback can receive null.
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }else  {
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
    public void getUsersResutls(String api_token,String uuid,String fromIntent, String product_uuid, int page, int type){
        // showWait runs synchronously before the request, so it reads the activity's page counter
        // as already set by the caller.
        viewData.showWait();
        Observable<Response<Ser_Products>> observable  = retrofitApiInterface.listUserResult(api_token,uuid,product_uuid,page,type, 9);
        // fromIntent must be non-null. Retrofit's RxJava observables send nothing until
        // subscribed, so building the default observable first starts no request when the webinar
        // one replaces it.
        if(fromIntent.equals("webinar")){
            observable = retrofitApiInterface.listUserResultWebinar(api_token,uuid,product_uuid,page,type, 9);
        }

         observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }
                    @Override
                    public void onNext(Response<Ser_Products> response) {
                        // Waiting is removed before dispatch, so a failure callback can show its
                        // retry layout over the now-visible main layout.
                        viewData.removeWait();
                        if (response.code() == 200) {
                            viewData.Response(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        }else  {
                            // Non-200 codes other than 401 reach here, and for them body() is
                            // null.
                            viewData.onServerFailure(response.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        viewData.removeWait();
                        viewData.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * After dispose, in-flight requests are cancelled, and any Disposable added later is disposed
     * at once, so this presenter cannot deliver further callbacks.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
