/*
 * Shows a list of support answers in a RecyclerView and opens each answer's attached voice, video,
 * text or image file. onBindViewHolder styles a row from its Obj_Answers item and gives the play
 * button a SupportAnswerClickListener whose mode picks playVoice, playVideo, openFile or
 * openImage. The Dialog_CustomeInst field holds whichever prompt showdialog built last.
 * SupportAnswerClickListener and SupportAnswerActionListener call back into this adapter to
 * dismiss that prompt, stop PlayerService and replay voice, or go to login. setData must run
 * before the RecyclerView asks for getItemCount, since list_info starts null.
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
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Answers;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_Support_Answer extends RecyclerView.Adapter<Adapter_Support_Answer.ItemViewHolder> {
    /**
     * Row data, held by reference from setData. getItemCount, clear, binding and every click read
     * this same list, so a click uses whatever item sits at the stored position when it fires.
     */
    private List<Obj_Answers> list_info;

    /**
     * The prompt currently on screen. Each showdialog call replaces it, and confirmStopAndPlay,
     * dismissVoiceDialog, goToLogin and dismissDialogCancel dismiss it, so those only run after a
     * prompt has been built.
     */
    private Dialog_Custom Dialog_CustomeInst;
    private Context contInst;
    /**
     * Supplies the base file URL that goes before stored paths, and stores the full voice link
     * just before Dialog_Play_Voice is started.
     */
    private ClsSharedPreference sharedPreference;

    /**
     * Keeps the row views that binding changes in fields, so each bind skips findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView statusView, adminView;
        public RichText richTextView;
        public TextView typeLabel, timeLabel, playView;
        public ImageView iconView;
        public ConstraintLayout bottomView;
        public View topView, leftView, rightView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View v) {

            CardView cvItem = (CardView) v.findViewById(R.id.cvItem);
            ImageView ivUser = (ImageView) v.findViewById(R.id.ivUser);
            TextView tvNameUser = (TextView) v.findViewById(R.id.tvName);
            richTextView = (RichText) v.findViewById(R.id.tvText);
            typeLabel =  v.findViewById(R.id.tvTypeFile);
            timeLabel =  v.findViewById(R.id.tvTimeFile);
            iconView =  v.findViewById(R.id.ivIcon);
            playView =  v.findViewById(R.id.tvPlay);
            ImageView imageView =  v.findViewById(R.id.ivImage);
            TextView titleImage =  v.findViewById(R.id.tvTitleImage);
            bottomView =  v.findViewById(R.id.clBottomView);
            TextView tvPlace = (TextView) v.findViewById(R.id.tvContainer);
            statusView =  v.findViewById(R.id.tvStatus);
            adminView =  v.findViewById(R.id.tvIsAdmin);
            topView =  v.findViewById(R.id.clTop);
            leftView =  v.findViewById(R.id.vLeft);
            rightView =  v.findViewById(R.id.vRight);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(contInst);
        View comment = inflater.inflate(R.layout.item_support, parent, false);
        return new ItemViewHolder(comment);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Holders are recycled, so all three side views are hidden first and then only one of left
        // or right is shown below. Without this, a reused row could keep another item's strip.
        // topView stays hidden for every row.
        holder.topView.setVisibility(View.GONE);
        holder.rightView.setVisibility(View.GONE);
        holder.leftView.setVisibility(View.GONE);
        // getType must be non-null, since equals is called on it. The exact string admin shows the
        // right strip and the admin label; any other value shows the left strip.
        if (list_info.get(position).getType().equals("admin")) {
            holder.rightView.setVisibility(View.VISIBLE);
            holder.adminView.setVisibility(View.VISIBLE);
        } else {
            holder.leftView.setVisibility(View.VISIBLE);
            holder.adminView.setVisibility(View.GONE);

        }
        // Only positions 0 and 1 show a status message; for example, position 2 hides it.
        if (position > 1) {
            holder.statusView.setVisibility(View.GONE);
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(list_info.get(position).getStatus_message());
        }
        // The color is set even when the label is hidden: status 0 is red, 1 is green and any
        // other value is black.
        if (list_info.get(position).getStatus() == 0) {
            holder.statusView.setTextColor(contInst.getResources().getColor(R.color.red_d84126));
        } else if (list_info.get(position).getStatus() == 1) {
            holder.statusView.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));
        } else {
            holder.statusView.setTextColor(contInst.getResources().getColor(R.color.black));
        }

        // A trailing line break is appended before RichText renders the description with the
        // adapter's context.
        holder.richTextView.setRichText(list_info.get(position).getDescription() + "<br/>", contInst);

        // Each file type is bound to its own listener mode. Voice type 2 uses mode 1 (playVoice),
        // video type 1 uses mode 2 (playVideo), text type 3 uses mode 3 (openFile), and image type
        // 0 uses mode 4, which falls to openImage.
        if (list_info.get(position).getFile() != null) {
                 /*TYPE FILE
        0:image
        1:video
        2:voice
        3:Text*/
            if (list_info.get(position).getFile().getType() == 2) {
                holder.bottomView.setVisibility(View.VISIBLE);
                // An empty path keeps the bottom bar visible but hides the icon and blanks both
                // labels, and the play listener is still attached. getPath must be non-null here,
                // since equals is called on it.
                if (list_info.get(position).getFile().getPath().equals("")) {
                    holder.iconView.setVisibility(View.GONE);
                    holder.typeLabel.setText("");
                    holder.timeLabel.setText("");
                } else {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(R.drawable.ic_voice_file);
                    holder.typeLabel.setText("فایل صوتی");
                    holder.timeLabel.setText("مدت: " + list_info.get(position).getFile().getTime());
                }
                holder.playView.setOnClickListener(new SupportAnswerClickListener(this, position,1));
            } else if (list_info.get(position).getFile().getType() == 1) {
                holder.bottomView.setVisibility(View.VISIBLE);
                if (list_info.get(position).getFile().getPath().equals("")) {
                    holder.iconView.setVisibility(View.GONE);
                    holder.typeLabel.setText("");
                    holder.timeLabel.setText("");
                } else {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(R.drawable.ic_cinema);
                    holder.typeLabel.setText("فایل ویدئویی");
                    holder.timeLabel.setText("مدت: " + list_info.get(position).getFile().getTime());
                }
                holder.playView.setOnClickListener(new SupportAnswerClickListener(this, position,2));
            } else if (list_info.get(position).getFile().getType() == 3) {
                holder.bottomView.setVisibility(View.VISIBLE);
                if (list_info.get(position).getFile().getPath().equals("")) {
                    holder.iconView.setVisibility(View.GONE);
                    holder.typeLabel.setText("");
                    holder.timeLabel.setText("");
                } else {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(R.drawable.ic_pdf_white_18dp);
                    holder.typeLabel.setText("فایل متنی");
                    // The text and image branches relabel the play button and hide the time label,
                    // because these files have no duration.
                    holder.playView.setText("نمایش ");
                    holder.timeLabel.setText("");
                    holder.timeLabel.setVisibility(View.GONE);
                }
                holder.playView.setOnClickListener(new SupportAnswerClickListener(this, position,3));
            } else if (list_info.get(position).getFile().getType() == 0) {
                // Only the image branch checks for a null path; it hides the bar instead of
                // calling equals on null.
                if (list_info.get(position).getFile().getPath() != null) {
                    holder.bottomView.setVisibility(View.VISIBLE);
                    if (list_info.get(position).getFile().getPath().equals("")) {
                        holder.iconView.setVisibility(View.GONE);
                        holder.typeLabel.setText("");
                        holder.timeLabel.setText("");
                    } else {
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.iconView.setImageResource(R.drawable.ic_photo);
                        holder.typeLabel.setText("فایل تصویری");
                        holder.playView.setText("نمایش تصویر");
                        holder.timeLabel.setText("");
                        holder.timeLabel.setVisibility(View.GONE);
                    }
                    holder.playView.setOnClickListener(new SupportAnswerClickListener(this, position,4));
                } else {
                    holder.bottomView.setVisibility(View.GONE);
                }

            } else {
                holder.bottomView.setVisibility(View.GONE);
            }
        } else {
            // Rows with no file, or a type outside 0 to 3, hide the bottom bar.
            holder.bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the context for inflating rows, reading colors and starting activities and services,
     * and builds the preference helper from it. list_info stays null until setData.
     */
    public Adapter_Support_Answer(Context contInst) {
        this.contInst = contInst;
        sharedPreference = new ClsSharedPreference(contInst);
    }

    public void setData(List<Obj_Answers> list_info) {
        this.list_info = list_info;
    }

    public List<Obj_Answers> getData() {
        return this.list_info;
    }

    /**
     * Empties the same list object that was passed to setData, which the caller also holds.
     * Nothing is notified here, so the RecyclerView refreshes only when the caller notifies it.
     */
    public void clear() {
       list_info.clear();
    }

    /**
     * Compares each running service's class name with the given class; Integer.MAX_VALUE asks for
     * the whole list. Returns false when no entry matches.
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
    * When PlayerService is not running, stores the base URL plus the path as the voice link and
    * opens Dialog_Play_Voice. Otherwise it first asks, through showdialog(position), whether to
    * stop the player.
    */
   void playVoice(int position, View view) {
        if (!isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
            contInst.startActivity(intent);
        } else {
            showdialog(position);
        }
    }

   /**
    * Starts Act_VideoPlayer with the full URL as file_name and type set to online.
    */
   void playVideo(int position, View view) {
        Intent intent = new Intent(contInst, Act_VideoPlayer.class);
        intent.putExtra("file_name",sharedPreference.get_file_url()+list_info.get(position).getFile().getPath());
        intent.putExtra("type","online");
        contInst.startActivity(intent);
    }

    /**
     * Hands the full URL to any app that handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no app does.
     */
    void openFile(int position, View view) {
        Intent intent =   new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPreference.get_file_url()+list_info.get(position).getFile().getPath()));
        contInst.startActivity(intent);
    }

    /**
     * Starts the picture viewer with a one-element list, count 1 and start index 0, so only this
     * answer's image is shown. The path goes in as stored, without the base URL.
     */
    void openImage(int position, View view) {
        Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
        intent.putExtra("img_count",1);
        intent.putExtra("img_position",0);
        ArrayList<String> list= new ArrayList<>();
        list.add(list_info.get(position).getFile().getPath());
        intent.putStringArrayListExtra("img_url",list);
        contInst.startActivity(intent);

    }

   /**
    * OK action of the stop-player prompt. It dismisses the prompt first, then checks the service
    * again. If the service still runs, it sends the stop action and starts Dialog_Play_Voice with
    * the new link; if the service stopped in the meantime, nothing plays.
    */
   void confirmStopAndPlay(int position, View view) {
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(contInst, PlayerService.class);
            intent.setAction("garvidor.company.training.component.action.stopservicep");
            contInst.startService(intent);
            Intent intent1 = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
            contInst.startActivity(intent1);
        }
    }

   /**
    * Cancel action of the stop-player prompt, reached through SupportAnswerActionListener mode 0.
    */
   void dismissVoiceDialog(View view) {
        Dialog_CustomeInst.dismiss();
    }

   /**
    * OK action of the login prompt, reached through SupportAnswerActionListener mode 1.
    */
   void goToLogin(View view) {

        Dialog_CustomeInst.dismiss();
        Intent intent = new Intent(contInst, Act_Login.class);
        contInst.startActivity(intent);
    }
   /**
    * Cancel action of the login prompt; SupportAnswerActionListener sends every mode other than 0
    * and 1 here.
    */
   void dismissDialogCancel(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Throws NullPointerException if setData has not been called, since list_info starts null.
     */
    @Override
    public int getItemCount() {
        return list_info.size();
    }

    /**
     * Builds the login prompt. OK goes through mode 1 to goToLogin, and cancel goes through mode 2
     * to dismissDialogCancel.
     */
    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new SupportAnswerActionListener(this, 1) , new SupportAnswerActionListener(this, 2));
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }
    /**
     * Builds the stop-player prompt for one row. OK goes through SupportAnswerClickListener mode 0
     * to confirmStopAndPlay with the same position, and cancel goes through
     * SupportAnswerActionListener mode 0 to dismissVoiceDialog.
     */
    private void showdialog(int currentPosition) {
        Dialog_CustomeInst = new Dialog_Custom(
                 contInst
                ,new SupportAnswerClickListener(this,currentPosition,0)
                ,   new SupportAnswerActionListener(this, 0));
        Dialog_CustomeInst.setMessag("برای پخش صوت ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }
}
