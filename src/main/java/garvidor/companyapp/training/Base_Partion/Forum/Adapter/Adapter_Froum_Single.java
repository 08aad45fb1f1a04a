/*
 * Shows the answers to one forum message as rows, each with the author's avatar, name, date and
 * text, like and dislike counts, a reply button, and a nested list of child answers drawn by
 * Adapter_answer_childern_forum. A like or dislike tap on a row calls the outer OnclickListener
 * set through setListener only when the user is logged in; otherwise a login prompt dialog opens.
 * Child vote taps come back into this adapter through its
 * Adapter_answer_childern_forum.OnclickListener overrides. They are forwarded as OnclickLikeChild
 * and OnclickdislikeChild with the parent row's position. After a child vote, setChangeLike writes
 * the result into the model by parent and child position and redraws the list. setData and
 * setListener must be called before rows are bound or tapped.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters.DispatchClickListener;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumCreate.Act_Forum_Create;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Answers;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_Froum_Single extends RecyclerView.Adapter<Adapter_Froum_Single.ItemViewHolder>
        implements Adapter_answer_childern_forum.OnclickListener {
    /**
     * Top-level answers given to setData, held by reference; each one may carry its own child
     * answers through getAnswer.
     */
    private List<Obj_Answers> listinfo;
    /**
     * listinfoAnswer, mLayoutManager and adapter_answer_childern_forum are reassigned on every
     * bind of a row that has children, so they only refer to the row bound last.
     */
    private List<Obj_Answers> listinfoAnswer;
    private Context contInst;
    private Adapter_answer_childern_forum adapter_answer_childern_forum;
    private Adapter_answer_childern_forum.OnclickListener listenerchideren;
    private OnclickListener listener;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set by showdialogin and read by goToLogin and closeDialog, so those two need the dialog to
     * have been shown first.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Uuid of the forum message these answers belong to; it is passed to the answer screen
     * alongside the answer's own uuid.
     */
    private String messageTitle_uuid;
    private int parentPosition;
    private ClsSharedPreference sharedPreference;

    // Entry points used by the click listener classes
    public static void dispatchAnswerCreate(Adapter_Froum_Single adapter, int position, View view) {
        adapter.startAnswerCreate(position, view);
    }

    public static void dispatchCloseDialog(Adapter_Froum_Single adapter, View view) {
        adapter.closeDialog(view);
    }

    public static void dispatchDislike(Adapter_Froum_Single adapter, int position, ItemViewHolder holder, View view) {
        adapter.handleDislike(position, holder, view);
    }

    public static void dispatchGoToLogin(Adapter_Froum_Single adapter, View view) {
        adapter.goToLogin(view);
    }

    public static void dispatchLike(Adapter_Froum_Single adapter, int position, ItemViewHolder holder, View view) {
        adapter.handleLike(position, holder, view);
    }

    /**
     * Stores both the list and the parent message uuid. The list is kept by reference, so later
     * edits to it show after a notify.
     */
    public void setData(List<Obj_Answers> list, String messageTitle_uuid) {
        listinfo = list;
        this.messageTitle_uuid = messageTitle_uuid;
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    public void setListenerchilderen(Adapter_answer_childern_forum.OnclickListener listener) {
        this.listenerchideren = listener;
    }

    /**
     * Makes the avatar a square one eighth of Global.getSizeScreen; for example, 1080 gives 135 by
     * 135 pixels.
     */
    public void setsize(ItemViewHolder holder) {
        ViewGroup.LayoutParams params = holder.avatarView.getLayoutParams();
        params.width = Global.getSizeScreen(contInst) / 8;
        params.height = Global.getSizeScreen(contInst) / 8;
        holder.avatarView.setLayoutParams(params);
    }

    /**
     * The adapter's owner implements this. Each call receives the whole list and both vote views,
     * so the implementer can update counts and colours itself, plus a progress indicator view. The
     * Child variants add the parent row position so the nested answer can be found in listinfo.
     */
    public interface OnclickListener {
        void OnclickLike(int position, List<Obj_Answers> list, TextView likeView, TextView dislikeView, AVLoadingIndicatorView progressBar
        );

        void Onclickdislike(int position, List<Obj_Answers> list, TextView likeView, TextView dislikeView, AVLoadingIndicatorView progressBar
        );

        void OnclickLikeChild(int position, int parentposition, List<Obj_Answers> list, TextView likeView, TextView dislikeView, AVLoadingIndicatorView progressBar

        );

        void OnclickdislikeChild(int position, int parentposition, List<Obj_Answers> list, TextView likeView, TextView dislikeView, AVLoadingIndicatorView progressBar
        );
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        setsize(holder);
        holder.nameView.setText(listinfo.get(position).getFull_name());
        holder.descView.setText(listinfo.get(position).getDescription());
        holder.dateView.setText(listinfo.get(position).getDate());
        // DiskCacheStrategy.ALL keeps both the original and the transformed avatar on disk.
        // dontAnimate drops the fade, so recycled rows swap images directly.
        Glide.with(contInst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_user_placeholder).circleCrop().dontAnimate().into(holder.avatarView);
        // The reply button is routed to the shared dispatcher with this position and the code 4.
        holder.answerButton.setOnClickListener(new DispatchClickListener(position, 4, this));
        // Rows without child answers hide the nested list; rows with children get a fresh child
        // adapter and layout manager on every bind.
        if (listinfo.get(position).getAnswer().size() > 0) {
            holder.answersRecycler.setVisibility(View.VISIBLE);
            listinfoAnswer = new ArrayList<>();
            mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
            adapter_answer_childern_forum = new Adapter_answer_childern_forum(contInst);
            holder.answersRecycler.setLayoutManager(mLayoutManager);
            holder.answersRecycler.setNestedScrollingEnabled(false);
            holder.answersRecycler.setHasFixedSize(true);
            // addAll copies references, so the stamping below also changes the Obj_Answers objects
            // held inside listinfo.
            listinfoAnswer.addAll(listinfo.get(position).getAnswer());
            // Every child records its parent row position, which later comes back with its vote
            // and lets setChangeLike find it. For example, all children of row 2 get 2.
            for (int i = 0; i < listinfoAnswer.size(); i++) {
                listinfoAnswer.get(i).setParentPosition(position);
            }
            adapter_answer_childern_forum.setData(listinfoAnswer);
            adapter_answer_childern_forum.setListener(listenerchideren);
            holder.answersRecycler.setAdapter(adapter_answer_childern_forum);

            // This adapter is set as the child listener after listenerchideren. Its child
            // overrides forward votes to listener together with the parent position.
            adapter_answer_childern_forum.setListener(this);
        } else {
            holder.answersRecycler.setVisibility(View.GONE);
        }
        // A vote status of -1 reddens the dislike, 1 greens the like, and anything else leaves
        // both neutral. Both views are set in each branch because rows are recycled.
        if (listinfo.get(position).getVote_status() == -1) {
            holder.dislikeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike_red_18dp, 0, 0, 0);
            holder.dislikeView.setTextColor(contInst.getResources().getColor(R.color.red_fd5759));
            holder.likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
            holder.likeView.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
        } else {
            if (listinfo.get(position).getVote_status() == 1) {
                holder.likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_green, 0, 0, 0);
                holder.likeView.setTextColor(contInst.getResources().getColor(R.color.green_00c617));
                holder.dislikeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
                holder.dislikeView.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
            } else {
                holder.likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
                holder.dislikeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
                holder.dislikeView.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                holder.likeView.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
            }
        }
        // Counts are joined into Strings so the String overload of setText is used, not an int
        // overload that takes a resource id.
        holder.dislikeView.setText(listinfo.get(position).getDisLikes_count() + "");
        holder.likeView.setText(listinfo.get(position).getLikes_count() + "");
        // The like and dislike views each get a listener holding this position and the holder,
        // told apart by the last argument: 0 for the like view and 1 for the dislike view.
        holder.likeView.setOnClickListener(new VoteClickListener(this, position, holder, 0));
        holder.dislikeView.setOnClickListener(new VoteClickListener(this, position, holder, 1));
    }

    @Override
    public ItemViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_forum, parent, false);
        // The current listener is captured in the holder when it is created, while the vote
        // handlers read the adapter's listener field instead.
        return new ItemViewHolder(view, listener);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public TextView dateView;
        public TextView descView;
        public TextView dislikeView;
        public TextView likeView;
        public TextView answerButton;
        public AVLoadingIndicatorView dislikeProgress;
        public AVLoadingIndicatorView likeProgress;
        public RecyclerView answersRecycler;
        public OnclickListener clickListener;

        public ItemViewHolder(View v, OnclickListener listener) {
            super(v);
            try {
                _bindViews(v);
                clickListener = listener;
            } catch (Exception E) {
                E.printStackTrace();
            }
        }


        private void _bindViews(View v) {
            avatarView = (ImageView) v.findViewById(R.id.iv_user);
            nameView = (TextView) v.findViewById(R.id.tv_name);
            dateView = (TextView) v.findViewById(R.id.tv_date);
            descView = (TextView) v.findViewById(R.id.tv_desc);
            answerButton = (TextView) v.findViewById(R.id.tv_ansewer);
            dislikeView = (TextView) v.findViewById(R.id.tv_dislike);
            likeView = (TextView) v.findViewById(R.id.tv_like);
            answersRecycler = (RecyclerView) v.findViewById(R.id.rv_answer);
            dislikeProgress = (AVLoadingIndicatorView) v.findViewById(R.id.progress_dislike);
            likeProgress = (AVLoadingIndicatorView) v.findViewById(R.id.progress_like);

        }
    }

    public Adapter_Froum_Single(
            Context contInst

    ) {
        this.contInst = contInst;
        sharedPreference = new ClsSharedPreference(contInst);
        new Number_Formater_Aln();
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void clear() {
        listinfo.clear();
    }

    /**
     * Asks ActivityManager for running services. It returns true at the first one whose component
     * class name equals serviceClass's name, and false when none matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) contInst.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the create screen in answer mode, passing this answer's uuid as message_uuid and the
     * parent message's uuid as messageTitle_uuid.
     */
    private void startAnswerCreate(int position, View view) {
        Intent intent = new Intent(contInst, Act_Forum_Create.class);
        intent.putExtra("type", "answer");
        intent.putExtra("message_uuid", listinfo.get(position).getUuid());
        intent.putExtra("messageTitle_uuid", messageTitle_uuid);
        contInst.startActivity(intent);
    }

    /**
     * For a logged-in user, the like goes to listener with the row position, the whole list, both
     * vote views and the like progress view. Otherwise the login prompt is shown and listener is
     * not called. listener must be set before a logged-in tap.
     */
    private void handleLike(int position, ItemViewHolder holder, View view) {
        if (sharedPreference.isLoggedIn()) {
            listener.OnclickLike(position, listinfo, holder.likeView, holder.dislikeView, holder.likeProgress);
        } else {
            showdialogin();
        }
    }

    /**
     * Works like handleLike but calls Onclickdislike and passes the dislike progress view.
     */
    private void handleDislike(int position, ItemViewHolder holder, View view) {
        if (sharedPreference.isLoggedIn()) {
            listener.Onclickdislike(position, listinfo, holder.likeView, holder.dislikeView, holder.dislikeProgress);
        } else {
            showdialogin();
        }
    }

    /**
     * Dismisses the prompt before starting the login screen.
     */
    private void goToLogin(View view) {
        Dialog_CustomeInst.dismiss();
        Intent intent = new Intent(contInst, Act_Login.class);
        contInst.startActivity(intent);
    }

    private void closeDialog(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Builds a new dialog on every call and replaces the previous reference; its two button
     * listeners are told apart by 0 and 1. goToLogin and closeDialog dismiss whichever dialog was
     * built last.
     */
    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new DialogButtonListener(this, 0),
                new DialogButtonListener(this, 1));
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * Called from the nested adapter; the child position and its parent row position are passed on
     * unchanged.
     */
    @Override
    public void OnclickLikechilderen(int position, int parentPosition, List<Obj_Answers> list, TextView likeView, TextView dislikeView
            , AVLoadingIndicatorView progressView) {
        listener.OnclickLikeChild(position, parentPosition, list, likeView, dislikeView, progressView);
    }

    @Override
    public void Onclickdislikechilderen(int position, int parentPosition, List<Obj_Answers> list, TextView likeView, TextView dislikeView
            , AVLoadingIndicatorView progressView) {
        listener.OnclickdislikeChild(position, parentPosition, list, likeView, dislikeView, progressView);
    }

    public List<Obj_Answers> getData() {
        return listinfo;
    }

    /**
     * Finds the child answer by parent row, then by child index, and copies the vote status and
     * both counts from the Ser_Vote. For parentPosition 2 and position 0, it updates the first
     * child of the third row. notifyDataSetChanged then rebinds every row, which rebuilds the
     * child lists from the updated model.
     */
    public void setChangeLike(int position, int parentPosition, Ser_Vote vote) {
        listinfo.get(parentPosition).getAnswer().get(position).setVote_status(vote.getVote());
        listinfo.get(parentPosition).getAnswer().get(position).setDisLikes_count(vote.getDisLikes_count());
        listinfo.get(parentPosition).getAnswer().get(position).setLikes_count(vote.getLikes_count());
        notifyDataSetChanged();
    }
}
