/*
 * Runs two requests, the detail of one message and logout, in the same pattern. It tells the view
 * to wait, runs the call on the io scheduler and delivers the result on the main thread. It then
 * ends the wait and routes by status code. Each subscription joins one CompositeDisposable that
 * onDestroy clears.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Detail;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.TView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// Reads one message by its uuid with its answers: a support ticket (Act_Support_Single), an inbox message (Act_Message_Single)
public class SupportSinglePresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private TView<Ser_Message_Detail> supportSingleView;
    private UnauthorizedView unauthorizedView;
    private CompositeDisposable disposable;

    /**
     * Detail results go to one view, and 401s and logout results go to a separate
     * UnauthorizedView; in Act_Support_Single both are the activity itself.
     */
    public SupportSinglePresenter(RetrofitApiInterface retrofitApiInterface, TView<Ser_Message_Detail> supportSingleView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.supportSingleView = supportSingleView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * page and type are passed through unchanged; Act_Support_Single sends 1 and 0.
     */
    public void GetSingleData(String api_token, String uuid, String message_uuid, int page, int type) {
        supportSingleView.showWait();
        retrofitApiInterface.getSingleData(api_token, uuid, message_uuid, page, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message_Detail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message_Detail> response) {
                        // The wait ends before branching. 200 delivers the body, 401 hands over to
                        // SetLogOut, and any other code goes to onServerFailure. For codes outside
                        // 200–299, Retrofit's body() is null.
                        supportSingleView.removeWait();
                        if (response.code() == 200)
                            supportSingleView.Response(response.body());
                        else if (response.code() == 401)
                            unauthorizedView.SetLogOut();
                        else
                            supportSingleView.onServerFailure(response.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        supportSingleView.removeWait();
                        supportSingleView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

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
                        // Only 201 counts as a successful logout; every other code, 401 included,
                        // reaches onServerFailure_logout.
                        if (response.code() == 201)
                            unauthorizedView.Responce_logout(response.body());
                        else if (response.code() == 401)
                            unauthorizedView.onServerFailure_logout(response.body());
                        else
                            unauthorizedView.onServerFailure_logout(response.body());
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
     * Disposes pending requests so their callbacks no longer reach the views; the container can
     * still take new requests.
     */
    public void onDestroy() {
        disposable.clear();
    }
}
