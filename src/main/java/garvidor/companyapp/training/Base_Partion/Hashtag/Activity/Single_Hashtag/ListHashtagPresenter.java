/*
 * Builds the four tab entries for a hashtag screen and hands them to the view through a one-item
 * RxJava stream. Each entry pairs a string-resource title, a new fragment instance and a drawable
 * icon. The fragments are also kept in fields. The subscription is held in a shared
 * CompositeDisposable, which onDestroy disposes to stop delivery once the screen is gone.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Single_Hashtag;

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
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagChannel.Frg_Hashtag_channel;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagFile.Frg_Hashtag_File;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagForum.Frg_Hashtag_Forum;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagTrain.Frg_Hashtag_Train;
import garvidor.companyapp.training.R;

public class ListHashtagPresenter {

    /**
     * Receives the finished tab list in OnCreateOrders; held for the presenter's whole life.
     */
    private ListHashtagView hashtagView;
    private Context context;
    private CompositeDisposable compositeDisposable;
    /**
     * Overwritten with fresh instances on each call to forumViewPagerModels, so these point at the
     * fragments from the latest list only.
     */
    private Frg_Hashtag_File frg_hashtag_file;
    private Frg_Hashtag_channel frg_hashtag_channel;
    private Frg_Hashtag_Forum frg_hashtag_forum;
    private Frg_Hashtag_Train frg_hashtag_train;

    public ListHashtagPresenter(ListHashtagView hashtagView, Context context) {
        this.hashtagView = hashtagView;
        this.context = context;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Returns a new list in a fixed order (train, channel post, talar, trains file); that order is
     * the order the view receives the tabs in.
     */
    private List<ForumViewPagerModel> forumViewPagerModels() {
        List<ForumViewPagerModel> forumViewPagerModels = new ArrayList<>();
        ForumViewPagerModel one = new ForumViewPagerModel();
        one.setTitle(context.getResources().getString(R.string.train));
        frg_hashtag_train = new Frg_Hashtag_Train();
        one.setFragment(frg_hashtag_train);
        one.setImg(R.drawable.ic_files_tab);
        forumViewPagerModels.add(one);
        ForumViewPagerModel two = new ForumViewPagerModel();
        two.setTitle(context.getResources().getString(R.string.channel_post));
        frg_hashtag_channel = new Frg_Hashtag_channel();
        two.setFragment(frg_hashtag_channel);
        two.setImg(R.drawable.ic_channel_tab);
        forumViewPagerModels.add(two);
        ForumViewPagerModel three = new ForumViewPagerModel();
        three.setTitle(context.getResources().getString(R.string.talar));
        frg_hashtag_forum = new Frg_Hashtag_Forum();
        three.setFragment(frg_hashtag_forum);
        three.setImg(R.drawable.ic_bahoosh_tab);
        forumViewPagerModels.add(three);
        ForumViewPagerModel defult = new ForumViewPagerModel();
        defult.setTitle(context.getResources().getString(R.string.trains_file));
        frg_hashtag_file = new Frg_Hashtag_File();
        defult.setFragment(frg_hashtag_file);
        defult.setImg(R.drawable.ic_files_tab);
        forumViewPagerModels.add(defult);
        return forumViewPagerModels;
    }

    public void OnCreateOrders() {
        // Observable.just evaluates forumViewPagerModels() right here on the calling thread, so
        // subscribeOn(io) does not move the list building; observeOn makes onNext run on the
        // Android main thread.
        Observable.just(forumViewPagerModels())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<ForumViewPagerModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets onDestroy cancel delivery; once the
                        // composite is disposed, later additions are disposed at once and nothing
                        // is delivered.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<ForumViewPagerModel> forumViewPagerModels) {
                        // Called at most once per OnCreateOrders, since just emits a single list.
                        hashtagView.OnCreateFrags(forumViewPagerModels);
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
     * Disposing is final: this presenter cannot deliver tabs again after this call.
     */
    public void onDestroy() {
        compositeDisposable.dispose();
    }
}
