/*
 * Renders a list of Obj_Message discussion posts in a RecyclerView. Each row shows a coloured
 * stripe, vote state and counts, an optional status label, an avatar, the author's name and date,
 * and an attachment block picked by file type. A row tap opens Act_DiscussSingle. A like or
 * dislike tap goes to the OnclickListener given through setListener, but only for a logged-in user
 * voting on someone else's post. Attachment taps open a photo viewer, a video player or a voice
 * dialog, and a voice tap first checks whether PlayerService is running. The single
 * Dialog_CustomeInst field holds whichever confirmation dialog was shown last, and the button
 * callbacks dismiss it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_Discuss extends RecyclerView.Adapter<Adapter_Discuss.ItemViewHolder> {

    /**
     * When this equals 1, each row shows its status label; any other value hides it.
     */
    private int status;
    private int typevalue;
    private Context context;
    private List<Obj_Message> listinfo;
    private OnclickListener listener;
    /**
     * Replaced each time showdialog or showdialogin runs. The button callbacks dismiss whatever
     * this field holds at that moment, so they depend on it still being the dialog that called
     * them.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Supplies the login state, the current user's uuid and the base file URL that is prefixed to
     * avatar, video and voice paths.
     */
    private ClsSharedPreference sharedPreference;


    /**
     * Holds the row views so binding doesn't repeat findViewById. Holders are recycled, so every
     * bind must overwrite any state a previous row may have set.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final OnclickListener clickListener;
        public View v_color;
        public TextView tv_date, tv_content, tv_Play_voice, tv_play_video, tv_name, tv_status;
        public ImageView iv_user;
        public LinearLayout cl_item;
        public ConstraintLayout cl_Play_video, cl_Play_voice;
        public TextView tv_like;
        public RelativeLayout rl_status;
        public LinearLayout ll_time;
        public ImageView iv_video;
        public TextView tv_dislike, tv_title_file, tv_time_file;
        public AVLoadingIndicatorView progress_like, progress_dislike;
        /**
         * Taken from the inflated layout before any bind changes them. The video branch of setType
         * uses them to undo the icon and text that the photo branch writes into a recycled holder.
         */
        public Drawable videoIcon;
        public CharSequence playVideoText;

        public ItemViewHolder(View itemView, OnclickListener clickListener) {
            super(itemView);
            _bindViews(itemView);
            this.clickListener = clickListener;

        }

        private void _bindViews(View view) {
            v_color = view.findViewById(R.id.v_color);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_Play_voice = (TextView) view.findViewById(R.id.tv_Play_voice);
            tv_play_video = (TextView) view.findViewById(R.id.tv_play_video);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            iv_user = (ImageView) view.findViewById(R.id.iv_user);
            cl_item = (LinearLayout) view.findViewById(R.id.cl_item);
            cl_Play_video = view.findViewById(R.id.cl_Play_video);
            cl_Play_voice = view.findViewById(R.id.cl_Play_voice);
            tv_like = view.findViewById(R.id.tv_like);
            rl_status = view.findViewById(R.id.rl_status);
            ll_time = view.findViewById(R.id.ll_time);
            iv_video = view.findViewById(R.id.iv_video);
            tv_dislike = view.findViewById(R.id.tv_dislike);
            tv_title_file = view.findViewById(R.id.tv_title_file);
            tv_time_file = view.findViewById(R.id.tv_time_file);
            progress_like = view.findViewById(R.id.progress_like);
            progress_dislike = view.findViewById(R.id.progress_dislike);
            // Must run right after lookup, while iv_video and tv_play_video still hold their
            // layout defaults.
            videoIcon = iv_video.getDrawable();
            playVideoText = tv_play_video.getText();


        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_discuss, parent, false);
        // The holder captures the listener as it is now. likeClick and dislikeClick read the
        // adapter's own field, which setListener can change later.
        return new ItemViewHolder(itemview, listener);
    }

    /**
     * @param listinfo = array recycleview
     * @param status == if status =1 , show status discuss else not show
     */
    public Adapter_Discuss(Context context, List<Obj_Message> listinfo, int status, int typevalue) {
        // The listener is not set here; setListener must be called before the first like or
        // dislike tap reaches it.
        this.context = context;
        this.status = status;
        this.listinfo = listinfo;
        this.typevalue = typevalue;
        sharedPreference = new ClsSharedPreference(context);

    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Runs on every bind so recycled holders also get the screen-relative avatar size.
        setsize(holder);
        // Stripe colour cycles blue, green, red by position. For example, position 4 gives 4 % 3 =
        // 1, so green, and the model's colour becomes 1. That stored value is later sent as the
        // img_color extra. The colour is written into the model itself, not only the view.
        if (position % 3 == 0) {
            listinfo.get(position).setColor(0);
            holder.v_color.setBackgroundResource(R.drawable.shape_right_blue);
        } else if (position % 3 == 1) {
            holder.v_color.setBackgroundResource(R.drawable.shape_right_green);
            listinfo.get(position).setColor(1);

        } else if (position % 3 == 2) {
            holder.v_color.setBackgroundResource(R.drawable.shape_right_red);
            listinfo.get(position).setColor(2);

        }
        // Vote status -1 highlights dislike, 1 highlights like, and anything else shows both
        // neutral. Every branch sets both buttons so a recycled holder never keeps the previous
        // row's highlight.
        if (listinfo.get(position).getVote_status() == -1) {//dislike
            holder.tv_dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike_red_18dp, 0, 0, 0);
            holder.tv_dislike.setTextColor(context.getResources().getColor(R.color.red_fd5759));
            holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);

            holder.tv_like.setTextColor(context.getResources().getColor(R.color.text_secondery));
        } else if (listinfo.get(position).getVote_status() == 1) {//like

            holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_green, 0, 0, 0);
            holder.tv_like.setTextColor(context.getResources().getColor(R.color.green_049901));
            holder.tv_dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);

            holder.tv_dislike.setTextColor(context.getResources().getColor(R.color.text_secondery));
        } else {
            holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
            holder.tv_dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
            holder.tv_dislike.setTextColor(context.getResources().getColor(R.color.text_secondery));

            holder.tv_like.setTextColor(context.getResources().getColor(R.color.text_secondery));
        }

        // Prefixing "" turns the count into a String, so setText does not treat the int as a
        // string resource id.
        holder.tv_dislike.setText("" + listinfo.get(position).getDisLikes_count());
        holder.tv_like.setText("" + listinfo.get(position).getLikes_count());

        if (status == 1) {
            holder.rl_status.setVisibility(View.VISIBLE);
            // Status codes 0 to 5 map to unread, read, accepted, awaiting, rejected and
            // unconnected. Codes 2 to 5 also set a text colour, and other codes leave the label as
            // it was.
            switch (listinfo.get(position).getStatus()) {
                case 0:
                    holder.tv_status.setText(R.string.unread);
                    break;
                case 1:
                    holder.tv_status.setText(R.string.read);
                    break;
                case 2:
                    holder.tv_status.setText(R.string.acceptt);
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_4CAF50));
                    break;
                case 3:
                    holder.tv_status.setText(R.string.await);
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.yellow_ffcd00));

                    break;
                case 4:
                    holder.tv_status.setText(R.string.reject);
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_d84126));
                    break;

                case 5:
                    holder.tv_status.setText(R.string.unconnected);
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.blue_2f80ed));
                    break;
                default:
            }
        } else {
            holder.tv_status.setVisibility(View.GONE);
        }

        // The avatar URL is the stored base file URL plus the user's avatar path. It is cropped to
        // a circle, cached on disk and shown without a fade.
        Glide.with(context)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getUser().getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop()
                .placeholder(R.drawable.ic_user_placeholder)

                .dontAnimate()

                .into(holder.iv_user);

        holder.tv_content.setText(listinfo.get(position).getDescription());
        holder.tv_name.setText(listinfo.get(position).getUser().getName() + " " + listinfo.get(position).getUser().getFamily());
        holder.tv_date.setText(listinfo.get(position).getCreated_at());

        // Picks the attachment layout and its click handler for this row.
        setType(position, holder);
        // Handlers are reassigned on every bind so they capture this row's position instead of the
        // position a recycled holder had before.
        holder.tv_like.setOnClickListener(view -> likeClick(position, holder, view));

        holder.tv_dislike.setOnClickListener(view -> dislikeClick(position, holder, view));

        // Opens the single-post screen with the post's uuid and the stripe colour index set above.
        holder.cl_item.setOnClickListener(view -> {
            Intent intent = new Intent(context, Act_DiscussSingle.class);
            intent.putExtra("message_uuid", listinfo.get(position).getUuid());
            intent.putExtra("img_color", listinfo.get(position).getColor());
            context.startActivity(intent);
        });
    }

    /**
     * A logged-out user gets the login dialog. The author of the post is sent to the single-post
     * screen instead of voting. Any other user's tap is passed to the listener with the whole
     * list, both count views and the like spinner, so the listener can update them.
     */
    void likeClick(int position, ItemViewHolder holder, View view) {
        if (sharedPreference.isLoggedIn()) {
            if (!listinfo.get(position).getUser().getUuid().equals(sharedPreference.get_uuid()))
                listener.OnclickLike(position, listinfo, holder.tv_like, holder.tv_dislike, holder.progress_like);
            else {
                Intent intent = new Intent(context, Act_DiscussSingle.class);
                intent.putExtra("message_uuid", listinfo.get(position).getUuid());
                intent.putExtra("img_color", listinfo.get(position).getColor());
                context.startActivity(intent);
            }
        } else
            showdialogin();
    }

    /**
     * Mirrors likeClick but calls Onclickdislike and passes the dislike spinner.
     */
    void dislikeClick(int position, ItemViewHolder holder, View view) {
        if (sharedPreference.isLoggedIn()) {
            if (!listinfo.get(position).getUser().getUuid().equals(sharedPreference.get_uuid()))
                listener.Onclickdislike(position, listinfo, holder.tv_like, holder.tv_dislike, holder.progress_dislike);
            else {
                Intent intent = new Intent(context, Act_DiscussSingle.class);
                intent.putExtra("message_uuid", listinfo.get(position).getUuid());
                intent.putExtra("img_color", listinfo.get(position).getColor());
                context.startActivity(intent);
            }
        } else showdialogin();
    }

    /**
     * Sends the viewer a one-item list, so count is 1 and position 0. The path is sent as stored,
     * without the base file URL that openVideo and playVoice prefix.
     */
    void openPhoto(int position, View view) {
        Intent intent = new Intent(context, Act_ShowPic_adpter.class);
        intent.putExtra("img_count", 1);
        intent.putExtra("img_position", 0);
        ArrayList<String> u = new ArrayList<>();
        u.add(listinfo.get(position).getFile().getPath());
        intent.putStringArrayListExtra("img_url", u);
        context.startActivity(intent);
    }

    /**
     * Passes the full URL, base file URL plus path, and marks the source as "online".
     */
    void openVideo(int position, View view) {

        Intent intent = new Intent(context, Act_VideoPlayer.class);
        intent.putExtra("file_name", sharedPreference.get_file_url() + listinfo.get(position).getFile().getPath());
        intent.putExtra("type", "online");
        context.startActivity(intent);
    }

    /**
     * If PlayerService is not running, the voice URL is saved in shared preferences and
     * Dialog_Play_Voice is started with no extras, so the link travels only through preferences.
     * If the service is running, the user is first asked to close the player.
     */
    void playVoice(int position, View view) {
        if (!isMyServiceRunning(PlayerService.class)) {

            Intent i = new Intent(context, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + listinfo.get(position).getFile().getPath());
            context.startActivity(i);
        } else showdialog(position);
    }

    /**
     * Sends the stop action to PlayerService and then opens the voice dialog. The running check is
     * repeated, so if the service stopped while the dialog was open, nothing is stopped or played.
     */
    void confirmStopVoice(int position, View view) {
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerService.class)) {
            Intent stopIntent = new Intent(context, PlayerService.class);
            stopIntent.setAction("garvidor.company.training.component.action.stopservicep");
            context.startService(stopIntent);
            Intent i = new Intent(context, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + listinfo.get(position).getFile().getPath());
            context.startActivity(i);

        }
    }

    void dismissVoiceDialog(View view) {
        Dialog_CustomeInst.dismiss();
    }

    void loginConfirm(View view) {
        Dialog_CustomeInst.dismiss();
        Intent i = new Intent(context, Act_Login.class);
        context.startActivity(i);
    }

    void loginCancel(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Confirm leads to confirmStopVoice for the same position, and cancel only dismisses the
     * dialog.
     */
    private void showdialog(int position) {
        Dialog_CustomeInst = new Dialog_Custom(context, view -> confirmStopVoice(position, view), view -> dismissVoiceDialog(view));
        Dialog_CustomeInst.setMessag("برای پخش صوت ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }

    /**
     * Confirm dismisses the dialog and opens Act_Login, and cancel only dismisses it.
     */
    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(context, view -> loginConfirm(view), view -> loginCancel(view));

        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * clear list
     */
    public void clear() {
        // Empties the list in place, which is the same object getData returns. No notify call is
        // made, so the caller must refresh the view.
        listinfo.clear();

    }

    public List<Obj_Message> getData() {
        // Returns the live list, not a copy, so changes to it show up in the adapter.
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * set data
     */
    public void setData(List<Obj_Message> listinfo) {
        // Swaps the backing list without notifying, so the caller must trigger a redraw.
        this.listinfo = listinfo;
    }

    /**
     * set clicklistener
     */
    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    /**
     * set media type for message
     */
    public void setType(final int position, ItemViewHolder holder) {
        // Type 0 with a non-null path is shown as a photo. Type 0 with a null path falls through
        // to the last branch and hides every attachment view. Type 1 is video, type 2 is voice,
        // and any other type also hides the block.
        if (listinfo.get(position).getFile().getType() == 0 && listinfo.get(position).getFile().getPath() != null) {
            holder.cl_Play_video.setVisibility(View.VISIBLE);
            holder.cl_Play_voice.setVisibility(View.GONE);
            holder.ll_time.setVisibility(View.VISIBLE);
            holder.tv_title_file.setText("فایل تصویری");
            holder.tv_play_video.setText("نمایش تصویر");
            holder.iv_video.setVisibility(View.VISIBLE);
            // Overwrites the shared icon and button text, which is why the video branch restores
            // the values saved in the holder.
            holder.iv_video.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_photo));
            holder.tv_time_file.setVisibility(View.GONE);
            holder.tv_play_video.setOnClickListener(view -> openPhoto(position, view));
        } else if (listinfo.get(position).getFile().getType() == 1) {//video
            holder.cl_Play_video.setVisibility(View.VISIBLE);
            holder.cl_Play_voice.setVisibility(View.GONE);

            holder.ll_time.setVisibility(View.VISIBLE);
            holder.tv_title_file.setText(R.string.videoo_file);

            holder.iv_video.setVisibility(View.VISIBLE);
            holder.iv_video.setImageDrawable(holder.videoIcon);
            holder.tv_play_video.setText(holder.playVideoText);
            holder.tv_time_file.setVisibility(View.VISIBLE);
            // The duration is shown as a label followed directly by getTime() from the file.
            holder.tv_time_file.setText("مدت:" + listinfo.get(position).getFile().getTime());
            holder.tv_play_video.setOnClickListener(view -> openVideo(position, view));
        } else if (listinfo.get(position).getFile().getType() == 2) {

            // Only tv_Play_voice gets a handler here; the video button keeps whatever handler it
            // last had but stays hidden.
            holder.cl_Play_voice.setVisibility(View.VISIBLE);
            holder.cl_Play_video.setVisibility(View.GONE);
            holder.iv_video.setVisibility(View.VISIBLE);
            holder.iv_video.setImageResource(R.drawable.ic_mic_red_24dp);
            holder.ll_time.setVisibility(View.VISIBLE);
            holder.tv_title_file.setText(R.string.voice_file);
            holder.tv_time_file.setVisibility(View.VISIBLE);
            holder.tv_time_file.setText("مدت:" + listinfo.get(position).getFile().getTime());
            holder.tv_Play_voice.setOnClickListener(view -> playVoice(position, view));

        } else {
            holder.cl_Play_voice.setVisibility(View.GONE);
            holder.cl_Play_video.setVisibility(View.GONE);
            holder.ll_time.setVisibility(View.GONE);
            holder.iv_video.setVisibility(View.GONE);
        }
    }

    /**
     * set size for user avatar
     */
    public void setsize(ItemViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.iv_user.getLayoutParams();
        // The avatar is square, with a side of one eighth of Global.getSizeScreen. For example, a
        // value of 1080 gives 135 for both width and height.
        layoutParams.width = Global.getSizeScreen(context) / 8;
        layoutParams.height = Global.getSizeScreen(context) / 8;
        holder.iv_user.setLayoutParams(layoutParams);
    }

    /**
     * Scans every running service the ActivityManager returns and matches on the fully qualified
     * class name. It returns false when nothing matches, including when the list is empty.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * interface like and dislike
     */
    public interface OnclickListener {
        void OnclickLike(int position, List<Obj_Message> item,
                         TextView txlike, TextView dislike, AVLoadingIndicatorView progress);

        void Onclickdislike(int position, List<Obj_Message> items,
                            TextView txlike, TextView dislike, AVLoadingIndicatorView progress);
    }

}
