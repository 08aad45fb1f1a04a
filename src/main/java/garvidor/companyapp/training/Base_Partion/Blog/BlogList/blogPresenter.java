/*
 * Runs the blog-list and logout requests through Retrofit and RxJava and reports each outcome to
 * the view interfaces passed in. Each request shows its wait state, runs its call on the io
 * scheduler, delivers the reply on the Android main thread, clears the wait state and then picks a
 * callback by HTTP status. Every subscription goes into one CompositeDisposable so onDestroy can
 * cancel pending calls together.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.Model.Ser_blog;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class blogPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private BlogView blogView;
    private CompositeDisposable disposable;
    private UnauthorizedView unauthorizedView;

    public blogPresenter(RetrofitApiInterface retrofitApiInterface,BlogView blogView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface =  retrofitApiInterface;
        this.blogView = blogView;
        this.unauthorizedView = unauthorizedView;
        // Collects each subscription from onSubscribe; once this container is disposed, any
        // subscription added later is disposed immediately.
        disposable = new CompositeDisposable();
    }

    public void Get_List(int page,int category_id){
        blogView.showWait();
        retrofitApiInterface.GetList(page,category_id,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_blog>>() {
                    @Override
                    public void onSubscribe(Disposable d) { disposable.add(d); }
                    @Override
                    public void onNext(Response<Ser_blog> retrofitResponse) {
                        blogView.removeWait();
                        // 200 delivers the parsed body, 401 hands over to SetLogOut so the session
                        // ends, and any other status goes to onServerFailure with the body as
                        // received.
                        if (retrofitResponse.code()==200){
                            blogView.Response(retrofitResponse.body());
                        }else if (retrofitResponse.code()==401){
                            unauthorizedView.SetLogOut();
                        }else {
                            blogView.onServerFailure(retrofitResponse.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors arrive here instead of onNext; the wait
                        // state is cleared before onFailure so the view's failure handling runs
                        // last.
                        blogView.removeWait();
                        blogView.onFailure(e.getMessage());
                    }
                    @Override
                    public void onComplete() { }
                });
    }

    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type){
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid,api_token,device_id,mac_address,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {  disposable.add(d); }
                    @Override
                    public void onNext(Response<Ser_Status_Change> retrofitResponse) {
                        unauthorizedView.removeWait_logout();
                        // Only 201 counts as a successful logout; 401 and every other status take
                        // the same onServerFailure_logout path.
                        if (retrofitResponse.code()==201){
                            unauthorizedView.Responce_logout(retrofitResponse.body());
                        }else if (retrofitResponse.code()==401){
                            unauthorizedView.onServerFailure_logout(retrofitResponse.body());
                        }else {
                            unauthorizedView.onServerFailure_logout(retrofitResponse.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }
                    @Override
                    public void onComplete() { }
                });
    }

    public void onDestroy() {
        // Cancels every pending list and logout call so no further callbacks reach the views; new
        // requests made afterwards are disposed as soon as they subscribe.
        disposable.dispose();
    }
}
