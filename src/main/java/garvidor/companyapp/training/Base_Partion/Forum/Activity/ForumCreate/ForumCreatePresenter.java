/*
 * Presenter that sends forum answers, new messages, new forum threads and logout requests through
 * the Retrofit API, then reports each outcome to the screen's view or to the unauthorized view.
 * Every public method follows the same path: show a wait indicator, run the request on the io
 * scheduler, then handle the result on the Android main thread, where the wait indicator is
 * removed before any outcome is reported. One CompositeDisposable collects the subscription of
 * every request started here. Only HTTP 201 counts as success; any other code or a thrown error
 * goes to a failure or logout callback.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumCreate;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class ForumCreatePresenter {
    private ForumCreateView forumCreateView;
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Each Observer adds its Disposable here in onSubscribe, so every in-flight request of this
     * presenter is held in this one container.
     */
    private CompositeDisposable disposable;
    private ClsSharedPreference sharedPreference;
    private Context contInst;
    /**
     * Receives SetLogOut when a message call gets a 401, and every wait and result callback of
     * Logout.
     */
    private UnauthorizedView unauthorizedView;

    /**
     * Stores the collaborators and creates a fresh CompositeDisposable, so each presenter instance
     * tracks only its own requests.
     */
    public ForumCreatePresenter(RetrofitApiInterface retrofitApiInterface, ForumCreateView forumCreateView, Context contInst, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface=retrofitApiInterface;
        this.forumCreateView=forumCreateView;
        this.unauthorizedView=unauthorizedView;
        sharedPreference= new ClsSharedPreference(contInst);
        this.contInst=contInst;
        disposable=new CompositeDisposable();
    }

    /**
     * Submits an answer to the message named by message_uuid, forwarding the arguments in order
     * plus a fixed trailing 9 that every request in this class appends.
     */
    public void Answer_Message(String uuid, String api_token, String message_uuid, String category_uuid,String description,String file_uuid,int type,int status) {
        forumCreateView.showWait();
        // observeOn comes first, but subscribeOn still moves the request itself onto the io
        // scheduler; only the callbacks below are switched to the main thread, which lets them
        // update the view.
        retrofitApiInterface.SubmitAnswer(uuid,api_token,message_uuid,category_uuid,description,file_uuid,type,status,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message_Store> response) {
                        forumCreateView.removeWait();
                        // Only 201 is success, so a 200 or any other 2xx code falls through to
                        // onServerFailure. For a non-2xx code Retrofit leaves body() null, so
                        // onServerFailure receives null in that case.
                        if (response.code() == 201) {
                            forumCreateView.Response(response.body());
                        } else if (response.code()==401){
                            // On a 401 the view gets no failure callback, only the logout trigger,
                            // and its wait indicator has already been removed.
                            unauthorizedView.SetLogOut();
                        } else {
                            forumCreateView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        forumCreateView.removeWait();
                        forumCreateView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Creates a message. The arguments are forwarded in order, except that an empty string is
     * always sent in the slot between product_uuid and shop_product_uuid, so callers cannot set
     * it. Responses are handled exactly as in Answer_Message.
     */
    public void Create_Message(String uuid, String api_token, String description, String title, String file_uuid,String product_uuid,String shop_product_uuid,String parent_uuid,int kind,int type, String category_uuid, int status) {
        forumCreateView.showWait();
        retrofitApiInterface.Submit(uuid,api_token,description,title,file_uuid,product_uuid,"",shop_product_uuid,parent_uuid,kind,type,category_uuid,status,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message_Store> response) {
                        forumCreateView.removeWait();
                        if (response.code() == 201) {
                            forumCreateView.Response(response.body());
                        } else if (response.code()==401){
                            unauthorizedView.SetLogOut();
                        } else {
                            forumCreateView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        forumCreateView.removeWait();
                        forumCreateView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Creates a forum thread, with file_type sent ahead of status and file_uuid; the wait and
     * result handling matches the other message calls.
     */
    public void Create_Message_Forum(String uuid, String api_token, String title, String description,String category_uuid,int file_type,int status,String file_uuid, int type) {
        forumCreateView.showWait();
        retrofitApiInterface.SubmitForum(uuid,api_token,title,description,category_uuid,file_type,status,file_uuid,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Message_Store> response) {
                        forumCreateView.removeWait();
                        if (response.code() == 201) {
                            forumCreateView.Response(response.body());
                        } else if (response.code()==401){
                            unauthorizedView.SetLogOut();
                        } else {
                            forumCreateView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        forumCreateView.removeWait();
                        forumCreateView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



    /**
     * Drives only unauthorizedView's logout-specific callbacks, never forumCreateView, so this
     * screen's wait state is untouched during logout.
     */
    public void Logout(String uuid,String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid,api_token,device_id,mac_address,type,9)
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
                        // 201 reports success through Responce_logout, while 401 and every other
                        // code take the same onServerFailure_logout call, so the two branches
                        // below behave identically.
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        } else if (response.code()==401){
                            unauthorizedView.onServerFailure_logout(response.body());
                        } else {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure clears the logout wait first, then passes the
                        // possibly null error message to onFailure_logout.
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
