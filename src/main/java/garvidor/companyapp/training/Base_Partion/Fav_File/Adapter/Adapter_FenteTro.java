/*
 * Shows saved Obj_FenteTro entries in a RecyclerView and lets the user resume or remove each one.
 * onBindViewHolder fills a row from listinfo: it loads the image from the shared-preference file
 * URL, draws a progress bar, writes minute and second labels from the stored time and final time,
 * and sends the play area and the whole row to PlayFile and the delete area to showdialog_delete.
 * PlayFile picks a path by the entry's type. Type 2 goes through PlayerService and then one of two
 * player screens, and any other type goes to Act_VideoPlayer. A confirmed delete removes the entry
 * both through DbAdapter and from listinfo, which is the same list the caller handed to setData.
 */
package garvidor.companyapp.training.Base_Partion.Fav_File.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.concurrent.TimeUnit;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Fav_File.Model.Obj_FenteTro;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * listinfo stays null until setData is called, so setData must run before the RecyclerView asks
 * for getItemCount or binds any row.
 */
public class Adapter_FenteTro extends RecyclerView.Adapter<Adapter_FenteTro.ItemViewHolder> {

    private List<Obj_FenteTro> listinfo;
    private Context contInst;
    private ClsSharedPreference sharedPreference;

    /**
     * Kept in a field so the dialog's own OK and Cancel listeners can dismiss it; each
     * showdialog_delete call replaces it with a new dialog.
     */
    private Dialog_Custom Dialog_CustomeInst;
    private DbAdapter dbAdapter;

    
    /**
     * Looks up a row's child views once per inflated row, so later binds only set their content.
     * If a lookup throws, the stack trace is printed and any field not yet assigned stays null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
    {

        public ImageView ivType;
        public TextView nameFileText;
        public TextView titleText;
        public TextView contentText;
        public TextView finalTimeText;
        public TextView firstTimeText;
        public RelativeLayout playLayout;
        public RelativeLayout deleteLayout;
        public LinearLayout itemLayout;
        public ProgressBar timeProgress;
        public ItemViewHolder(View itemView) {
            super(itemView);

            try
            {
                _bindViews(itemView);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        private void _bindViews(final View v)
        {

            ivType = (ImageView) v.findViewById(R.id.iv_type);
            itemLayout = (LinearLayout) v.findViewById(R.id.ll_item);
            playLayout = (RelativeLayout) v.findViewById(R.id.rl_play);
            deleteLayout = (RelativeLayout) v.findViewById(R.id.rl_delete);
            nameFileText = (TextView) v.findViewById(R.id.tv_namefile);
            titleText = (TextView)v.findViewById(R.id.tv_title);
            contentText  = (TextView)v.findViewById(R.id.tv_content);
            finalTimeText = (TextView)v.findViewById(R.id.tv_finaltime);
            firstTimeText = (TextView)v.findViewById(R.id.tv_firsttime);
            timeProgress = (ProgressBar)v.findViewById(R.id.pr_time);

        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(contInst)
                .inflate(R.layout.item_fentetro, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder,final int position) {

        //Image
        Glide.with(contInst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getFile_img())
                .placeholder(R.drawable.ic_placholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivType);
        // Sizes the image from Global.getSizeScreen: for a value of 1080, the height becomes 270
        // and the width becomes 360.
        ViewGroup.LayoutParams layoutParams = holder.ivType.getLayoutParams();
        layoutParams.height = Global.getSizeScreen(contInst)/4;
        layoutParams.width = Global.getSizeScreen(contInst)/3;
        holder.ivType.setLayoutParams(layoutParams);

        //Text
        holder.nameFileText.setSelected(true);
        holder.nameFileText.setText(listinfo.get(position).getName_file());
        holder.titleText.setText(listinfo.get(position).getTitle());
        holder.contentText.setText(listinfo.get(position).getContent());

        //Time Progress
        holder.timeProgress.setMax(Integer.parseInt(listinfo.get(position).getFinal_time()));
        // The progress bar's maximum is final_time and its progress is time, both parsed from
        // strings, so a non-numeric string throws NumberFormatException. The labels below treat
        // the same strings as milliseconds, and the seconds are what is left after whole minutes:
        // 125000 gives minutes 2 and seconds 125 - 120 = 5, shown as "2 : 5" with no zero padding.
        holder.timeProgress.setProgress(Integer.parseInt(listinfo.get(position).getTime()));

        //Time Text
        //Current Time
        holder.firstTimeText.setText(String.format("%d : %d",
                TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(listinfo.get(position).getTime())),
                TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(listinfo.get(position).getTime()))
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(listinfo.get(position).getTime()))))
        );
        //Total Time
        holder.finalTimeText.setText(String.format("%d : %d",
                TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(listinfo.get(position).getFinal_time())),
                TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(listinfo.get(position).getFinal_time()))
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(listinfo.get(position).getFinal_time()))))
        );

        //Play file
        holder.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row and the play button both call PlayFile with the position captured when
                // this row was last bound.
                PlayFile(position);
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayFile(position);
            }
        });

        //Delete Item
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the dialog the entry's file id and saved time, which it later passes to
                // DbAdapter to delete the matching row.
                showdialog_delete(position,listinfo.get(position).getId_file(),listinfo.get(position).getTime());
            }
        });

    }

    /**
     * Builds the shared-preference and database helpers from the given context; the list itself
     * arrives later through setData.
     */
    public Adapter_FenteTro(Context contInst) {
        this.contInst = contInst;
        this.sharedPreference = new ClsSharedPreference(contInst);
        this.dbAdapter = new DbAdapter(contInst);

    }

    /**
     * Walks every running service the ActivityManager reports (the cap is Integer.MAX_VALUE) and
     * matches on the fully qualified class name. It returns false when none matches.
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
     * Opens the player for the entry at position. Type 2 prepares PlayerService first and opens a
     * PlayFile screen. Any other type opens Act_VideoPlayer, first pausing the service if it is
     * both running and Global.isplaying is set.
     */
    public void PlayFile(int position)
    {
        Intent intent;
        if(listinfo.get(position).getType()==2) {
            //start service
            if (isMyServiceRunning(PlayerService.class)) {
                // The service is already running, so the init action sends it the new file id,
                // course, saved time and first_play flag; the branch below sends the same extras
                // with the startservicep action instead.
                Intent serviceIntent = new Intent(contInst, PlayerService.class);
                serviceIntent.setAction("garvidor.company.training.component.action.init");
                serviceIntent.putExtra("idfile", listinfo.get(position).getId_file());
                serviceIntent.putExtra("course_uuid", listinfo.get(position).getId_course());
                serviceIntent.putExtra("type_player", "fentetro");
                serviceIntent.putExtra("time_file", listinfo.get(position).getTime());
                serviceIntent.putExtra("first_play", true);
                // Stores the course id as the current one before the service is started; the other
                // branch does the same.
                sharedPreference.setIdClassCurrent(listinfo.get(position).getId_course());
                contInst.startService(serviceIntent);
                // Global.playerIsPro decides between the two player screens; the choice is the
                // same in both service branches.
                if(Global.playerIsPro()){
                    intent = new Intent(contInst, Act_PlayFilePro.class);
                }
                else {
                    intent = new Intent(contInst, Act_PlayFile.class);
                }            } else {
                Intent serviceIntentP = new Intent(contInst, PlayerService.class);
                serviceIntentP.setAction("garvidor.company.training.component.action.startservicep");
                serviceIntentP.putExtra("idfile", listinfo.get(position).getId_file());
                serviceIntentP.putExtra("course_uuid", listinfo.get(position).getId_course());
                serviceIntentP.putExtra("type_player", "fentetro");
                serviceIntentP.putExtra("time_file", listinfo.get(position).getTime());
                serviceIntentP.putExtra("first_play", true);
                sharedPreference.setIdClassCurrent(listinfo.get(position).getId_course());
                contInst.startService(serviceIntentP);
                if(Global.playerIsPro()){
                    intent = new Intent(contInst, Act_PlayFilePro.class);
                }
                else {
                    intent = new Intent(contInst, Act_PlayFile.class);
                }
            }

            // These extras go to whichever PlayFile screen was chosen, including the saved time,
            // so the screen knows where the entry was left.
            intent.putExtra("type_player", "fentetro");
            intent.putExtra("id_file_fav", listinfo.get(position).getId_file());
            intent.putExtra("img_file", listinfo.get(position).getFile_img());
            intent.putExtra("time_file", listinfo.get(position).getTime());
            intent.putExtra("train_img", listinfo.get(position).getTrain_img());
            intent.putExtra("course_img", listinfo.get(position).getCourse_img());
            intent.putExtra("img_file", listinfo.get(position).getFile_img());


        }else {
            // Sends pause_channel only when the service is running and Global.isplaying is true,
            // so a running but idle service gets no intent.
            if (isMyServiceRunning(PlayerService.class)&&Global.isplaying) {
                Intent serviceIntent = new Intent(contInst, PlayerService.class);
                serviceIntent.setAction("garvidor.company.training.component.action.pause_channel");
                contInst.startService(serviceIntent);
                intent = new Intent(contInst, Act_VideoPlayer.class);
                intent.putExtra("file_name", listinfo.get(position).getToken());
                intent.putExtra("name_course", listinfo.get(position).getName_course());
                intent.putExtra("name_train", listinfo.get(position).getName_train());
                intent.putExtra("name_file", listinfo.get(position).getName_file());
                intent.putExtra("id_file", listinfo.get(position).getId_file());
                intent.putExtra("id_train", listinfo.get(position).getId_train());
                intent.putExtra("id_course", listinfo.get(position).getId_course());

                intent.putExtra("time_file", listinfo.get(position).getTime());
                intent.putExtra("favVisibility", true);
                intent.putExtra("train_img", listinfo.get(position).getTrain_img());
                intent.putExtra("course_img", listinfo.get(position).getCourse_img());
                intent.putExtra("img_file", listinfo.get(position).getFile_img());

            }else {
                intent = new Intent(contInst, Act_VideoPlayer.class);
                intent.putExtra("file_name", listinfo.get(position).getToken());
                intent.putExtra("name_course", listinfo.get(position).getName_course());
                intent.putExtra("name_train", listinfo.get(position).getName_train());
                intent.putExtra("name_file", listinfo.get(position).getName_file());
                intent.putExtra("id_file", listinfo.get(position).getId_file());
                intent.putExtra("id_train", listinfo.get(position).getId_train());
                intent.putExtra("id_course", listinfo.get(position).getId_course());
                intent.putExtra("time_file", listinfo.get(position).getTime());

                intent.putExtra("favVisibility", true);

                intent.putExtra("train_img", listinfo.get(position).getTrain_img());
                intent.putExtra("course_img", listinfo.get(position).getCourse_img());
                intent.putExtra("img_file", listinfo.get(position).getFile_img());
            }
            // Added after either branch, so every Act_VideoPlayer launch from here is marked
            // offline.
            intent.putExtra("type", "offline");

        }

        // One launch point for all three paths; intent is assigned in every branch above, so it is
        // always set here.
        contInst.startActivity(intent);
    }

    /**
     * Asks for confirmation before deleting. Cancel only dismisses the dialog, while OK deletes
     * the database row for idFile and time and then drops the entry at position from listinfo.
     */
    private void showdialog_delete(final int position,final String idFile,final String time)
    {
        Dialog_CustomeInst=new Dialog_Custom(contInst, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Ok
                //Delete
                Dialog_CustomeInst.dismiss();
                // The database is opened just for this delete and closed right after.
                dbAdapter.open();
                dbAdapter.DELETE_BYIDFILE_FenteTro(idFile,time);
                dbAdapter.close();
                // Removes the entry from the shared list. notifyDataSetChanged then rebinds every
                // row, so the click listeners pick up the shifted positions.
                listinfo.remove(position);
                notifyDataSetChanged();

            }
        }, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Cancel
                //Close dialog
                Dialog_CustomeInst.dismiss();
            }
        });

        Dialog_CustomeInst.setTitle("برداشتن نشان");
        Dialog_CustomeInst.setMessag("آیا مایل به برداشتن نشانه هستید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("بیخیال");

        Dialog_CustomeInst.show();

    };

    /**
     * Returns the list field itself, so changes made through it are seen by the adapter.
     */
    public List<Obj_FenteTro> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {

        // Throws NullPointerException if setData has not yet supplied a list.
        return listinfo.size();
    }

    public void setData(List<Obj_FenteTro> list) {

        this.listinfo = list;
    }
}
