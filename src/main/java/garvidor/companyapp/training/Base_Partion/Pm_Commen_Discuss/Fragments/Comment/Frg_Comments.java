/*
 * Loads comments page by page through CommentsPresenter, which calls back into this fragment, and
 * sends likes. onCreateView asks the app component to inject the fragment, binds views and builds
 * the presenter and adapter. Nothing loads until initi_list runs, either from outside or from a
 * retry button. Like taps arrive from Adapter_Comment through OnclickLike, which stores the row so
 * that the vote callbacks can update it, and an unauthorized answer ends in SetLogOut.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// Comments tab of a training: the users' comments on the product, with likes
public class Frg_Comments extends Fragment implements CommentsView, UnauthorizedView, Adapter_Comment.OnclickListener {

    // comments are messages of type 1 (Act_SelectType type_product 1)
    private static final int TYPE_COMMENT = 1;

    /**
     * Four state layouts, switched by showWait, removeWait and the failure callbacks: no network,
     * the list, the full-screen loader and the retry panel.
     */
    public RelativeLayout noWifiLayout, mainLayout, loadingLayout, retryLayout;
    public RecyclerView recyclerView;
    public TextView noItemText;
    public ProgressView loadingButtonProgress;
    public RetrofitApiInterface retrofitApi;

    private FragmentActivity contInst;
    private ClsSharedPreference sharedPreference;
    private CommentsPresenter commentsPresenter;
    private Adapter_Comment adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Rows shown so far, across all pages. OnclickLike replaces it with the adapter's list, so
     * that vote results land on the rows that are on screen.
     */
    private List<Obj_Message> listinfo = new ArrayList<>();
    private String product_uuid;
    /**
     * Page being requested, starting at 1. showWait uses it to choose between the full-screen
     * loader and the bottom spinner.
     */
    private int current_paging = 1;
    private boolean mHaveMoreDataToLoad = false;
    /**
     * Row index and views of the like in flight. There is only one set of these fields, so a
     * second tap before the answer replaces them, and the answer is then applied to the newer row.
     */
    private int position;
    private TextView iv_like;
    private AVLoadingIndicatorView pb_like;

    public Frg_Comments() {
    }

    /**
     * Must be called before initi_list, otherwise the request carries a null product uuid.
     */
    public void set_product_uuid(String product_uuid) {
        this.product_uuid = product_uuid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycler, container, false);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_list_comments(this);
        _bindViews(view);
        // Set here and checked by initi_list, which returns early until the view has been created.
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        commentsPresenter = new CommentsPresenter(retrofitApi, this, contInst, this);
        // The adapter is not attached yet; Get_List_Comments attaches it when the first page
        // arrives.
        create_adapter();
        return view;
    }

    private void _bindViews(View view) {
        noWifiLayout = (RelativeLayout) view.findViewById(R.id.rlNoWifi);
        mainLayout = (RelativeLayout) view.findViewById(R.id.rlMain);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rlLoading);
        retryLayout = (RelativeLayout) view.findViewById(R.id.rlRetry);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvList);
        noItemText = (TextView) view.findViewById(R.id.tvNoitem);
        loadingButtonProgress = (ProgressView) view.findViewById(R.id.pv_loadingbt);
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> initi_list());
        view.findViewById(R.id.tvRetry).setOnClickListener(v -> initi_list());
    }

    private void create_adapter() {
        adapter = new Adapter_Comment(contInst, Adapter_Comment.Type.list);
        adapter.setListener(this);
        listinfo = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Resets paging, requests page 1 and installs a new endless-scroll listener. Clearing the old
     * listeners first keeps repeated calls, such as retries, from stacking listeners that would
     * each advance current_paging.
     */
    public void initi_list() {
        if (contInst == null)
            return;
        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            // The user uuid comes before the token, followed by the product uuid, TYPE_COMMENT and
            // the page number; the other values are fixed.
            commentsPresenter.Get_comments_list(sharedPreference.get_uuid(), sharedPreference.get_api_token(), product_uuid, "", "",
                    TYPE_COMMENT, 0, "", current_paging, 0);
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The counter advances on every scroll-end callback, but a request goes out
                    // only while the last page came back full.
                    current_paging++;
                    if (mHaveMoreDataToLoad)
                        commentsPresenter.Get_comments_list(sharedPreference.get_uuid(), sharedPreference.get_api_token(), product_uuid, "", "",
                                TYPE_COMMENT, 0, "", current_paging, 0);
                }
            });
        } else {
            // When offline, only the no-network layout is shown and nothing is requested.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Get_List_Comments(Ser_Message body) {
        // Page 1 replaces earlier rows, as after a retry; later pages are appended.
        if (current_paging == 1 && listinfo.size() > 0)
            listinfo.clear();
        listinfo.addAll(body.getData());
        adapter.setData(listinfo);

        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
            noItemText.setText(R.string.no_comment);
        } else
            noItemText.setVisibility(View.GONE);

        // Uses the flag from the previous page, so it must run before the flag is updated below.
        // false means a first or fresh load, where the adapter is attached; true means rows were
        // appended and a redraw is enough.
        if (!mHaveMoreDataToLoad)
            recyclerView.setAdapter(adapter);
        else
            adapter.notifyDataSetChanged();

        // A full page means more may follow: with 10 per page, 10 rows set true and 7 set false.
        // When the total is a multiple of 10, one extra request returns no rows and sets it false.
        mHaveMoreDataToLoad = body.getData().size() == body.getMeta().getPerPage();
    }

    @Override
    public void OnclickLike(int i, List<Obj_Message> listItem, TextView iv_like, AVLoadingIndicatorView pb_like) {
        this.iv_like = iv_like;
        this.pb_like = pb_like;
        position = i;
        listinfo = listItem;
        if (Global.NetworkConnection(contInst))
            commentsPresenter.submit_vote(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 2, listItem.get(i).getUuid(), 1, 0);
        else
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submit_vote(Ser_Vote body) {
        // Writes the server's vote state and like count into the stored row, then redraws the
        // whole list.
        listinfo.get(position).setVote_status(body.getVote());
        listinfo.get(position).setLikes_count(body.getLikes_count());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // On page 1 the list is hidden behind the full-screen loader; on later pages the list
        // stays visible and only the bottom spinner shows.
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingButtonProgress.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingButtonProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingButtonProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Message body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitLike() {
        // INVISIBLE keeps the like text's space, so the row does not shift while the spinner
        // shows.
        iv_like.setVisibility(View.INVISIBLE);
        pb_like.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitLike() {
        iv_like.setVisibility(View.VISIBLE);
        pb_like.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailureLike(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureLike(Ser_Vote body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        commentsPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so no screen of the old
        // session stays reachable.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        contInst.finish();
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }
}
