/*
 * Runs the product-vote and logout network calls for a dialog and routes each result to view
 * callbacks. Each call shows a wait indicator, runs the Retrofit request on the io scheduler and
 * delivers results on the Android main thread. The indicator is hidden before the code branches on
 * the HTTP status. Every subscription is kept in one CompositeDisposable, so onDestroy cancels any
 * request still in flight and must be called when the owning view goes away.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Dialog;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class VoteProductpresenter {
  private VoteProductView voteProductView;
  private RetrofitApiInterface retrofitApiInterface;
  /**
   * Once onDestroy has disposed it, any Disposable added later is disposed at once, so calls made
   * after onDestroy never reach the view.
   */
  private CompositeDisposable disposable;
  private UnauthorizedView unauthorizedView;

  public VoteProductpresenter(RetrofitApiInterface retrofitApiInterface,UnauthorizedView unauthorizedView, VoteProductView _MainView) {
    this.retrofitApiInterface = retrofitApiInterface;
    this.unauthorizedView = unauthorizedView;
    this.voteProductView = _MainView;
    disposable = new CompositeDisposable();
  }

  public void onDestroy() {
    disposable.dispose();
  }

  public void productVote(String uuid, String api_token,String comment, String shopProduct_uuid,float point, int req_type) {
    voteProductView.showWait();
    try {
      // The trailing 9 is a constant passed on every vote, the same value Logout passes.
      Observable<Response<Ser_Status_Change>> responseObservable = retrofitApiInterface.productVote(uuid,api_token,comment,shopProduct_uuid,point, req_type, 9);
      // observeOn sets the thread the callbacks run on and subscribeOn sets where the request is
      // made; their order in the chain does not change either.
      responseObservable.observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(new Observer<Response<Ser_Status_Change>>() {
                @Override
                public void onSubscribe(Disposable d) {
                  disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_Status_Change> response) {
                      voteProductView.removeWait();
                  // Only 200 counts as success. A 401 triggers a logout through unauthorizedView,
                  // and any other code passes the body to onServerFailure, which Retrofit leaves
                  // null for non-2xx responses.
                  if (response.code() == 200) {
                        voteProductView.Responce(response.body());
                  }  else if (response.code( )== 401)
                    unauthorizedView.SetLogOut();
                  else {
                        voteProductView.onServerFailure(response.body());
                  }
                }

                @Override
                public void onError(Throwable e) {
                      // Transport failures, such as no connection or a body that cannot be
                      // converted, land here instead of in onNext; the wait indicator is removed
                      // before the message is reported.
                      voteProductView.removeWait();
                      voteProductView.onFailure(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
              });
    } catch (NumberFormatException E) {
      Log.i("numberformat", "");
    }
  }
  public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
    unauthorizedView.showWait_logout();
    retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Observer<Response<Ser_Status_Change>>() {
              @Override
              public void onSubscribe(Disposable d) {
                disposable.add(d);
              }

              @Override
              public void onNext(Response<Ser_Status_Change> response) {
                unauthorizedView.removeWait_logout();
                // Logout succeeds only on 201, unlike the vote call's 200; 401 and every other
                // code take the same failure path.
                if (response.code() == 201) {
                  unauthorizedView.Responce_logout(response.body());
                } else if (response.code( )== 401)
                  unauthorizedView.onServerFailure_logout(response.body());
                else {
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



}
