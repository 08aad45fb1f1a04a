/*
 * Fetches a category list and performs logout through the Retrofit interface as RxJava
 * Observables, running each request on the IO scheduler and delivering results on the Android main
 * thread. Outcomes are routed by HTTP status: Get_List reports to the TView but calls
 * UnauthorizedView.SetLogOut on 401, while Logout reports everything to the UnauthorizedView. Both
 * kinds of subscription go into one CompositeDisposable, so onDestroy must be called when the
 * screen ends to cancel any pending request.
 */
package webinar.category;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class WebinarCategoryPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private TView tView;
    private UnauthorizedView unauthorizedView;
    /**
     * Collects every subscription made here and is created only once, in the constructor, so after
     * onDestroy any later request is disposed as soon as it subscribes.
     */
    private CompositeDisposable disposable;

    public WebinarCategoryPresenter(RetrofitApiInterface retrofitInterface, TView tv,UnauthorizedView unauthorizedView1) {
        this.retrofitApiInterface = retrofitInterface;
        this.tView = tv;
        this.unauthorizedView = unauthorizedView1;
        disposable = new CompositeDisposable();
    }
    public void Get_List(int parent_id) {
        tView.showWait();
        // Only parent_id varies between calls; the constant arguments 2 and 9 are passed through
        // unchanged.
        Observable<Response<Ser_Category>> call = retrofitApiInterface.getcategoryList(2 , parent_id , 9);
        // subscribeOn puts the network call on an IO thread wherever it sits in the chain, while
        // observeOn moves the callbacks below onto the main thread so they can update views.
        call.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Category>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }
                    @Override
                    public void onNext(Response<Ser_Category> response) {
                        // The wait indicator is removed before branching, so it is hidden whatever
                        // status code arrives.
                        tView.removeWait();
                        // Only 200 counts as success and 401 triggers logout instead of an error
                        // message. Any other code passes body(), which Retrofit leaves null for
                        // non-2xx responses, to onServerFailure.
                        if (response.code() == 200) {
                            tView.Response(response.body());
                        }else if(response.code() == 401){
                            unauthorizedView.SetLogOut();
                        } else {
                            tView.onServerFailure(response.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        tView.removeWait();
                        // Network or parsing failures arrive here rather than in onNext, and only
                        // the exception message is forwarded.
                        tView.onFailure(e.getMessage());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
    public void Logout(String uuid , String api_token , String device_id , String mac_address , int type) {
        unauthorizedView.showWait_logout();
        Observable<Response<Ser_Status_Change>> call = retrofitApiInterface.logout(uuid , api_token , device_id , mac_address , type , 9);
        call.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }
                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        // Logout succeeds only on 201; 401 and every other code are both reported
                        // through onServerFailure_logout with a body that is null for non-2xx
                        // responses.
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        }else if(response.code() == 401){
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
    public void onDestroy(){disposable.dispose();}
}
