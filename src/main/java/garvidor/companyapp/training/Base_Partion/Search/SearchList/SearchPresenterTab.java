/*
 * Builds the four search result pages and hands them to the view. Each page has a title taken from
 * a string resource and a fragment created with the same search text. OnCreateOrders builds this
 * list and emits it through an RxJava chain that delivers it to SearchTabView.OnCreateFrags on the
 * Android main thread. The subscription is kept in a CompositeDisposable so that onDestroy can
 * cancel it. After onDestroy that container is disposed, so any later subscription added to it is
 * disposed as soon as it is added.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Fasl;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_File;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Product;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Train;
import garvidor.companyapp.training.R;

public class SearchPresenterTab {
    private Context context;
    private SearchTabView searchView;
    /**
     * Holds the subscription made in OnCreateOrders so that onDestroy can stop delivery to the
     * view.
     */
    private CompositeDisposable compositeDisposable;

    public SearchPresenterTab(SearchTabView searchView, Context context) {
        this.searchView = searchView;
        this.context = context;
        compositeDisposable = new CompositeDisposable();

    }

    /**
     * Returns the pages in a fixed order: Frg_Product, Frg_File, Frg_Fasl, Frg_Train. A tab's
     * index in the pager is its index in this list. A new model is created for each page, so every
     * list entry is a distinct instance.
     */
    private List<ForumViewPagerModel> forumViewPagerModels(String search_text) {
        ArrayList<ForumViewPagerModel> forumViewPagerModels = new ArrayList<>();
        ForumViewPagerModel forumViewPagerModel = new ForumViewPagerModel();
        forumViewPagerModel.setTitle(context.getResources().getString(R.string.Search_product));
        forumViewPagerModel.setFragment(Frg_Product.newInstance(search_text));
        forumViewPagerModels.add(forumViewPagerModel);

        forumViewPagerModel = new ForumViewPagerModel();
        forumViewPagerModel.setTitle(context.getResources().getString(R.string.Search_file));
        forumViewPagerModel.setFragment(Frg_File.newInstance(search_text));
        forumViewPagerModels.add(forumViewPagerModel);

        forumViewPagerModel = new ForumViewPagerModel();
        forumViewPagerModel.setTitle(context.getResources().getString(R.string.Search_fasl));
        forumViewPagerModel.setFragment(Frg_Fasl.newInstance(search_text));
        forumViewPagerModels.add(forumViewPagerModel);

        forumViewPagerModel = new ForumViewPagerModel();
        forumViewPagerModel.setTitle(context.getResources().getString(R.string.Search_train));
        forumViewPagerModel.setFragment(Frg_Train.newInstance(search_text));
        forumViewPagerModels.add(forumViewPagerModel);

        return forumViewPagerModels;
    }


    public void OnCreateOrders(String search_text) {
        // just() receives a list that is already built, so the fragments are created on the
        // calling thread when this line runs. subscribeOn(io) moves only the subscription, and
        // observeOn makes onNext run on the main thread, where the view can attach fragments.
        io.reactivex.Observable.just(forumViewPagerModels(search_text))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<ForumViewPagerModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription here lets onDestroy dispose the chain
                        // before the list reaches a view that is gone.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<ForumViewPagerModel> forumViewPagerModels) {
                        // Receives the single emission, which contains all four pages at once.
                        searchView.OnCreateFrags(forumViewPagerModels);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Call this when the screen is destroyed, so that a pending emission is dropped instead of
     * reaching the view.
     */
    public void onDestroy() {
        compositeDisposable.dispose();
    }
}
