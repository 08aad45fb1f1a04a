/*
 * Feeds a RecyclerView with the child answers of a forum thread. setData hands over the list, and
 * onBindViewHolder fills each row with a circular avatar, the author name, date and text, and
 * like/dislike counts whose icon and color follow the item's vote status. Taps on the counts go
 * through per-row click objects and the static bridge methods into private handlers. For a
 * logged-in user, those handlers pass the row position, its parent position, the shared list and
 * the row's views to the registered OnclickListener. Otherwise they build a sign-in dialog, whose
 * buttons come back through goToLogin and dismissDialog.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Answers;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_answer_childern_forum extends RecyclerView.Adapter<Adapter_answer_childern_forum.ItemViewHolder> {

    private Context contInst;
    private List<Obj_Answers> listinfo;
    private int status;
    private OnclickListener listener;

    /**
     * Holds the most recently shown sign-in dialog so the login and cancel handlers can dismiss
     * it; it stays null until showdialogin runs.
     */
    private Dialog_Custom Dialog_CustomeInst;

    private ClsSharedPreference sharedPreference;

    public Adapter_answer_childern_forum(Context context) {
        this.contInst = context;
        // Supplies the login state checked on every vote tap and the base URL put in front of
        // avatar paths.
        sharedPreference = new ClsSharedPreference(context);
    }

    /**
     * Must be set before a logged-in user taps a count, because the handlers call it without a
     * null check.
     */
    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list itself and calls no notify method, so the caller must refresh the
     * adapter after changing it; it must also run before getItemCount reads the list size.
     */
    public void setData(List<Obj_Answers> questionAnswers) {
        listinfo = questionAnswers;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_childeren_single_forum, parent, false);
        // The holder records whichever listener is current at creation, but the click handlers
        // read the adapter's own field.
        return new ItemViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {

        // Sizes the avatar to one eighth of the value from Global.getSizeScreen using integer
        // division, so a value of 1080 gives a 135 by 135 pixel avatar.
        ViewGroup.LayoutParams params = holder.avatar.getLayoutParams();
        params.width = Global.getSizeScreen(contInst) / 8;
        params.height = Global.getSizeScreen(contInst) / 8;
        holder.avatar.setLayoutParams(params);

        // Builds the URL from the stored file URL prefix plus the item's avatar path; Glide caches
        // both the source and the circle-cropped result on disk and shows the placeholder until
        // loading finishes.
        Glide.with(contInst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getAvatar())
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .into(holder.avatar);

        holder.name.setText(listinfo.get(position).getFull_name());
        holder.date.setText(listinfo.get(position).getDate());
        holder.description.setText(listinfo.get(position).getDescription());

        holder.likeCount.setText(listinfo.get(position).getLikes_count() + "");
        holder.dislikeCount.setText(listinfo.get(position).getDisLikes_count() + "");
        // A vote status of -1 highlights dislike in red and 1 highlights like in green, while any
        // other value resets both to the secondary color. Every branch sets both views because
        // recycled rows keep their previous icons and colors.
        if (listinfo.get(position).getVote_status() == -1) {
            holder.dislikeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike_red_18dp, 0, 0, 0);
            holder.dislikeCount.setTextColor(contInst.getResources().getColor(R.color.red_fd5759));
            holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
            holder.likeCount.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
        } else if (listinfo.get(position).getVote_status() == 1) {
            holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_green, 0, 0, 0);
            holder.likeCount.setTextColor(contInst.getResources().getColor(R.color.green_049901));
            holder.dislikeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
            holder.dislikeCount.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
        } else {
            holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
            holder.likeCount.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
            holder.dislikeCount.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
            holder.dislikeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);

        }

        holder.dislikeCount.setText(listinfo.get(position).getDisLikes_count() + "");
        holder.likeCount.setText(listinfo.get(position).getLikes_count() + "");

        // Rebuilds the click objects on each bind so they carry this row's current position and
        // holder; like gets 0 and dislike gets 1 as the last argument.
        holder.likeCount.setOnClickListener(new AnswerChildClickListener(this, position, holder, 0));
        holder.dislikeCount.setOnClickListener(new AnswerChildClickListener(this, position, holder, 1));


    }

    /**
     * Looks up the row's views once when the holder is created, so each bind reuses the
     * references.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final OnclickListener clickListener;
        public ImageView avatar;
        public TextView name;

        public TextView likeCount;

        public TextView dislikeCount;

        /**
         * Keeps separate progress indicators for like and dislike; each handler passes only the
         * one that matches its button.
         */
        public AVLoadingIndicatorView likeProgress;
        public AVLoadingIndicatorView dislikeProgress;

        public TextView date;

        public TextView description;

        public ItemViewHolder(View itemView, OnclickListener listener) {
            super(itemView);
            _bindViews(itemView);
            clickListener = listener;
        }


        private void _bindViews(View v) {

            avatar = v.findViewById(R.id.iv_admin);
            name = v.findViewById(R.id.tv_name);
            likeCount = v.findViewById(R.id.tv_count_like);
            dislikeCount = v.findViewById(R.id.tv_count_dislike);

            likeProgress = v.findViewById(R.id.progress_like);
            dislikeProgress = v.findViewById(R.id.progress_dislike);

            date = v.findViewById(R.id.tv_date);
            description = v.findViewById(R.id.tv_desc);

        }

        public TextView like() {
            return dislikeCount;
        }
    }

    public interface OnclickListener {

        /**
         * Implementations receive the row position, the parent position read from the item, the
         * whole child list and the row's views, so they can update counts and progress in place.
         */
        void OnclickLikechilderen(int positionThis, int Parentposition, List<Obj_Answers> data, TextView tvlike, TextView tvdislike, AVLoadingIndicatorView progress);

        void Onclickdislikechilderen(int positiondislikeThis, int parentPositiondislike, List<Obj_Answers> data, TextView tvlike, TextView tvdislike, AVLoadingIndicatorView progress);

    }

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
     * A logged-in user reaches the listener with the like progress indicator; anyone else gets the
     * sign-in dialog, and the listener is not called.
     */
    private void onLikeChildClick(int position, ItemViewHolder holder, View v) {
        if (sharedPreference.isLoggedIn()) {
            listener.OnclickLikechilderen(position, listinfo.get(position).getParentPosition(), listinfo, holder.likeCount, holder.dislikeCount, holder.likeProgress);
        } else {
            showdialogin();
        }
    }
    private void onDislikeChildClick(int position, ItemViewHolder holder, View v) {
        if (sharedPreference.isLoggedIn()) {
            listener.Onclickdislikechilderen(position, listinfo.get(position).getParentPosition(), listinfo, holder.likeCount, holder.dislikeCount, holder.dislikeProgress);
        } else {
            showdialogin();
        }
    }
    /**
     * Dismisses the stored dialog before opening the login activity, so this only works after
     * showdialogin has set Dialog_CustomeInst.
     */
    private void onLoginClick(View v) {
        Dialog_CustomeInst.dismiss();
        Intent intent = new Intent(contInst, Act_Login.class);
        contInst.startActivity(intent);
    }
    private void onCancelClick(View v) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * These static bridges let code holding an adapter reference invoke its private click and
     * dialog handlers.
     */
    public static void handleDislikeChildClick(Adapter_answer_childern_forum adapter, int position, ItemViewHolder holder, View v) {
        adapter.onDislikeChildClick(position, holder, v);
    }

    public static void dismissDialog(Adapter_answer_childern_forum adapter, View v) {
        adapter.onCancelClick(v);
    }

    public static void goToLogin(Adapter_answer_childern_forum adapter, View v) {
        adapter.onLoginClick(v);
    }

    public static void handleLikeChildClick(Adapter_answer_childern_forum adapter, int position, ItemViewHolder holder, View v) {
        adapter.onLikeChildClick(position, holder, v);
    }

    private void showdialogin() {

        // Each call builds a fresh dialog and overwrites the stored one, which later dismissals
        // then refer to.
        Dialog_CustomeInst = new Dialog_Custom(contInst,
                new AnswerDialogClickListener(this, 0),new AnswerDialogClickListener(this, 1));
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();

    }

    @Override
    public int getItemCount() {
        // Reports the live size of the caller's list, so additions show only after the caller
        // notifies the adapter.
        return listinfo.size();
    }

    /**
     * Returns the same list instance the rows are bound from, so edits made through it appear
     * after a refresh.
     */
    public List<Obj_Answers> getData() {
        return listinfo;
    }

}
