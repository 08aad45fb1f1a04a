/*
 * Builds the list of titled tab pages for the profile screen and hands it to a Profile_View.
 * OnCreateOrders loads configuration through Splash and assembles a payments page, an optional
 * discussion page and a profile page. It delivers the list on the Android main thread through an
 * RxJava Observable. The subscription is kept in a CompositeDisposable so that onDestroy can
 * cancel delivery.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity;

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
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_MyDiscuss;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments.Frg_MyPayments;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

public class ProfilePresenter {

    private Context context;
    /**
     * Holds the subscription made in OnCreateOrders; once onDestroy disposes it, any later
     * addition is disposed at once.
     */
    private CompositeDisposable compositeDisposable;
    private Profile_View profile_view;
    private List<Obj_Configs> configs;

    /**
     * Replaced with new fragment instances on every call to forumViewPagerModels.
     */
    private Frg_MyPayments frg_myPayments;
    private Frg_MyDiscuss frg_myDiscuss;
    private Frg_Profile frg_profile;

    public ProfilePresenter(Profile_View profile_view , Context context){
        this.profile_view = profile_view;
        this.context = context;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Page order is fixed: payments first, discussion next when enabled, profile last; with
     * discussion enabled the list has three pages, otherwise two.
     */
    private List<ForumViewPagerModel> forumViewPagerModels(){
        setConfigs();
        List<ForumViewPagerModel> forumViewPagerModels = new ArrayList<>();

        ForumViewPagerModel forumViewPagerModel = new ForumViewPagerModel();
        forumViewPagerModel.setTitle(context.getResources().getString(R.string.mypayment));
        frg_myPayments = new Frg_MyPayments();
        forumViewPagerModel.setFragment(frg_myPayments);
        forumViewPagerModels.add(forumViewPagerModel);

        // The entry at index 9 gates the discussion tab, so configs must hold at least ten
        // entries; the tab is added only for type 10 with status 1.
        if (configs.get(9).getType() == 10 && configs.get(9).getStatus() == 1) {
            forumViewPagerModel = new ForumViewPagerModel();
            forumViewPagerModel.setTitle(context.getResources().getString(R.string.mydiscuss));
            frg_myDiscuss = new Frg_MyDiscuss();
            forumViewPagerModel.setFragment(frg_myDiscuss);
            forumViewPagerModels.add(forumViewPagerModel);
        }

        forumViewPagerModel = new ForumViewPagerModel();
        forumViewPagerModel.setTitle(context.getResources().getString(R.string.user_profie));
        frg_profile = new Frg_Profile();
        forumViewPagerModel.setFragment(frg_profile);
        forumViewPagerModels.add(forumViewPagerModel);

        return forumViewPagerModels;
    }

    private void setConfigs() {
        // Errors are only printed, so configs keeps its previous value, which is null on the first
        // call.
        try {
            configs = Splash.GetConfigs(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void OnCreateOrders(){
        // The list is built eagerly on the calling thread before subscribing, so subscribeOn(io)
        // does not move that work; observeOn only switches delivery to the main thread.
        Observable.just(forumViewPagerModels())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<ForumViewPagerModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<ForumViewPagerModel> forumViewPagerModels) {
                        profile_view.OnCreateFrags(forumViewPagerModels);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void onDestroy() {
        // Cancels pending main-thread delivery, so OnCreateFrags is not called after the screen is
        // destroyed.
        compositeDisposable.dispose();
    }
}
