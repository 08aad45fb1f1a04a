/*
 * Builds the two tab models for the discussion screen and passes them to the view through Rx.
 * forumViewPagerModels creates a fresh Frg_MyDiscuss and Frg_AllDiscuss with their titles and
 * keeps references to both. OnCreateOrders emits that list once to Disscuss_View.OnCreateFrags on
 * the main thread. The subscription is held in a CompositeDisposable, which onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss;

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
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_AllDiscuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_MyDiscuss;
import garvidor.companyapp.training.R;

public class DiscussPresenter {

    private Disscuss_View disscuss_view;
    private Context context;
    private CompositeDisposable compositeDisposable;
    private Frg_MyDiscuss frg_myDiscuss;
    private Frg_AllDiscuss frg_allDiscuss;

    public DiscussPresenter(Disscuss_View disscuss_view, Context context) {
        this.disscuss_view = disscuss_view;
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Order matters: the own-discussions model is added first and the all-discussions model
     * second, giving pager positions 0 and 1. Each call creates new fragment instances and
     * overwrites the two stored fields.
     */
    private List<ForumViewPagerModel> forumViewPagerModels() {

        List<ForumViewPagerModel> forumViewPagerModelList = new ArrayList<>();


        ForumViewPagerModel firstModel = new ForumViewPagerModel();
        firstModel.setTitle(context.getResources().getString(R.string.mydiscuss));
        frg_myDiscuss = new Frg_MyDiscuss();
        firstModel.setFragment(frg_myDiscuss);

        forumViewPagerModelList.add(firstModel);


        ForumViewPagerModel secondModel = new ForumViewPagerModel();
        secondModel.setTitle(context.getResources().getString(R.string.forum_page_one));
        frg_allDiscuss = new Frg_AllDiscuss();
        secondModel.setFragment(frg_allDiscuss);

        forumViewPagerModelList.add(secondModel);


        return forumViewPagerModelList;
    }

    public void OnCreateOrders() {
        // Observable.just receives a list already built on the calling thread, so
        // subscribeOn(Schedulers.io()) only moves the subscription.
        // observeOn(AndroidSchedulers.mainThread()) still posts onNext to the main thread, where
        // view updates are allowed.
        Observable.just(forumViewPagerModels())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<ForumViewPagerModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<ForumViewPagerModel> forumViewPagerModelList) {
                        disscuss_view.OnCreateFrags(forumViewPagerModelList);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Do nothing
                    }
                });
    }



    public void onDestroy() {
        compositeDisposable.dispose();
    }
}
