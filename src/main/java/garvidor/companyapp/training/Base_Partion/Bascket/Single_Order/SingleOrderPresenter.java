/*
 * Runs two network requests through Retrofit and RxJava, logout and fetching one order's details,
 * and sends each result to a view interface. Each request shows a wait indicator, then removes it
 * on any response or error before branching on the HTTP status. Network work runs on the io
 * scheduler and callbacks run on the Android main thread. Both requests share one
 * CompositeDisposable, which onDestroy clears so responses that arrive late no longer reach the
 * views.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Single_Order;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Single_Order.models.Obj_OrderSingle;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class SingleOrderPresenter {
    private Context context;
    private RetrofitApiInterface retrofitApiInterface;
    private SingleOrderView singleOrderView;
    private UnauthorizedView unauthorizedView;
    /**
     * Holds the subscriptions of both requests, so one clear in onDestroy cancels any still in
     * flight.
     */
    private CompositeDisposable disposable;

    public SingleOrderPresenter(Context c, RetrofitApiInterface retrofitApiInterface, SingleOrderView singleOrderView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.singleOrderView = singleOrderView;
        this.unauthorizedView = unauthorizedView;
        this.context = c;
        this.disposable = new CompositeDisposable();
    }

    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        // subscribeOn puts the request on an io thread and observeOn delivers the callbacks on the
        // main thread, where the view methods can update the UI.
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets onDestroy dispose this request before it finishes.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> Response) {
                        // The indicator is removed before the status check, so it is hidden
                        // whatever code comes back.
                        unauthorizedView.removeWait_logout();

                        // Only 201 counts as a successful logout; a 200, for example, takes the
                        // failure branch. For codes outside 200 to 299, Retrofit's body() returns
                        // null.
                        if (Response.code() == 201) {
                            unauthorizedView.Responce_logout(Response.body());
                        } else if (Response.code() == 401) {
                            unauthorizedView.onServerFailure_logout(Response.body());
                        } else {
                            unauthorizedView.onServerFailure_logout(Response.body());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Connection or parsing errors arrive here instead of onNext; getMessage()
                        // may be null.
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public void getInfo(String api_token, String uuid, String order_uuid,  int page) {
        singleOrderView.showWait();
        retrofitApiInterface.get_orderSingle(api_token, uuid, order_uuid,  page, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Obj_OrderSingle>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Obj_OrderSingle> Response) {
                        singleOrderView.removeWait();

                        // Only 200 counts as success; a 401 starts the logout flow on
                        // unauthorizedView instead of reporting an error on the order view.
                        if (Response.code() == 200) {
                            singleOrderView.get_OrderSingle(Response.body());
                        } else if (Response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            singleOrderView.onServerFailure(Response.body());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        singleOrderView.removeWait();
                        singleOrderView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public void onDestroy() {
        // clear() disposes the pending subscriptions but keeps the composite usable, so later
        // calls to getInfo or Logout still register.
        disposable.clear();
    }

}
