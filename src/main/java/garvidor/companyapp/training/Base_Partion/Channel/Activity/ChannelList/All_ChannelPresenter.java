/*
 * Runs the channel-list and logout requests with RxJava on io threads and delivers results on the
 * Android main thread, then turns HTTP status codes into view callbacks. Each request calls the
 * matching show-wait method first and the remove-wait method before any result or error callback.
 * Every subscription goes into one CompositeDisposable, which onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Channel;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class All_ChannelPresenter {

    private RetrofitApiInterface retrofitApiInterface;
    private All_ChannelView all_channelView;
    private UnauthorizedView unauthorizedView;
    private CompositeDisposable disposable;

    public All_ChannelPresenter(RetrofitApiInterface retrofitApiInterface, All_ChannelView all_channelView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.all_channelView = all_channelView;
        this.unauthorizedView = unauthorizedView;
        this.disposable = new CompositeDisposable();
    }

    /**
     * 200 goes to Response, 401 to SetLogOut, and any other code to onServerFailure. With
     * Retrofit, body() is null for non-2xx replies, so that callback may receive null.
     */
    public void Get_List(String api_token, String uuid, String last_update, int page, int module) {
        all_channelView.showWait();
        // subscribeOn keeps the network call off the main thread, and observeOn brings callbacks
        // back to it so the view can update its widgets.
        retrofitApiInterface.get_channel_list(api_token, uuid, last_update, page, 0, 9).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Channel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Channel> response) {
                        all_channelView.removeWait();
                        if (response.code() == 200) {
                            all_channelView.Response(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            all_channelView.onServerFailure(response.body());

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        all_channelView.removeWait();
                        all_channelView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only 201 counts as success. 401 and every other code both go to onServerFailure_logout, and
     * transport errors go to onFailure_logout.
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
                    public void onNext(Response<Ser_Status_Change> object) {
                        unauthorizedView.removeWait_logout();
                        if (object.code() == 201) {
                            unauthorizedView.Responce_logout(object.body());
                        } else if (object.code() == 401) {
                            unauthorizedView.onServerFailure_logout(object.body());
                        } else {
                            unauthorizedView.onServerFailure_logout(object.body());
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
     * Once disposed, in-flight requests deliver no further callbacks. Any subscription added to
     * this CompositeDisposable after that is disposed immediately.
     */
    public void onDestroy() {
        this.disposable.dispose();
    }
}
