/*
 * Presenter that runs two Retrofit calls through RxJava: fetching a page of orders and logging
 * out. Each call shows a wait state, does the network work on the io scheduler, and delivers the
 * result on the Android main thread. Results are routed by HTTP status to OrderListView or
 * UnauthorizedView. Every subscription is added to one CompositeDisposable.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Order_List;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.models.Ser_AllOrderList;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class OrderListPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private OrderListView orderListView;
    private UnauthorizedView unauthorizedView ;
    /**
     * Collects the subscription of every request started by this presenter.
     */
    private CompositeDisposable disposable ;
    private Context context ;

    public OrderListPresenter(Context context , RetrofitApiInterface retrofitApiInterface, OrderListView loadView , UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.orderListView = loadView;
        this.unauthorizedView = unauthorizedView;
        this.context = context ;
        disposable = new CompositeDisposable();
    }
    /**
     * Shows the logout wait state, then reports success, server failure or transport failure to
     * unauthorizedView.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type )  {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid ,  api_token , device_id , mac_address , type , 9)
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
                        // Only 201 counts as a successful logout; 401 and every other code take
                        // the same onServerFailure_logout path.
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        }else if (response.code() == 401) {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }else {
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
     * Shows the loading state and requests the given page; the activity passes page numbers
     * starting at 1 and type 0.
     */
    public void getInfo(String api_token, String uuid , int page ,int type ) {
        orderListView.showWait();
        retrofitApiInterface.get_order_list(api_token, uuid , page , type , 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_AllOrderList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_AllOrderList> response) {
                        orderListView.removeWait();
                        // 200 delivers the parsed page. 401 means the session is no longer valid
                        // and triggers logout. Any other code goes to onServerFailure, where
                        // Retrofit's body() is null for non-2xx responses.
                        if (response.code() == 200) {
                            orderListView.Get_OrderList_List(response.body());
                        }else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        }else {
                            orderListView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        orderListView.removeWait();
                        orderListView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



}
