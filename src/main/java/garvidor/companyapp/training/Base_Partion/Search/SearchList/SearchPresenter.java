/*
 * Runs the search and logout network calls for a search screen and routes each outcome to view
 * callbacks. Each call subscribes on the io scheduler and delivers on the Android main thread. It
 * shows a wait indicator first and removes it before any result or error callback. Both calls
 * register their subscriptions in the shared compositeDisposable, which GetSearchList replaces on
 * each call and destroyDispose disposes. Starting a search or destroying therefore cancels
 * whatever request is still pending, a logout included.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class SearchPresenter {
    private SearchView searchView;
    private UnauthorizedView unauthorizedView;
    private Context context;
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Holds the subscriptions of the current requests; GetSearchList swaps it for a fresh
     * instance, so Logout adds to whichever instance is current at that moment.
     */
    private CompositeDisposable compositeDisposable;

    public SearchPresenter(RetrofitApiInterface retrofitApiInterface, SearchView searchView, Context context,UnauthorizedView unauthorizedView) {
        this.searchView = searchView;
        this.retrofitApiInterface = retrofitApiInterface;
        this.context = context;
        this.unauthorizedView = unauthorizedView;
        this.compositeDisposable = new CompositeDisposable();

    }


    /**
     * Starts a search after dropping any earlier request, so only the latest response can reach
     * the view.
     */
    public void GetSearchList(String uuid , String api_token, String keyword, int type, int page, int order) {
        if (!compositeDisposable.isDisposed())
            compositeDisposable.dispose();
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // needed before onSubscribe registers the new subscription.
        compositeDisposable = new CompositeDisposable();
        searchView.ShowWait();
        retrofitApiInterface.get_search(uuid,  api_token,  keyword,  type,  page,  order,9)
        .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Search>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Search> scSearch) {
                        searchView.RemoveWait();
                        // A 200 delivers the parsed body, a 401 ends the session through the
                        // unauthorized view instead of reporting an error, and any other status
                        // goes to OnServerFailur with the body.
                        if (scSearch.code() == 200) {
                            searchView.Response(scSearch.body());
                        } else if (scSearch.code()==401){
                            unauthorizedView.SetLogOut();
                        }else {
                            searchView.OnServerFailur(scSearch.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        searchView.RemoveWait();
                        searchView.OnFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Unlike GetSearchList this does not renew compositeDisposable, so after destroyDispose the
     * subscription is disposed as soon as it is added and no callback runs.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id,  mac_address, type, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> scLogout) {
                        unauthorizedView.removeWait_logout();
                        // Only 201 counts as success here; 401 and every other status both go to
                        // onServerFailure_logout.
                        if (scLogout.code() == 201) {
                            unauthorizedView.Responce_logout(scLogout.body());
                        } else if (scLogout.code() == 401) {
                            unauthorizedView.onServerFailure_logout(scLogout.body());
                        } else {
                            unauthorizedView.onServerFailure_logout(scLogout.body());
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
     * Cancels pending requests so no callback reaches the view afterwards; a later GetSearchList
     * still works because it creates a new CompositeDisposable.
     */
    public void destroyDispose() {
        compositeDisposable.dispose();
    }
}
