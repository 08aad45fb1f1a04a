/*
 * Sends the basket screen's requests: one page of the basket list, deleting a basket row, and
 * logging out. Each call shows a wait indicator, runs on the io scheduler, comes back on the main
 * thread, removes the indicator, and then routes by status, with 401 leading to SetLogOut. All
 * subscriptions share one CompositeDisposable that onDestroy releases.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Ser_Basket_List;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class List_Buy_PacketPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private List_Buy_PacketView packetView;
    private UnauthorizedView unauthorizedView;
    /**
     * Shared by all three calls; disposing it cancels whichever requests are still in flight.
     */
    private CompositeDisposable disposable;

    public List_Buy_PacketPresenter(RetrofitApiInterface retrofitApiInterface, List_Buy_PacketView packetView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.packetView = packetView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * Fetches one page of the basket list. The page number goes straight to the server, with 9 as
     * the fixed last argument. Only code 200 is passed to Get_Basket_List.
     */
    public void getInfo(String api_token, String uuid, int page, int type) {
        packetView.showWait();
        retrofitApiInterface.get_basket_list(api_token, uuid, page, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Basket_List>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Basket_List> response) {
                        // Runs first on every status, so the indicator never stays up after a
                        // response.
                        packetView.removeWait();
                        if (response.code() == 200) {
                            packetView.Get_Basket_List(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // For a 4xx or 5xx, Retrofit gives a null body, so the view receives
                            // null. A non-200 success code such as 201 brings its parsed body
                            // here.
                            packetView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        packetView.removeWait();
                        packetView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes one basket row by basket_uuid, and both 200 and 201 count as success. It uses
     * delete-specific wait and failure callbacks, so it can run while the list loads without
     * either call hiding the other's indicator.
     */
    public void delete(String api_token, String uuid, String basket_uuid, int type) {
        packetView.showWaitDelete();
        retrofitApiInterface.delete_basket(api_token, uuid, basket_uuid, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        packetView.removeWaitDelete();
                        if (response.code() == 200 || response.code() == 201) {
                            packetView.Delete_Basket(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            packetView.onServerFailureDelete(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        packetView.removeWaitDelete();
                        packetView.onFailureDelete(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Logout whose outcome goes only to the unauthorized view: 201 is success, while 401 and all
     * other codes go to onServerFailure_logout alike.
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
     * Cancels all pending requests; call it when the view goes away. After this, a new call's
     * subscription is disposed as soon as it is added.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
