/*
 * Fetches one page of free trainings and files for a FreeFileView, and can log the user out
 * through an UnauthorizedView. Each request runs on an io thread and reports on the main thread,
 * and the wait indicator is removed before the response code is examined. A 401 on the list call
 * is handed to UnauthorizedView.SetLogOut. Both requests keep their subscriptions in one
 * CompositeDisposable that onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Free_File;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class FreeFilePresenter {

    private RetrofitApiInterface retrofitApiInterface;
    private FreeFileView freeFileView;
    private UnauthorizedView unauthorizedView;
    /**
     * Shared by both requests. After dispose(), any subscription added to it is disposed
     * immediately, so no request made after onDestroy can deliver a result.
     */
    private CompositeDisposable disposable;

    public FreeFilePresenter(RetrofitApiInterface retrofitApiInterface, FreeFileView freeFileView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.freeFileView = freeFileView;
        this.unauthorizedView = unauthorizedView;
        this.disposable = new CompositeDisposable();
    }

    /**
     * Sends no token or uuid, yet a 401 still leads to SetLogOut. Only 200 reaches Response; other
     * codes give onServerFailure a body that Retrofit leaves null for non-2xx answers.
     */
    public void Get_List(int page, int type) {
        freeFileView.showWait();
        // The request runs on an io thread wherever subscribeOn sits in the chain, and observeOn
        // moves onNext and onError to the main thread so that the view can be updated.
        retrofitApiInterface.Get_Free_Files(page, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Trainings_Free>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Trainings_Free> response) {
                        // The wait is cleared first, so every branch, including the 401 logout,
                        // leaves no loading indicator behind.
                        freeFileView.removeWait();
                        if (response.code() == 200) {
                            freeFileView.Response(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            freeFileView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        freeFileView.removeWait();
                        // Connection and parsing errors end here instead of onNext, and the
                        // message passed on may be null.
                        freeFileView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only 201 counts as a successful logout. Every other code, 401 included, reaches
     * onServerFailure_logout, with a null body for non-2xx codes.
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
     * Must run when the owner is destroyed; it cancels pending requests of both methods.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
