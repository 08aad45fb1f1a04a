/*
 * Drives a screen that loads reagent data and submits a request carrying an amount and bank
 * details, using Retrofit calls returned as RxJava streams and turning each HTTP outcome into
 * calls on ReagentView or UnauthorizedView. getInfo and setSubmit follow the same path: show a
 * wait state, run the request on an IO thread, switch to the main thread, clear the wait state,
 * then dispatch by status code. Both share one CompositeDisposable, which onDestroy disposes to
 * stop responses that are still pending.
 */
package garvidor.companyapp.training.Base_Partion.Reagent;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Submit;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerReagent;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class ReagentPresenter {

    /**
     * Subscriptions from both requests are collected here so onDestroy can cancel them together;
     * once it is disposed, RxJava disposes any subscription added later straight away, so the
     * presenter cannot be reused after onDestroy.
     */
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private ReagentView reagentView;
    private UnauthorizedView unauthorizedView;
    private Context context;

    public ReagentPresenter(Context context, RetrofitApiInterface retrofitApiInterface, ReagentView reagentView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.reagentView = reagentView;
        this.unauthorizedView=unauthorizedView;
        this.context=context;
        this.disposable = new CompositeDisposable();
    }

    /**
     * Every path through the observer removes the wait indicator before it calls the view, so the
     * indicator never stays up after a response or an error.
     */
    public void getInfo(String api_token,String uuid,int type) {

        reagentView.showWait();
        retrofitApiInterface.reagent(api_token,uuid,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SerReagent>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<SerReagent> value) {

                        reagentView.removeWait();

                        // Because the stream emits the whole Response, HTTP error statuses arrive
                        // here rather than in onError; only exactly 200 counts as success, so a
                        // 201 or 204 goes to onServerFailure.
                        switch (value.code()) {

                            case 200:
                                reagentView.response(value.body());
                                break;

                            case 401:
                                // A 401 goes to unauthorizedView instead, so reagentView gets no
                                // result callback in this case.
                                unauthorizedView.SetLogOut();
                                break;

                            default:
                                reagentView.onServerFailure(value.body());
                                break;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        reagentView.removeWait();
                        reagentView.onFailure(e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
    /**
     * Mirrors getInfo but uses the submit-specific wait and result callbacks, sending the amount
     * and bank fields exactly as given.
     */
    public void setSubmit(String api_token, String uuid, String amount, String shaba_number, String card_number, int type) {

        reagentView.showWaitSubmit();
        retrofitApiInterface.reagentRequestSet(api_token,uuid,amount,shaba_number,card_number,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Submit>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Submit> value) {

                        reagentView.removeWaitSubmit();

                        switch (value.code()) {

                            case 200:
                                reagentView.responseSubmit(value.body());
                                break;

                            case 401:
                                unauthorizedView.SetLogOut();
                                break;

                            default:
                                reagentView.onServerFailureSubmit(value.body());
                                break;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        reagentView.removeWaitSubmit();
                        reagentView.onFailureSubmit(e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    /**
     * Call this from the owning screen's teardown so that no callback reaches a view that has been
     * destroyed.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
