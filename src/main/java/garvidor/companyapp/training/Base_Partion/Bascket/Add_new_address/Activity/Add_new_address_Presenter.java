/*
 * Drives the add-address screen: each public method shows a wait state, issues one Retrofit call
 * through RetrofitApiInterface and routes the single response to a view by HTTP status. Requests
 * run on the io scheduler and callbacks arrive on the Android main thread, so view methods are
 * called on the UI thread. Every subscription joins one shared CompositeDisposable that onDestroy
 * disposes, so onDestroy must be called when the screen goes away and no request should be started
 * after it. GetProvinces and GetCities fill the pickers whose ids set_address submits, while
 * Logout reports through UnauthorizedView.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Activity;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Ser_Provinces_City;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Add_new_address_Presenter {
    @NonNull
    private UnauthorizedView unauthorizedView;
    @NonNull
    private RetrofitApiInterface retrofitApiInterface;
    @NonNull
    private Add_new_addressView addNewAddressView;
    /**
     * Holds the Disposable of every request so onDestroy can cancel them together; once disposed,
     * any later add disposes the new subscription at once.
     */
    @NonNull
    private CompositeDisposable disposable;

    public Add_new_address_Presenter(@NonNull RetrofitApiInterface retrofitApiInterface,
                              @NonNull Add_new_addressView addNewAddressView,@NonNull UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.addNewAddressView = addNewAddressView;
        this.unauthorizedView=unauthorizedView;
        disposable = new CompositeDisposable();
    }
    /**
     * Only 201 counts as success here, 401 forces logout, and any other status, even 200, goes to
     * onServerFailure.
     */
    public void set_address(@NonNull String api_token, @NonNull String uuid, @NonNull String address,
                         @NonNull String postal_code, @NonNull String communication_uuid,int province_id,int city_id) {
        // The wait indicator is removed in both onNext and onError, so it clears whether the call
        // returns a status or fails outright.
        addNewAddressView.showWait();
        retrofitApiInterface.set_address(api_token, uuid, address, postal_code, communication_uuid,province_id,city_id, 9)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@NonNull Response<Ser_Status_Change> response) {
                addNewAddressView.removeWait();
                if (response.code() == 201) {
                    addNewAddressView.Response(response.body());
                }else if (response.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    // Retrofit's body() is null for non-2xx responses, so the view may receive
                    // null here.
                    addNewAddressView.onServerFailure(response.body());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                addNewAddressView.removeWait();
                // Reached on network or parsing errors with no HTTP response; the view gets only
                // the message, which can be null.
                addNewAddressView.onFailure(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Success here is 200 and logout is triggered by 203, so a 401 from this call lands in
     * onServerFailureProvinces.
     */
    public void GetProvinces(){
        addNewAddressView.showWaitProvinces();
        retrofitApiInterface.getProvinces(
                0 ,9)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Provinces_City>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@NonNull Response<Ser_Provinces_City> response) {
                addNewAddressView.removeWaitProvinces();
                if (response.code() == 200) {
                    addNewAddressView.GetProvinces(response.body());
                } else if (response.code() == 203) unauthorizedView.SetLogOut();
                else {
                    addNewAddressView.onServerFailureProvinces(response.body());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                addNewAddressView.removeWaitProvinces();
                addNewAddressView.onFailureProvinces(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * province_id normally comes from a GetProvinces result; separate wait and failure callbacks
     * let the city list load independently of the province list.
     */
    public void GetCities(int province_id){
        addNewAddressView.showWaitCities();
        retrofitApiInterface.getCities(province_id, 0 ,9)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Provinces_City>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@NonNull Response<Ser_Provinces_City> response) {
                addNewAddressView.removeWaitCities();
                if (response.code() == 200) {
                    addNewAddressView.GetCities(response.body());
                } else if (response.code() == 203) unauthorizedView.SetLogOut();
                else {
                    addNewAddressView.onServerFailureCities(response.body());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                addNewAddressView.removeWaitCities();
                addNewAddressView.onFailureCities(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * All outcomes go to UnauthorizedView; 201 reaches Responce_logout and every other status, 401
     * included, reaches onServerFailure_logout.
     */
    public void Logout( String uuid, String api_token, String device_id,
                       String mac_address, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address,type, 9)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.onServerFailure_logout(response.body());
                        } else {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancels pending requests so no callback reaches a destroyed view.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
