/*
 * Shows one forum question with a paged list of its answers, and lets the user like or dislike the
 * question, an answer or a nested answer. A ForumSinglePresenter built with this activity as its
 * view runs each request and reports back through the show/remove-wait, result and failure
 * callbacks here. The vote callbacks receive only a Ser_Vote, so each click handler first stores
 * the target row, its widgets, its current vote state and a type tag in fields, and the callbacks
 * read them back. onCreate binds views and builds the adapter; onResume then loads page one
 * through initi_view, and scrolling requests later pages.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumCreate.Act_Forum_Create;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Froum_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Answers;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Detail;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_ForumSingle extends AppCompatActivity implements ForumSingleView,
        UnauthorizedView,
        Adapter_Froum_Single.OnclickListener {

    //Adapters ---------------------------
    private Adapter_Froum_Single adapter_froum_single;
    /**
     * Set to the activity itself in onCreate and used as the Context for toasts, resources, Glide
     * and intents; any use before that assignment would see null.
     */
    private Context contInst;
    //Model ------------------------------
    private ForumSinglePresenter forumSinglePresenter;
    /**
     * Filled by the application's injector in onCreate and passed to the presenter built right
     * after, so injection must come first.
     */
    @Inject
    public RetrofitApiInterface apiInterface;
    /**
     * list_info is the list handed to the adapter and rebuilt by Responce_forum; listinfo_changes
     * holds the list the adapter passed with the most recent answer vote click.
     */
    private List<Obj_Answers> listinfo_changes, list_info;
    private TextView tv_like_adapter, tv_dislike_adapter;
    /**
     * Id of the question shown here, read from the "message_uuid" intent extra and sent with every
     * page request, question vote and new-answer screen.
     */
    private String message_uuid;
    /**
     * like_status holds the vote state of the item being voted on: 1 liked, -1 disliked, 0
     * neither, as the branches in Responce_forum and ChangeVoteLike read it. parentPosition is the
     * outer row index used only for nested answers.
     */
    private int like_status, parentPosition;
    private LinearLayoutManager mLayoutManager;
    private ClsSharedPreference sharedPreference;
    private AVLoadingIndicatorView pb_dislike_adapter;
    private AVLoadingIndicatorView pb_like_adapter;
    /**
     * Row index of the answer whose vote is in flight; the vote callbacks use it to find the row
     * to update.
     */
    private int position;

    /**
     * Set back to true on every full reload in initi_view.
     */
    private boolean first_loading = true;
    private String type;
    /**
     * Page last requested; 1 means the first page, which makes showWait use the full-screen loader
     * and Responce_forum replace the list instead of appending to it.
     */
    private int current_paging = 1;
    /**
     * Gate checked in onLoadMore before another page is requested; initi_view resets it to false
     * on each reload.
     */
    private boolean mHaveMoreDataToLoad = false;
    private Number_Formater_Aln number_formater_aln;

    public RelativeLayout noWifiLayout, loadingLayout, retryLayout;
    public TextView titleView;
    public TextView noItemView;
    public TextView categoryView;
    public RecyclerView recyclerView;
    public LinearLayout mainLayout;
    public TextView dateView;
    public TextView nameView;
    public TextView singleTitleView;
    public TextView descriptionView;
    public TextView likeCountView;
    public TextView dislikeCountView;
    public TextView replyCountView;
    public TextView viewCountView;
    public ProgressView loadingButton;
    public AVLoadingIndicatorView progressLike, progressDislike;
    public ImageView userImage;

    /**
     * Updates the question's header views after a dislike request, using like_status as the state
     * before the click. Nothing changes unless the server reports success. When it does, the five
     * like/dislike flags in shared preferences are set to true first. Then: from liked (1) it
     * becomes disliked (-1) and both counts are rewritten; from none (0) it becomes -1 and only
     * the dislike count changes; from -1 it clears to 0 and both icons go neutral. Example:
     * like_status 0 and a server dislike count of 4 leave a red dislike icon showing 4 and
     * like_status -1.
     */
    public void ChangeVoteDisLike(TextView tv_dislike_adapter, TextView tv_like_adapter, Ser_Vote ser_vote) {
        try {
            if (ser_vote.isStatus()) {
                sharedPreference.Set_like_dislike_all(true);

                sharedPreference.Set_like_dislike_second(true);

                sharedPreference.Set_like_dislike_third(true);

                sharedPreference.Set_like_dislike_my(true);

                sharedPreference.Set_like_dislike_search(true);

                // Switching from a like to a dislike changes both totals, so both counts are
                // copied from the response.
                if (like_status == 1) {
                    like_status = -1;

                    tv_like_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
                    tv_like_adapter.setTextColor(contInst.getResources().getColor(R.color.text_secondery));

                    tv_dislike_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike_red_18dp, 0, 0, 0);
                    tv_dislike_adapter.setTextColor(contInst.getResources().getColor(R.color.red_fd5759));

                    tv_like_adapter.setText(ser_vote.getLikes_count() + "");
                    tv_dislike_adapter.setText(ser_vote.getDisLikes_count() + "");
                    Toast.makeText(contInst, "نظر شما با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                } else if (like_status == 0) {
                    // With no earlier vote, only the dislike total moves, so the like count text
                    // is left as it was.
                    tv_dislike_adapter.setText(ser_vote.getDisLikes_count() + "");
                    tv_like_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
                    tv_like_adapter.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                    tv_dislike_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike_red_18dp, 0, 0, 0);
                    tv_dislike_adapter.setTextColor(contInst.getResources().getColor(R.color.red_fd5759));
                    like_status = -1;
                    Toast.makeText(contInst, "نظر شما با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                } else {
                    // A second dislike clears the vote: both icons go neutral, the dislike count
                    // is updated and no toast is shown.
                    tv_like_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
                    tv_dislike_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
                    tv_dislike_adapter.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                    tv_like_adapter.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                    tv_dislike_adapter.setText(ser_vote.getDisLikes_count() + "");
                    tv_dislike_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
                    like_status = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirror of ChangeVoteDisLike for a like on the question: -1 becomes 1 and both counts are
     * rewritten, 0 becomes 1 and only the like count is rewritten, and any other value (already
     * liked) clears to 0. Nothing changes when the response status is false. Like
     * ChangeVoteDisLike, it first sets every like/dislike flag in shared preferences on a
     * successful response.
     */
    public void ChangeVoteLike(TextView tv_like_adapter, TextView tv_dislike_adapter, Ser_Vote ser_vote) {
        try {
            if (ser_vote.isStatus()) {

                sharedPreference.Set_like_dislike_all(true);

                sharedPreference.Set_like_dislike_second(true);

                sharedPreference.Set_like_dislike_third(true);

                sharedPreference.Set_like_dislike_my(true);

                sharedPreference.Set_like_dislike_search(true);

                // Changing from a dislike to a like moves both totals, so both TextViews get fresh
                // numbers from the response.
                if (like_status == -1) {
                    like_status = 1;
                    tv_like_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_green, 0, 0, 0);
                    tv_like_adapter.setTextColor(contInst.getResources().getColor(R.color.green_00c617));

                    tv_dislike_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
                    tv_dislike_adapter.setTextColor(contInst.getResources().getColor(R.color.text_secondery));

                    tv_dislike_adapter.setText(ser_vote.getDisLikes_count() + "");
                    tv_like_adapter.setText(ser_vote.getLikes_count() + "");
                    Toast.makeText(contInst, "نظر شما با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                } else if (like_status == 0) {
                    // No earlier vote: the like icon turns green, the dislike icon goes neutral
                    // and only the like total is refreshed.
                    tv_like_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_green, 0, 0, 0);
                    tv_like_adapter.setTextColor(contInst.getResources().getColor(R.color.green_00c617));

                    tv_dislike_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
                    tv_dislike_adapter.setTextColor(contInst.getResources().getColor(R.color.text_secondery));

                    tv_like_adapter.setText(ser_vote.getLikes_count() + "");
                    like_status = 1;
                    tv_like_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_green, 0, 0, 0);
                    tv_like_adapter.setTextColor(contInst.getResources().getColor(R.color.green_00c617));
                    Toast.makeText(contInst, "نظر شما با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                } else {
                    // Already liked, so this tap clears the like: both icons become neutral and
                    // like_status returns to 0.
                    tv_like_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
                    tv_dislike_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
                    tv_dislike_adapter.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                    tv_like_adapter.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                    tv_like_adapter.setText(ser_vote.getLikes_count() + "");
                    tv_like_adapter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
                    tv_like_adapter.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                    like_status = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a like on a top-level answer row. It saves the row's widgets, index, list and vote
     * state in fields for the later callbacks, tags the request "answer", then asks the presenter
     * to vote on that answer's uuid with value 1. The call passes 0 where question votes pass 2.
     * Without a network connection it only shows a toast and sends nothing.
     */
    @Override
    public void OnclickLike(int position, List<Obj_Answers> listinfo_changes, TextView tv_like_adapter, TextView tv_dislike_adapter, AVLoadingIndicatorView pb_like_adapter) {
        this.tv_like_adapter = tv_like_adapter;
        this.tv_dislike_adapter = tv_dislike_adapter;
        this.pb_like_adapter = pb_like_adapter;
        // Read before the request so later code can see the state the row had when it was tapped.
        like_status = listinfo_changes.get(position).getVote_status();
        this.position = position;
        this.listinfo_changes = listinfo_changes;
        type = "answer";
        if (Global.NetworkConnection(contInst)) {
            forumSinglePresenter.submit_like(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, listinfo_changes.get(position).getUuid(), 1, 0);
        } else {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a spinner for the pending like. Answer rows use the spinner and text stored by the
     * click handler; any other type uses the question's header views.
     */
    @Override
    public void showWait_like() {
        if (type.equals("answer") || type.equals("answerchild")) {
            pb_like_adapter.setVisibility(View.VISIBLE);
            tv_like_adapter.setVisibility(View.INVISIBLE);
        } else {
            progressLike.setVisibility(View.VISIBLE);
            likeCountView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Applies a successful like response according to the type set by the click that started it.
     * For "answer" it copies the vote state and both totals into the list_info row and refreshes
     * the whole adapter. For "answerchild" it hands the update to the adapter with both row
     * indexes. Otherwise it updates the question header through ChangeVoteLike.
     */
    @Override
    public void submit_like(Ser_Vote ser_vote) {
        try {
            if (type.equals("answer")) {
                list_info.get(position).setVote_status(ser_vote.getVote());
                list_info.get(position).setLikes_count(ser_vote.getLikes_count());
                list_info.get(position).setDisLikes_count(ser_vote.getDisLikes_count());
                adapter_froum_single.notifyDataSetChanged();
            } else if (type.equals("answerchild")) {
                // Nested answers are not stored in list_info, so the adapter finds and updates the
                // child row itself using the position and parentPosition from the click.
                adapter_froum_single.setChangeLike(position, parentPosition, ser_vote);
            } else {
                // Question header path; the views are passed in the like-then-dislike order that
                // ChangeVoteLike's signature expects.
                ChangeVoteLike(likeCountView, dislikeCountView, ser_vote);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Server rejected the like; only a toast is shown, and the wait callback is left to restore
     * the views.
     */
    @Override
    public void onServerFailure_like(Ser_Vote ser_vote) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }


    /**
     * Network or parsing failure of the like request; like the server-failure case it changes no
     * vote state.
     */
    @Override
    public void onFailure_like(String t) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    /**
     * Undoes showWait_like using the same type check, so type must not change while a request is
     * pending.
     */
    @Override
    public void removeWait_like() {
        if (type.equals("answer") || type.equals("answerchild")) {
            pb_like_adapter.setVisibility(View.INVISIBLE);
            tv_like_adapter.setVisibility(View.VISIBLE);
        } else {
            progressLike.setVisibility(View.INVISIBLE);
            likeCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as OnclickLike for an answer nested inside another answer. It also stores the parent
     * row index so the adapter can find the child row when the response arrives.
     */
    @Override
    public void OnclickLikeChild(int position, int parent_position_forum, List<Obj_Answers> listinfo_changes, TextView tv_like_adapter, TextView tv_dislike_adapter, AVLoadingIndicatorView pb_like_adapter) {
        try {
            this.tv_like_adapter = tv_like_adapter;
            this.tv_dislike_adapter = tv_dislike_adapter;
            this.pb_like_adapter = pb_like_adapter;
            like_status = listinfo_changes.get(position).getVote_status();
            this.position = position;
            this.parentPosition = parent_position_forum;
            this.listinfo_changes = listinfo_changes;
            type = "answerchild";
            if (Global.NetworkConnection(contInst)) {
                forumSinglePresenter.submit_like(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, listinfo_changes.get(position).getUuid(), 1, 0);
            } else {
                Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dislike counterpart of OnclickLike for a top-level answer. It sends vote value -1 and stores
     * the dislike spinner, which showWait_dislike and removeWait_dislike use.
     */
    @Override
    public void Onclickdislike(int position, List<Obj_Answers> listinfo_changes, TextView tv_like_adapter, TextView tv_dislike_adapter, AVLoadingIndicatorView pb_dislike_adapter) {
        try {
            this.tv_dislike_adapter = tv_dislike_adapter;
            this.tv_like_adapter = tv_like_adapter;
            this.pb_dislike_adapter = pb_dislike_adapter;
            like_status = listinfo_changes.get(position).getVote_status();
            type = "answer";
            this.listinfo_changes = listinfo_changes;
            this.position = position;
            if (Global.NetworkConnection(contInst)) {
                forumSinglePresenter.submit_dislike(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, listinfo_changes.get(position).getUuid(), -1, 0);
            } else {
                Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dislike on a nested answer. It stores both indexes and the dislike spinner, then sends -1
     * for the child answer's uuid.
     */
    @Override
    public void OnclickdislikeChild(int position, int parent_position_forum, List<Obj_Answers> listinfo_changes, TextView tv_like_adapter, TextView tv_dislike_adapter, AVLoadingIndicatorView pb_dislike_adapter) {
        this.tv_dislike_adapter = tv_dislike_adapter;
        this.tv_like_adapter = tv_like_adapter;
        this.pb_dislike_adapter = pb_dislike_adapter;
        like_status = listinfo_changes.get(position).getVote_status();
        type = "answerchild";
        this.listinfo_changes = listinfo_changes;
        this.position = position;
        this.parentPosition = parent_position_forum;
        if (Global.NetworkConnection(contInst)) {
            forumSinglePresenter.submit_dislike(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, listinfo_changes.get(position).getUuid(), -1, 0);
        } else {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For answer rows it swaps the row's dislike text for its spinner; for the question it uses
     * the header's dislike views.
     */
    @Override
    public void showWait_dislike() {
        if (type.equals("answer") || type.equals("answerchild")) {
            pb_dislike_adapter.setVisibility(View.VISIBLE);
            tv_dislike_adapter.setVisibility(View.INVISIBLE);
        } else {
            progressDislike.setVisibility(View.VISIBLE);
            dislikeCountView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Applies a dislike response the same way submit_like does: the list row and a full refresh
     * for "answer", the adapter's nested update for "answerchild", and ChangeVoteDisLike for the
     * question.
     */
    @Override
    public void submit_dislike(Ser_Vote ser_vote) {
        try {
            if (type.equals("answer")) {
                list_info.get(position).setVote_status(ser_vote.getVote());
                list_info.get(position).setDisLikes_count(ser_vote.getDisLikes_count());
                list_info.get(position).setLikes_count(ser_vote.getLikes_count());
                adapter_froum_single.notifyDataSetChanged();
            } else if (type.equals("answerchild")) {
                adapter_froum_single.setChangeLike(position, parentPosition, ser_vote);
            } else {
                // The dislike view is passed first because ChangeVoteDisLike takes its dislike
                // TextView before its like TextView.
                ChangeVoteDisLike(dislikeCountView, likeCountView, ser_vote);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure of the dislike request: a toast only, with like_status and the counts left as they
     * were.
     */
    @Override
    public void onFailure_dislike(String t) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    /**
     * Restores the dislike text that showWait_dislike hid, choosing row or header views by the
     * same type tag.
     */
    @Override
    public void removeWait_dislike() {
        if (type.equals("answer") || type.equals("answerchild")) {
            pb_dislike_adapter.setVisibility(View.INVISIBLE);
            tv_dislike_adapter.setVisibility(View.VISIBLE);
        } else {
            progressDislike.setVisibility(View.INVISIBLE);
            dislikeCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The server answered the dislike request with an error; the user sees a toast and nothing
     * else changes.
     */
    @Override
    public void onServerFailure_dislike(Ser_Vote ser_vote) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates the adapter and empty lists and sets up the vertical layout manager. The adapter is
     * attached to the RecyclerView only once the first response arrives in Responce_forum. It must
     * run after contInst is set, since the adapter and layout manager are built with it.
     */
    @SuppressLint("WrongConstant")
    private void create_adapter() {
        adapter_froum_single = new Adapter_Froum_Single(contInst);
        listinfo_changes = new ArrayList<>();
        list_info = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The list sits inside a NestedScrollView, so nested scrolling is kept on for the two to
        // scroll together.
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
    }

    // show and remove layout ------------
    @Override
    public void showWait() {
        // Any error or no-network screen from an earlier attempt is hidden before a new request
        // shows its progress.
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        // Page 1 covers the screen with the loader. Later pages keep the content visible and show
        // only the small bottom spinner; for example, after one onLoadMore current_paging is 2, so
        // the list stays on screen.
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingButton.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingButton.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called when a request ends, whatever its outcome; the failure callbacks may then show the
     * retry layout over the content.
     */
    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingButton.setVisibility(View.GONE);
    }

    /**
     * Reloads from page 1: it resets the paging state, requests the first page and adds an
     * endless-scroll listener that asks for further pages. Without a connection it only shows the
     * no-wifi layout. It runs on every onResume and from both retry buttons.
     */
    public void initi_view() {
        try {
            if (Global.NetworkConnection(contInst)) {
                // Resetting to 1 before the request lets showWait and Responce_forum treat the
                // result as a fresh first page and not as an append.
                current_paging = 1;
                mHaveMoreDataToLoad = false;
                first_loading = true;
                forumSinglePresenter.GetSingleData(sharedPreference.get_api_token(), sharedPreference.get_uuid(), message_uuid, 1, 0);
                // The listener is added on each call, so every resume adds another listener to the
                // same RecyclerView.
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // The counter is incremented before the gate, so the value goes up even
                        // when no request is sent.
                        current_paging++;
                        // A further page is fetched only while this flag is true; the request
                        // passes the same question id with the new page number.
                        if (mHaveMoreDataToLoad) {
                            forumSinglePresenter.GetSingleData(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                                    message_uuid, current_paging, 0);
                        }
                    }
                });
            } else
                noWifiLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: the layout must be set before views are bound, injection must finish
     * before the presenter gets apiInterface, and contInst and sharedPreference must exist before
     * create_adapter. Loading waits for onResume.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_forum_single);
        number_formater_aln = new Number_Formater_Aln();
        ((Global) getApplication()).getGitHubComponent().inject_froum_single(this);
        // The activity is passed twice, apparently once for each of the two view interfaces it
        // implements (ForumSingleView and UnauthorizedView).
        forumSinglePresenter = new ForumSinglePresenter(apiInterface, this, this);
        _bindViews();
        // Set after _bindViews, which does not use contInst, and before create_adapter and
        // ClsSharedPreference, which do.
        contInst = this;
        titleView.setText(R.string.talar);
        message_uuid = getIntent().getStringExtra("message_uuid");
        sharedPreference = new ClsSharedPreference(contInst);
        create_adapter();
    }

    /**
     * Handles a page of the question: on page 1 it replaces the answers, on later pages it appends
     * them, and it then refreshes every header field and the question's vote icons. Example: page
     * 1 with 10 answers leaves 10 rows; page 2 with 10 more makes 20; a reload resets to page 1
     * and goes back to 10. The adapter and click listener are set again on each response.
     */
    @Override
    public void Responce_forum(Ser_Message_Detail ser_message_detail) {
        try {
            // Page 1 can arrive again on resume or retry, so old rows are dropped first to avoid
            // duplicates.
            if (current_paging == 1 && !list_info.isEmpty()) {
                list_info.clear();
            }
            list_info.addAll(ser_message_detail.getData().getAnswer());
            adapter_froum_single.setData(list_info, message_uuid);
            // The empty message depends on the combined list, so it shows only when no answers
            // have been loaded at all.
            if (list_info.size() == 0) {
                noItemView.setVisibility(View.VISIBLE);
            } else {
                noItemView.setVisibility(View.GONE);
            }
            recyclerView.setAdapter(adapter_froum_single);
            adapter_froum_single.setListener(Act_ForumSingle.this);

            likeCountView.setText(ser_message_detail.getData().getLikes_count() + "");
            dislikeCountView.setText(ser_message_detail.getData().getDisLikes_count() + "");
            // like_status now holds the question's own vote state from the server, which the
            // header icons below and ChangeVoteLike and ChangeVoteDisLike read.
            like_status = ser_message_detail.getData().getVote_status();
            viewCountView.setText(ser_message_detail.getData().getSeen_count() + " " + "بار ");
            replyCountView.setText(ser_message_detail.getData().getAnswer_count() + " " + "پاسخ ");
            nameView.setText(ser_message_detail.getData().getUser().getName() + " " + ser_message_detail.getData().getUser().getFamily());
            dateView.setText(number_formater_aln.replaceEngToArb(ser_message_detail.getData().getCreated_at()));
            categoryView.setText(ser_message_detail.getData().getCategory());
            singleTitleView.setText(ser_message_detail.getData().getTitle());
            descriptionView.setText(ser_message_detail.getData().getDescription());
            categoryView.setText(ser_message_detail.getData().getCategory());

            // The avatar URL is the stored file base URL joined to the user's avatar path; Glide
            // shows the placeholder while it loads and crops the image to a circle.
            Glide.with(contInst)
                    .load(sharedPreference.get_file_url() + ser_message_detail.getData().getUser().getAvatar())
                    .placeholder(R.drawable.ic_user_placeholder)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(userImage);

            // Colours the header to match the server state: green like for 1, red dislike for -1,
            // neutral for anything else.
            if (like_status == 1) {
                likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_green, 0, 0, 0);
                likeCountView.setTextColor(contInst.getResources().getColor(R.color.green_00c617));

                dislikeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
                dislikeCountView.setTextColor(contInst.getResources().getColor(R.color.text_secondery));

            } else if (like_status == -1) {

                dislikeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike_red_18dp, 0, 0, 0);
                dislikeCountView.setTextColor(contInst.getResources().getColor(R.color.red_fd5759));

                likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
                likeCountView.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
            } else {
                likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
                dislikeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);

                likeCountView.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                dislikeCountView.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server answered with an error: a toast is shown and the retry layout is made visible;
     * tvRetry reruns initi_view.
     */
    @Override
    public void onServerFailure(Ser_Message_Detail ser_message_detail) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Request failed before a usable answer; shows the same retry layout as onServerFailure.
     */
    @Override
    public void onFailure(String t) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs when the session is no longer accepted. It sends a logout request, clears the stored
     * user straight away and opens Splash as a new task, finishing this screen without waiting for
     * the reply.
     */
    @Override
    public void SetLogOut() {
        forumSinglePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        // NEW_TASK together with CLEAR_TASK clears the back stack, so Back from Splash cannot
        // return to forum screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();

    }

    /**
     * Reply to the logout request. It clears the stored user again and opens Splash with the same
     * stack-clearing flags, then shows a fixed toast.
     */
    @Override
    public void Responce_logout(Ser_Status_Change ser_status_change) {
        try {
            sharedPreference.logoutUser();
            Intent intent = new Intent(contInst, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            contInst.startActivity(intent);
            Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * A failed logout request is handled like a successful one: local data is cleared and Splash
     * opens anyway.
     */
    @Override
    public void onFailure_logout(String t) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * A server error on logout also ends in a local logout and a return to Splash.
     */
    @Override
    public void onServerFailure_logout(Ser_Status_Change ser_status_change) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * Wraps the base context with ViewPump so views inflated by this activity pass through
     * ViewPump's interceptors.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Reloading here means that returning from the new-answer screen, or from any other screen,
     * shows fresh data from page 1.
     */
    @Override
    public final void onResume() {
        super.onResume();
        initi_view();

    }

    /**
     * Looks up every view the activity uses and wires the click handlers. The header like and
     * dislike counts are also tap targets for voting on the question itself.
     */
    private void _bindViews() {
        noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);
        titleView = (TextView) findViewById(R.id.tv_title);
        noItemView = (TextView) findViewById(R.id.tvNoitem);
        categoryView = (TextView) findViewById(R.id.category);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.sv_Main);
        nameView = (TextView) findViewById(R.id.tv_name);
        dateView = (TextView) findViewById(R.id.tv_date);
        singleTitleView = (TextView) findViewById(R.id.tv_title_single);
        descriptionView = (TextView) findViewById(R.id.tv_dec);
        likeCountView = (TextView) findViewById(R.id.tv_count_like);
        dislikeCountView = (TextView) findViewById(R.id.tv_count_dislike);
        replyCountView = (TextView) findViewById(R.id.tv_count_reply);
        viewCountView = (TextView) findViewById(R.id.tv_count_view);
        loadingButton = (ProgressView) findViewById(R.id.pv_loadingbt);
        mainLayout = (LinearLayout) findViewById(R.id.cl_Main);
        userImage = (ImageView) findViewById(R.id.iv_user);
        progressDislike = (AVLoadingIndicatorView) findViewById(R.id.progress_dislike);
        progressLike = (AVLoadingIndicatorView) findViewById(R.id.progress_like);

        // Both retry views call initi_view, so the no-wifi and server-error screens recover the
        // same way.
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.tv_count_like).setOnClickListener(this::onLikeCountClick);
        findViewById(R.id.tv_count_dislike).setOnClickListener(this::onDislikeCountClick);
        findViewById(R.id.tv_add_conversation).setOnClickListener(this::onAddConversationClick);
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(this::onTryConnectionClick);
        findViewById(R.id.tvRetry).setOnClickListener(this::onRetryClick);
    }

    void onBackClick(View view) {
        back();
    }

    void onLikeCountClick(View view) {
        tv_count_like();
    }

    void onDislikeCountClick(View view) {
        tv_count_dislike();
    }

    void onAddConversationClick(View view) {
        tv_add_conversation();
    }

    void onTryConnectionClick(View view) {
        tvAll_tryconnection();
    }

    void onRetryClick(View view) {
        tvAll_tryconnection();
    }

    /**
     * Back closes only this screen; it has no state to save.
     */
    public void back() {
        finish();
    }

    /**
     * Opens the create screen in "answer" mode for this question; the new answer shows after
     * onResume reloads page 1.
     */
    public void tv_add_conversation() {
        Intent intent = new Intent(contInst, Act_Forum_Create.class);
        intent.putExtra("type", "answer");
        intent.putExtra("messageTitle_uuid", message_uuid);
        startActivity(intent);
    }

    /**
     * Votes a dislike on the question. It sets type to "question" so the callbacks update the
     * header, and sends the question's uuid with 2 where answer votes send 0.
     */
    public void tv_count_dislike() {
        if (Global.NetworkConnection(contInst)) {
            type = "question";
            forumSinglePresenter.submit_dislike(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 2, message_uuid, -1, 0);
        } else {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Votes a like on the question with value 1. It relies on like_status still holding the
     * question's state when the response reaches ChangeVoteLike.
     */
    public void tv_count_like() {
        if (Global.NetworkConnection(contInst)) {
            type = "question";
            forumSinglePresenter.submit_like(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 2, message_uuid, 1, 0);
        } else {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached from both retry views; runs the same full reload as onResume.
     */
    public void tvAll_tryconnection() {
        initi_view();
    }

}
