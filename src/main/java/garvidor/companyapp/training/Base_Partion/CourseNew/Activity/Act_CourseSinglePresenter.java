/*
 * Runs the network calls for the single-course screen: the file list, a free-file request, logout
 * and two favorite toggles. Each public method shows a wait state on a view and subscribes to a
 * Retrofit observable on the IO scheduler. Results arrive on the Android main thread, where the
 * wait state is removed before any outcome is reported. Every subscription goes into one shared
 * CompositeDisposable, which onDestroy disposes so pending calls stop reporting to a finished
 * screen. A 401 on the data calls is routed to the UnauthorizedView to log the user out, and other
 * codes go to the screen's matching failure callback.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_CourseSinglePresenter {
    private UnauthorizedView unauthorizedView;
    private Act_CourseSingleView courseView;
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Collects every request subscription and is disposed as a whole in onDestroy. After that,
     * RxJava disposes any subscription added to it as soon as it is added.
     */
    private CompositeDisposable disposable;

    private ClsSharedPreference sharedPreference;
    private Context contInst;

    /**
     * The screen view arrives as trainIntroView and is kept as courseView. Logout and
     * session-expiry callbacks go to unauthorizedView instead.
     */
    public Act_CourseSinglePresenter(RetrofitApiInterface retrofitApiInterface,
                                     Act_CourseSingleView trainIntroView,
                                     Context contInst,
                                     UnauthorizedView unauthorizedView
    ) {

        this.retrofitApiInterface = retrofitApiInterface;
        this.courseView = trainIntroView;
        this.unauthorizedView = unauthorizedView;

        this.sharedPreference = new ClsSharedPreference(contInst);
        this.contInst = contInst;
        disposable = new CompositeDisposable();
    }




    /**
     * Fetches one page of the product's files and hands the parsed body to courseView.Get_List.
     * The caller chooses source, file_type, page and type.
     */
    public void Get_List(String api_token, String uuid,String
            product_uuid,String source,int file_type,int page,int type){
        courseView.showWait();
        // subscribeOn moves the request onto the IO pool and observeOn posts every callback to the
        // main thread, so the view methods below run on the UI thread.
        retrofitApiInterface
                .get_files(api_token,uuid,product_uuid,source,file_type,page,type,
                        9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products_Single>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Registering the subscription here lets onDestroy cancel the request if
                        // the screen closes before the reply arrives.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Products_Single> value) {
                        // The wait state is hidden before branching, so the spinner goes away on
                        // every HTTP outcome, 401 included.
                        courseView.removeWait();
                        // Only an exact 200 counts as success. Any other 2xx code, such as 204,
                        // falls through to the generic failure branch.
                        if (value.code() == 200) {
                            courseView.Get_List(value.body());


                        } else if (value.code() == 401) {

                            // A rejected token ends the session through the shared unauthorized
                            // handler rather than showing a screen error.
                            unauthorizedView.SetLogOut();

                        } else {
                            // Retrofit leaves body() null for codes outside 2xx, so
                            // onServerFailure must accept a null argument.
                            courseView.onServerFailure(value.body());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError covers transport and parsing failures, which carry no response
                        // code. The wait state still has to be cleared here.
                        courseView.removeWait();
                        courseView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * Sends a logout for this device. Unlike the data calls, success is a 201, and every result
     * goes to the unauthorized view's logout callbacks.
     */
    public void Logout(String uuid, String api_token, String device_id,
                       String mac_address, int type) {
        unauthorizedView.showWait_logout();

        retrofitApiInterface.logout(uuid, api_token, device_id,
                mac_address, type ,9
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> value) {
                        unauthorizedView.removeWait_logout();

                        // 201 is the only success code here. Any other status, 401 included, is
                        // reported as a logout failure rather than triggering SetLogOut.
                        if (value.code() == 201) {


                            unauthorizedView.Responce_logout(value.body());

                        } else if (value.code() == 401) {

                            unauthorizedView.onServerFailure_logout(value.body());

                        } else {

                            unauthorizedView.onServerFailure_logout(value.body());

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
     * Requests a free file and shows a per-row wait state keyed by type and position, so the
     * adapter can update that one item. fileUuid and title are not part of the request; they are
     * handed back in response_freeFile so the view knows which item succeeded.
     */
    public void freeFile(String api_token, String uuid,String product_uuid,int file_type,
                         String fileUuid,final int position,
                         final Adapter_List_File_New.TYPE_FREE_FILE type,final String title) {
        if (disposable.isDisposed())disposable.clear();

        courseView.showWait_freeFile(type,position);
        // type.name() sends the enum constant's declared name as text, so renaming a
        // TYPE_FREE_FILE constant changes what the server receives.
        retrofitApiInterface.freeFile(api_token, uuid, product_uuid, type.name(), file_type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {



                    @Override
                    public void onSubscribe(Disposable d) {

                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> value) {

                        // The wait state is cleared with the same type and position that showed
                        // it, so only the matching row stops waiting.
                        courseView.removeWait_freeFile(type,position);
                        if (value.code() == 200) {
                            courseView.response_freeFile(value.body(),fileUuid,position,type,title);

                        } else if (value.code() == 401) {

                            unauthorizedView.SetLogOut();

                        } else {

                            courseView.onServerFailure_freeFile(value.body(),type,position);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        courseView.removeWait_freeFile(type,position);
                        // Error callbacks also carry type and position so the view can restore the
                        // right row.
                        courseView.onFailure_freeFile(e.getMessage(),type,position);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Call this from the screen's teardown. It cancels every in-flight request from this
     * presenter, and the presenter cannot be reused afterwards because new subscriptions are
     * disposed as soon as they are added.
     */
    public void onDestroy() {
        disposable.dispose();
    }



    /**
     * Stores the favorite status for the product. The request is identical to set_favotite_class;
     * only the view callbacks that receive the wait state and the result differ.
     */
    public void set_favotite(String api_token, String uuid, String product_uuid,
                             int type, int status) {
        courseView.showWaitFav();
        retrofitApiInterface.favorite_store(api_token, uuid, product_uuid,
                type, "",status, 9
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> value) {
                        courseView.removeWaitFav();
                        if (value.code() == 200) {
                            courseView.Favorite_Store(value.body());

                        } else if (value.code() == 401) {

                            unauthorizedView.SetLogOut();

                        } else {

                            courseView.onServerFailureFav(value.body());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        courseView.removeWaitFav();
                        courseView.onFailureFav(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends the same favorite_store request as set_favotite but reports through the Favclass
     * callbacks, so the two favorite controls keep separate wait and result states.
     */
    public void set_favotite_class(String api_token, String uuid, String product_uuid,
                                   int type, int status) {
        courseView.showWaitFavclass();
        retrofitApiInterface.favorite_store(api_token, uuid, product_uuid,
                type, "",status, 9
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> value) {
                        courseView.removeWaitFavclass();
                        if (value.code() == 200) {
                            courseView.Favorite_Storeclass(value.body());

                        } else if (value.code() == 401) {

                            unauthorizedView.SetLogOut();

                        } else {

                            courseView.onServerFailureFavclass(value.body());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        courseView.removeWaitFavclass();
                        courseView.onFailureFavclass(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }




}
