/*
 * Presenter for the single-blog screen that makes three API calls and reports their results to
 * Single_BlogView or UnauthorizedView. Each call shows a wait state, runs the request on the io
 * scheduler and delivers results on the main thread. It then clears the wait state and branches on
 * the HTTP status code. All subscriptions go into one CompositeDisposable, so onDestroy cancels
 * any request still pending.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_Single_blog;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Single_blogPresenter {

    private RetrofitApiInterface retrofitApiInterface;
    private Single_BlogView single_blogView;

    private UnauthorizedView unauthorizedView;
    /**
     * Holds every active request. After it is disposed, RxJava also disposes any subscription
     * added later, so calls made after onDestroy are cancelled as soon as they subscribe.
     */
    private CompositeDisposable disposable;
    public Single_blogPresenter(RetrofitApiInterface apiInterface, Single_BlogView view,UnauthorizedView unauthorizedView) {
        retrofitApiInterface=apiInterface;
        single_blogView=view;
        this.unauthorizedView=unauthorizedView;
        disposable=new CompositeDisposable();
    }

    /**
     * Sends the favourite state and shows a separate wait indicator, so this call can run
     * alongside get_single. The empty string and the constant 9 are passed through unchanged.
     */
    public void set_favotite(String api_token, String uuid, String product_uuid, int type, int status) {
        single_blogView.showWaitFav();
        retrofitApiInterface.favorite_store(api_token,uuid,product_uuid,type,"",status, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets onDestroy cancel the request while it is still
                        // running.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> value) {
                        single_blogView.removeWaitFav();
                        // Only 200 counts as success. A 401 logs the user out through
                        // UnauthorizedView, and any other code goes to onServerFailureFav with the
                        // response body.
                        if (value.code() == 200) {
                            single_blogView.Favorite_Store(value.body());
                        }
                        else if (value.code()==401)
                        {
                            unauthorizedView.SetLogOut();
                        }
                        else
                            single_blogView.onServerFailureFav(value.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors and exceptions end up here and never reach onNext, so
                        // the wait indicator must be cleared here as well.
                        single_blogView.removeWaitFav();
                        single_blogView.onFailureFav(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * Loads one blog post by its uuid. Its results use the main wait and failure callbacks, not
     * the favourite ones.
     */
    public void get_single(String api_token, String uuid, String blog_uuid, int type) {
        single_blogView.showWait();
        retrofitApiInterface.getsingle(api_token,uuid,blog_uuid,type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Single_blog>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Single_blog> value) {
                        single_blogView.removeWait();
                        // Same status handling as set_favotite: 200 delivers the post, 401 logs
                        // out, and anything else reports a server failure.
                        if (value.code() == 200) {
                            single_blogView.Response(value.body());
                        } else if (value.code()==401)
                        {
                            unauthorizedView.SetLogOut();
                        }
                        else
                            single_blogView.onServerFailure(value.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        single_blogView.removeWait();
                        single_blogView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * Call this when the view is torn down so no result is delivered to a view that is gone.
     */
    public void onDestroy() {
        disposable.dispose();
    }
    /**
     * Logs out on the server, reporting progress and results only to UnauthorizedView.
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
                    public void onNext(Response<Ser_Status_Change> value) {
                        unauthorizedView.removeWait_logout();
                        // This endpoint's success code is 201, not 200. A 401 and every other code
                        // both go to onServerFailure_logout, so this call never triggers
                        // SetLogOut.
                        if (value.code() == 201) {
                            unauthorizedView.Responce_logout(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.onServerFailure_logout(value.body());
                        } else {
                            unauthorizedView.onServerFailure_logout(value.body());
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
