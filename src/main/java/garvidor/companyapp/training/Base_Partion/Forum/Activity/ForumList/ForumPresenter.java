/*
 * Builds the forum's three page models and hands them to a ForumView. OnCreateOrders wraps the
 * list in an Observable and delivers it to OnCreateFrags on the Android main thread. It keeps the
 * subscription in a CompositeDisposable, which onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_First;
import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_Second;
import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_Third;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.R;

public class ForumPresenter {
    private ForumView actForumView;
    private Context context;
    private CompositeDisposable compositeDisposable;
    private Frg_Forum_Third frg_forum_third;
    private Frg_Forum_Second frg_forum_second;
    private Frg_Forum_First frg_forum_first;

    public ForumPresenter(ForumView actForumView, Context context) {
        this.actForumView = actForumView;
        this.context=context;
        compositeDisposable=new CompositeDisposable();
    }

    /**
     * Pages are added third, second, first, so index 0 is Frg_Forum_Third and index 2 is
     * Frg_Forum_First. Act_Forum's casts and its opening page 2 rely on this order. Each call
     * creates new fragments and replaces the stored references.
     */
    private List<ForumViewPagerModel> forumViewPagerModels(){
        List<ForumViewPagerModel> modelList=new ArrayList<>();
        ForumViewPagerModel thirdModel=new ForumViewPagerModel();
        thirdModel.setTitle(context.getResources().getString(R.string.forum_page_three));
        frg_forum_third = new Frg_Forum_Third();
        thirdModel.setFragment(frg_forum_third);
        modelList.add(thirdModel);

        ForumViewPagerModel secondModel=new ForumViewPagerModel();
        secondModel.setTitle(context.getResources().getString(R.string.forum_page_two));
        frg_forum_second = new Frg_Forum_Second();
        secondModel.setFragment(frg_forum_second);
        modelList.add(secondModel);

        ForumViewPagerModel firstModel=new ForumViewPagerModel();
        firstModel.setTitle(context.getResources().getString(R.string.forum_page_one));
        frg_forum_first = new Frg_Forum_First();
        firstModel.setFragment(frg_forum_first);
        modelList.add(firstModel);
        return modelList;
    }

    public void OnCreateOrders() {
        // Observable.just receives an already built value, so the list and its fragments are
        // created on the calling thread. subscribeOn(Schedulers.io()) moves only the subscription,
        // and observeOn moves onNext to the main thread, where the views can be changed.
        Observable.just(forumViewPagerModels())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<ForumViewPagerModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<ForumViewPagerModel> value) {
                        actForumView.OnCreateFrags(value);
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
   * Disposing cancels a delivery that is still pending. The CompositeDisposable then disposes
   * anything added later, so a call to OnCreateOrders after this delivers nothing.
   */
  public void onDestroy() {
        compositeDisposable.dispose();
    }
}
