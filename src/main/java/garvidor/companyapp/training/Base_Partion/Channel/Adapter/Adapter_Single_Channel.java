/*
 * Binds a list of channel posts (Obj_Message) to a RecyclerView and picks one of five row layouts
 * per post from its attached file: text, picture, video, voice or a date heading. A bound row
 * shows a title, a rich-text body, tags in a nested horizontal list, a view count, a comment entry
 * and like/dislike controls, and like/dislike taps are passed to an external onClick listener.
 * Video and voice rows compare a local file's length with the post's declared size to offer
 * download, play or delete, and a delete also removes a database row. Voice rows drive a shared
 * player through Global.getPlayerProvider, and the adapter remembers the last voice row that
 * played so setDataToLastPlayer can refresh just that row. setData must supply the list before the
 * RecyclerView asks for items, and setListener must run before any vote tap.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Adapter;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment.Act_ChannelComment;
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
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * Rows are built from the list given to setData, which the adapter holds by reference. Listeners
 * attached during binding read that list later at the position captured when the row was bound.
 */
public class Adapter_Single_Channel extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. Their values
     * only need to be distinct from each other.
     */
    private static final int VIEW_TEXT_ITEM = 1;
    private static final int VIEW_PICTURE_ITEM = 2;
    private static final int VIEW_VIDEO_ITEM = 3;
    private static final int VIEW_VOICE_ITEM = 4;
    private static final int VIEW_DATE_ITEM = 5;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Context used for inflating rows, reading resources and colors, starting activities and
     * services, and creating the shared-preference and database helpers in the constructor.
     */
    private Context contInst;
    /**
     * Holds the caller's list itself, not a copy, from setData. clear, removeItem and deleteFile
     * change it in place, so the caller sees those changes, and getData hands back this same list.
     */
    private List<Obj_Message> listinfo;

    /**
     * Database helper that deleteFile opens, uses to delete one file row, and closes again.
     */
    private DbAdapter dbAdapter;
    /**
     * Supplies the base file URL that is put in front of picture and cover paths. It also records
     * the link name and path of the item last chosen for download or playback before another
     * screen opens.
     */
    private ClsSharedPreference sharedPreference;
    /**
     * Set by setData. Voice rows size their download button to one ninth of this width.
     */
    public int screenWidth;
    /**
     * Set by setData and passed to Dialog_Downloading as the "channel_name" extra.
     */
    public String channelName;
    /**
     * Voice holder that most recently started playback or was bound showing the pause icon.
     * onViewRecycled clears it, and setDataToLastPlayer refreshes only this row when it is still
     * on screen.
     */
    private ViewHolderVoice lastPlayerHolder;
    private int id_post;
    /**
     * Receives every like and dislike tap. The click methods call it without a null check, so
     * setListener must run before any vote control can be tapped.
     */
    private onClick listener;
    private ProgressDialog mProgressDialog;
    private int max_upload;
    private Animation pulse;
    private boolean vote_up = false;
    private boolean vote_down = false;
    private String search = "";

    /**
     * A post whose file path is null is a text row. Otherwise the file type picks the layout: 0 is
     * picture, 1 is video and 2 is voice, and any other type falls through to the date row. For
     * example, a path with type 1 gives VIEW_VIDEO_ITEM, and a path with type 7 gives
     * VIEW_DATE_ITEM. getFile() is dereferenced before any test, so every post must carry a
     * non-null file object.
     */
    @Override
    public int getItemViewType(int position) {
        if (listinfo.get(position).getFile().getPath() == null) {
            return VIEW_TEXT_ITEM;
        } else {
            if (listinfo.get(position).getFile().getType() == 0
                    ) {
                return VIEW_PICTURE_ITEM;
            } else if (listinfo.get(position).getFile().getType() == 1
                    ) {
                return VIEW_VIDEO_ITEM;
            } else if (listinfo.get(position).getFile().getType() == 2
                    ) {
                return VIEW_VOICE_ITEM;
            }
        }
        return VIEW_DATE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each type inflates its own layout with attachToRoot false, because the RecyclerView
        // attaches the returned row view itself.
        switch (viewType) {
            case VIEW_TEXT_ITEM: {
                View v = LayoutInflater.from(contInst).inflate(R.layout.item_channel_text, parent, false);
                return new ViewHolderText(v);
            }
            case VIEW_PICTURE_ITEM: {
                View v = LayoutInflater.from(contInst).inflate(R.layout.item_channel_img, parent, false);
                return new ViewHolderPicture(v);
            }
            case VIEW_VIDEO_ITEM: {
                View v = LayoutInflater.from(contInst).inflate(R.layout.item_channel_video, parent, false);
                return new ViewHolderVideo(v);
            }
            case VIEW_VOICE_ITEM: {
                View v = LayoutInflater.from(contInst).inflate(R.layout.item_channel_voice, parent, false);
                return new ViewHolderVoice(v);
            }
            case VIEW_DATE_ITEM: {
                View v = LayoutInflater.from(contInst).inflate(R.layout.item_channel_date, parent, false);
                return new ViewHolderDate(v);
            }
        }
        // Any view type not matched above is given a text row.
        View v = LayoutInflater.from(contInst).inflate(R.layout.item_channel_text, parent, false);
        return new ViewHolderText(v);
    }

    /**
     * Both fields are reassigned on every bind of a text, picture, video or voice row, so they
     * only refer to the tag adapter and list of the row bound last. Each nested RecyclerView keeps
     * its own adapter reference through setAdapter.
     */
    private Adapter_Carets adapter_carets;
    private List<Obj_Carets> carets;

    /**
     * Picks a branch by the holder's class, which matches the type chosen by getItemViewType.
     * Every listener created here captures the position passed in, so a later tap reads listinfo
     * at that index as the list stands at tap time. Each branch sets every visibility, icon and
     * color it touches, because holders are reused for other posts and would otherwise keep the
     * previous post's state.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolderText) {
            final ViewHolderText vh = (ViewHolderText) holder;

            // A fresh tag adapter and list for each bind keep a reused row from showing an earlier
            // post's tags. The "file" argument is passed to Adapter_Carets as it stands.
            adapter_carets = new Adapter_Carets(contInst, "file");
            carets = new ArrayList<>();
            vh.recyclerView.setHasFixedSize(true);
            vh.recyclerView.setNestedScrollingEnabled(true);
            // The tags strip is a one-row horizontal grid built with Global.RtlGridLayoutManager.
            vh.recyclerView.setLayoutManager(new Global.RtlGridLayoutManager(contInst,1, RecyclerView.HORIZONTAL, false));

            // The flag 0 routes this tap to onTextLikeClick, and the dislike control below passes
            // 1 to route to onTextDislikeClick.
            vh.likeLayout.setOnClickListener(new TextHolderClickListener(this, position, vh, 0));

            vh.dislikeLayout.setOnClickListener(new TextHolderClickListener(this, position, vh, 1));





            // Copies the post's tags one by one into the fresh list that is handed to the tag
            // adapter.
            for (int i = 0; i < listinfo.get(position).getTags().size(); i++) {
                carets.add(listinfo.get(position).getTags().get(i));
            }
            adapter_carets.setData(carets);
            vh.recyclerView.setAdapter(adapter_carets);


            // With no tags, both the tag list and its divider are set to GONE so they take no
            // space. Both are made visible again for posts that have tags, since this holder may
            // have hidden them for an earlier post.
            if (carets.size() == 0) {
                vh.recyclerView.setVisibility(View.GONE);
                vh.divider.setVisibility(View.GONE);
            } else {
                vh.recyclerView.setVisibility(View.VISIBLE);
                vh.divider.setVisibility(View.VISIBLE);
            }



            // Fills the title from HTML and the body through RichText. setContent also wires taps
            // on images in the body.
            setContent(vh.titleText, vh.contentText, listinfo.get(position));
            vh.timeText.setText(listinfo.get(position).getTime() + "");
            // The vote area is made visible before the branch below, because the last else branch
            // may have left it INVISIBLE for an earlier post shown in this holder.
            vh.voteLayout.setVisibility(View.VISIBLE);
            vh.viewCountText.setText(listinfo.get(position).getSeen_count() + "");
            // A post-level comment_status of 1 shows the comment entry, and any other value hides
            // it.
            if (listinfo.get(position).getDetail().getComment_status() == 1) {
                vh.commentLayout.setVisibility(View.VISIBLE);
            } else {
                vh.commentLayout.setVisibility(View.GONE);
            }
            // A post-level vote_status of 2 offers both like and dislike. The user's own
            // vote_status of 1 shows the green like icon and green count, -1 shows the red dislike
            // icon and red count, and any other value shows both in neutral colors. Each case sets
            // all four icons and both text colors, so no highlight carries over from a reused row.
            if (listinfo.get(position).getDetail().getVote_status() == 2) {
                vh.likeText.setText(listinfo.get(position).getLikes_count() + "");
                vh.dislikeText.setText(listinfo.get(position).getDisLikes_count() + "");
                vh.dislikeLayout.setVisibility(View.VISIBLE);
                vh.likeLayout.setVisibility(View.VISIBLE);
                if (listinfo.get(position).getVote_status() == 1) {
                    vh.likeIcon.setVisibility(View.INVISIBLE);
                    vh.likeGreenIcon.setVisibility(View.VISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.green_389a3c));
                    vh.dislikeRedIcon.setVisibility(View.INVISIBLE);
                    vh.dislikeIcon.setVisibility(View.VISIBLE);
                    vh.dislikeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                } else if (listinfo.get(position).getVote_status() == -1) {
                    vh.dislikeRedIcon.setVisibility(View.VISIBLE);
                    vh.dislikeText.setTextColor(contInst.getResources().getColor(R.color.red_961406));
                    vh.dislikeIcon.setVisibility(View.INVISIBLE);
                    vh.likeIcon.setVisibility(View.VISIBLE);
                    vh.likeGreenIcon.setVisibility(View.INVISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                } else {
                    vh.likeIcon.setVisibility(View.VISIBLE);
                    vh.likeGreenIcon.setVisibility(View.INVISIBLE);
                    vh.dislikeRedIcon.setVisibility(View.INVISIBLE);
                    vh.dislikeIcon.setVisibility(View.VISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                    vh.dislikeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                }
            } else if (listinfo.get(position).getDetail().getVote_status() == 1) {
                vh.likeText.setText(listinfo.get(position).getLikes_count() + "");
                vh.dislikeText.setText(listinfo.get(position).getDisLikes_count() + "");
                vh.dislikeLayout.setVisibility(View.GONE);
                vh.likeLayout.setVisibility(View.VISIBLE);
                if (listinfo.get(position).getVote_status() == 1) {
                    vh.likeIcon.setVisibility(View.INVISIBLE);
                    vh.likeGreenIcon.setVisibility(View.VISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.green_389a3c));
                } else {
                    vh.likeIcon.setVisibility(View.VISIBLE);
                    vh.likeGreenIcon.setVisibility(View.INVISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                }
            } else {
                // Any other post-level vote status hides the whole vote area. INVISIBLE, unlike
                // GONE, keeps the space it takes in the layout.
                vh.voteLayout.setVisibility(View.INVISIBLE);
            }

            // The comment status is checked again at tap time from the list entry, so the decision
            // follows the list as it stands then. When comments are on, Act_ChannelComment opens
            // with the post's uuid under "messageTitle_uuid". Otherwise a short toast is shown.
            vh.showCommentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listinfo.get(position).getDetail().getComment_status() == 1) {
                        Intent intent = new Intent(contInst, Act_ChannelComment.class);
                        intent.putExtra("messageTitle_uuid", listinfo.get(position).getUuid());
                        contInst.startActivity(intent);
                    } else {
                        Toast.makeText(contInst, "لیست نظرات برای این پست غیر فعال می باشد.", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        } else if (holder instanceof ViewHolderPicture) {
            // The picture row repeats the text row's tags, votes and comment handling, and adds an
            // image loaded by Glide plus a tap that opens the picture viewer.
            final ViewHolderPicture vh = (ViewHolderPicture) holder;

            adapter_carets = new Adapter_Carets(contInst, "file");
            carets = new ArrayList<>();
            vh.recyclerView.setHasFixedSize(true);
            vh.recyclerView.setNestedScrollingEnabled(true);
            vh.recyclerView.setLayoutManager(new Global.RtlGridLayoutManager(contInst, 1,RecyclerView.HORIZONTAL, false));
            // The spacing decoration is added only when none is present. A reused holder keeps its
            // decorations, so adding one on every bind would stack the spacing again and again.
            if (vh.recyclerView.getItemDecorationCount() == 0) {
                vh.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 3, true));
            }

            // Flag 0 routes to onPictureLikeClick and flag 1 to onPictureDislikeClick.
            vh.likeLayout.setOnClickListener(new PictureHolderClickListener(this, position, vh, 0));

            vh.dislikeLayout.setOnClickListener(new PictureHolderClickListener(this, position, vh, 1));
            // The vote area is reset to visible before the vote-status branch, which may hide it
            // again.
            vh.voteLayout.setVisibility(View.VISIBLE);


            for (int i = 0; i < listinfo.get(position).getTags().size(); i++) {
                carets.add(listinfo.get(position).getTags().get(i));
            }
            adapter_carets.setData(carets);
            vh.recyclerView.setAdapter(adapter_carets);

            if (carets.size() == 0) {
                vh.recyclerView.setVisibility(View.GONE);
                vh.divider.setVisibility(View.GONE);
            } else {
                vh.recyclerView.setVisibility(View.VISIBLE);
                vh.divider.setVisibility(View.VISIBLE);
            }


            if (listinfo.get(position).getDetail().getComment_status() == 1) {
                vh.commentLayout.setVisibility(View.VISIBLE);
            } else {
                vh.commentLayout.setVisibility(View.GONE);
            }

            // Same vote rules as the text row: 2 shows both controls with the user's vote
            // highlighted, 1 shows like only, and anything else hides the vote area but keeps its
            // space.
            if (listinfo.get(position).getDetail().getVote_status() == 2) {
                vh.likeText.setText(listinfo.get(position).getLikes_count() + "");
                vh.dislikeText.setText(listinfo.get(position).getDisLikes_count() + "");
                vh.dislikeLayout.setVisibility(View.VISIBLE);
                vh.likeLayout.setVisibility(View.VISIBLE);
                if (listinfo.get(position).getVote_status() == 1) {
                    vh.likeIcon.setVisibility(View.INVISIBLE);
                    vh.likeGreenIcon.setVisibility(View.VISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.green_389a3c));
                    vh.dislikeRedIcon.setVisibility(View.INVISIBLE);
                    vh.dislikeIcon.setVisibility(View.VISIBLE);
                    vh.dislikeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                } else if (listinfo.get(position).getVote_status() == -1) {
                    vh.dislikeRedIcon.setVisibility(View.VISIBLE);
                    vh.dislikeText.setTextColor(contInst.getResources().getColor(R.color.red_961406));
                    vh.dislikeIcon.setVisibility(View.INVISIBLE);
                    vh.likeIcon.setVisibility(View.VISIBLE);
                    vh.likeGreenIcon.setVisibility(View.INVISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                } else {
                    vh.likeIcon.setVisibility(View.VISIBLE);
                    vh.likeGreenIcon.setVisibility(View.INVISIBLE);
                    vh.dislikeRedIcon.setVisibility(View.INVISIBLE);
                    vh.dislikeIcon.setVisibility(View.VISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                    vh.dislikeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                }
            } else if (listinfo.get(position).getDetail().getVote_status() == 1) {
                vh.likeText.setText(listinfo.get(position).getLikes_count() + "");
                vh.dislikeText.setText(listinfo.get(position).getDisLikes_count() + "");
                vh.dislikeLayout.setVisibility(View.GONE);
                vh.likeLayout.setVisibility(View.VISIBLE);
                if (listinfo.get(position).getVote_status() == 1) {
                    vh.likeIcon.setVisibility(View.INVISIBLE);
                    vh.likeGreenIcon.setVisibility(View.VISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.green_389a3c));
                } else {
                    vh.likeIcon.setVisibility(View.VISIBLE);
                    vh.likeGreenIcon.setVisibility(View.INVISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                }
            } else {
                vh.voteLayout.setVisibility(View.INVISIBLE);
            }

            // Opens the comment screen with the post's uuid when comment_status is 1 at tap time,
            // and otherwise shows a short toast.
            vh.showCommentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listinfo.get(position).getDetail().getComment_status() == 1) {
                        Intent intent = new Intent(contInst, Act_ChannelComment.class);
                        intent.putExtra("messageTitle_uuid", listinfo.get(position).getUuid());
                        contInst.startActivity(intent);
                    } else {
                        Toast.makeText(contInst, "لیست نظرات برای این پست غیر فعال می باشد.", Toast.LENGTH_SHORT).show();

                    }
                }
            });

            // The picture row fills its title and body the same way as the text row.
            setContent(vh.titleText, vh.contentText, listinfo.get(position));

            // getTime() is passed straight to setText here, while the view count is turned into a
            // string by concatenation.
            vh.timeText.setText(listinfo.get(position).getTime());
            vh.viewCountText.setText(listinfo.get(position).getSeen_count() + "");

            ((RequestBuilder) Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getFile().getPath())
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(vh.image);


            // The image above is loaded by Glide from the base file URL followed by the post's
            // path, with a placeholder, 16-pixel rounded corners and full disk caching. Tapping
            // the image area opens the picture viewer with a one-item list.
            vh.imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list holds the raw file path as stored on the post, without the base
                    // URL, and is sent with img_count 1 and img_position 1.
                    ArrayList<String> imgurl = new ArrayList<>();
                    //add to array
                    imgurl.add(listinfo.get(position).getFile().getPath());

                    Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
                    intent.putExtra("img_count", 1);
                    intent.putExtra("img_position", 1);
                    intent.putStringArrayListExtra("img_url", imgurl);
                    contInst.startActivity(intent);
                }
            });
        } else if (holder instanceof ViewHolderVideo) {
            // The video row repeats the shared tag, vote and comment handling. It also decides
            // from local storage whether to offer download, play or delete.
            final ViewHolderVideo vh = (ViewHolderVideo) holder;


            adapter_carets = new Adapter_Carets(contInst, "file");
            carets = new ArrayList<>();
            vh.recyclerView.setHasFixedSize(true);
            vh.recyclerView.setNestedScrollingEnabled(true);
            vh.recyclerView.setLayoutManager(new Global.RtlGridLayoutManager(contInst, 1, RecyclerView.HORIZONTAL, false));
            // Added only once per nested RecyclerView, for the same reason as in the picture row.
            if (vh.recyclerView.getItemDecorationCount() == 0) {
                vh.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 3, true));
            }

            // Flag 0 routes to onVideoLikeClick and flag 1 to onVideoDislikeClick.
            vh.likeLayout.setOnClickListener(new VideoHolderClickListener(this, position, vh, 0));

            vh.dislikeLayout.setOnClickListener(new VideoHolderClickListener(this, position, vh, 1));
            vh.voteLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < listinfo.get(position).getTags().size(); i++) {
                carets.add(listinfo.get(position).getTags().get(i));
            }
            adapter_carets.setData(carets);
            vh.recyclerView.setAdapter(adapter_carets);


            if (carets.size() == 0) {
                vh.recyclerView.setVisibility(View.GONE);
                vh.divider.setVisibility(View.GONE);
            } else {
                vh.recyclerView.setVisibility(View.VISIBLE);
                vh.divider.setVisibility(View.VISIBLE);
            }

            // The file name comes from Global.namefileEncrtput on the path and is looked up
            // through the file provider. Both are final because the shadow-overlay listener below
            // uses this lookup from bind time.
            final String namefile = Global.namefileEncrtput(listinfo.get(position).getFile().getPath());
            final File file = Global.getProviderFindFile(contInst).getFileByType(namefile, -1);

            // A download counts as complete only when the local file exists and its length equals
            // the declared size parsed from its string. For example, a declared "5242880" with a
            // 5242880-byte file shows delete and play. A 1048576-byte file of the same post, or no
            // file, shows only download.
            if (file != null && file.exists()) {
                if (file.length() == Integer.valueOf(listinfo.get(position).getFile().getSize())) {
                    //check file is download then set status download
                    vh.downloadLayout.setVisibility(View.GONE);
                    vh.deleteLayout.setVisibility(View.VISIBLE);
                    vh.playLayout.setVisibility(View.VISIBLE);
                } else { //check file is download then set status download nit complite
                    vh.deleteLayout.setVisibility(View.GONE);
                    vh.playLayout.setVisibility(View.GONE);
                    vh.downloadLayout.setVisibility(View.VISIBLE);
                }
            } else {//check file is not download then set status not download
                vh.deleteLayout.setVisibility(View.GONE);
                vh.playLayout.setVisibility(View.GONE);
                vh.downloadLayout.setVisibility(View.VISIBLE);
            }

            // The file is resolved again at tap time, and the delete dialog opens only if it still
            // exists. The path is passed as the second argument, which showdialog_delete receives
            // as idfile.
            vh.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String namefile = Global.namefileEncrtput(listinfo.get(position).getFile().getPath());
                    File file = Global.getProviderFindFile(contInst).getFileByType(namefile, -1);
                    if (file != null && file.exists()) {
                        showdialog_delete(position, listinfo.get(position).getFile().getPath());
                    }
                }
            });

            // Title and body are filled the same way as in the other rows.
            setContent(vh.titleText, vh.contentText, listinfo.get(position));
            vh.timeText.setText(listinfo.get(position).getTime());
            vh.viewCountText.setText(listinfo.get(position).getSeen_count() + "");
            // The declared size string is parsed to an int and formatted by
            // Global.humanReadableByteCount. A size that is not a number, or that is above
            // Integer.MAX_VALUE, throws NumberFormatException during bind.
            vh.sizeText.setText(Global.humanReadableByteCount(Integer.valueOf(listinfo.get(position).getFile().getSize()), false));
            // The file duration is followed by a " , " separator. The cover loaded just below uses
            // getCover() rather than the file path, with the same Glide options as picture rows.
            vh.fileTimeText.setText(listinfo.get(position).getFile().getTime() + " , ");

            ((RequestBuilder) Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getFile().getCover())
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(vh.image);


            // Comment visibility follows comment_status as in the other rows: 1 shows the entry
            // and any other value hides it.
            if (listinfo.get(position).getDetail().getComment_status() == 1) {
                vh.commentLayout.setVisibility(View.VISIBLE);
            } else {
                vh.commentLayout.setVisibility(View.GONE);
            }
            // Same vote rules as the text and picture rows.
            if (listinfo.get(position).getDetail().getVote_status() == 2) {
                vh.likeText.setText(listinfo.get(position).getLikes_count() + "");
                vh.dislikeText.setText(listinfo.get(position).getDisLikes_count() + "");
                vh.dislikeLayout.setVisibility(View.VISIBLE);
                vh.likeLayout.setVisibility(View.VISIBLE);
                if (listinfo.get(position).getVote_status() == 1) {
                    vh.likeIcon.setVisibility(View.INVISIBLE);
                    vh.likeGreenIcon.setVisibility(View.VISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.green_389a3c));
                    vh.dislikeRedIcon.setVisibility(View.INVISIBLE);
                    vh.dislikeIcon.setVisibility(View.VISIBLE);
                    vh.dislikeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                } else if (listinfo.get(position).getVote_status() == -1) {
                    vh.dislikeRedIcon.setVisibility(View.VISIBLE);
                    vh.dislikeText.setTextColor(contInst.getResources().getColor(R.color.red_961406));
                    vh.dislikeIcon.setVisibility(View.INVISIBLE);
                    vh.likeIcon.setVisibility(View.VISIBLE);
                    vh.likeGreenIcon.setVisibility(View.INVISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                } else {
                    vh.likeIcon.setVisibility(View.VISIBLE);
                    vh.likeGreenIcon.setVisibility(View.INVISIBLE);
                    vh.dislikeRedIcon.setVisibility(View.INVISIBLE);
                    vh.dislikeIcon.setVisibility(View.VISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                    vh.dislikeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                }
            } else if (listinfo.get(position).getDetail().getVote_status() == 1) {
                vh.likeText.setText(listinfo.get(position).getLikes_count() + "");
                vh.dislikeText.setText(listinfo.get(position).getDisLikes_count() + "");
                vh.dislikeLayout.setVisibility(View.GONE);
                vh.likeLayout.setVisibility(View.VISIBLE);
                if (listinfo.get(position).getVote_status() == 1) {
                    vh.likeIcon.setVisibility(View.INVISIBLE);
                    vh.likeGreenIcon.setVisibility(View.VISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.green_389a3c));
                } else {
                    vh.likeIcon.setVisibility(View.VISIBLE);
                    vh.likeGreenIcon.setVisibility(View.INVISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                }
            } else {
                vh.voteLayout.setVisibility(View.INVISIBLE);

            }

            // Opens the comment screen for this post's uuid when comments are enabled at tap time,
            // and otherwise shows a short toast.
            vh.showCommentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listinfo.get(position).getDetail().getComment_status() == 1) {
                        Intent intent = new Intent(contInst, Act_ChannelComment.class);
                        intent.putExtra("messageTitle_uuid", listinfo.get(position).getUuid());
                        contInst.startActivity(intent);
                    } else {
                        Toast.makeText(contInst, "لیست نظرات برای این پست غیر فعال می باشد.", Toast.LENGTH_SHORT).show();

                    }
                }
            });

            // Without a network connection only a toast is shown. With one, the link name and path
            // are first stored in shared preferences, then Dialog_Downloading opens with the path,
            // the derived file name, the post title and the channel name as extras.
            vh.downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.NetworkConnection(contInst)) {
                        sharedPreference.setLinkName(Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                        sharedPreference.setLinkFile(listinfo.get(position).getFile().getPath());
                        Intent intent = new Intent(contInst, Dialog_Downloading.class);
                        intent.putExtra("link", listinfo.get(position).getFile().getPath());
                        intent.putExtra("name_file", Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                        intent.putExtra("text", listinfo.get(position).getTitle());
                        intent.putExtra("channel_name", channelName);
                        contInst.startActivity(intent);
                    } else {
                        Toast.makeText(contInst, contInst.getResources().getString(R.string.errorconnection), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // The play control is shown only for a complete download, so this tap assumes the file
            // is present. The link name and path are stored first, using setLinkVoiceComment here
            // rather than setLinkFile. If PlayerService is running and Global.isplaying is true,
            // dialog_stopservice asks whether to stop before opening the video. Otherwise
            // Act_VideoPlayer opens straight away with the derived file name and type "channel".
            vh.playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedPreference.setLinkName(Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                    sharedPreference.setLinkVoiceComment(listinfo.get(position).getFile().getPath());
                    if (isMyServiceRunning(PlayerService.class)) {
                        if (Global.isplaying) {
                            String namefile = Global.namefileEncrtput(listinfo.get(position).getFile().getPath());
                            dialog_stopservice(position, "video", namefile);
                        } else {
                            Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                            intent.putExtra("file_name", Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                            intent.putExtra("type", "channel");
                            contInst.startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                        intent.putExtra("file_name", Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                        intent.putExtra("type", "channel");
                        contInst.startActivity(intent);
                    }
                }
            });
            // The shadow overlay joins both actions. A complete file plays as the play control
            // does, and a partial or missing file starts a download as the download control does.
            // It uses the file resolved at bind time, so a download or delete made since the last
            // bind is not seen until the row is bound again.
            vh.shadowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //check download file
                    if (file != null && file.exists()) {
                        if (file.length() == Integer.valueOf(listinfo.get(position).getFile().getSize())) {
                            //if file is download go to play
                            sharedPreference.setLinkName(Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                            sharedPreference.setLinkVoiceComment(listinfo.get(position).getFile().getPath());

                            if (isMyServiceRunning(PlayerService.class)) {

                                if (Global.isplaying) {
                                    // check if state player is playing open dialog and show message
                                    String namefile = Global.namefileEncrtput(listinfo.get(position).getFile().getPath());
                                    dialog_stopservice(position, "video", namefile);
                                } else {
                                    Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                                    intent.putExtra("file_name", Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                                    intent.putExtra("type", "channel");
                                    contInst.startActivity(intent);
                                }

                            } else {
                                Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                                intent.putExtra("file_name", Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                                intent.putExtra("type", "channel");
                                contInst.startActivity(intent);
                            }

                        } else {
                            if (Global.NetworkConnection(contInst)) {
                                sharedPreference.setLinkName(Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                                sharedPreference.setLinkFile(listinfo.get(position).getFile().getPath());
                                Intent intent = new Intent(contInst, Dialog_Downloading.class);
                                intent.putExtra("link", listinfo.get(position).getFile().getPath());
                                intent.putExtra("name_file", Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                                intent.putExtra("text", listinfo.get(position).getTitle());
                                intent.putExtra("channel_name", channelName);
                                contInst.startActivity(intent);
                            } else {
                                Toast.makeText(contInst, contInst.getResources().getString(R.string.errorconnection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (Global.NetworkConnection(contInst)) {
                            sharedPreference.setLinkName(Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                            sharedPreference.setLinkFile(listinfo.get(position).getFile().getPath());
                            Intent intent = new Intent(contInst, Dialog_Downloading.class);
                            intent.putExtra("link", listinfo.get(position).getFile().getPath());
                            intent.putExtra("name_file", Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                            intent.putExtra("text", listinfo.get(position).getTitle());
                            intent.putExtra("channel_name", channelName);
                            contInst.startActivity(intent);
                        } else {
                            Toast.makeText(contInst, contInst.getResources().getString(R.string.errorconnection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else if (holder instanceof ViewHolderVoice) {
            // The voice row repeats the shared tag, vote and comment handling, toggles download
            // and play icons instead of whole layouts, and sets up inline playback with a seek
            // bar.
            final ViewHolderVoice vh = (ViewHolderVoice) holder;


            adapter_carets = new Adapter_Carets(contInst, "file");
            carets = new ArrayList<>();
            vh.recyclerView.setHasFixedSize(true);
            vh.recyclerView.setNestedScrollingEnabled(true);
            vh.recyclerView.setLayoutManager(new Global.RtlGridLayoutManager(contInst,1, RecyclerView.HORIZONTAL, false));

            // Flag 0 routes to onVoiceLikeClick and flag 1 to onVoiceDislikeClick.
            vh.likeLayout.setOnClickListener(new VoiceHolderClickListener(this, position, vh, 0));

            vh.dislikeLayout.setOnClickListener(new VoiceHolderClickListener(this, position, vh, 1));
            vh.voteLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < listinfo.get(position).getTags().size(); i++) {
                carets.add(listinfo.get(position).getTags().get(i));
            }
            adapter_carets.setData(carets);
            vh.recyclerView.setAdapter(adapter_carets);


            if (carets.size() == 0) {
                vh.recyclerView.setVisibility(View.GONE);
                vh.divider.setVisibility(View.GONE);
            } else {
                vh.recyclerView.setVisibility(View.VISIBLE);
                vh.divider.setVisibility(View.VISIBLE);
            }

            // set size button download
            ViewGroup.LayoutParams layoutParams = vh.downloadLayout.getLayoutParams();
            // Integer division gives a square button: a screenWidth of 1080 gives 120 by 120
            // pixels. A screenWidth of 0 (setData not yet given a width) gives a zero-size button.
            layoutParams.width = screenWidth / 9;
            layoutParams.height = screenWidth / 9;
            vh.downloadLayout.setLayoutParams(layoutParams);

            // Uses the same completeness test as video rows, comparing file length with the parsed
            // declared size. A complete file shows delete and the play icon, and anything else
            // shows the download icon.
            final String namefile = Global.namefileEncrtput(listinfo.get(position).getFile().getPath());
            final File file = Global.getProviderFindFile(contInst).getFileByType(namefile, -1);

            if (file != null && file.exists()) {
                if (file.length() == Integer.valueOf(listinfo.get(position).getFile().getSize())) {
                    //check file is download then set status download
                    vh.deleteLayout.setVisibility(View.VISIBLE);
                    vh.downloadIcon.setVisibility(View.GONE);
                    vh.playIcon.setVisibility(View.VISIBLE);
                } else { //check file is download then set status download nit complite
                    vh.deleteLayout.setVisibility(View.GONE);
                    vh.downloadIcon.setVisibility(View.VISIBLE);
                    vh.playIcon.setVisibility(View.GONE);
                }
            } else {//check file is not download then set status not download
                vh.deleteLayout.setVisibility(View.GONE);
                vh.downloadIcon.setVisibility(View.VISIBLE);
                vh.playIcon.setVisibility(View.GONE);
            }

            // The file is resolved again at tap time, and the delete dialog opens only when the
            // file still exists.
            vh.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String namefile = Global.namefileEncrtput(listinfo.get(position).getFile().getPath());
                    File file = Global.getProviderFindFile(contInst).getFileByType(namefile, -1);
                    if (file != null && file.exists()) {
                        showdialog_delete(position, listinfo.get(position).getFile().getPath());
                    }
                }
            });


            // The voice layout shows the body in descText rather than contentText.
            setContent(vh.titleText, vh.descText, listinfo.get(position));

            vh.timeText.setText(listinfo.get(position).getTime());
            vh.viewCountText.setText(listinfo.get(position).getSeen_count() + "");
            // The readable size is followed by "/" so that it reads together with the file
            // duration set on the next line.
            vh.sizeText.setText(Global.humanReadableByteCount(Integer.valueOf(listinfo.get(position).getFile().getSize()), false) + "/");
            vh.fileTimeText.setText(listinfo.get(position).getFile().getTime() + "" );


            // Comment visibility follows comment_status as in the other rows.
            if (listinfo.get(position).getDetail().getComment_status() == 1) {
                vh.commentLayout.setVisibility(View.VISIBLE);
            } else {
                vh.commentLayout.setVisibility(View.GONE);
            }

            // Same vote rules as the other rows.
            if (listinfo.get(position).getDetail().getVote_status() == 2) {
                vh.likeText.setText(listinfo.get(position).getLikes_count() + "");
                vh.dislikeText.setText(listinfo.get(position).getDisLikes_count() + "");
                vh.dislikeLayout.setVisibility(View.VISIBLE);
                vh.likeLayout.setVisibility(View.VISIBLE);
                if (listinfo.get(position).getVote_status() == 1) {
                    vh.likeIcon.setVisibility(View.INVISIBLE);
                    vh.likeGreenIcon.setVisibility(View.VISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.green_389a3c));
                    vh.dislikeRedIcon.setVisibility(View.INVISIBLE);
                    vh.dislikeIcon.setVisibility(View.VISIBLE);
                    vh.dislikeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                } else if (listinfo.get(position).getVote_status() == -1) {
                    vh.dislikeRedIcon.setVisibility(View.VISIBLE);
                    vh.dislikeText.setTextColor(contInst.getResources().getColor(R.color.red_961406));
                    vh.dislikeIcon.setVisibility(View.INVISIBLE);
                    vh.likeIcon.setVisibility(View.VISIBLE);
                    vh.likeGreenIcon.setVisibility(View.INVISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                } else {
                    vh.likeIcon.setVisibility(View.VISIBLE);
                    vh.likeGreenIcon.setVisibility(View.INVISIBLE);
                    vh.dislikeRedIcon.setVisibility(View.INVISIBLE);
                    vh.dislikeIcon.setVisibility(View.VISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                    vh.dislikeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                }
            } else if (listinfo.get(position).getDetail().getVote_status() == 1) {
                vh.likeText.setText(listinfo.get(position).getLikes_count() + "");
                vh.dislikeText.setText(listinfo.get(position).getDisLikes_count() + "");
                vh.dislikeLayout.setVisibility(View.GONE);
                vh.likeLayout.setVisibility(View.VISIBLE);
                if (listinfo.get(position).getVote_status() == 1) {
                    vh.likeIcon.setVisibility(View.INVISIBLE);
                    vh.likeGreenIcon.setVisibility(View.VISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.green_389a3c));
                } else {
                    vh.likeIcon.setVisibility(View.VISIBLE);
                    vh.likeGreenIcon.setVisibility(View.INVISIBLE);
                    vh.likeText.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                }
            } else {
                vh.voteLayout.setVisibility(View.INVISIBLE);
            }

            // Opens the comment screen for this post's uuid when comments are enabled at tap time,
            // and otherwise shows a short toast.
            vh.showCommentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listinfo.get(position).getDetail().getComment_status() == 1) {
                        Intent intent = new Intent(contInst, Act_ChannelComment.class);
                        intent.putExtra("messageTitle_uuid", listinfo.get(position).getUuid());
                        contInst.startActivity(intent);
                    } else {
                        Toast.makeText(contInst, "لیست نظرات برای این پست غیر فعال می باشد.", Toast.LENGTH_SHORT).show();

                    }
                }
            });

            // Whether the tap downloads depends on which icon is visible, which reflects the file
            // state at the last bind. When the download icon shows, the tap follows the same
            // network check and Dialog_Downloading launch as the video row.
            vh.clickDownloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vh.downloadIcon.getVisibility() == View.VISIBLE) {
                        //check network available
                        if (Global.NetworkConnection(contInst)) {

                            sharedPreference.setLinkName(Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                            sharedPreference.setLinkFile(listinfo.get(position).getFile().getPath());
                            Intent intent = new Intent(contInst, Dialog_Downloading.class);
                            intent.putExtra("link", listinfo.get(position).getFile().getPath());
                            intent.putExtra("name_file", Global.namefileEncrtput(listinfo.get(position).getFile().getPath()));
                            intent.putExtra("text", listinfo.get(position).getTitle());
                            intent.putExtra("channel_name", channelName);
                            contInst.startActivity(intent);
                        } else {
                            Toast.makeText(contInst, contInst.getResources().getString(R.string.errorconnection), Toast.LENGTH_SHORT).show();
                        }
                    } else if (vh.playIcon.getVisibility() == View.VISIBLE) {
                    }

                }
            });




            //region init player
            checkExistVoice(listinfo.get(position), vh.voiceLayout);

            // The call just above shows the voice block only when a local file exists. initPlayer
            // then wires the play icon, loading state, elapsed time and seek bar from the post's
            // player fields.
            initPlayer(vh, listinfo.get(position), vh.playIcon, vh.fileTimeText, vh.seekBar, vh.loadingPlayerView);

            //endregion
        } else if (holder instanceof ViewHolderDate) {
            // Date rows only show the post title as a heading.
            ViewHolderDate vh = (ViewHolderDate) holder;
            vh.titleText.setText(listinfo.get(position).getTitle());


        }

    }

    /**
     * Hides the layout when the path is null or empty. Otherwise the layout is visible whenever
     * the local file exists, even if it is only partly downloaded, because file size is not
     * compared here.
     */
    private void checkExistVoice(Obj_Message post, LinearLayout checkExistLayout) {
        if (post.getFile().getPath() != null && post.getFile().getPath().length() > 0) {
            String namefile = Global.namefileEncrtput(post.getFile().getPath());
            File file = Global.getProviderFindFile(contInst).getFileByType(namefile, -1);
            if (file != null && file.exists()) {
                checkExistLayout.setVisibility(View.VISIBLE);
            } else {
                checkExistLayout.setVisibility(View.GONE);
            }
        } else {
            checkExistLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The title is parsed as HTML. The body goes to RichText, which reports image taps with the
     * full list of image URLs and the index tapped.
     */
    private void setContent(TextView titleText, RichText description_text, Obj_Message post) {
        final String title = post.getTitle();
        final String description = post.getDescription();
        titleText.setText(Html.fromHtml(title));
        description_text.setRichText(description + "", new RichText.OnRichTextImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int clickedImagePosition) {
                // The URLs are copied into an ArrayList because putStringArrayListExtra only
                // accepts that type.
                ArrayList<String> imgUrl = new ArrayList<>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    imgUrl.add(imageUrls.get(i));
                }
                // A URL containing the "ThisIsVideo" marker opens the video player with the marker
                // removed, so "clip.mp4ThisIsVideo" becomes "clip.mp4". Any other URL opens the
                // picture viewer at the tapped index among all of the body's images.
                if (imageUrls.get(clickedImagePosition).contains("ThisIsVideo")) {
                    Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                    intent.putExtra("file_name", imageUrls.get(clickedImagePosition).replace("ThisIsVideo", ""));
                    intent.putExtra("type", 1);
                    contInst.startActivity(intent);
                } else {
                    Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
                    intent.putExtra("img_count", imageUrls.size());
                    intent.putExtra("img_position", clickedImagePosition);
                    intent.putStringArrayListExtra("img_url", imgUrl);
                    contInst.startActivity(intent);
                }


            }
        });
    }

    /**
     * Empties the shared list in place, which also empties the list the caller passed to setData.
     * No notify call is made here.
     */
    public void clear() {
        listinfo.clear();
    }

    /**
     * Stores the callback used by every like and dislike tap. It must be set before rows can be
     * tapped.
     */
    public void setListener(onClick listener) {
        this.listener = listener;
    }

    /**
     * Removes the post from the shared list and tells the RecyclerView. A position outside the
     * list throws IndexOutOfBoundsException.
     */
    public void removeItem(final int position) {
        listinfo.remove(position);
        notifyDataSetChanged();
        notifyItemRemoved(position);
    }

    /**
     * Reads the list set by setData. Before setData the list is null, so the adapter must get its
     * data before the RecyclerView asks for items.
     */
    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Keeps the given list itself, not a copy, along with the width and channel name used while
     * binding. No notify call is made here, so new data appears only after the caller triggers a
     * refresh.
     */
    public void setData(List<Obj_Message> listmsg, int screenWidth, String channelName) {
        listinfo = listmsg;
        this.screenWidth = screenWidth;
        this.channelName = channelName;
    }

    /**
     * Returns the same list the adapter binds from, so changes made through it change the rows
     * after the next notify.
     */
    public List<Obj_Message> getData() {
        return listinfo;
    }


    /**
     * Shared by the stop-playback and delete dialogs. Each new dialog replaces the reference, and
     * the dismiss calls act on whichever dialog was created last.
     */
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * Only stores the context and creates the shared-preference and database helpers. The list,
     * width and channel name arrive later through setData.
     */
    public Adapter_Single_Channel(Context contInst) {
        this.contInst = contInst;
        sharedPreference = new ClsSharedPreference(contInst);
        dbAdapter = new DbAdapter(contInst);
    }

    /**
     * Set by dialog_stopservice and read when its OK button is pressed, to decide which player to
     * open.
     */
    public String type;

    /**
     * Builds a confirm dialog. OK dismisses it, sends the pause action to PlayerService if that
     * service is running, then opens a player chosen by type. Cancel only dismisses it.
     */
    private void dialog_stopservice(final int position, String type, final String namefile) {
        this.type = type;
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                // The pause action is sent before the new player opens, so the earlier playback is
                // asked to pause first.
                if (isMyServiceRunning(PlayerService.class)) {
                    Intent i_s = new Intent(contInst, PlayerService.class);
                    i_s.setAction("garvidor.company.training.component.action.pause_channel");
                    contInst.startService(i_s);
                }
                // "voice" opens Dialog_Play_Voice with type_voice "chat". "video_online" opens the
                // video player on the base URL plus the name with type "online". "video" opens the
                // local file with type "channel". In this adapter only "video" is passed.
                if (Adapter_Single_Channel.this.type.equals("voice")) {
                    Intent intent = new Intent(contInst, Dialog_Play_Voice.class);
                    intent.putExtra("type_voice", "chat");
                    contInst.startActivity(intent);
                } else if (Adapter_Single_Channel.this.type.equals("video_online")) {
                    Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                    intent.putExtra("file_name", sharedPreference.get_file_url() + namefile);
                    intent.putExtra("type", "online");
                    contInst.startActivity(intent);
                } else if (Adapter_Single_Channel.this.type.equals("video")) {
                    Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                    intent.putExtra("file_name", namefile);
                    intent.putExtra("type", "channel");
                    contInst.startActivity(intent);
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Splits milliseconds into hours, minutes and seconds and keeps hours modulo 24. For example,
     * 3723000 ms gives 1 hour, 62 % 60 = 2 minutes and 3723 % 60 = 3 seconds, which is "01:02:03".
     * 90000000 ms (25 hours) gives "01:00:00". The result stays "-" only if formatting throws.
     */
    public static String convertMillisecondsToTimeFormated(long milliseconds_time) {
        String time_formated = "-";
        try {
            long hours = milliseconds_time / (1000 * 60 * 60);
            long minutes = (milliseconds_time / (1000 * 60)) % 60;
            long seconds = (milliseconds_time / 1000) % 60;
            hours = (hours % 24);
            time_formated = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } catch (Exception ex) {
        }
        return time_formated;
    }

    /**
     * Parses "HH:MM:SS" into milliseconds. For example, "01:02:03" gives 3600000 + 120000 + 3000 =
     * 3723000. A null string, fewer than three parts or a non-number is caught and gives -1.
     * Because the sum is done in int, hours above 596 go past the int range and wrap.
     */
    public static int getMillisecondsTime(String time) {
        int MillisecondsTime = -1;
        try {
            String[] time_split = time.split(":");
            int hours = Integer.parseInt(time_split[0]);
            int minutes = Integer.parseInt(time_split[1]);
            int seconds = Integer.parseInt(time_split[2]);
            MillisecondsTime = hours * 60 * 60 * 1000 + minutes * 60 * 1000 + seconds * 1000;
        } catch (Exception ex) {
        }
        return MillisecondsTime;
    }

    /**
     * Works only on the voice holder passed in. The play click, loading state and play/pause icon
     * are set only when the local file exists. The seek bar listener and progress are set in every
     * case.
     */
    private void initPlayer(ViewHolderVoice vh, final Obj_Message post, ImageView ivPlay, TextView tvTime, SeekBar seekbar, View viewLoadingPlayer) {
        String namefile = Global.namefileEncrtput(post.getFile().getPath());
        File file = Global.getProviderFindFile(contInst).getFileByType(namefile, -1);
        if (file != null && file.exists()) {

            // On tap, the link name and path are stored, this holder becomes lastPlayerHolder, and
            // playback of the post's path starts through the player provider. The post's uuid is
            // then recorded as the message id, and the seek bar is bound to the same path.
            ivPlay.setOnClickListener(v -> {
                sharedPreference.setLinkName(Global.namefileEncrtput(post.getFile().getPath()));
                sharedPreference.setLinkVoiceComment(post.getFile().getPath());
                lastPlayerHolder = vh;
                Global.getPlayerProvider(contInst).startPlaying(post.getFile().getPath());
                Global.getPlayerProvider(contInst).setMessageId(post.getUuid());
                seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            Global.getPlayerProvider(contInst).seekToPlayer(progress, post.getFile().getPath());
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            });

            // A file marked as loading, or a path equal to "offline", shows the loading view in
            // place of the play icon.
            if (post.getFile().isLoadingPlayer()||(post.getFile().getPath() != null && post.getFile().getPath().equals("offline"))) { // file in progress playing set loading
                viewLoadingPlayer.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.INVISIBLE);
            } else {
                ivPlay.setVisibility(View.VISIBLE);
                viewLoadingPlayer.setVisibility(View.GONE);
            }

            // When the post is marked to show pause, this row becomes lastPlayerHolder and the
            // time text shows the formatted current position. Otherwise it shows the full file
            // duration.
            if (post.getFile().isShowIconPause()) {
                lastPlayerHolder = vh;
                ivPlay.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_pause));
                tvTime.setText(Global.getTimeFileForamated(post.getFile().getCurrentTime()) + "");
            } else {
                ivPlay.setImageDrawable(contInst.getResources().getDrawable(R.drawable.ic_play));
                tvTime.setText(post.getFile().getTime());
            }
        }

        // Set on every call, so a reused seek bar drops any listener left from an earlier post.
        // Only user drags seek, so the setProgress call below does not move playback.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    Global.getPlayerProvider(contInst).seekToPlayer(progress, post.getFile().getPath());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Progress is the current position as a percentage of the parsed duration, using integer
        // division. For example, 30000 ms into "00:01:40" (100000 ms) gives 30. A duration that
        // parses to 0 makes the division throw ArithmeticException, and one that fails to parse
        // gives -1 and a negative progress.
        if (post.getFile().getTime() != null) {
            seekbar.setProgress(Integer.valueOf(post.getFile().getCurrentTime() * 100 / getMillisecondsTime(post.getFile().getTime())));
        } else {
            seekbar.setProgress(0);
        }
    }

    /**
     * Compares class names against the services reported by ActivityManager. On Android 8.0 and
     * later getRunningServices only reports the caller's own services.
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
     * Holds one post position, its text holder and a flag, where 0 means like and any other value
     * means dislike. The constructor's adapter argument is not stored.
     */
    private class TextHolderClickListener implements View.OnClickListener {
        private int position;
        private ViewHolderText vh;
        private int like;

        private TextHolderClickListener(Adapter_Single_Channel adapter_single_channel, int position, ViewHolderText vh, int like) {
            this.position = position;
            this.vh = vh;
            this.like = like;
        }

        @Override
        public void onClick(View view) {
            if (like == 0) {
                onTextLikeClick(position, vh, view);
            } else {
                onTextDislikeClick(position, vh, view);
            }
        }
    }

    /**
     * Sends action 1 together with the like control and its progress view, so the listener can
     * show progress on the control that was tapped.
     */
    void onTextLikeClick(int position, ViewHolderText vh, View view) {
        listener.OnclickLikeDislike(position, listinfo, vh.likeLayout, vh.likeProgress, 1);
    }

    /**
     * Sends action -1 together with the dislike control and its progress view.
     */
    void onTextDislikeClick(int position, ViewHolderText vh, View view) {
        listener.OnclickLikeDislike(position, listinfo, vh.dislikeLayout, vh.dislikeProgress, -1);
    }


    /**
     * Same routing as the text listener, for picture rows.
     */
    private class PictureHolderClickListener implements View.OnClickListener {
        private int position;
        private ViewHolderPicture vh;
        private int like;

        private PictureHolderClickListener(Adapter_Single_Channel adapter_single_channel, int position, ViewHolderPicture vh, int like) {
            this.position = position;
            this.vh = vh;
            this.like = like;
        }

        @Override
        public void onClick(View view) {
            if (like == 0) {
                onPictureLikeClick(position, vh, view);
            } else {
                onPictureDislikeClick(position, vh, view);
            }

        }
    }

    /**
     * Sends action 1 with the picture row's like control and progress view.
     */
    void onPictureLikeClick(int position, ViewHolderPicture vh, View view) {
        listener.OnclickLikeDislike(position, listinfo, vh.likeLayout, vh.likeProgress, 1);
    }

    /**
     * Sends action -1 with the picture row's dislike control and progress view.
     */
    void onPictureDislikeClick(int position, ViewHolderPicture vh, View view) {
        listener.OnclickLikeDislike(position, listinfo, vh.dislikeLayout, vh.dislikeProgress, -1);
    }


    /**
     * Same routing as the text listener, for video rows.
     */
    private class VideoHolderClickListener implements View.OnClickListener {
        private int position;
        private ViewHolderVideo vh;
        private int like;

        private VideoHolderClickListener(Adapter_Single_Channel adapter_single_channel, int position, ViewHolderVideo vh, int like) {
            this.position = position;
            this.vh = vh;
            this.like = like;
        }

        @Override
        public void onClick(View view) {
            if (like == 0) {
                onVideoLikeClick(position, vh, view);
            } else {
                onVideoDislikeClick(position, vh, view);
            }
        }
    }

    /**
     * Sends action 1 with the video row's like control and progress view.
     */
    void onVideoLikeClick(int position, ViewHolderVideo vh, View view) {
        listener.OnclickLikeDislike(position, listinfo, vh.likeLayout, vh.likeProgress, 1);
    }


    /**
     * Sends action -1 with the video row's dislike control and progress view.
     */
    void onVideoDislikeClick(int position, ViewHolderVideo vh, View view) {
        listener.OnclickLikeDislike(position, listinfo, vh.dislikeLayout, vh.dislikeProgress, -1);
    }


    /**
     * Same routing as the text listener, for voice rows.
     */
    private class VoiceHolderClickListener implements View.OnClickListener {
        private int position;
        private ViewHolderVoice vh;
        private int like;

        private VoiceHolderClickListener(Adapter_Single_Channel adapter_single_channel, int position, ViewHolderVoice vh, int like) {
            this.position = position;
            this.vh = vh;
            this.like = like;
        }

        @Override
        public void onClick(View view) {
            if (like == 0) {
                onVoiceLikeClick(position, vh, view);
            } else {
                onVoiceDislikeClick(position, vh, view);
            }
        }
    }

    /**
     * Sends action 1 with the voice row's like control and progress view.
     */
    void onVoiceLikeClick(int position, ViewHolderVoice vh, View view) {
        listener.OnclickLikeDislike(position, listinfo, vh.likeLayout, vh.likeProgress, 1);
    }


    /**
     * Sends action -1 with the voice row's dislike control and progress view.
     */
    void onVoiceDislikeClick(int position, ViewHolderVoice vh, View view) {
        listener.OnclickLikeDislike(position, listinfo, vh.dislikeLayout, vh.dislikeProgress, -1);
    }

    /**
     * Gets the tapped position, the adapter's whole list, the tapped control, its loading
     * indicator, and 1 for like or -1 for dislike. It is the only vote callback, and every vote
     * tap in every row type passes through it.
     */
    public interface onClick {
        void OnclickLikeDislike(int position, List<Obj_Message> listmsg, RelativeLayout relative_like_dis_empty, AVLoadingIndicatorView pr_cicrler_like, int action_like);
    }

    /**
     * OK handler of the delete dialog. It keeps the position, path and id given when the dialog
     * opened and passes them to deleteFile.
     */
    private class ChannelFileClickListener implements View.OnClickListener {
        private int position;
        private String filePath;
        private String idfile;

        /**
         * The adapter argument is not stored.
         */
        private ChannelFileClickListener(int position, String filePath, String idfile, Adapter_Single_Channel adapter_single_channel) {
            this.position = position;
            this.filePath = filePath;
            this.idfile = idfile;
        }

        @Override
        public void onClick(View view) {
            deleteFile(filePath, idfile, position, view);
        }
    }

    /**
     * The path is read again from the list at this position. Both callers pass the file path as
     * idfile too, so the two strings are equal in this adapter.
     */
    private void showdialog_delete(final int position, String idfile) {
        String pathfile = listinfo.get(position).getFile().getPath();
        Dialog_CustomeInst = new Dialog_Custom(contInst,
                new ChannelFileClickListener(position, pathfile, idfile, this),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDeleteDialog(view);
                    }
                });
        Dialog_CustomeInst.setTitle("حذف فایل");
        Dialog_CustomeInst.setMessag("آیا مایل به حذف فایل هستید؟");
        Dialog_CustomeInst.setOkText("بلی ");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * Dismisses the dialog held in Dialog_CustomeInst, which is the delete dialog while that
     * dialog is open.
     */
    public void dismissDeleteDialog(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Dismisses the dialog, asks the player provider to stop if it is using this path, then
     * deletes the local file and shows a toast if the delete succeeds. The database row for idfile
     * is removed even when no file was found. The post's status is then set to -1, and a full
     * refresh rebinds the row, which now shows download again.
     */
    void deleteFile(String filePath, String idfile, final int position, View view) {
        Dialog_CustomeInst.dismiss();
        Global.getPlayerProvider(contInst).checkStop(filePath);
        String namefile = Global.namefileEncrtput(filePath);
        File file = Global.getProviderFindFile(contInst).getFileByType(namefile, -1);
        if (file != null && file.exists()) {
            boolean success = file.delete();
            if (success) {
                Toast.makeText(contInst, "فایل حذف شد", Toast.LENGTH_SHORT).show();
            }
        }
        // The helper is opened just for this delete and closed right after it.
        dbAdapter.open();
        dbAdapter.DELETE_BYID_File(idfile);
        dbAdapter.close();
        listinfo.get(position).setStatus(-1);
        notifyDataSetChanged();
    }


    private void setAlign(RichText richText, int align) {
        Paint.Align realAlign;
        if (align == 0) {
            realAlign = Paint.Align.LEFT;
        } else if (align == 1) {
            realAlign = Paint.Align.CENTER;
        } else {
            realAlign = Paint.Align.RIGHT;
        }

        richText.setTextAlign(realAlign);
    }

    private void setAlignTitle(CustomTextView titleText, int align) {
        int realAlign = 0;
        if (align == 0) {
            realAlign = Gravity.LEFT;
        } else if (align == 1) {
            realAlign = Gravity.CENTER;
        } else {
            realAlign = Gravity.RIGHT;
        }

        titleText.setGravity(realAlign);
    }


    /**
     * Looks up the picture row's views once when the holder is created, so binding only sets
     * values.
     */
    public class ViewHolderPicture extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout imageLayout, likeLayout, dislikeLayout;
        public RichText contentText;
        public TextView titleText, dislikeText, viewCountText, timeText, likeText;
        public TextView showCommentText;
        public ImageView likeIcon, likeGreenIcon, dislikeIcon, dislikeRedIcon;
        public ConstraintLayout commentLayout, voteLayout;
        public RecyclerView recyclerView;
        public View divider;
        public AVLoadingIndicatorView likeProgress, dislikeProgress;


        public ViewHolderPicture(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        /**
         * The views share ids with the other row layouts, so the same id names the same role in
         * each layout.
         */
        private void _bindViews(View itemView) {
            image = (ImageView) itemView.findViewById(R.id.ivImg);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.rlImg);
            contentText = (RichText) itemView.findViewById(R.id.tvContent);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            viewCountText = (TextView) itemView.findViewById(R.id.tvView);
            showCommentText = (TextView) itemView.findViewById(R.id.rl_show_comment);
            commentLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_show_comment);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);

            likeText = (TextView) itemView.findViewById(R.id.tv_like);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
            likeGreenIcon = (ImageView) itemView.findViewById(R.id.iv_like_green);
            likeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_like);
            likeProgress = (AVLoadingIndicatorView) itemView.findViewById(R.id.progress_like);

            dislikeText = (TextView) itemView.findViewById(R.id.tv_dislike);
            dislikeIcon = (ImageView) itemView.findViewById(R.id.iv_dislike);
            dislikeRedIcon = (ImageView) itemView.findViewById(R.id.iv_dislike_red);
            dislikeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_dislike);
            dislikeProgress = (AVLoadingIndicatorView) itemView.findViewById(R.id.progress_dislike);
            voteLayout = (ConstraintLayout) itemView.findViewById(R.id.llvote);
            divider = itemView.findViewById(R.id.view);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_list);
            CardView cardView = (CardView) itemView.findViewById(R.id.rlItem);
        }
    }


    /**
     * Also holds play, download, delete and shadow-overlay views, whose visibility
     * onBindViewHolder sets from the local file state.
     */
    public class ViewHolderVideo extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView fileTimeText, sizeText, titleText;
        public RichText contentText;
        public TextView viewCountText, timeText, likeText, dislikeText;
        public TextView showCommentText;
        public ImageView likeIcon, likeGreenIcon, dislikeIcon, dislikeRedIcon;
        public RelativeLayout playLayout, downloadLayout, likeLayout, dislikeLayout;
        public ConstraintLayout commentLayout, shadowLayout, voteLayout;
        public RecyclerView recyclerView;
        public View divider;
        public View deleteLayout;
        public AVLoadingIndicatorView likeProgress, dislikeProgress;


        public ViewHolderVideo(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        /**
         * The delete view is kept as a plain View because it only needs visibility and click
         * handling.
         */
        private void _bindViews(View itemView) {
            shadowLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_shadow);

            image = (ImageView) itemView.findViewById(R.id.ivImg);
            RelativeLayout imageLayout = (RelativeLayout) itemView.findViewById(R.id.rlImg);
            fileTimeText = (TextView) itemView.findViewById(R.id.tvTime_File);
            sizeText = (TextView) itemView.findViewById(R.id.tvSize);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            contentText = (RichText) itemView.findViewById(R.id.tvContent);
            viewCountText = (TextView) itemView.findViewById(R.id.tvView);
            showCommentText = (TextView) itemView.findViewById(R.id.rl_show_comment);
            commentLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_show_comment);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);

            likeText = (TextView) itemView.findViewById(R.id.tv_like);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
            playLayout = (RelativeLayout) itemView.findViewById(R.id.iv_play);
            downloadLayout = (RelativeLayout) itemView.findViewById(R.id.iv_download);
            likeGreenIcon = (ImageView) itemView.findViewById(R.id.iv_like_green);
            likeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_like);
            likeProgress = (AVLoadingIndicatorView) itemView.findViewById(R.id.progress_like);

            dislikeText = (TextView) itemView.findViewById(R.id.tv_dislike);
            dislikeIcon = (ImageView) itemView.findViewById(R.id.iv_dislike);
            dislikeRedIcon = (ImageView) itemView.findViewById(R.id.iv_dislike_red);
            dislikeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_dislike);
            dislikeProgress = (AVLoadingIndicatorView) itemView.findViewById(R.id.progress_dislike);
            voteLayout = (ConstraintLayout) itemView.findViewById(R.id.llvote);
            divider = itemView.findViewById(R.id.view);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_list);
            CardView cardView = (CardView) itemView.findViewById(R.id.rlItem);
            deleteLayout = itemView.findViewById(R.id.rlDelete);
        }
    }


    /**
     * Also holds the inline player views used by initPlayer and setDataToLastPlayer: the play
     * icon, the time text, the seek bar and the loading view.
     */
    public class ViewHolderVoice extends RecyclerView.ViewHolder {

        public ImageView playIcon, downloadIcon, likeIcon, dislikeIcon, likeGreenIcon, dislikeRedIcon;
        public TextView titleText;
        public TextView showCommentText;
        public RichText descText;
        public TextView sizeText, timeText, fileTimeText;
        public RelativeLayout downloadLayout, likeLayout, dislikeLayout;
        public ConstraintLayout clickDownloadLayout;
        public TextView viewCountText, likeText, dislikeText;
        public ConstraintLayout commentLayout, voteLayout;
        public RecyclerView recyclerView;
        public View divider;
        public View deleteLayout;
        public AVLoadingIndicatorView likeProgress, dislikeProgress;
        public LinearLayout voiceLayout;
        public SeekBar seekBar;
        public View loadingPlayerView;

        public ViewHolderVoice(@NonNull View itemView) {
            super(itemView);

            _bindViews(itemView);
        }

        /**
         * The download icon and the play icon share one click area, and which one is visible
         * decides what a tap does.
         */
        private void _bindViews(View itemView) {
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            downloadIcon = (ImageView) itemView.findViewById(R.id.ivDownload);
            playIcon = (ImageView) itemView.findViewById(R.id.ivPlay);
            downloadLayout = (RelativeLayout) itemView.findViewById(R.id.rlDl);
            sizeText = (TextView) itemView.findViewById(R.id.tvSize);
            clickDownloadLayout = (ConstraintLayout) itemView.findViewById(R.id.llClickDownload);
            viewCountText = (TextView) itemView.findViewById(R.id.tvView);
            showCommentText = (TextView) itemView.findViewById(R.id.rl_show_comment);
            descText = (RichText) itemView.findViewById(R.id.tv_desc);
            commentLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_show_comment);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);

            likeText = (TextView) itemView.findViewById(R.id.tv_like);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
            likeGreenIcon = (ImageView) itemView.findViewById(R.id.iv_like_green);
            likeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_like);
            likeProgress = (AVLoadingIndicatorView) itemView.findViewById(R.id.progress_like);

            dislikeText = (TextView) itemView.findViewById(R.id.tv_dislike);
            dislikeIcon = (ImageView) itemView.findViewById(R.id.iv_dislike);
            dislikeRedIcon = (ImageView) itemView.findViewById(R.id.iv_dislike_red);
            dislikeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_dislike);
            dislikeProgress = (AVLoadingIndicatorView) itemView.findViewById(R.id.progress_dislike);
            voteLayout = (ConstraintLayout) itemView.findViewById(R.id.llvote);
            divider = itemView.findViewById(R.id.view);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_list);
            CardView cardView = (CardView) itemView.findViewById(R.id.rlItem);
            deleteLayout = itemView.findViewById(R.id.rlDelete);
            voiceLayout = itemView.findViewById(R.id.llVoice);
            ImageView playVoiceIcon = itemView.findViewById(R.id.ivPlayVoice);
            fileTimeText = (TextView) itemView.findViewById(R.id.tvTime_File);
            seekBar = itemView.findViewById(R.id.seekbar);
            loadingPlayerView = itemView.findViewById(R.id.vLoadingPlayer);


        }
    }

    /**
     * Holds only the shared title, body, tag, comment and vote views.
     */
    public class ViewHolderText extends RecyclerView.ViewHolder {
        public TextView titleText;
        public RichText contentText;
        public TextView viewCountText, timeText, likeText, dislikeText;
        public TextView showCommentText;
        public ImageView likeIcon, likeGreenIcon, dislikeIcon, dislikeRedIcon;
        public RelativeLayout likeLayout, dislikeLayout;
        public ConstraintLayout commentLayout, voteLayout;
        public RecyclerView recyclerView;
        public View divider;
        public AVLoadingIndicatorView likeProgress, dislikeProgress;


        public ViewHolderText(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            contentText = (RichText) itemView.findViewById(R.id.tvContent);
            viewCountText = (TextView) itemView.findViewById(R.id.tvView);
            showCommentText = (TextView) itemView.findViewById(R.id.rl_show_comment);
            commentLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_show_comment);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);

            likeText = (TextView) itemView.findViewById(R.id.tv_like);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
            likeGreenIcon = (ImageView) itemView.findViewById(R.id.iv_like_green);
            likeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_like);
            likeProgress = (AVLoadingIndicatorView) itemView.findViewById(R.id.progress_like);

            dislikeText = (TextView) itemView.findViewById(R.id.tv_dislike);
            dislikeIcon = (ImageView) itemView.findViewById(R.id.iv_dislike);
            dislikeRedIcon = (ImageView) itemView.findViewById(R.id.iv_dislike_red);
            dislikeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_dislike);
            dislikeProgress = (AVLoadingIndicatorView) itemView.findViewById(R.id.progress_dislike);
            voteLayout = (ConstraintLayout) itemView.findViewById(R.id.llvote);
            divider = itemView.findViewById(R.id.view);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_list);
            CardView cardView = (CardView) itemView.findViewById(R.id.rlItem);
        }
    }

    /**
     * Only the title is kept. The other lookups are held in locals and not used.
     */
    public class ViewHolderDate extends RecyclerView.ViewHolder {
        public TextView titleText;

        public ViewHolderDate(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_list);
            View divider = itemView.findViewById(R.id.view);
        }
    }

    /**
     * Clears lastPlayerHolder when that holder is reused, so setDataToLastPlayer does not refresh
     * a row that now shows another post.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder == lastPlayerHolder) {
            lastPlayerHolder = null;
        }
    }

    /**
     * Rebinds only the remembered voice row through initPlayer, which updates its icon, time and
     * seek bar without a full rebind. That happens when the holder is still laid out at a position
     * inside the list. Otherwise the whole list is refreshed.
     */
    public void setDataToLastPlayer() {
        if (lastPlayerHolder!=null && lastPlayerHolder.getLayoutPosition() != RecyclerView.NO_POSITION
                && lastPlayerHolder.getLayoutPosition() < listinfo.size()){
            // The post is read by the holder's current layout position, so it follows the row even
            // if positions changed since it was bound.
            Obj_Message post = listinfo.get(lastPlayerHolder.getLayoutPosition());
            initPlayer(lastPlayerHolder, post, lastPlayerHolder.playIcon, lastPlayerHolder.fileTimeText, lastPlayerHolder.seekBar, lastPlayerHolder.loadingPlayerView);
            Log.i("TAGTAGTAG","setDataToLastPlayer: "+listinfo.get(lastPlayerHolder.getLayoutPosition()).getFile().getCurrentTime());
        }else {
            notifyDataSetChanged();
        }

    }


}
