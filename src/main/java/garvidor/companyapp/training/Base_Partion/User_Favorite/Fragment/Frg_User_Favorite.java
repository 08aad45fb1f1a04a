/*
 * Shows one paged list of the user's favorites in a RecyclerView, using one of three adapters
 * chosen by the type string of an entry in a static list of view-pager models. initi_list(pos)
 * reads that entry, resets paging, asks the presenter for the first page and installs an
 * endless-scroll listener that requests later pages. The presenter answers through Response,
 * showWait/removeWait and the failure methods. Response merges pages into one list and uses page
 * size to decide whether more remain. onCreateView and onViewCreated must run, and getList must be
 * called, before initi_list.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Products;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter.Adapter_Course_Fav;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter.Adapter_File_Fav;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter.Adapter_Train_Fav;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Model.UserFavoriteViewPagerModel;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_User_Favorite extends Fragment implements User_FavoriteView, UnauthorizedView{

    private View view;
    public  RecyclerView recyclerView;
    /**
     * Static, so every instance of this fragment shares it; getList writes it and initi_list reads
     * the entry at the requested position.
     */
    public static List<UserFavoriteViewPagerModel> viewPagerModels;
    /**
     * Static uuid of the selected entry, sent with the first request and with each later page
     * request.
     */
    public static  String describe_uuid;
    public RelativeLayout mainLayout,loadingLayout,retryLayout,noWifiLayout;
    public TextView noItemText;

    /**
     * Page counter where 1 means the first page; showWait and Response test for 1, while the first
     * request itself passes 0 as its page argument.
     */
    private int current_paging=1;
    private LinearLayoutManager mLayoutManager;
    /**
     * Besides saying whether another page exists, this flag tells Response whether to attach the
     * adapter (false) or only notify it (true).
     */
    private boolean mHaveMoreDataToLoad=false;
    private boolean first_loading=true;
    public ClsSharedPreference sharedPreference;
    public ProgressView progressView;
    private Context contInst;
    private Adapter_File_Fav adapter_file_fav;
    private Adapter_Course_Fav adapter_courses_fav;
    private Adapter_Train_Fav adapter_train_fav;
    /**
     * One merged list of every loaded page for the current type, handed to whichever of the three
     * adapters matches that type.
     */
    private List<Obj_Data> list_course;
    private int typefile;
    private String type;
    /**
     * Position used by the last initi_list call, so a retry reloads the same entry.
     */
    private int posViewPager;

    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    public User_Favorite_Presenter user_favorite_presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.layout_recycler,container, false);
        _bindViews(view);
        ((Global) getActivity().getApplication()).getGitHubComponent()
                .inject_user_favorite_course(this);


        // The hosting activity is kept as the context for resources, preferences, the presenter,
        // toasts and the network check.
        contInst=getActivity();
        sharedPreference = new ClsSharedPreference(contInst);

        // The presenter gets the value of retrofitApiInterface, so the injection above must
        // already have run; otherwise the field would still be null.
        user_favorite_presenter=new User_Favorite_Presenter(retrofitApiInterface
                ,this,contInst,this);

        // getDimension returns pixels as a float, and each cast truncates it, for example 16.5
        // becomes 16, to give the same margin on all four sides.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) contInst.getResources().getDimension(R.dimen.padding_medium)
                ,(int) contInst.getResources().getDimension(R.dimen.padding_medium)
                ,(int) contInst.getResources().getDimension(R.dimen.padding_medium)
                ,(int) contInst.getResources().getDimension(R.dimen.padding_medium));
        recyclerView.setLayoutParams(params);
        return view;
    }

    /**
     * Besides looking up views, this gives each of the two retry targets a listener that holds
     * this fragment and a different code.
     */
    private void _bindViews(View view) {
        noWifiLayout=view.findViewById(R.id.rlNoWifi);
        mainLayout=view.findViewById(R.id.rlMain);
        recyclerView=view.findViewById(R.id.rvList);
        loadingLayout=view.findViewById(R.id.rlLoading);
        progressView =view.findViewById(R.id.pv_loadingbt);
        noItemText=view.findViewById(R.id.tvNoitem);
        retryLayout=view.findViewById(R.id.rlRetry);

        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new RetryClickListener(this, 0));

        view.findViewById(R.id.tvRetry).setOnClickListener(new RetryClickListener(this, 1));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        create_adapter();

    }
    /**
     * The layout manager built here is the one handed to the endless-scroll listener in
     * initi_list. Until this runs, list_course and the adapters are null, so Response would fail.
     */
    private void create_adapter() {

        adapter_courses_fav=new Adapter_Course_Fav(contInst);
        adapter_file_fav= new Adapter_File_Fav(contInst,0);
        adapter_train_fav = new Adapter_Train_Fav(contInst);

        list_course=new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    public void getList(List<UserFavoriteViewPagerModel> viewPagerModels) {
        Frg_User_Favorite.viewPagerModels =viewPagerModels;
    }

    /**
     * Worked example with perPage 10: the first page returns 10 items, the flag is still false, so
     * the adapter is attached and the flag becomes true. The second page returns 4 items, so the
     * adapter is notified and the flag becomes false. A type that matches none of the three
     * strings fills the list but shows nothing.
     */
    @Override
    public void Response(Ser_Products object) {

        // Clearing on the first page makes a reload replace the old items instead of adding to
        // them.
        if(current_paging==1&&list_course.size()>0){
            list_course.clear();
        }

        list_course.addAll(object.getData());

        // Check for the current fragment opened.
        if (type.equals("course")) {

            adapter_courses_fav.setData(list_course);
            // Resetting the preference flag keeps onResume from reloading this type again until
            // the flag is set once more.
            sharedPreference.setfav_course(false);
        } else if (type.equals("training")) {

            adapter_train_fav.setData(list_course);
            sharedPreference.setfav_train(false);
        } else if (type.equals("file")) {

            adapter_file_fav.setData(list_course);
            sharedPreference.setfav_file(false);
        }


        if (list_course.size()==0){
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText("علاقه مندی یافت نشد");
        }else {
            noItemText.setVisibility(View.GONE);
        }
        // At this point the flag still holds the previous page's verdict; initi_list reset it to
        // false, so the first page always reattaches the adapter.
        if (!mHaveMoreDataToLoad){
            if (type.equals("course")){
                recyclerView.setAdapter(adapter_courses_fav);
            }else if (type.equals("training")) {
                recyclerView.setAdapter(adapter_train_fav);
            }else if (type.equals("file")) {
                recyclerView.setAdapter(adapter_file_fav);
            }
        }else {
            // Notify the data changes.
            if (type.equals("course")) {
                adapter_courses_fav.notifyDataSetChanged();
            } else if (type.equals("training")) {
                adapter_train_fav.notifyDataSetChanged();
            } else if (type.equals("file")) {
                adapter_file_fav.notifyDataSetChanged();
            }
        }

        // A full page means another may exist. If the last page is exactly full, the next request
        // returns fewer items, for example 0 of 10, and paging stops.
        if (object.getData().size()==object.getMeta().getPerPage()){
            mHaveMoreDataToLoad=true;
        }else {
            mHaveMoreDataToLoad=false;
        }
    }

    /**
     * The first page hides the list behind a full-screen loading layout; later pages keep the list
     * visible and show only the small progress view.
     */
    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Only the retry layout is made visible here; no other layout's visibility is changed.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads from page one for the position last passed to initi_list.
     */
    public void clicktvAll_tryconnection(){
        initi_list(posViewPager);
    }

    /**
     * The entry is read before the network check, so posi must be a valid index even when offline.
     * Offline, paging state and listeners stay as they were and only the no-wifi layout appears.
     */
    public void initi_list(final int posi){
        describe_uuid=viewPagerModels.get(posi).getF_uuid();
        type=viewPagerModels.get(posi).getType();
        posViewPager=posi;
        if (Global.NetworkConnection(contInst)){
            current_paging=1;
            mHaveMoreDataToLoad=false;
            first_loading=true;
            user_favorite_presenter.Get_List(sharedPreference.get_api_token(),sharedPreference.get_uuid()
                    ,describe_uuid,0);

            // Removing the old listener first keeps repeated calls from stacking listeners that
            // would each request pages.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The counter rises before the check, so each request carries the next page
                    // number, for example 2 after the first page.
                    current_paging++;
                    if (mHaveMoreDataToLoad) {
                        user_favorite_presenter.Get_List(sharedPreference.get_api_token()
                                ,sharedPreference.get_uuid(),describe_uuid,current_paging);
                    }
                }
            });
        }else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flags are checked in the order training (0), course (1), file (2). If two are set, for
     * example training and file, initi_list runs twice and position 2's type is the one in effect
     * afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (sharedPreference.getfav_train()){
            initi_list(0);
        }
        if (sharedPreference.getfav_course()){
            initi_list(1);
        }
        if (sharedPreference.getfav_file()){
            initi_list(2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The presenter's logout request is sent, but this method does not wait for it: it clears the
     * session and restarts at Splash at once. The logout callbacks below would repeat the same
     * steps.
     */
    @Override
    public void SetLogOut() {

        user_favorite_presenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(),
                Global.getDeviceId(contInst),Global.getMacAddr(),0);

        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(),Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * A successful logout, a server failure and a failed call all end the same way: the session is
     * cleared, Splash starts in a new task, and a fixed message is shown.
     */
    @Override
    public void Responce_logout(Ser_Status_Change object) {

        sharedPreference.logoutUser();
        Intent intent =new Intent(contInst,Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_Products object) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change object) {

        sharedPreference.logoutUser();
        Intent intent =new Intent(contInst,Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {

        sharedPreference.logoutUser();
        Intent intent =new Intent(contInst,Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * No progress is shown while logout runs, and none is removed when it ends.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }
}
