/*
 * Shows support messages in a RecyclerView. Each card shows a status label coloured by status
 * code, a rich-text description, and an attachment row whose icon, labels and click action depend
 * on the attachment's type code. Tapping a card opens Act_Support_Single with the message and
 * product uuids. Attachment clicks build a full URL by putting the stored file URL from
 * ClsSharedPreference in front of the file path, except for pictures, whose path is passed as it
 * is. Voice playback first checks whether PlayerService is running; if it is, a Dialog_Custom
 * offers to stop it, and confirming stops the service and then opens the voice dialog.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single.Act_Support_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_Support  extends RecyclerView.Adapter<Adapter_Support.ItemViewHolder> {
    /**
     * Backing list, null until setData is called, so getItemCount needs setData to have run first.
     * The field keeps the caller's list reference, so clear() empties the caller's list as well.
     */
    private List<Obj_Message> list_info;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private String product_uuid;
    /**
     * Holds the dialog most recently built by either showdialog overload; the dismiss, login,
     * cancel and stop handlers act on whichever dialog is stored here.
     */
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * Swaps the list reference without calling notifyDataSetChanged, so the caller must notify the
     * adapter for the new rows to appear.
     */
    public void setData(List<Obj_Message> data) {
        list_info = data;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        LayoutInflater inflater = LayoutInflater.from(contInst);
        View view = inflater.inflate(R.layout.item_support, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        // The top header area is hidden on every bind, whatever the message holds.
        holder.topView.setVisibility(View.GONE);
        // implement setOnClickListener event on item view.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(contInst, Act_Support_Single.class);
                intent.putExtra("question_uuid", list_info.get(position).getUuid());
                intent.putExtra("product_uuid", product_uuid);
                contInst.startActivity(intent);
            }
        });

        holder.statusText.setText(list_info.get(position).getStatus_message());

        // Status 0 is coloured red, 1 green, and any other value black; the label text itself
        // comes from the model.
        if (list_info.get(position).getStatus() == 0) {
            holder.statusText.setTextColor(contInst.getResources().getColor(R.color.red_d84126));
        } else if (list_info.get(position).getStatus() == 1) {
            holder.statusText.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));
        } else {
            holder.statusText.setTextColor(contInst.getResources().getColor(R.color.black));
        }

        // A line break is appended to the description before it is rendered as rich text.
        holder.messageText.setRichText(list_info.get(position).getDescription() + "<br/>", contInst);

        // Type codes: 2 voice, 1 video, 3 text file, 0 image. A null file or any other code hides
        // the attachment row. Types 1 to 3 expect a non-null path, while type 0 checks for null
        // and falls through to the hidden branch. An empty path keeps the row visible but hides
        // the icon and blanks the labels, and the click listener is still attached.
        if (list_info.get(position).getFile() != null) {
            if (list_info.get(position).getFile().getType() == 2) {//voice
                holder.bottomView.setVisibility(View.VISIBLE);
                if (list_info.get(position).getFile().getPath().equals("")) {
                    holder.iconImage.setVisibility(View.GONE);
                    holder.typeFileText.setText("");
                    holder.timeFileText.setText("");
                } else {
                    holder.iconImage.setVisibility(View.VISIBLE);
                    holder.iconImage.setImageResource(R.drawable.ic_voice_file);
                    holder.typeFileText.setText("فایل صوتی");
                    holder.timeFileText.setText("مدت: " + list_info.get(position).getFile().getTime());
                }
                // Voice clicks go through onVoicePlayClick, which may show the stop-player dialog
                // instead of playing.
                holder.playText.setOnClickListener(v -> onVoicePlayClick(position, v));
            } else if (list_info.get(position).getFile().getType() == 1) {//video
                holder.bottomView.setVisibility(View.VISIBLE);
                if (list_info.get(position).getFile().getPath().equals("")) {
                    holder.iconImage.setVisibility(View.GONE);
                    holder.typeFileText.setText("");
                    holder.timeFileText.setText("");
                } else {
                    holder.iconImage.setVisibility(View.VISIBLE);
                    holder.iconImage.setImageResource(R.drawable.ic_cinema);
                    holder.typeFileText.setText("فایل ویدئویی");
                    holder.timeFileText.setText("مدت: " + list_info.get(position).getFile().getTime());
                }
                holder.playText.setOnClickListener(v -> onVideoClick(position, v));

            } else if (list_info.get(position).getFile().getType() == 3) {//text
                holder.bottomView.setVisibility(View.VISIBLE);
                if (list_info.get(position).getFile().getPath().equals("")) {
                    holder.iconImage.setVisibility(View.GONE);
                    holder.typeFileText.setText("");
                    holder.timeFileText.setText("");
                } else {
                    holder.iconImage.setVisibility(View.VISIBLE);
                    holder.iconImage.setImageResource(R.drawable.ic_pdf_white_18dp);
                    holder.typeFileText.setText("فایل متنی");
                    // Text files have no duration, so the time label is emptied and hidden and the
                    // action label is changed to a show label.
                    holder.playText.setText("نمایش ");
                    holder.timeFileText.setText("");
                    holder.timeFileText.setVisibility(View.GONE);
                }
                holder.playText.setOnClickListener(v -> onFileOpenClick(position, v));
            } else if (list_info.get(position).getFile().getType() == 0 && list_info.get(position).getFile().getPath() != null) {//image
                holder.bottomView.setVisibility(View.VISIBLE);
                if (list_info.get(position).getFile().getPath().equals("")) {
                    holder.iconImage.setVisibility(View.GONE);
                    holder.typeFileText.setText("");
                    holder.timeFileText.setText("");
                } else {
                    holder.iconImage.setVisibility(View.VISIBLE);
                    holder.iconImage.setImageResource(R.drawable.ic_photo);
                    holder.typeFileText.setText("فایل تصویری");
                    holder.playText.setText("نمایش تصویر");
                    holder.timeFileText.setText("");
                    holder.timeFileText.setVisibility(View.GONE);
                }
                // The picture viewer receives the raw path rather than the prefixed URL.
                holder.playText.setOnClickListener(v -> onPictureClick(position, v));
            } else {
                holder.bottomView.setVisibility(View.GONE);
            }
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Relies on setData having been called; see list_info.
        return list_info.size();
    }

    /**
     * Caches the child views of item_support so binds reuse them instead of searching the layout
     * each time.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconImage;
        public CardView cardView;
        public RichText messageText;
        public TextView typeFileText;
        public TextView timeFileText;
        public TextView statusText;
        public TextView playText;
        public ConstraintLayout bottomView;
        public View topView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        /**
         * Each cast assumes the layout uses that widget type for that id; a mismatch throws
         * ClassCastException when the holder is created.
         */
        private void _bindViews(View itemView) {
            cardView = (CardView) itemView.findViewById(R.id.cvItem);
            ImageView userImage = (ImageView) itemView.findViewById(R.id.ivUser);
            TextView nameText = (TextView) itemView.findViewById(R.id.tvName);
            messageText = (RichText) itemView.findViewById(R.id.tvText);
            typeFileText = (TextView) itemView.findViewById(R.id.tvTypeFile);
            timeFileText = (TextView) itemView.findViewById(R.id.tvTimeFile);
            iconImage = (ImageView) itemView.findViewById(R.id.ivIcon);
            playText = (TextView) itemView.findViewById(R.id.tvPlay);
            ImageView attachImage = (ImageView) itemView.findViewById(R.id.ivImage);
            TextView date = (TextView) itemView.findViewById(R.id.tvTitleImage);
            bottomView = (ConstraintLayout) itemView.findViewById(R.id.clBottomView);
            TextView container = (TextView) itemView.findViewById(R.id.tvContainer);
            statusText = (TextView) itemView.findViewById(R.id.tvStatus);
            topView = itemView.findViewById(R.id.clTop);
        }
    }

    /**
     * The shared-preference helper is created here once and later supplies the file URL prefix and
     * stores the voice link.
     */
    public Adapter_Support(Context context, String product_uuid) {
        contInst = context;
        this.product_uuid = product_uuid;
        sharedPreference = new ClsSharedPreference(context);

    }

    /**
     * Walks the list of running services, with Integer.MAX_VALUE as the limit so the list is not
     * capped, and matches by fully qualified class name.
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
     * If the player service is idle, the full voice URL is saved through setLinkVoiceComment
     * before Dialog_Play_Voice starts. For example, prefix "P" and path "x.mp3" store "Px.mp3".
     * Otherwise the stop-player dialog is shown for this position.
     */
    void onVoicePlayClick(final int position, final View view) {
        if (!isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
            contInst.startActivity(intent);
        } else {
            showdialog(position);
        }
    }

    /**
     * Passes the prefixed URL as file_name, with type set to online, to the video player.
     */
    void onVideoClick(int position, View view) {
        Intent intent = new Intent(contInst, Act_VideoPlayer.class);
        intent.putExtra("file_name", sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
        intent.putExtra("type", "online");
        contInst.startActivity(intent);
    }

    /**
     * Hands the prefixed URL to any app that can view it; startActivity throws
     * ActivityNotFoundException if no app handles the intent.
     */
    void onFileOpenClick(int position, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPreference.get_file_url() + list_info.get(position).getFile().getPath()));
        contInst.startActivity(intent);
    }

    /**
     * Sends a one-item list, with img_count 1 and img_position 0, so the viewer opens on the only
     * picture.
     */
    void onPictureClick(int position, View view) {
        Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
        intent.putExtra("img_count", 1);
        intent.putExtra("img_position", 0);
        ArrayList<String> link = new ArrayList<>();
        link.add(list_info.get(position).getFile().getPath());
        intent.putStringArrayListExtra("img_url", link);
        contInst.startActivity(intent);
    }

    /**
     * OK action of the stop-player dialog. If the service is still running, the stop action is
     * sent through startService, and then the same voice link is saved and the voice dialog
     * opened, as in onVoicePlayClick. If the service has already stopped, only the dismiss
     * happens.
     */
    void onStopServiceClick(int position, View view) {
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(contInst, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.stopservicep");
            contInst.startService(intent);

            Intent intent2 = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
            contInst.startActivity(intent2);
        }
    }

    void onDismissClick(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Dismisses the dialog before opening the login screen, so it does not stay on top when the
     * user returns.
     */
    void onLoginClick(View view) {
        Dialog_CustomeInst.dismiss();
        Intent i = new Intent(contInst, Act_Login.class);
        contInst.startActivity(i);
    }

    void onCancelClick(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Empties the backing list in place without notifying the RecyclerView.
     */
    public void clear() {
        list_info.clear();
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change what the adapter shows.
     */
    public List<Obj_Message> getData() {
        return list_info;
    }

    /**
     * Builds the login prompt: OK opens the login screen through onLoginClick, and cancel only
     * dismisses.
     */
    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(contInst,
                //when click ok button action
                v -> onLoginClick(v),
                //when click cancel button action
                v -> onCancelClick(v));

        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }
    /**
     * The position is captured in the OK callback so that, once the player is stopped, this same
     * message's voice file is opened.
     */
    private void showdialog( final int position) {
        Dialog_CustomeInst = new Dialog_Custom(contInst,
                //when click ok button action
                v -> onStopServiceClick(position, v),
                //when click cancel button action
                v -> onDismissClick(v));

        Dialog_CustomeInst.setMessag("برای پخش صوت ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }

}
