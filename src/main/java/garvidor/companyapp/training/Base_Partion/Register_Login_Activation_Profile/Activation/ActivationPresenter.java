/*
 * Runs the two server calls of an activation screen: it checks a verification code, then fetches
 * the user's profile, and reports each outcome to an ActivationView. Each request is subscribed on
 * the IO scheduler and observed on the Android main thread, so view callbacks run on the UI
 * thread. Every subscription goes into one shared CompositeDisposable, so onDestroy can cancel any
 * request still in flight. Each method shows its wait indicator before the request and removes it
 * in both onNext and onError.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Check_Code;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

public class ActivationPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private final ActivationView activationView;
    /**
     * Shared by both requests; once disposed, RxJava disposes anything added later at once, so
     * requests started after onDestroy never deliver.
     */
    private CompositeDisposable compositeDisposable;


    public ActivationPresenter(ActivationView activationView, RetrofitApiInterface retrofitApiInterface){
        this.activationView=activationView;
        this.retrofitApiInterface=retrofitApiInterface;
        compositeDisposable=new CompositeDisposable();
    }

    /**
     * check_code takes ver_code before manufacture, so its argument order differs from this
     * method's parameter order.
     */
    public void CheckCode(String user_id, String mobile ,String code,String message_id,String img_number ,String device_id ,String manufacture ,int ver_code ,int language,String brand,int get_info){
        activationView.ShowWaitActivation();
        retrofitApiInterface.check_code(user_id,mobile,code,message_id,img_number,device_id,ver_code,manufacture,language,brand,get_info)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Check_Code>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here, before any result arrives, lets onDestroy cancel the
                        // request while it is still pending.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Check_Code> response) {
                        activationView.RemoveWaitActivation();
                        // Each HTTP status maps to exactly one view callback, for example 408 goes
                        // to expireCode; any unlisted status, such as 500, falls through to
                        // OnServerFailureActivation.
                        if (response.code()==200){
                            activationView.CheckCode(response.body());
                        }else if (response.code()==406){
                            activationView.IncorrectPhone();
                        }else if (response.code()==401){
                            activationView.onBlockedUser();
                        }else if (response.code()==408){
                            activationView.expireCode();
                        }else if (response.code()==400){
                            activationView.IncorrectCode();
                        }else if (response.code()==413){
                            activationView.LimitedIP(response.body());
                        }else if (response.code()==409){
                            // Unlike the other branches, 409 hands the view the raw error body
                            // rather than the parsed body.
                            activationView.LimitedDevice(response.errorBody());
                        }else {
                            activationView.OnServerFailureActivation(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Appending an empty string turns a null message into the text "null", so
                        // the log call always gets a string.
                        Log.e("onErrorCheckCode",e.getMessage()+"");
                        activationView.RemoveWaitActivation();
                        activationView.OnFailureActivation(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void GetInfo(String api_token ,String uuid,int lang_id){
        activationView.ShowWaitShowInfo();
        // The fourth argument is fixed in this method and cannot be set by the caller.
        retrofitApiInterface.show(api_token,uuid,lang_id,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Show>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Show> user_showResponse) {
                        Log.e("responceCode",user_showResponse.code()+"");
                        activationView.RemoveWaitShowInfo();
                        // Only exactly 200 counts as success; any other code, including other 2xx
                        // codes, is reported as a server failure.
                        if (user_showResponse.code()==200){
                            activationView.GetInfo(user_showResponse.body());
                        }else{
                            activationView.OnServerFailurShowInfo(user_showResponse.body());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("onError in getInfo",e.getMessage()+"");
                        activationView.RemoveWaitShowInfo();
                        activationView.OnFailureShowInfo(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Call this when the view goes away so pending responses are not delivered to it afterwards.
     */
    public void onDestroy(){
        compositeDisposable.dispose();
    }


}
