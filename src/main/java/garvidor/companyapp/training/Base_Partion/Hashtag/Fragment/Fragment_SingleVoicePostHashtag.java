/*
 * Shows one voice post: its title, its rich-text description, the audio file size, and either a
 * download or a play button, depending on whether a local copy of matching byte length exists. The
 * message must be given through setMessage before the view is built, because onCreateView reads it
 * directly. Both buttons first write the file name and path into shared preferences and then start
 * another screen. Play also checks PlayerService and the Global playing flag; if audio is already
 * playing, a confirmation dialog pauses the service and then opens the screen chosen by stopType.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Fragment;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Channel.Dialog.Dialog_Downloading;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Fragment_SingleVoicePostHashtag extends Fragment {
    public CustomTextView titleView,downloadView, playView,fileSizeView;
    public RichText contentView;
    private Adapter_Carets adapter_carets;
    private Obj_Message message;
    private FragmentActivity contInst;
    private ClsSharedPreference sharedPreference;
            /**
             * Kind of screen the stop dialog opens after confirmation; it is stored in a field
             * because the OK listener reads it later, when the button is clicked.
             */
            public String  stopType ;
    /**
     * Kept in a field so that both dialog listeners can dismiss the same instance through
     * getDialogCustom.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * The arguments bundle stays empty and does not carry the message, so the caller has to call
     * setMessage on the returned fragment before its view is created.
     */
    public static Fragment_SingleVoicePostHashtag newInstance()
    {

        Bundle args = new Bundle();

        Fragment_SingleVoicePostHashtag fragment = new Fragment_SingleVoicePostHashtag();
        fragment.setArguments(args);
        return fragment;
    }


    public Obj_Message getMessage() {
        return message;
    }

    public void setMessage(Obj_Message message) {
        this.message = message;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_voice_post_hashtag, container, false);
        _bindViews(view);
        sharedPreference =new ClsSharedPreference(getContext());
        // Without a message, the layout is returned with its views bound but with no text and no
        // click listeners.
        if (getMessage() == null) {
            return view;
        }
        // The size string is parsed with Integer.valueOf, so a non-numeric size throws
        // NumberFormatException here, before any other view is filled.
        fileSizeView.setText( " حجم:"+Global.humanReadableByteCountMg(Integer.valueOf(getMessage().getFile().getSize()), false));
        contInst =getActivity();
        // The remote path is turned into a local file name, which is then looked up through the
        // file provider with type -1.
        String namefile = Global.namefileEncrtput(getMessage().getFile().getPath());
        File file = Global.getProviderFindFile(contInst).getFileByType(namefile,-1);
        // A copy counts as downloaded only if its length equals the reported size; for example, a
        // 40000-byte partial file for a 50000-byte post still shows the download button.
        if (file!=null&&file.exists()&&file.length()== Integer.valueOf(getMessage().getFile().getSize())) {
            downloadView.setVisibility(View.GONE);
            playView.setVisibility(View.VISIBLE);
        }else {
            downloadView.setVisibility(View.VISIBLE);
            playView.setVisibility(View.GONE);

        }
        titleView.setText(getMessage().getTitle());
        contentView.setRichText(getMessage().getDescription(), new RichText.OnRichTextImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int clickedIndex) {
                // The URLs are copied into an ArrayList because putStringArrayListExtra requires
                // that type.
                ArrayList<String> url_array =new ArrayList<>();
                for(int i =0;i<imageUrls.size();i++){
                    url_array.add(imageUrls.get(i));
                }
                // A URL containing the marker is treated as a video: the marker is stripped to get
                // the file name, which opens in online mode. Any other URL opens the picture
                // viewer with the whole list; clicking the third of five images sends img_count 5
                // and img_position 2.
                if (imageUrls.get(clickedIndex).contains("ThisIsVideo")){
                    Intent intent = new Intent(getContInst(), Act_VideoPlayer.class);
                    intent.putExtra("file_name", imageUrls.get(clickedIndex).replace("ThisIsVideo",""));
                    intent.putExtra("type","online");
                    startActivity(intent);

                }else {
                    Intent intent = new Intent(getContInst(), Act_ShowPic_adpter.class);
                    intent.putExtra("img_count", imageUrls.size());
                    intent.putExtra("img_position", clickedIndex);
                    intent.putStringArrayListExtra("img_url", url_array);
                    startActivity(intent);
                }
            }
        });

        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name and the encoded path are saved to preferences before the download
                // screen is started, and the same values are also passed as extras.
                getSharedPreference().setLinkName(getMessage().getFile().getName());
                getSharedPreference().setLinkVoiceComment(Global.namefileEncrtput(getMessage().getFile().getPath()));
                Intent intent = new Intent(getContext(), Dialog_Downloading.class);
                intent.putExtra("link", getMessage().getFile().getPath());
                intent.putExtra("name_file", Global.namefileEncrtput(getMessage().getFile().getPath()));
                intent.putExtra("text", getMessage().getTitle());
                intent.putExtra("channel_name",getMessage().getTitle());
                getContext().startActivity(intent);
            }
        });
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferences are written first, then playback either asks to stop the current
                // audio or opens the voice player in "chat" mode right away.
                getSharedPreference().setLinkName(Global.namefileEncrtput(getMessage().getFile().getPath()));
                getSharedPreference().setLinkVoiceComment(getMessage().getFile().getPath());
                // The dialog appears only when the service is running and the global flag also
                // reports playback; otherwise the player opens directly.
                if (isPlayerServiceRunning()&&isPlaying()) {
                    showStopPlaybackDialog();
                }else {
                    Intent intent = new Intent(getContext(), Dialog_Play_Voice.class);
                    intent.putExtra("type_voice", "chat");
                    getContext().startActivity(intent);

                }
            }
        });
        _bindViews(view);
        return view;
    }

    private void _bindViews(View view) {
        titleView=(CustomTextView)view.findViewById(R.id.tv_post_title);
        Guideline guideline10=(Guideline)view.findViewById(R.id.guideline10);
        ImageView iv_equlizer=(ImageView)view.findViewById(R.id.iv_equlaizer);
        downloadView =(CustomTextView)view.findViewById(R.id.tv_download);
        playView =(CustomTextView)view.findViewById(R.id.tv_play);
        fileSizeView=(CustomTextView)view.findViewById(R.id.tv_fileSize);
        contentView =(RichText)view.findViewById(R.id.tv_Content);
        RecyclerView rv_hashtag =(RecyclerView)view.findViewById(R.id.rv_hashtag);
    }
    /**
     * Scans every running service the system reports and matches on the fully qualified class
     * name; it returns false when none matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(getContext().ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * This is the only caller in this file, so stopType is always "voice" and the file name is
     * empty here.
     */
    private void showStopPlaybackDialog() {
        dialog_stopservice("voice","");
    }
    private void dialog_stopservice(String type,String name_file) {
        stopType = type;
        Dialog_CustomeInst = new Dialog_Custom(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The OK listener dismisses the dialog first, then pauses and opens the next
                // screen.
                getDialogCustom().dismiss();
                // Running is checked again at click time, so the pause action is sent only if the
                // service is still up.
                if (isPlayerServiceRunning()) {
                    Intent intent = new Intent(getContext(), PlayerService.class);
                    intent.setAction("garvidor.company.training.component.action.pause_channel");
                    getContext().startService(intent);
                }
                Intent intent;
                // "video_online" prefixes the stored file URL to name_file, while "video" uses
                // name_file as it is, in channel mode. Any other value returns after the pause
                // without starting a screen.
                if (stopType.equals("voice")) {
                     intent = new Intent(getContext(), Dialog_Play_Voice.class);
                    intent.putExtra("type_voice", "chat");
                }else if (stopType.equals("video_online")){
                     intent = new Intent(getContext(), Act_VideoPlayer.class);
                    intent.putExtra("file_name", getSharedPreference().get_file_url() + name_file);
                    intent.putExtra("type", "online");
                }else if (stopType.equals("video")){
                     intent = new Intent(getContext(), Act_VideoPlayer.class);
                    intent.putExtra("file_name", name_file);
                    intent.putExtra("type", "channel");
                }else  return;

                getContext().startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialogCustom().dismiss();
            }
        });
        // All texts are set before show so the dialog appears already filled in.
        Dialog_CustomeInst.setTitle("توقف پخش");
        Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه،ادامه بده");
        Dialog_CustomeInst.show();
    }

    private Dialog_Custom getDialogCustom() {
        return Dialog_CustomeInst;
    }

    private boolean isPlayerServiceRunning() {
        return isMyServiceRunning(PlayerService.class);
    }
    private FragmentActivity getContInst() {
        return contInst;
    }
    private ClsSharedPreference getSharedPreference() {
        return sharedPreference;
    }
    /**
     * Reads the static flag in Global rather than asking PlayerService, so its answer depends on
     * whoever last updated that flag.
     */
    private boolean isPlaying() {
        return Global.isplaying;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
