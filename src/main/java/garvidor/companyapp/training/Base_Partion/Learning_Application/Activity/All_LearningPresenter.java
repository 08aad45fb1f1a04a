/*
 * Runs the education-list and logout requests through Retrofit and RxJava, and turns each response
 * into callbacks on the two views. Each request tells its view to show progress, subscribes on the
 * io scheduler and delivers results on the Android main thread. The HTTP status code then chooses
 * which view callback receives the body. Every subscription is collected in one
 * CompositeDisposable, which onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Learning_Application.Activity;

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

public class All_LearningPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private All_LearningView learningView;
    private UnauthorizedView unauthorizedView;
    private CompositeDisposable disposable;

    public All_LearningPresenter(RetrofitApiInterface retrofitApiInterface, All_LearningView learningView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.learningView = learningView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * page is 1-based and type is passed through unchanged; showWait runs synchronously before the
     * request is subscribed.
     */
    public void Get_Education_List(int page, int type) {
        learningView.showWait();
        retrofitApiInterface.get_education_list(page, type, 9).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Products>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Products> response) {
                learningView.removeWait();
                // 200 hands the body to Response, 401 triggers SetLogOut, and any other status
                // goes to onServerFailure. For non-2xx responses Retrofit's body() is null.
                switch (response.code()) {
                    case 200:
                        learningView.Response(response.body());
                        break;
                    case 401:
                        unauthorizedView.SetLogOut();
                        break;
                    default:
                        learningView.onServerFailure(response.body());
                        break;
                }
            }

            // Transport and conversion errors arrive here instead of onNext; removeWait runs first
            // so the loading views are hidden before the failure UI appears.
            @Override
            public void onError(Throwable e) {
                learningView.removeWait();
                learningView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Forwards the stored credentials; only status 201 counts as a successful logout.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> response) {
                unauthorizedView.removeWait_logout();
                // Both 401 and every other non-201 status go to onServerFailure_logout.
                switch (response.code()) {
                    case 201:
                        unauthorizedView.Responce_logout(response.body());
                        break;
                    case 401:
                        unauthorizedView.onServerFailure_logout(response.body());
                        break;
                    default:
                        unauthorizedView.onServerFailure_logout(response.body());
                        break;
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
     * Disposing cancels in-flight requests so their callbacks no longer reach the view. Any
     * subscription added to the disposed CompositeDisposable afterwards is disposed at once.
     */
    public void onDestroy() {
        disposable.dispose();
    }

}
