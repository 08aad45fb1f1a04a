/*
 * Sends the webinar list and logout requests through RetrofitApiInterface with RxJava, running
 * each call on the io scheduler and delivering results on the Android main thread. Each call first
 * shows a wait state on its view, then routes the reply's HTTP status to a view callback.
 * Exceptions go to the failure callbacks instead. Every subscription is added to one
 * CompositeDisposable, which onDestroy disposes to cancel pending calls.
 */
package webinar.list;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

import webinar.model.SerWebinar;

public class WebinarPresenter {
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private TView tView;
    private UnauthorizedView unauthorizedView;

    public WebinarPresenter(RetrofitApiInterface retrofitApiInterface, TView tViewInterface,UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        tView = tViewInterface;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    public void Get_List(String uuid, String api_token, String category_uuid, String product_uuid, int page, int type) {
        tView.showWait();
        // The interface takes the token before the user id, the reverse of this method's parameter
        // order; the final argument 9 is the same for every call.
        retrofitApiInterface.webinar(
                api_token,
                uuid,
                category_uuid,
                product_uuid,
                page,
                type,
                9
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<SerWebinar>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<SerWebinar> info) {
                // removeWait runs before the outcome callback, so a failure handler can show its
                // own layout afterwards. Status 200 delivers the page, 401 triggers the
                // unauthorized logout, and any other status goes to onServerFailure; Retrofit's
                // body() is null for non-2xx replies.
                tView.removeWait();
                if (info.code() == 200)
                    tView.Response(info.body());
                else if (info.code() == 401)
                    unauthorizedView.SetLogOut();
                else
                    tView.onServerFailure(info.body());
            }

            @Override
            public void onError(Throwable e) {
                // Exceptions such as a lost connection or an unparsable body arrive here instead
                // of in onNext.
                tView.removeWait();
                tView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(
                uuid, api_token, device_id, mac_address, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> info) {
                unauthorizedView.removeWait_logout();
                // Only 201 counts as a successful logout; 401 and every other status take the same
                // server-failure path.
                if (info.code() == 201)
                    unauthorizedView.Responce_logout(info.body());
                else if (info.code() == 401)
                    unauthorizedView.onServerFailure_logout(info.body());
                else
                    unauthorizedView.onServerFailure_logout(info.body());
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

    public void onDestroy() {
        // Disposing cancels in-flight requests. A disposed CompositeDisposable also disposes any
        // subscription added later, so calls made after this cannot deliver results.
        disposable.dispose();
    }
}
