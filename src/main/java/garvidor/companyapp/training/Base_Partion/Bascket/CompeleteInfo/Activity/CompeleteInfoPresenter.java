/*
 * Sends the requests behind entering delivery details and placing an order: loading the delivery
 * information, deleting an address, setting the order and logging out. Each call shows its own
 * wait indicator, runs the request on the io scheduler and handles the result on the main thread.
 * There it removes the indicator and routes by HTTP status: success goes to the view, 401 goes to
 * the unauthorized view's SetLogOut, and anything else goes to a server-failure callback. All
 * subscriptions go into one CompositeDisposable that onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Models.Ser_delivery_information;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class CompeleteInfoPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private CompeleteInfoView compeleteInfoView;
    private UnauthorizedView unauthorizedView;
    /**
     * Collects every subscription so that onDestroy can cancel all requests still running in one
     * step.
     */
    private CompositeDisposable disposable;

    public CompeleteInfoPresenter(RetrofitApiInterface retrofitApiInterface, CompeleteInfoView compeleteInfoView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.compeleteInfoView = compeleteInfoView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * Loads the user's delivery information, with type and the fixed last argument 9 passed
     * through unchanged. Only code 200 counts as success, so a 201 goes to onServerFailure.
     */
    public void getInfo(String api_token, String uuid, int type) {
        compeleteInfoView.showWait();
        // subscribeOn makes the request run on an io thread wherever it sits in the chain, while
        // observeOn moves the callbacks onto the main thread so they can touch views.
        retrofitApiInterface.get_delivery_information(api_token, uuid, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_delivery_information>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added before any result arrives, so disposing the container cancels this
                        // request and stops its callbacks.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_delivery_information> response) {
                        // Removed before branching, so the indicator goes away on every status,
                        // including the 401 logout path.
                        compeleteInfoView.removeWait();
                        if (response.code() == 200) {
                            compeleteInfoView.Get_Responce(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // Retrofit parses a body only for 2xx codes, so for a 4xx or 5xx this
                            // passes null and the view has to accept that.
                            compeleteInfoView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached on network or conversion errors instead of onNext; getMessage()
                        // may be null.
                        compeleteInfoView.removeWait();
                        compeleteInfoView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes one address by its communication uuid, using its own wait and failure callbacks so
     * that it leaves the info-loading indicator alone. Both 200 and 201 count as success.
     */
    public void delete(String api_token, String uuid, String communication_uuid, int type) {
        compeleteInfoView.showWaitDelete();
        retrofitApiInterface.delete_address(api_token, uuid, communication_uuid, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        compeleteInfoView.removeWaitDelete();
                        if (response.code() == 200 || response.code() == 201) {
                            compeleteInfoView.Delete_Address(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            compeleteInfoView.onServerFailureDelete(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        compeleteInfoView.removeWaitDelete();
                        compeleteInfoView.onFailureDelete(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sets the order for the chosen address and delivery way id. A 200 or 201 reaches Set_Order,
     * and the same null-body rule applies to the failure branch.
     */
    public void set_order(String api_token, String uuid, String communication_uuid, int delivery_way_id, int type) {
        compeleteInfoView.showWaitOrder();
        retrofitApiInterface.set_order(api_token, uuid, communication_uuid, delivery_way_id, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        compeleteInfoView.removeWaitOrder();
                        if (response.code() == 200 || response.code() == 201) {
                            compeleteInfoView.Set_Order(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            compeleteInfoView.onServerFailureOrder(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        compeleteInfoView.removeWaitOrder();
                        compeleteInfoView.onFailureOrder(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Logs the user out on the given device. The results go to the unauthorized view, not to the
     * screen's view, and only 201 counts as success, so a 200 is reported as a failure here.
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
                        // A 401 and every other non-201 code both reach onServerFailure_logout, so
                        // a 401 here does not call SetLogOut.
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
     * Call this when the view is destroyed: it cancels pending requests so that no callback
     * reaches the view afterwards. The container stays disposed, so a request started later is
     * disposed as soon as it subscribes.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
