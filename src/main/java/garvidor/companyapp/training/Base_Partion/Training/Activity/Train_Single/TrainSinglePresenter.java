/*
 * Sends a logout request for the current user through the Retrofit API and reports the outcome to
 * an UnauthorizedView. Logout shows a wait indicator, runs the call on an I/O thread and delivers
 * callbacks on the Android main thread, where the wait indicator is removed before the result is
 * forwarded. Each subscription is kept in one CompositeDisposable, which onDestroy disposes so
 * that pending callbacks stop reaching the view.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class TrainSinglePresenter {
    private UnauthorizedView unauthorizedView;
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Collects every logout subscription so onDestroy can cancel them all at once.
     */
    private CompositeDisposable disposable;

    public TrainSinglePresenter(RetrofitApiInterface retrofitApiInterface, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }



    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        // subscribeOn puts the network call on the I/O scheduler, and observeOn delivers the
        // callbacks on the main thread so they can touch views; the order of the two calls does
        // not change this.
        retrofitApiInterface
                .logout(uuid, api_token, device_id, mac_address, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }


                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        // Only status 201 counts as success; every other code, 401 included, goes
                        // to onServerFailure_logout with the response body.
                        if (response.code() == 201)
                            unauthorizedView.Responce_logout(response.body());
                        else if (response.code() == 401) {
                            unauthorizedView.onServerFailure_logout(response.body());
                        } else {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                    }
                });
    }



    /**
     * Once disposed, the composite also disposes anything added later, so a Logout started after
     * this call delivers nothing to the view.
     */
    public void onDestroy() {
        disposable.dispose();
    }

}
