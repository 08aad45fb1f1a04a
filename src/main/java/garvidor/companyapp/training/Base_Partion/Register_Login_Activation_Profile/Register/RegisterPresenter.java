/*
 * Sends a user update through RetrofitApiInterface and reports the outcome to RegisterView. Update
 * shows a wait state, runs the request on an IO thread and delivers the result on the Android main
 * thread. There the wait state is removed and the HTTP status picks which view callback gets the
 * body. Every subscription is held in a CompositeDisposable so that onDestroy can cancel pending
 * requests.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

public class RegisterPresenter {
    private RegisterView registerView;
    private CompositeDisposable compositeDisposable;
    private RetrofitApiInterface retrofitApiInterface;


    public RegisterPresenter(RegisterView registerView, RetrofitApiInterface retrofitApiInterface) {
        this.registerView = registerView;
        this.retrofitApiInterface = retrofitApiInterface;
        // Once disposed in onDestroy this container cannot be reused, and later subscriptions
        // added to it are disposed at once, so a new presenter is needed after that.
        compositeDisposable=new CompositeDisposable();
    }

    public void onDestroy(){
        compositeDisposable.dispose();
    }

    public void Update(String api_token, String uuid, String first_name, String last_name, String reagent_code, int gender, int type) {
        registerView.ShowWaitRegister();
        // The empty string and 9 are passed unchanged on every call; only the other arguments come
        // from the caller.
        retrofitApiInterface.update(api_token, uuid, first_name, last_name, reagent_code, gender, "", type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Update>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Holding the disposable lets onDestroy cancel this request, so no view
                        // callback runs after the view is torn down.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Update> response) {
                        registerView.RemoveWaitRegister();
                        // For example, status 200 goes to Register, 203 to OnFailureReagentCode,
                        // and any other code such as 500 to OnServerFailureRegister. For non-2xx
                        // codes Retrofit leaves body() null, so that last callback can receive
                        // null.
                        if(response.code()==200)
                            registerView.Register(response.body());
                        else if(response.code()==203)
                            registerView.OnFailureReagentCode(response.body());
                        else
                            registerView.OnServerFailureRegister(response.body());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures arrive here instead of onNext, so the wait
                        // state has to be cleared on this path as well.
                        registerView.RemoveWaitRegister();
                        registerView.OnFailureRegister(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
