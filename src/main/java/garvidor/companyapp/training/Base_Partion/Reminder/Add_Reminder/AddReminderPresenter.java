/*
 * Fetches a paged list from the server with Retrofit and RxJava and reports the outcome to
 * AddReminderView. Get_List shows a wait indicator, then subscribes on the io scheduler and
 * delivers results on the Android main thread. A 200 response hands the body to the view, 401
 * triggers logout through UnauthorizedView, any other code goes to onServerFailure, and a thrown
 * error goes to onFailure. Each subscription joins a CompositeDisposable that onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class AddReminderPresenter {

    private RetrofitApiInterface retrofitApiInterface;
    private AddReminderView addReminderView;
    private CompositeDisposable disposable;
    private UnauthorizedView unauthorizedView;

    /**
     * The presenter holds the given view references until disposal, so the owner should call
     * onDestroy when the view goes away.
     */
    public AddReminderPresenter(RetrofitApiInterface retrofitApiInterface, AddReminderView addReminderView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface=retrofitApiInterface;
        this.addReminderView=addReminderView;
        this.unauthorizedView=unauthorizedView;
        disposable = new CompositeDisposable();

    }

    public void Get_List(String api_token,String uuid,int page,int type){
        addReminderView.showWait();

        // The caller's token, uuid, page and type are forwarded unchanged, and the last argument
        // is always 9.
        Observable<Response<Ser_Carets>> observable=retrofitApiInterface.get_carets_list(api_token,uuid,page,type,9);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Carets>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the Disposable lets onDestroy cancel an in-flight request; once
                        // the composite is disposed, RxJava disposes any later subscription as
                        // soon as it is added.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Carets> response) {
                        // The wait indicator is removed before branching, so it clears for every
                        // status code.
                        addReminderView.removeWait();

                        if (response.code()==200){
                            addReminderView.Response(response.body());

                        }else if (response.code()==401){
                            unauthorizedView.SetLogOut();
                        }else {
                            // Retrofit's body() is null for codes outside 200–299, so the view
                            // usually receives null here.
                            addReminderView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError replaces onNext for network or parsing failures, so this path
                        // must also clear the wait indicator.
                        addReminderView.removeWait();
                        addReminderView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }



    public void onDestroy() {
        disposable.dispose();
    }
}
