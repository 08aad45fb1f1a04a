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
    private CompositeDisposable disposable;
    private ClsSharedPreference sharedPreference;
    private Context contInst;
    private UnauthorizedView unauthorizedView;

    public ForumCreatePresenter(RetrofitApiInterface retrofitApiInterface, ForumCreateView forumCreateView, Context contInst, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface=retrofitApiInterface;
        this.forumCreateView=forumCreateView;
        this.unauthorizedView=unauthorizedView;
        sharedPreference= new ClsSharedPreference(contInst);
        this.contInst=contInst;
        disposable=new CompositeDisposable();
    }

    public void Answer_Message(String p_uuid, String type, String branch_uuid, String cat_uuid,String description,String file_type,int request_status,int status) {
        forumCreateView.showWait();
        retrofitApiInterface.SubmitAnswer(p_uuid,type,branch_uuid,cat_uuid,description,file_type,request_status,status,9)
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

    public void Create_Message(String p_uuid, String type, String branch_uuid, String recipient, String subject,String description,String file_uuid,String files,int file_type,int request_status, String device_id, int status) {
        forumCreateView.showWait();
        retrofitApiInterface.Submit(p_uuid,type,branch_uuid,recipient,subject,description,"",file_uuid,files,file_type,request_status,device_id,status,9)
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


    public void Create_Message_Forum(String p_uuid, String type, String subject, String body,String category_uuid,int file_type,int status,String mac_id, int s) {
        forumCreateView.showWait();
        retrofitApiInterface.SubmitForum(p_uuid,type,subject,body,category_uuid,file_type,status,mac_id,s,9)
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
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
