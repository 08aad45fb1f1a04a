/*
 * Shows one hashtag post, which is either a picture or a video file, built from an Obj_Message
 * that must be passed to setMessage before the view is created. Without a message, the inflated
 * layout is returned unfilled. onCreateView binds the views, fills the horizontal tag list, loads
 * the cover through Glide and renders the description as rich text. A file type of 0 is treated as
 * a picture whose cover opens the image viewer. Any other type shows the file size and either a
 * play or a download action, depending on whether a complete local copy exists. If the user
 * presses play while PlayerService is running and Global.isplaying is set, a confirmation dialog
 * first offers to pause the service.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Channel.Dialog.Dialog_Downloading;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.GridSpacingItemDecoration;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

//type post : video_file - picture
public class Fragment_SingleVideoAndImagePostHashtag extends Fragment {
    /**
     * Host activity, captured in onCreateView; the rich-text click handler of the picture branch
     * starts its activities through it.
     */
    private FragmentActivity contInst;
    public CustomTextView titleText,fileSizeText,downloadText,playText;
    private Adapter_Carets adapter_carets;
    public RecyclerView hashtagList;
    public ClsSharedPreference prefs;
    public ImageView coverImage;
    public RichText contentView;
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Set by dialog_stopservice just before the dialog is built, so the OK handler picks its
     * target screen from the most recent call.
     */
    public String fileType;
    /**
     * Held only in this field and not in the fragment arguments, so each instance needs setMessage
     * before onCreateView runs.
     */
    private  Obj_Message message;
    private List<Obj_Carets> carets;
    private Global.RtlGridLayoutManager layoutManager;

    public Fragment_SingleVideoAndImagePostHashtag() {
        // Required empty public constructor
    }
    /**
     * Looks up the widgets of single_video_picture_post_hashtag; the card and the two guidelines
     * are looked up but kept only as locals.
     */
    private void _bindViews(View view) {
        coverImage=view.findViewById(R.id.iv_cover_video);
        CardView cv_cover_video = view.findViewById(R.id.cv_cover_video);
        Guideline guideline9=view.findViewById(R.id.guideline9);
        Guideline guideline10=view.findViewById(R.id.guideline10);
        titleText= view.findViewById(R.id.tv_post_title);
        fileSizeText= view.findViewById(R.id.tv_fileSize);
        downloadText= view.findViewById(R.id.tv_download);
        playText= view.findViewById(R.id.tv_play);
        contentView= view.findViewById(R.id.tv_Content);
        hashtagList= view.findViewById(R.id.rv_hashtag);
    }
    /**
     * Builds and shows a yes/no dialog. OK dismisses it, pauses PlayerService if it is running,
     * then opens the screen chosen by type. Cancel only dismisses.
     */
    private void dialog_stopservice(String type,String file_name) {
        fileType = type;
        Dialog_CustomeInst = new Dialog_Custom(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                // The pause is delivered as a start command carrying the pause action, and it is
                // sent only when the service is found running.
                if(isMyServiceRunning(PlayerService.class))
                {
                    Intent service = new Intent(getContext(), PlayerService.class);
                    service.setAction("garvidor.company.training.component.action.pause_channel");
                    getContext().startService(service);
                }
                Intent mainIntent ;
                if (fileType.equals("voice")) {
                    mainIntent = new Intent(getContext(), Dialog_Play_Voice.class);
                    mainIntent.putExtra("type_voice", "chat");
                }  else if (fileType.equals("video_online")) {
                    mainIntent = new Intent(getContext(), Act_VideoPlayer.class);
                    // Online video gets the file URL stored in preferences prefixed to the given
                    // name.
                    mainIntent.putExtra("file_name", prefs.get_file_url() + file_name);
                    mainIntent.putExtra("type", "online");
                }else {
                    // Any type other than voice, video_online and video returns after the dismiss,
                    // so nothing is started; the shown play handler passes only video.
                    if (!fileType.equals("video")) {
                        return;
                    }
                    mainIntent = new Intent(getContext(), Act_VideoPlayer.class);
                    mainIntent.putExtra("file_name", file_name);
                    mainIntent.putExtra("type", "channel");
                }
                getContext().startActivity(mainIntent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("توقف پخش");
        Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه،ادامه بده");
        Dialog_CustomeInst.show();
    }
    /**
     * Walks the list of running services from ActivityManager and compares each class name with
     * the requested one. It returns false when no entry matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Bundle stays empty, so the message still has to be supplied through setMessage.
     */
    public static Fragment_SingleVideoAndImagePostHashtag newInstance() {
        Bundle args = new Bundle();
        Fragment_SingleVideoAndImagePostHashtag fragment = new Fragment_SingleVideoAndImagePostHashtag();
        fragment.setArguments(args);
        return fragment;
    }
    public Obj_Message getMessage() {
        return message;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_video_picture_post_hashtag,container,false);
        _bindViews(view);
        contInst = getActivity();
        // With no message, the bound but unfilled view is returned, and prefs and the tag list are
        // left unset.
        if (getMessage() == null) {
            return view;
        }
        message=getMessage();
        prefs = new ClsSharedPreference(getContext());
        setUpRecyclerHashtag();
        // Type 0 is the picture post, so both file actions are hidden and only the cover and text
        // are shown.
        if(getMessage().getFile().getType()==0)
        {
            downloadText.setVisibility(View.GONE);
            playText.setVisibility(View.GONE);
            titleText.setText(getMessage().getTitle());
            contentView.setRichText(getMessage().getDescription(),new RichText.OnRichTextImageClickListener() {
                @Override
                public void imageClicked(List<String> al_images, int clickedImagePosition) {
                    // The entries are copied into an ArrayList because putStringArrayListExtra
                    // requires that type.
                    ArrayList<String> arrayList_Images = new ArrayList<>();
                    for (int x = 0; x < al_images.size(); x++) {
                        arrayList_Images.add(al_images.get(x));

                    }
                    // A marker substring flags a video entry, and removing it gives the name to
                    // stream. For example, an entry of clip.mp4ThisIsVideo plays clip.mp4 online.
                    if(al_images.get(clickedImagePosition).contains("ThisIsVideo")){
                        Intent mainIntent = new Intent(contInst, Act_VideoPlayer.class);
                        mainIntent.putExtra("file_name", al_images.get(clickedImagePosition).replace("ThisIsVideo",""));
                        mainIntent.putExtra("type", "online");
                        contInst.startActivity(mainIntent);
                    }else {
                        Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
                        intent.putExtra("img_count", al_images.size());
                        intent.putExtra("img_position", clickedImagePosition);
                        intent.putStringArrayListExtra("img_url", arrayList_Images);
                        contInst.startActivity(intent);
                    }
                }
            });
            // The cover URL is the stored file URL plus the post's file path. Glide caches it on
            // disk and shows the placeholder while it loads.
            Glide.with(getActivity()).load(prefs.get_file_url()+getMessage().getFile().getPath()).placeholder(R.drawable.ic_placholder).
                    dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(coverImage);
            coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ArrayList<String> arrayList_Images = new ArrayList<String>();
                    // The viewer receives a single entry holding the raw path, without the file
                    // URL prefix that the cover load uses.
                    arrayList_Images.add(getMessage().getFile().getPath());
                    Intent intent = new Intent(getContext(), Act_ShowPic_adpter.class);
                    intent.putExtra("img_count", 1);
                    intent.putExtra("img_position", 1);
                    intent.putStringArrayListExtra("img_url", arrayList_Images);
                    getContext().startActivity(intent);
                }
            });
        }else {
            // The size string is parsed as an Integer, so a non-numeric value, or one larger than
            // int, throws here.
            fileSizeText.setText(" حجم:"+ Global.humanReadableByteCountMg(Integer.valueOf(getMessage().getFile().getSize()),false));
            String link = Global.namefileEncrtput(getMessage().getFile().getPath());
            File fileVoice = Global.getProviderFindFile(contInst).getFileByType(link,-1);
            // Play is offered only when a local file exists and its byte length equals the stated
            // size. For example, size 1048576 and a file of 1048576 bytes shows play, while a
            // partial file of 500000 bytes shows download again.
            if (fileVoice != null && fileVoice.exists() && fileVoice.length() == Integer.valueOf(getMessage().getFile().getSize())) {
                downloadText.setVisibility(View.GONE);
                playText.setVisibility(View.VISIBLE);
            }else
            {
                downloadText.setVisibility(View.VISIBLE);
                playText.setVisibility(View.GONE);
            }
            titleText.setText(getMessage().getTitle());
            contentView.setRichText(getMessage().getDescription(),new RichText.OnRichTextImageClickListener() {
                @Override
                public void imageClicked(List<String> al_images, int clickedImagePosition) {
                    ArrayList<String> arrayList_Images = new ArrayList<>();
                    for (int x = 0; x < al_images.size(); x++) {
                        arrayList_Images.add(al_images.get(x));

                    }
                    // Handled the same way as in the picture branch, except that the activities
                    // are started through the fragment's own startActivity.
                    if(al_images.get(clickedImagePosition).contains("ThisIsVideo")){
                        Intent mainIntent = new Intent(contInst, Act_VideoPlayer.class);
                        mainIntent.putExtra("file_name", al_images.get(clickedImagePosition).replace("ThisIsVideo",""));
                        mainIntent.putExtra("type", "online");
                        startActivity(mainIntent);
                    }else {
                        Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
                        intent.putExtra("img_count", al_images.size());
                        intent.putExtra("img_position", clickedImagePosition);
                        intent.putStringArrayListExtra("img_url", arrayList_Images);
                        startActivity(intent);
                    }
                }
            });
            Glide.with(getContext()).load(prefs.get_file_url()+getMessage().getFile().getPath()).placeholder(R.drawable.ic_placholder).
                    dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(coverImage);
            playText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The encoded name and the raw path are stored in preferences before either
                    // route starts playback.
                    prefs.setLinkName(Global.namefileEncrtput(getMessage().getFile().getPath()));
                    prefs.setLinkVoiceComment(getMessage().getFile().getPath());
                    // When the service is running and a playback flag is set, the dialog asks
                    // first and receives the raw path. Otherwise the player opens directly with
                    // the encoded name as a channel file.
                    if(isMyServiceRunning(PlayerService.class)&&Global.isplaying)
                    {
                        dialog_stopservice("video",getMessage().getFile().getPath());

                    }else {
                        Intent mainIntent = new Intent(getContext(), Act_VideoPlayer.class);
                        mainIntent.putExtra("file_name", Global.namefileEncrtput(getMessage().getFile().getPath()));
                        mainIntent.putExtra("type", "channel");
                        getContext().startActivity(mainIntent);
                    }
                }
            });
            downloadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the same preference values as play, then opens the download screen
                    // with the raw path as the link, the encoded name as the target file, and the
                    // title as both the text and the channel name.
                    prefs.setLinkName(Global.namefileEncrtput(getMessage().getFile().getPath()));
                    prefs.setLinkVoiceComment(getMessage().getFile().getPath());
                    Intent intent = new Intent(getContext(), Dialog_Downloading.class);
                    intent.putExtra("link", getMessage().getFile().getPath());
                    intent.putExtra("name_file", Global.namefileEncrtput(getMessage().getFile().getPath()));
                    intent.putExtra("text", getMessage().getTitle());
                    intent.putExtra("channel_name", getMessage().getTitle());
                    getContext().startActivity(intent);
                }
            });
        }
        return view;
    }
    /**
     * The views are filled only in onCreateView, so a later call does not change the shown title
     * or cover. The click handlers, however, read the message again each time they are tapped.
     */
    public void setMessage(Obj_Message message) {
        this.message = message;
    }
    /**
     * Builds the tag strip as a one-row horizontal grid from the RTL layout manager, with spacing
     * decoration, backed by an Adapter_Carets in file mode. It needs a message with a non-null tag
     * list.
     */
    public void setUpRecyclerHashtag()
    {
        carets = new ArrayList<>();
        hashtagList.setHasFixedSize(true);
        hashtagList.setNestedScrollingEnabled(true);
        hashtagList.setLayoutManager(new Global.RtlGridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false));
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, 3, true);
        hashtagList.addItemDecoration(itemDecoration);
        // Each tag is copied in order into a fresh list, so the adapter does not hold the
        // message's own list.
        for (int i = 0; i < getMessage().getTags().size(); i++) {
            carets.add(getMessage().getTags().get(i));
        }
        adapter_carets = new Adapter_Carets(getContext(),"file");
        adapter_carets.setData(carets);
        hashtagList.setAdapter(adapter_carets);
    }
}
