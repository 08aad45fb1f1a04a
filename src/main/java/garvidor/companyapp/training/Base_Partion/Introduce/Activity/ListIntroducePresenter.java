/*
 * Runs two network requests for the introduce-list screen and maps each outcome onto view
 * callbacks. Each request shows a wait indicator, subscribes on the io scheduler and delivers on
 * the Android main thread, then hides the indicator before reporting success, a server failure or
 * a transport error. Every subscription goes into one CompositeDisposable, which onDestroy
 * disposes, so the owner must call onDestroy when the screen goes away.
 */
package garvidor.companyapp.training.Base_Partion.Introduce.Activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Introduce.Model.Ser_Introduce_List;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class ListIntroducePresenter {
    /**
     * Shared by both requests; once disposed, any disposable added later is disposed at once, so
     * the presenter cannot be reused after onDestroy.
     */
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private ListIntroduceView listIntroduceView;
    private UnauthorizedView unauthorizedView;

    public ListIntroducePresenter(RetrofitApiInterface retrofitApiInterface, ListIntroduceView listIntroduceView,UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.listIntroduceView = listIntroduceView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * Status 200 sends the body to the list view, 401 calls SetLogOut on the unauthorized view,
     * and any other code, such as 500, goes to onServerFailure.
     */
    public void Get_Introduce_list (String api_token,String uuid,String product_uuid,int type) {
        listIntroduceView.showWait();
        // The trailing 9 is a fixed argument sent with every call.
        retrofitApiInterface.list_introduce(api_token,uuid,product_uuid,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Introduce_List>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }
                    @Override
                    public void onNext(Response<Ser_Introduce_List> responce) {
                        // Clearing the indicator before branching hides it whatever the status
                        // code.
                        listIntroduceView.removeWait();
                        if (responce.code() == 200) {
                            listIntroduceView.Get_Introduce_list(responce.body());
                        } else if (responce.code()==401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            listIntroduceView.onServerFailure(responce.body());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Transport failures never reach onNext, so the indicator is cleared here
                        // too; the message passed on may be null.
                        listIntroduceView.removeWait();
                        listIntroduceView.onFailure(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only 201 counts as success here; 401 and every other code take the same
     * onServerFailure_logout path, and the list view is never called.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address,int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid,api_token,device_id,mac_address,type, 9).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }
                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        if (response.code() == 201){
                            unauthorizedView.Responce_logout(response.body());
                        }
                        else if (response.code()==401){
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                        else{
                            unauthorizedView.onServerFailure_logout(response.body());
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
    /**
     * Cancels any in-flight request so no callback reaches a destroyed view.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
