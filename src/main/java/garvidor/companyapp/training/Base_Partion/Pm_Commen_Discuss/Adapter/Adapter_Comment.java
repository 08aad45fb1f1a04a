/*
 * Shows comment messages as cards in a RecyclerView and handles taps on their like button and on
 * their video or voice attachments. setData supplies the list, and onBindViewHolder fills each
 * card from it; the Type given to the constructor decides the card width and how many text lines
 * show. A like tap goes to the external OnclickListener only when the user is logged in, and
 * otherwise opens a login prompt. A voice tap first checks whether PlayerService is running and,
 * if it is, asks to stop it before the voice dialog opens. Dialog_CustomeInst holds the dialog
 * that is currently showing, so that each button handler can dismiss it.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_Comment extends RecyclerView.Adapter<Adapter_Comment.ItemViewHolder> {
    /**
     * Holds the caller's list by reference, so clear() and getData() act on that same list object.
     * setData must be called before the adapter is attached, because getItemCount and binding read
     * this list.
     */
    private List<Obj_Message> list_info;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    /**
     * Read when a like is tapped, not when the card is bound, so it must be set through
     * setListener before the first like tap.
     */
    private OnclickListener listener;
    /**
     * Each showdialog call replaces this with a new dialog, so the handlers always dismiss the one
     * opened last.
     */
    private Dialog_Custom Dialog_CustomeInst;
    private boolean isHideLike = false;

    private Type type;

    public interface OnclickListener {
        void OnclickLike(int position, List<Obj_Message> list_info, TextView tvLike, AVLoadingIndicatorView AVLL);
    }

    /**
     * train gives cards of fixed width with text clamped to a few lines; list lets the text grow
     * to its full length.
     */
    public enum Type {
        train,
        list
    }

    public Adapter_Comment(Context context,Type type) {
        contInst = context;
        sharedPreference = new ClsSharedPreference(context);
        this.type=type;
    }

    /**
     * Empties the shared list in place and does not notify the RecyclerView, so the caller has to
     * refresh it.
     */
    public void clear() {
        list_info.clear();
    }

    public List<Obj_Message> getData() {
        return list_info;
    }

    /**
     * Only stores the reference; no notify call is made here.
     */
    public void setData(List<Obj_Message> list_info) {
        this.list_info = list_info;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every card uses the same layout; viewType is ignored.
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_comment_train2, parent, false);
        // The holder captures the listener that is set at creation time.
        return new ItemViewHolder(view, listener);
    }

    /**
     * Holders are reused, so each visibility and line limit is set in both branches to clear
     * values left by an earlier item.
     */
    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        //hide fav
        if (isHideLike)
            holder.likeLayout.setVisibility(View.GONE);
        else
            holder.likeLayout.setVisibility(View.VISIBLE);


        // set width card


        if (type ==Type.train) {
            ViewGroup.LayoutParams params =holder.itemCard.getLayoutParams();
            // The width is two thirds of the value from Global.getSizeScreen; for example, 1080
            // gives (int)(1080/1.5) = 720.
            params.width=(int) (Global.getSizeScreen(contInst)/1.5);
            holder.itemCard.setLayoutParams(params);
        }
        else {
            // Type has only two values, so this branch is the list case; it is refined again in
            // the block below.
            holder.text.setMaxLines(Integer.MAX_VALUE);
            holder.container.setMaxLines(Integer.MAX_VALUE);
        }

        // For list, the text ends up with no max line limit and a minimum of one line. For train,
        // both views get at least three lines, the container at most three, and the text at most
        // five or three.
        if (type ==Type.list) {
            holder.text.setMaxLines(Integer.MAX_VALUE);
            holder.container.setMinLines(1);
            holder.text.setMinLines(1);
        }else {
            holder.container.setMinLines(3);
            holder.text.setMinLines(3);
            holder.container.setMaxLines(3);
            // File type 0 falls to the default case of the switch below, where no play controls
            // show, so the text is allowed five lines instead of three.
            if (list_info.get(position).getFile().getType()==0)
                holder.text.setMaxLines(5);
            else
                holder.text.setMaxLines(3);

        }

        //fav
        if (list_info.get(position).getVote_status() == 1) {
            holder.favText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_like_red_18dp, 0, 0, 0);
            holder.favText.setTextColor(contInst.getResources().getColor(R.color.text_primary));
        } else {
            holder.favText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_dislike_outline_18dp, 0, 0, 0);
            holder.favText.setTextColor(contInst.getResources().getColor(R.color.text_hint));
        }
        // Concatenating with "" turns the numeric count into text for setText.
        holder.favText.setText("" + list_info.get(position).getLikes_count());

        // set Image User
        try {
            // The uppercased first letter of the name shows as a placeholder initial until the
            // avatar image loads.
            holder.titleImage.setText(list_info.get(position).getUser().getName().toUpperCase().subSequence(0, 1) + "");
            Glide
                    .with(contInst)
                    .load(sharedPreference.get_file_url() + list_info.get(position).getUser().getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                                  @Override
                                  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                      // Returning false lets Glide carry on with its default
                                      // failure handling, and the placeholder image and initial
                                      // stay visible.
                                      return false;
                                  }

                                  @Override
                                  public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                      // After a successful load, the placeholder image and initial
                                      // are hidden so the round avatar shows through.
                                      holder.image.setVisibility(View.INVISIBLE);
                                      holder.titleImage.setVisibility(View.INVISIBLE);
                                      return false;

                                  }
                              }
                    )
                    .circleCrop()
                    .dontAnimate()
                    .into(holder.userImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.text.setText(list_info.get(position).getDescription());
        holder.container.setText(list_info.get(position).getDescription());
        holder.nameText.setText(list_info.get(position).getUser().getName() + " " + list_info.get(position).getUser().getFamily());
        holder.timeText.setText(list_info.get(position).getCreated_at());

        // The lambda captures the position the card was bound with.
        holder.favText.setOnClickListener(v -> likeClick(position, holder, v));

        // Type 1 is treated as video and type 2 as voice; every other value shows no attachment.
        switch (list_info.get(position).getFile().getType()) {
            case 1:
                holder.bottomView.setVisibility(View.VISIBLE);
                // The icon and the labels are filled only when a path is present, but the play
                // listener below is attached in both cases.
                if (!list_info.get(position).getFile().getPath().equals("")) {
                    holder.iconImage.setVisibility(View.VISIBLE);
                    holder.iconImage.setImageResource(R.drawable.ic_cinema);
                    holder.fileTypeText.setText("فایل ویدئویی");
                    holder.fileTimeText.setText("مدت: " + list_info.get(position).getFile().getTime());

                }
                holder.playText.setOnClickListener(v -> onVideoClick(position, v));


                break;
            case 2:
                holder.bottomView.setVisibility(View.VISIBLE);
                if (!list_info.get(position).getFile().getPath().equals("")) {
                    holder.iconImage.setVisibility(View.VISIBLE);
                    holder.iconImage.setImageResource(R.drawable.ic_voice_file);
                    holder.fileTypeText.setText("فایل صوتی");
                    holder.fileTimeText.setText("مدت: " + list_info.get(position).getFile().getTime());

                }
                holder.playText.setOnClickListener(v -> onVoiceClick(position, v));


                break;
            default:
                // GONE collapses the empty bottom bar in list mode; INVISIBLE keeps its space in
                // train mode so the cards keep one height.
                if (type==Type.list)
                    holder.bottomView.setVisibility(View.GONE);
                else
                    holder.bottomView.setVisibility(View.INVISIBLE);


                break;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public TextView timeText;
        public TextView nameText;
        public TextView playText;
        public TextView favText;
        public ImageView iconImage;
        public ImageView userImage;
        public ImageView image;
        public TextView titleImage;
        public AVLoadingIndicatorView loadingIndicator;
        public TextView fileTypeText;
        public TextView fileTimeText;
        public CardView itemCard;
        public TextView container;
        public ConstraintLayout bottomView,likeLayout;

        public final Adapter_Comment.OnclickListener clickListener;

        public ItemViewHolder(@NonNull View view, Adapter_Comment.OnclickListener listener) {
            super(view);
            _bindViews(view);
            clickListener = listener;
        }

        /**
         * Looks up each child view once when the holder is created, so binding does not repeat
         * findViewById.
         */
        private void _bindViews(View view) {
            itemCard = view.findViewById(R.id.cvItem);
            userImage = view.findViewById(R.id.ivUser);
            nameText = view.findViewById(R.id.tvName);
            text = view.findViewById(R.id.tvText);
            fileTypeText = view.findViewById(R.id.tvTypeFile);
            fileTimeText = view.findViewById(R.id.tvTimeFile);
            iconImage = view.findViewById(R.id.ivIcon);
            playText = view.findViewById(R.id.tvPlay);
            timeText = view.findViewById(R.id.tvTime);
            favText = view.findViewById(R.id.tvFav);
            image = view.findViewById(R.id.ivImage);
            titleImage = view.findViewById(R.id.tvTitleImage);
            loadingIndicator = view.findViewById(R.id.AVLLoading);
            bottomView = view.findViewById(R.id.clBottomView);
            container = view.findViewById(R.id.tvContainer);
            likeLayout = view.findViewById(R.id.rllike);
        }

    }

    @Override
    public int getItemCount() {
        // Throws if setData has not been called yet, since list_info starts as null.
        return list_info.size();
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect on the next bind, because onBindViewHolder reads the flag every time.
     */
    public void setHideLike(boolean hideLike) {
        isHideLike = hideLike;
    }

    // click handlers (also reached through CommentClickListener, CommentActionListener, MultiAdapterClickListener)
    public static void onLikeClick(Adapter_Comment adapter, int position, ItemViewHolder holder, View v) {
        adapter.likeClick(position, holder, v);
    }

    /**
     * Hands the position, the whole list, the heart TextView and the loading indicator to the
     * listener, so it can update the vote and the count and show progress on that card.
     */
    void likeClick(int position, ItemViewHolder holder, View v) {
        if (sharedPreference.isLoggedIn())
            listener.OnclickLike(position, list_info, holder.favText, holder.loadingIndicator);
        else
            showdialog();
    }

    /**
     * The full URL is the stored file base URL followed by the item's path, sent as "file_name"
     * with "type" set to "online".
     */
    void onVideoClick(int position, View v) {
        Intent intent = new Intent(contInst, Act_VideoPlayer.class);
        intent.putExtra("file_name", sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
        intent.putExtra("type", "online");
        contInst.startActivity(intent);
    }

    /**
     * The voice link is saved in shared preferences before Dialog_Play_Voice starts; if
     * PlayerService is already running, a confirm dialog opens instead.
     */
    void onVoiceClick(int position, View v) {
        if (!isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
            contInst.startActivity(intent);
        } else {
            showdialog(position);
        }
    }

    void onLoginClick(View v) {
        Dialog_CustomeInst.dismiss();
        Intent intent = new Intent(contInst, Act_Login.class);
        contInst.startActivity(intent);
    }

    void onCancelClick(View v) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * The dialog is dismissed first, and then the service check runs again; if the player has
     * stopped in the meantime, nothing plays.
     */
    void onPlayVoiceConfirmClick(int position, View v) {
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerService.class)) {
            // stop the running player before playing the comment voice
            Intent intent = new Intent(contInst, PlayerService.class);
            // This custom action is delivered to the running PlayerService through startService
            // before the voice dialog opens.
            intent.setAction("garvidor.company.training.component.action.stopservicep");
            contInst.startService(intent);
            Intent intent2 = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
            contInst.startActivity(intent2);
        }
    }

    void onDismissClick(View v) {
        Dialog_CustomeInst.dismiss();
    }

    ///dialog**
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) contInst.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;


        }
        return false;
    }

    /**
     * Login prompt: the OK button runs onLoginClick, which opens Act_Login, and cancel runs
     * onCancelClick, which only closes the dialog.
     */
    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, v -> onLoginClick(v), v -> onCancelClick(v));
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * Confirm prompt: the OK button stops the player and then plays this position's voice; the
     * other button only dismisses the dialog.
     */
    private void showdialog(int position) {
        Dialog_CustomeInst = new Dialog_Custom(contInst, v -> onPlayVoiceConfirmClick(position, v), v -> onDismissClick(v));
        Dialog_CustomeInst.setMessag("برای پخش صوت ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }


}
