/*
 * Runs the two device-related network calls for a DevicesView: fetching the account's device list
 * and removing one device. Each call first shows the view's wait state. It then runs the Retrofit
 * observable on the io scheduler and delivers the result on the Android main thread. There the
 * wait state is cleared, and the view gets the body, a server-failure callback or a
 * transport-failure message. Both subscriptions go into one CompositeDisposable shared by the
 * presenter, and onDestroy disposes it, cancelling any request still in flight.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.devices;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Devices;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

public class DevicePresenter {
    private final DevicesView devicesView;
    /**
     * Holds the subscription of every request started by this presenter, so onDestroy can cancel
     * them together.
     */
    private CompositeDisposable compositeDisposable;
    private RetrofitApiInterface retrofitApiInterface;

    public DevicePresenter(DevicesView view, RetrofitApiInterface retrofitApiInterface) {
        devicesView = view;
        this.retrofitApiInterface = retrofitApiInterface;
        compositeDisposable = new CompositeDisposable();

    }

    /**
     * ShowWaitDevices runs before the request, and RemoveWaitDevices runs both on a received
     * response and on error, so the view's loading state is cleared on either outcome.
     */
    public void listDevices(String api_token, String uuid) {
        devicesView.ShowWaitDevices();
        retrofitApiInterface.listDevices(api_token, uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<List<Ser_Devices>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<List<Ser_Devices>> value) {
                        devicesView.RemoveWaitDevices();
                        int code = value.code();
                        List<Ser_Devices> respons = value.body();
                        // Only HTTP 200 counts as success. Any other code, including another 2xx
                        // such as 201, goes to OnServerFailureDevices. For a non-2xx code
                        // Retrofit's body() is null, so the view receives null there.
                        if (code == 200) {
                            devicesView.ListDevices(respons);

                        } else {
                            devicesView.OnServerFailureDevices(respons);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Appending an empty string turns a null message into the text "null", so
                        // the log call always gets a string. The view still receives the raw,
                        // possibly null, message.
                        Log.e("onError in getInfo", e.getMessage() + "");
                        devicesView.RemoveWaitDevices();
                        devicesView.OnFailureDevices(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    /**
     * Disposing the shared composite cancels pending requests. After this, an RxJava composite
     * disposes anything added to it later, so a request started afterwards is cancelled at
     * subscribe time and its callbacks never reach the view.
     */
    public void onDestroy() {
        compositeDisposable.dispose();

    }

    /**
     * Follows the same flow as listDevices, but a 200 response carries a Ser_User_Show user record
     * instead of a device list.
     */
    public void removeDevices(String api_token, String uuid, String device_uuid, String device_id, String device_name, int Appversion, int type) {
        devicesView.ShowWaitRemoveDevice();
        retrofitApiInterface.removeDevice(api_token, uuid, device_uuid, device_id, device_name, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Show>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Show> value) {
                        devicesView.RemoveWaitRemoveDevice();
                        int code = value.code();
                        Ser_User_Show respons = value.body();
                        // As with the list call, only a 200 reaches ListRemoveDevice. Other codes
                        // pass the body to OnServerFailureRemoveDevice, and that body is null for
                        // non-2xx responses.
                        if (code == 200) {

                            devicesView.ListRemoveDevice(respons);

                        } else {
                            devicesView.OnServerFailureRemoveDevice(respons);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("onError in getInfo", e.getMessage() + "");
                        devicesView.RemoveWaitRemoveDevice();
                        devicesView.OnFailureRemoveDevice(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
