/*
 * Runs the two network calls behind the support screen with Retrofit and RxJava. Each request runs
 * on the io scheduler, and its result is delivered on the Android main thread. Both calls follow
 * the same flow: showWait, then on a reply removeWait and a dispatch by HTTP code to Response for
 * 200, to the unauthorized view's SetLogOut for 401, or to onServerFailure for any other code; on
 * a stream error, removeWait and then onFailure. Every subscription goes into one
 * CompositeDisposable, which onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class SupportPresenter {
    private TView<Ser_Message> supportView;
    private UnauthorizedView unauthorizedView;
    private RetrofitApiInterface retrofitApiInterface;
    private ClsSharedPreference sharedPreference;
    /**
     * Collects the subscriptions from both calls. Once it is disposed, any subscription added
     * later is disposed at once.
     */
    private CompositeDisposable disposable;
    private Context contInst;

    public SupportPresenter(RetrofitApiInterface retrofitApiInterface, TView<Ser_Message> supportView, Context contInst, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.supportView = supportView;
        this.unauthorizedView=unauthorizedView;
        sharedPreference = new ClsSharedPreference(contInst);
        this.contInst = contInst;
        disposable = new CompositeDisposable();
    }

    /**
     * showWait runs first, so the view can read the page number its caller has already set and
     * choose between the full-screen and the footer loader.
     */
    public void GetSupportList(String uuid, String  api_token,String product_uuid,int page ,int type) {
        supportView.showWait();

        retrofitApiInterface.getSupportList(uuid,api_token,product_uuid,page,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message> response) {
                        // removeWait runs before the dispatch, so the failure handlers can show
                        // their own layouts afterwards.
                        supportView.removeWait();
                        int responseCode = response.code();
                        // For codes outside 200–299, Retrofit's body() is null, so onServerFailure
                        // then receives null.
                        Ser_Message body = response.body();
                        switch (responseCode) {
                            case 200:
                                supportView.Response(body);
                                break;

                            case 401:
                                // A 401 goes only to unauthorizedView, so none of supportView's
                                // result callbacks run for it.
                                unauthorizedView.SetLogOut();
                                break;

                            default:
                                supportView.onServerFailure(body);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        supportView.removeWait();
                        supportView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Takes the TView for its wait and result callbacks as a parameter that hides the field. A 401
     * still goes to the UnauthorizedView given in the constructor.
     */
    public void checkSubscription(String uuid, String api_token, String product_uuid, int type, TView<Ser_Message> supportView) {
        supportView.showWait();

        retrofitApiInterface.checkSubscription(uuid, api_token, product_uuid, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message> response) {
                        supportView.removeWait();
                        int responseCode = response.code();
                        Ser_Message body = response.body();
                        switch (responseCode) {
                            case 200:
                                supportView.Response(body);
                                break;

                            case 401:
                                unauthorizedView.SetLogOut();
                                break;

                            default:
                                supportView.onServerFailure(body);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        supportView.removeWait();
                        supportView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Disposes every pending request from both calls, so no callback reaches a view after this.
     */
    public void onDestroy() {
        disposable.dispose();
    }

}
