/*
 * Runs two Retrofit calls through RxJava: a logout and a paged hashtag search. Each request runs
 * on the io scheduler, and its result comes back on the Android main thread, where it is
 * dispatched by HTTP status code. Logout outcomes go to UnauthorizedView. The search calls
 * HashtagView for waiting and failure, HashtagView.file for data, and UnauthorizedView.SetLogOut
 * on a 401. Every subscription is added to one shared CompositeDisposable.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagTrain;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Products;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagView;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class HashtagTrainPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private HashtagView hashtagView;
    private UnauthorizedView unauthorizedView;
    private HashtagView.file FileView;
    /**
     * Collects the Disposable of every request this presenter starts, for both calls.
     */
    private CompositeDisposable disposable;

    public HashtagTrainPresenter(RetrofitApiInterface retrofitApiInterface, HashtagView hashtagView, HashtagView.file FileView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.hashtagView = hashtagView;
        this.unauthorizedView = unauthorizedView;
        this.FileView = FileView;
        disposable = new CompositeDisposable();
    }

    /**
     * showWait_logout is called before the request, and removeWait_logout always runs before any
     * outcome callback. type and the trailing 9 are forwarded to the API unchanged.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, type, 9).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<Response<Ser_Status_Change>>() {
                              @Override
                              public void onSubscribe(Disposable d) {
                                  disposable.add(d);
                              }

                              @Override
                              public void onNext(Response<Ser_Status_Change> response) {
                                  unauthorizedView.removeWait_logout();
                                  // Only 201 counts as success. A 401 and every other code go to
                                  // onServerFailure_logout with the body, which Retrofit leaves
                                  // null for non-2xx replies.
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
                          }

                );
    }

    /**
     * keyword, type, page and user are passed through unchanged with a trailing 9. The fragment
     * sends type 4 with page 1 for a new search, and type 3 with higher pages while scrolling.
     */
    public void SearchHashtag(String uuid, String api_token, String keyword, int type, int page, int user) {
        hashtagView.showWait();
        retrofitApiInterface.hashtagFileSearch(uuid, api_token, keyword, type, page, user, 9).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<Response<Ser_Products>>() {
                              @Override
                              public void onSubscribe(Disposable d) {
                                  disposable.add(d);
                              }

                              @Override
                              public void onNext(Response<Ser_Products> response) {
                                  hashtagView.removeWait();
                                  // Only 200 delivers data. A 401 triggers the fragment's logout,
                                  // and any other code reports Retrofit's HTTP status message, not
                                  // the body.
                                  if (response.code() == 200) {
                                      FileView.Response(response.body());
                                  } else if (response.code() == 401) {
                                      unauthorizedView.SetLogOut();
                                  } else {
                                      hashtagView.onServerFailure(response.message());
                                  }

                              }

                              @Override
                              public void onError(Throwable e) {
                                  hashtagView.removeWait();
                                  hashtagView.onFailure(e.getMessage());
                              }

                              @Override
                              public void onComplete() {

                              }
                          }

                );
    }
}
