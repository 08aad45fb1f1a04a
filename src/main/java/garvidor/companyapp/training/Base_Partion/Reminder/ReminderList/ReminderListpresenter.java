/*
 * Fetches a page of reminder items from the API and reports the outcome to a ReminderView, or to
 * an UnauthorizedView when the server answers 401. Get_List starts the request on the io scheduler
 * and delivers the result on the main thread. Every subscription goes into one CompositeDisposable
 * that onDestroy disposes, so onDestroy should be called last.
 */
package garvidor.companyapp.training.Base_Partion.Reminder.ReminderList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class ReminderListpresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private ReminderView reminderView;
    private UnauthorizedView unauthorizedView;
    /**
     * Once disposed, this container also disposes any subscription added later, so a Get_List call
     * after onDestroy is cancelled at once.
     */
    private CompositeDisposable disposable;


    public ReminderListpresenter(RetrofitApiInterface retrofitApiInterface,
                                 ReminderView reminderView,
                                 UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.reminderView = reminderView;
        this.unauthorizedView = unauthorizedView;
        this.disposable = new CompositeDisposable();
    }


    /**
     * page and type go straight to the API along with a fixed 9. showWait here is matched by
     * removeWait in both onNext and onError.
     */
    public void Get_List(String api_token, String uuid, int page, int type) {
        reminderView.showWait();
        retrofitApiInterface.get_carets_list(api_token,uuid ,page, type,9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Carets>>() {
                    @Override
                    public void onSubscribe(Disposable s) {
                        disposable.add(s);

                    }

                    @Override
                    public void onNext(Response<Ser_Carets> response) {
                        reminderView.removeWait();
                        // Only an exact 200 counts as success, so a 201 or 204 falls through to
                        // onServerFailure.
                        if (response.code() == 200) {
                            reminderView.Response(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            reminderView.onServerFailure(response.body());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and conversion errors arrive here instead of in onNext, so the
                        // wait indicator must be removed here as well.
                        reminderView.removeWait();
                        reminderView.onFailure(e.getMessage());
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
