/*
 * Runs the channel hashtag search and the logout request through Retrofit, executing each call on
 * the IO scheduler and delivering results on the Android main thread to the view interfaces given
 * in the constructor. A search reports progress and errors through the shared HashtagView and
 * hands a 200 body to the channel view. On a 401 the search asks the UnauthorizedView to log out,
 * while logout reports every outcome to the UnauthorizedView alone. Each subscription is added to
 * the one CompositeDisposable created in the constructor.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagChannel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagView;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class HashtagChannelPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private HashtagView hashtagView;
    /**
     * Receives only successful channel search bodies; waiting and error signals go to hashtagView
     * instead.
     */
    private HashtagView.channel ChannelView;
    private UnauthorizedView unauthorizedView;
    /**
     * Collects each subscription made by Logout and SearchHashtag as it starts.
     */
    private CompositeDisposable disposable;


    public HashtagChannelPresenter(RetrofitApiInterface retrofitApiInterface, HashtagView hashtagView, HashtagView.channel channelView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.hashtagView = hashtagView;
        ChannelView = channelView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        // subscribeOn applies to the upstream wherever it sits in the chain, so the request runs
        // on the IO scheduler while observeOn moves the callbacks below onto the main thread.
        retrofitApiInterface.logout(uuid,api_token,device_id,mac_address,type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);

                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> result_status_change) {
                        // The waiting indicator is removed before branching so it clears for every
                        // status code; only 201 counts as a successful logout, and other codes
                        // reach onServerFailure_logout with a body that Retrofit leaves null
                        // outside the 2xx range.
                        unauthorizedView.removeWait_logout();
                        if (result_status_change.code() == 201) {
                            unauthorizedView.Responce_logout(result_status_change.body());
                        } else {
                            if (result_status_change.code() == 401) {
                                unauthorizedView.onServerFailure_logout(result_status_change.body());
                            } else {
                                unauthorizedView.onServerFailure_logout(result_status_change.body());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        // onError covers transport and parsing failures where no HTTP response
                        // exists, so only the throwable's message is passed on.
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Shows the waiting state first, then requests one page of channel results for keyword,
     * passing type, page and user through unchanged.
     */
    public void SearchHashtag(String uuid, String api_token, String keyword, int type, int page, int user) {
        hashtagView.showWait();
        retrofitApiInterface.hashtagChannelForumSearch(uuid, api_token, keyword, type, page, user, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);

                    }

                    @Override
                    public void onNext(Response<Ser_Message> result_search_channel) {
                        hashtagView.removeWait();
                        // Only 200 is success here, unlike the 201 expected by logout; a 401 means
                        // the token was rejected and starts the view's logout path, and any other
                        // code passes the HTTP reason phrase to onServerFailure.
                        if (result_search_channel.code() == 200) {
                            ChannelView.Response(result_search_channel.body());
                        } else if (result_search_channel.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            hashtagView.onServerFailure(result_search_channel.message());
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
                });
    }
}
