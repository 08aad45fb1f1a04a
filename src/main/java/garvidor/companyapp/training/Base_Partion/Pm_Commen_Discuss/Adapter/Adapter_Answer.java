/*
 * Binds Obj_Message answers to item_answer rows. Each row loads its avatar through Glide from the
 * shared-preference file URL plus the avatar path, and shows a video or voice play area according
 * to the file's type. Play buttons get AnswerClickListener objects that carry the adapter, the row
 * position and an action code, while the static invoke methods expose the private handlers to
 * outside callers. Voice playback opens Dialog_Play_Voice with the link passed through shared
 * preferences. If PlayerService is already running, a Dialog_Custom kept in a field first asks
 * whether to stop it.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.garvidor.barexamlibrary.ui.view.fragment.ViewClickListener;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_Answer extends RecyclerView.Adapter<Adapter_Answer.ItemViewHolder> {
    /**
     * The list is held by reference, so getData, setData and clear all work on the caller's own
     * list object.
     */
    private List<Obj_Message> listinfo;
    private Context contInst;
    private int status;
    private ClsSharedPreference sharedPreference;
    /**
     * Only showdialog assigns this, so dismissDialog and stopServiceAndPlayVoice depend on
     * showdialog having run first.
     */
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * Static bridges to the private handlers; the View argument is passed along, but none of the
     * handlers read it.
     */
    public static void invokePlayVideo(Adapter_Answer adapter, int position, View v) {
        adapter.playVideo(position, v);
    }

    public static void invokePlayVoice(Adapter_Answer adapter, int position, View v) {
        adapter.playVoice(position, v);
    }

    public static void invokeDismissDialog(Adapter_Answer adapter, View v) {
        adapter.dismissDialog(v);
    }

    public static void invokeStopServiceAndPlayVoice(Adapter_Answer adapter, int position, View v) {
        adapter.stopServiceAndPlayVoice(position, v);
    }

    public Adapter_Answer(Context _context, List<Obj_Message> listinfo,int status) {
        this.contInst = _context;
        this.listinfo = listinfo;
        this.status = status;
        sharedPreference = new ClsSharedPreference(contInst);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_answer, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The avatar is resized before Glide loads into it, so the image is fitted to the new
        // bounds.
        setsize(holder);
        Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop()
                .placeholder(R.drawable.ic_user_placeholder)
                .dontAnimate()
                .into(holder.avatarView);

        holder.contentView.setText(listinfo.get(position).getDescription());
        holder.nameView.setText(listinfo.get(position).getFull_name());
        holder.dateView.setText(listinfo.get(position).getDate());
        // setType runs on every bind, so a recycled holder gets visibility and listeners for its
        // current position.
        setType(position,holder);

    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Empties the shared list in place, and the RecyclerView is not notified here.
     */
    public void clear() {
        listinfo.clear();
    }

    public List<Obj_Message> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Message> data) {
        this.listinfo = data;
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) contInst.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, which is then matched by fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void playVideo(int position, View v) {
        Intent intent = new Intent(contInst, Act_VideoPlayer.class);
        // The player gets a full URL made of the stored base file URL followed by the file path,
        // flagged as online.
        intent.putExtra("file_name", sharedPreference.get_file_url() + listinfo.get(position).getFile().getPath());
        intent.putExtra("type", "online");
        contInst.startActivity(intent);
    }
    private void playVoice(int position, View v) {

        // With no PlayerService running the voice screen opens at once, and the link goes through
        // shared preferences rather than an intent extra.
        if (!isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + listinfo.get(position).getFile().getPath());
            contInst.startActivity(intent);
        } else {
            showdialog(position);
        }
    }

    private void stopServiceAndPlayVoice(int position, View v) {
        Dialog_CustomeInst.dismiss();
        // The service is checked again because it may have stopped while the dialog was open; in
        // that case nothing is started.
        if (isMyServiceRunning(PlayerService.class)) {
            Intent servis_audio = new Intent(contInst, PlayerService.class);
            // The stop request is delivered as an action on startService, and the voice screen is
            // opened right after with the new link.
            servis_audio.setAction("garvidor.company.training.component.action.stopservicep");
            contInst.startService(servis_audio);
            Intent intent = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + listinfo.get(position).getFile().getPath());
            contInst.startActivity(intent);
        }
    }

    private void dismissDialog(View v) {
        Dialog_CustomeInst.dismiss();
    }

    private void showdialog(int position) {
        // The confirm listener carries this row's position with action code 0, so the
        // stop-and-play step knows which file to play.
        Dialog_CustomeInst = new Dialog_Custom(contInst, new AnswerClickListener(
                this,position,0
        ), new ViewClickListener(21, this));
        Dialog_CustomeInst.setMessag("برای پخش صوت ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();

    }

    public void setType(int position, ItemViewHolder holder) {
        // Type 1 shows only the video area, 2 only the voice area, and -1 hides both; any other
        // value leaves both areas as the recycled holder last set them.
        if (listinfo.get(position).getFile().getType() == 1) {
            holder.playVideoLayout.setVisibility(View.VISIBLE);
            holder.playVoiceLayout.setVisibility(View.GONE);
        } else if (listinfo.get(position).getFile().getType() == 2) {
            holder.playVoiceLayout.setVisibility(View.VISIBLE);
            holder.playVideoLayout.setVisibility(View.GONE);
        } else if (listinfo.get(position).getFile().getType() == -1) {
            holder.playVoiceLayout.setVisibility(View.GONE);
            holder.playVideoLayout.setVisibility(View.GONE);
        }

        // Codes 1 and 2 tell the listener to play video or voice for the row position captured at
        // bind time.
        holder.playVideoButton.setOnClickListener(new AnswerClickListener(
                this,position,1
        ));
        holder.playVoiceButton.setOnClickListener(new AnswerClickListener(
                this,position,2
        ));
    }
    public void setsize(ItemViewHolder holder) {
        ViewGroup.LayoutParams params = holder.avatarView.getLayoutParams();
        // Width and height both get one eighth of Global.getSizeScreen, so a value of 1080 gives a
        // square 135-pixel avatar.
        params.width = Global.getSizeScreen(contInst) / 8;
        params.height = Global.getSizeScreen(contInst) / 8;
        holder.avatarView.setLayoutParams(params);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public TextView dateView;
        public TextView playVideoButton;
        public ConstraintLayout playVideoLayout;
        public TextView playVoiceButton;
        public ConstraintLayout playVoiceLayout;
        public TextView contentView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across binds.
            _bindViews(itemView);
        }

        private void _bindViews(View parent) {
            avatarView = parent.findViewById(R.id.iv_admin);
            nameView = parent.findViewById(R.id.tv_name);
            dateView = parent.findViewById(R.id.tv_date);
            playVideoButton = parent.findViewById(R.id.tv_play_video);
            playVideoLayout = parent.findViewById(R.id.cl_play_video);
            playVoiceButton = parent.findViewById(R.id.tv_play_voice);
            playVoiceLayout = parent.findViewById(R.id.cl_play_voice);
            contentView = parent.findViewById(R.id.tv_content);
        }
    }
}
