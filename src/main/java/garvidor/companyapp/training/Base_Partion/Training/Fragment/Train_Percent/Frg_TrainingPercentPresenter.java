/*
 * Builds the three tab pages of a training screen and runs the course-list, favorite and logout
 * requests, passing each result to one of two views. Every request runs on the io scheduler and
 * delivers on the Android main thread. Each subscription joins one shared CompositeDisposable, so
 * onDestroy cancels all of them at once. For the course and favorite calls, 200 counts as success,
 * 401 asks unauthorizedView to log out, any other code goes to a server-failure callback, and
 * transport errors go to onFailure with the exception message.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train_Percent;

import android.content.Context;
import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Type_Trains.Frg_Training_Type;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_TrainingPercentPresenter {

    private RetrofitApiInterface retrofitApiInterface;
    private Frg_TrainingPercentView courseInformationView;
    private ClsSharedPreference sharedPreference;
    private UnauthorizedView unauthorizedView;
    /**
     * Shared by every request in this presenter and disposed only in onDestroy. Once it is
     * disposed, any later add disposes the new subscription right away, so requests started after
     * onDestroy never reach the views.
     */
    private CompositeDisposable disposable;
    private Context contInst;
    /**
     * Only stored and returned through getIntent and setIntent; no request here reads it.
     */
    private Intent intent;

    public Frg_TrainingPercentPresenter(RetrofitApiInterface retrofitApiInterface, Frg_TrainingPercentView courseInformationView, Context contInst, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.courseInformationView = courseInformationView;
        this.unauthorizedView = unauthorizedView;
        // Built from the same context that supplies string resources; its login state decides the
        // second tab title.
        this.sharedPreference = new ClsSharedPreference(contInst);
        this.contInst = contInst;
        disposable = new CompositeDisposable();
    }

    /**
     * Returns three pages in a fixed order: completed, training, then all classes. Each page gets
     * its own new Frg_Training_Type instance. categoryId and userId are accepted but not read.
     */
    private List<ForumViewPagerModel> forumViewPagerModels(int categoryId, String userId, String tokenId) {

        List<ForumViewPagerModel> forumViewPagerModelList = new ArrayList<>();

        ForumViewPagerModel forumViewPagerModel2 = new ForumViewPagerModel();
        forumViewPagerModel2.setTitle(contInst.getResources().getString(R.string.completed));
        Frg_Training_Type frgForumQuestion2 = new Frg_Training_Type();
        forumViewPagerModel2.setFragment(frgForumQuestion2);
        forumViewPagerModelList.add(forumViewPagerModel2);

        ForumViewPagerModel forumViewPagerModel3 = new ForumViewPagerModel();
        // The training title is used only when the user is logged in and tokenId equals "-2";
        // otherwise training_login is shown. For example, logged in with tokenId "5" gives
        // training_login. equals is reached only when logged in, so tokenId must be non-null in
        // that case.
        forumViewPagerModel3.setTitle((sharedPreference.isLoggedIn() && tokenId.equals("-2")) ? contInst.getResources().getString(R.string.training) : contInst.getResources().getString(R.string.training_login));
        Frg_Training_Type frgForumQuestion3 = new Frg_Training_Type();
        forumViewPagerModel3.setFragment(frgForumQuestion3);
        forumViewPagerModelList.add(forumViewPagerModel3);

        ForumViewPagerModel forumViewPagerModel = new ForumViewPagerModel();
        forumViewPagerModel.setTitle(contInst.getResources().getString(R.string.all_classs));
        Frg_Training_Type frgForumQuestion = new Frg_Training_Type();
        forumViewPagerModel.setFragment(frgForumQuestion);
        forumViewPagerModelList.add(forumViewPagerModel);


        return forumViewPagerModelList;
    }


    public void OnCreateOrders(int categoryId, String userId, String tokenId) {
        // Observable.just takes an already built value, so forumViewPagerModels runs at once on
        // the calling thread and subscribeOn moves only the emission. The list reaches the view in
        // onNext on the main thread; errors are ignored.
        Observable.just(forumViewPagerModels(categoryId, userId, tokenId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<ForumViewPagerModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(List<ForumViewPagerModel> value) {
                        courseInformationView.OnCreateFrags(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void get_list_course(String api_token, String uuid, String product_uuid, int page, int type, int sort) {
        // The wait indicator is cleared in both onNext and onError, so it comes down whether the
        // request answers or fails.
        courseInformationView.showWait();

        // The empty string and 9 are fixed arguments that every call sends; page, type and sort
        // pass through unchanged from the caller.
        retrofitApiInterface.get_course(api_token, uuid, product_uuid, "", page, type, sort, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products_Single>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Products_Single> Response) {
                        courseInformationView.removeWait();
                        // Only exactly 200 is treated as success; another 2xx code such as 204
                        // falls through to onServerFailure.
                        if (Response.code() == 200) {
                            courseInformationView.Response(Response.body());
                        } else if (Response.code() == 401) {
                            // removeWait has already run, so the screen is not left waiting while
                            // the logout flow starts.
                            unauthorizedView.SetLogOut();
                        } else {
                            // For codes outside 2xx, Retrofit's body() is null, so onServerFailure
                            // must accept a null argument.
                            courseInformationView.onServerFailure(Response.body());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        courseInformationView.removeWait();
                        courseInformationView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void set_favotite(String api_token, String uuid, String product_uuid, int type, int status) {

        // Uses a separate favorite indicator and callbacks, so a favorite request does not touch
        // the course-list wait state.
        courseInformationView.showWaitFav();
        // Same fixed empty string and 9 as in the course request; status and type are sent as
        // given.
        retrofitApiInterface.favorite_store(api_token, uuid, product_uuid, type, "", status, 9).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> response) {
                        courseInformationView.removeWaitFav();
                        if (response.code() == 200) {
                            courseInformationView.Favorite_Store(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            courseInformationView.onServerFailureFav(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        courseInformationView.removeWaitFav();
                        courseInformationView.onFailureFav(e.getMessage());
                    }


                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reports only to unauthorizedView, with its own wait indicator and callbacks.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        // Logout success is 201, not 200. Both 401 and every other code go to the
                        // same onServerFailure_logout callback, and a 401 here does not trigger
                        // SetLogOut.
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
     * Cancels every in-flight request, so no view callback fires after this. Call it when the
     * hosting screen is destroyed; the presenter cannot start new requests afterwards.
     */
    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * Returns whatever setIntent last stored, or null if it was never called.
     */
    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

}
