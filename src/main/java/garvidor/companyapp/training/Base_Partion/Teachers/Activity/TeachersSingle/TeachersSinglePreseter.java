/*
 * Fetches one teacher, identified by uuid with page and page_size parameters, and performs logout,
 * sending the outcomes to TeachersSingleView and UnauthorizedView. Both requests show a wait
 * state, run the Retrofit call on the io scheduler, and deliver results on the Android main
 * thread. Each removes the wait state before checking the status code. Their subscriptions share
 * one CompositeDisposable, so onDestroy cancels whichever request is still pending.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Teachers.Model.Ser_Teacher_Single;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class TeachersSinglePreseter {
    private RetrofitApiInterface retrofitApiInterface;
    private TeachersSingleView teachersSingleView;
    private UnauthorizedView unauthorizedView;
    /**
     * Collects the subscription of every request so onDestroy can cancel them in one call.
     */
    private CompositeDisposable disposable;

    public TeachersSinglePreseter(RetrofitApiInterface retrofitInterface , TeachersSingleView teachersSingleView , UnauthorizedView unauthorizedView){
        this.retrofitApiInterface=retrofitInterface;
        this.teachersSingleView =teachersSingleView;
        this.unauthorizedView =unauthorizedView;
        disposable=new CompositeDisposable();
    }
    /**
     * Success for logout is 201. A 401 and every other code both go to onServerFailure_logout, so
     * unlike get_Teacher, a 401 here does not call SetLogOut.
     */
    public void Logout(String uuid,String api_token,String device_id,String mac_address,int type){
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid,api_token,device_id,mac_address,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Observer<Response<Ser_Status_Change>>()
                        {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Added as soon as the request subscribes, so disposing the
                                // composite stops the callbacks below from touching a destroyed
                                // view.
                                disposable.add(d);
                            }
                            @Override
                            public void onNext(Response<Ser_Status_Change> response)
                            {
                                // Runs first so the logout wait state is cleared for each status
                                // branch.
                                unauthorizedView.removeWait_logout();
                                if (response.code() == 201)
                                {
                                    unauthorizedView.Responce_logout(response.body());
                                }
                                else if (response.code() == 401){
                                    unauthorizedView.onServerFailure_logout(response.body());
                                }
                                else {
                                    unauthorizedView.onServerFailure_logout(response.body());
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                // Network or conversion failures arrive here rather than as a
                                // status code. The wait state is cleared here too, and only the
                                // exception message reaches the view.
                                unauthorizedView.removeWait_logout();
                                unauthorizedView.onFailure_logout(e.getMessage());
                            }

                            @Override
                            public void onComplete()
                            {
                            }
                        }
                );
    }
    /**
     * teacher_uuid selects the teacher, and page and page_size are forwarded as they are. A 200
     * delivers the parsed body. A 401 routes to unauthorizedView.SetLogOut, so the session is
     * ended rather than shown as an error. Any other code goes to onServerFailure. The trailing 9
     * is sent on every call.
     */
    public void get_Teacher(String teacher_uuid , int page, int page_size){
        teachersSingleView.showWait();
        retrofitApiInterface.teachersingle(teacher_uuid, page, page_size, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Observer<Response<Ser_Teacher_Single>>()
                        {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable.add(d);
                            }

                            @Override
                            public void onNext(Response<Ser_Teacher_Single> response) {
                                // Cleared before branching, so none of the three status branches
                                // leaves the wait state showing.
                                teachersSingleView.removeWait();
                                if (response.code() == 200){
                                    teachersSingleView.Responce(response.body());
                                }
                                else if (response.code() == 401){
                                    unauthorizedView.SetLogOut();
                                }
                                else {
                                    teachersSingleView.onServerFailure(response.body());
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                teachersSingleView.removeWait();
                                teachersSingleView.onFailure(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                );

    }
    public void onDestroy(){
        // Cancels all pending requests. A disposed CompositeDisposable disposes anything added
        // afterwards, so requests started after this call are cancelled immediately.
        disposable.dispose();
    }
}
