/*
 * Presenter for the favorites screen. Get_TabsFav fetches favorite tabs through Retrofit, shows
 * and hides a wait indicator, and sends the body to the view or routes failures to shared logout
 * and error handlers. OnCreateOrders turns a list of Obj_Data into pager models, each with its own
 * fragment, and hands them to the view. Every subscription goes into one CompositeDisposable,
 * which onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Activity;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Products;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Fragment.Frg_User_Favorite;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Model.UserFavoriteViewPagerModel;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.DefaultStaticMethodsView;

public class UserFavoritePresenter {


    private UserFavoriteView userFavoriteView;
    private RetrofitApiInterface retrofitApiInterface;
    private DefaultStaticMethodsView defaultStaticMethodsView;
    private Activity context;
    private CompositeDisposable compositeDisposable;
    private Frg_User_Favorite frg_user_favorite;

    public UserFavoritePresenter(RetrofitApiInterface retrofitApiInterface, UserFavoriteView userFavoriteView, DefaultStaticMethodsView defaultStaticMethodsView, Activity context) {
        this.userFavoriteView = userFavoriteView;
        this.retrofitApiInterface = retrofitApiInterface;
        this.defaultStaticMethodsView = defaultStaticMethodsView;
        this.context = context;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Builds one pager model per item. The description becomes the title, the title becomes the
     * type, the uuid is kept, and each model gets a fresh Frg_User_Favorite. An empty input gives
     * an empty list.
     */
    private List<UserFavoriteViewPagerModel> pagerModelList(List<Obj_Data> data) {

        List<UserFavoriteViewPagerModel> vp = new ArrayList<>();

        for (Obj_Data obj : data) {
            UserFavoriteViewPagerModel model = new UserFavoriteViewPagerModel();
            model.setTitle(obj.getDescription());
            model.setType(obj.getTitle());
            model.setF_uuid(obj.getUuid());
            frg_user_favorite = new Frg_User_Favorite();
            model.setFragment(frg_user_favorite);
            vp.add(model);

        }
        // After the loop the field holds only the last fragment created, so only that fragment
        // receives the full model list. The guard skips the call when nothing was built.
        if (!vp.isEmpty()) {
            frg_user_favorite.getList(vp);
        }


        return vp;
    }

    public void Get_TabsFav() {

        userFavoriteView.showWait();

        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread.
        retrofitApiInterface.get_tablayout_favotire(0, 9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Registering the subscription lets onDestroy cancel a request that is
                        // still in flight.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Products> pair) {

                        // The wait indicator is cleared on every response, before the status code
                        // is checked.
                        userFavoriteView.removeWait();

                        // A 200 passes the parsed body to the view and a 401 logs the user out.
                        // Any other code, including other 2xx codes, is treated as a server
                        // failure.
                        if (pair.code() == 200) {
                            userFavoriteView.Response(pair.body());
                        } else if (pair.code() == 401) {
                            defaultStaticMethodsView.SetLogOut(context);
                        } else {
                            defaultStaticMethodsView.onServerFailure(context);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors reach here instead of onNext.
                        userFavoriteView.removeWait();
                        defaultStaticMethodsView.onFailure(context);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void OnCreateOrders(List<Obj_Data> dataList) {

        // Observable.just takes an already computed value, so pagerModelList and the fragment
        // constructors run on the calling thread before subscribeOn applies. Only delivery moves
        // to the main thread.
        Observable<List<UserFavoriteViewPagerModel>> observable = Observable.just(pagerModelList(dataList));
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<UserFavoriteViewPagerModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<UserFavoriteViewPagerModel> p) {
                        userFavoriteView.OnCreateFrags(p);
                    }

                    // Errors are ignored, so the view gets no fragments and no failure message.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    public void onDestroy() {
        // Once disposed, a CompositeDisposable disposes anything added to it later, so this
        // presenter cannot start new requests after onDestroy.
        compositeDisposable.dispose();
    }
}
