/*
 * Shows hashtag posts as a RecyclerView list whose row layout depends on the attached file: text,
 * picture, video or voice. getItemViewType maps each message's file type to a view type,
 * onCreateViewHolder inflates the matching layout, and ItemViewHolder binds that layout's views.
 * onBindViewHolder fills the title and the rich-text description, builds a horizontal strip of the
 * post's tags, and loads the file image for picture and video rows. Taps on image links inside the
 * description open a picture viewer or a video player, and taps on the row open the single-post
 * screen for that message. setData must be called before the list is shown, because the message
 * list starts out null.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Act_Single_Post_Hashtag.Act_Single_post_Hashtag;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.GridSpacingItemDecoration;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Adapter_Channel_Hashtag extends RecyclerView.Adapter {

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * View type codes returned by getItemViewType: file type 0 maps to 2, 1 to 3, 2 to 4, and
     * anything else to 1.
     */
    private static final int VIEW_TEXT_ITEM = 1;
    private static final int VIEW_PICTURE_ITEM = 2;
    private static final int VIEW_VIDEO_ITEM = 3;
    private static final int VIEW_VOICE_ITEM = 4;

    private int id_post;
    private int max_upload;
    private boolean vote_up = false;
    private boolean vote_down = false;
    private Animation pulse;
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * These hold the tag list and tag adapter of the most recently bound row only. Each bind
     * replaces them, while every row's inner RecyclerView keeps the adapter that was set on it.
     */
    private List<Obj_Carets> carets;
    private Adapter_Carets adapter_carets;

    private Context contInst;
    private List<Obj_Message> listinfo;
    private ProgressDialog mProgressDialog;
    private ClsSharedPreference sharedPreference;

    /**
     * The anonymous click listeners use these static accessors to reach the adapter's context and
     * list. listOf returns a raw List, so callers cast its items to Obj_Message.
     */
    public static Context contextOf(Adapter_Channel_Hashtag hashtag) {
        return hashtag.contInst;
    }

    public static List listOf(Adapter_Channel_Hashtag hashtag) {
        return hashtag.listinfo;
    }

    /**
     * Only the context and the preference helper are set here; listinfo stays null until setData
     * is called.
     */
    public Adapter_Channel_Hashtag(Context cont) {
        contInst = cont;
        sharedPreference = new ClsSharedPreference(cont);
    }

    /**
     * Empties the same list object that was passed to setData, so the caller's list is emptied as
     * well. No change notification is sent from here.
     */
    public void clear() {
        listinfo.clear();
    }

    /**
     * Returns the stored reference, not a copy.
     */
    public List<Obj_Message> getData() {
        return this.listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    // The item type follows the attached file's type; posts without a file are shown as text.
    @Override
    public int getItemViewType(int position) {

        // getFile() must not return null for any message. A null path means the post has no file
        // and is shown as text, and an unknown type such as 5 also falls back to text.
        if (listinfo.get(position).getFile().getPath() != null) {
            if (listinfo.get(position).getFile().getType() == 0)
                return VIEW_PICTURE_ITEM;

            else if (listinfo.get(position).getFile().getType() == 1)
                return VIEW_VIDEO_ITEM;

            else if (listinfo.get(position).getFile().getType() == 2)
                return VIEW_VOICE_ITEM;

            else
                return VIEW_TEXT_ITEM;

        } else
            return VIEW_TEXT_ITEM;
    }

    public int lastPosition() {
        // Returns -1 when the list is empty.
        return listinfo.size() - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {

            // A new tag list and a new tag adapter are built on every bind. Because of this, a
            // recycled row always shows the tags of the message it is bound to now.
            carets = new ArrayList<>();
            ((ItemViewHolder) holder).listView.setHasFixedSize(true);
            ((ItemViewHolder) holder).listView.setNestedScrollingEnabled(true);
            ((ItemViewHolder) holder).listView.setLayoutManager(new Global.RtlGridLayoutManager(contInst, 1, RecyclerView.HORIZONTAL, false));
            // Rows are recycled, so without this guard every rebind would add another spacing
            // decoration and the gaps would grow each time.
            if (((ItemViewHolder) holder).listView.getItemDecorationCount() == 0)
                ((ItemViewHolder) holder).listView.addItemDecoration(new GridSpacingItemDecoration(2, 3, true));

            // Each tag is cast to Obj_Carets, so any other element type would throw
            // ClassCastException here.
            for (int j = 0; j < listinfo.get(position).getTags().size(); j++) {
                carets.add((Obj_Carets) listinfo.get(position).getTags().get(j));
            }

            adapter_carets = new Adapter_Carets(contInst, "file");
            adapter_carets.setData(carets);
            ((ItemViewHolder) holder).listView.setAdapter(adapter_carets);

            if (holder.getItemViewType() == VIEW_TEXT_ITEM) {

                String title = "";
                // String concatenation turns the title into a String before it is set; the voice
                // branch below passes getTitle() directly instead.
                title += listinfo.get(position).getTitle();
                ((ItemViewHolder) holder).titleView.setText(title);

                String description = "";
                description += listinfo.get(position).getDescription();


                RichText.OnRichTextImageClickListener onRichTextImageClickListener = new RichText.OnRichTextImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrls, int currentIndex) {

                        // putStringArrayListExtra needs an ArrayList, so the URLs are copied out
                        // of the generic List.
                        ArrayList<String> imageUrlss = new ArrayList<>();
                        for (int i = 0; i < imageUrls.size(); i++) {
                            imageUrlss.add(imageUrls.get(i));
                        }

                        // A URL that contains the marker ThisIsVideo is treated as a video. The
                        // marker is removed before the URL is passed on, so "clip.mp4ThisIsVideo"
                        // reaches the player as "clip.mp4" with type "online". Any other URL opens
                        // the picture viewer, with the full list and the tapped index.
                        if (imageUrls.get(currentIndex).contains("ThisIsVideo")) {
                            Intent intent = new Intent(contextOf(Adapter_Channel_Hashtag.this), Act_VideoPlayer.class);
                            intent.putExtra("file_name", imageUrls.get(currentIndex).replace("ThisIsVideo", ""));
                            intent.putExtra("type", "online");
                            contextOf(Adapter_Channel_Hashtag.this).startActivity(intent);
                        } else {
                            Intent intent = new Intent(contextOf(Adapter_Channel_Hashtag.this), Act_ShowPic_adpter.class);
                            intent.putExtra("img_count", imageUrls.size());
                            intent.putExtra("img_position", currentIndex);
                            intent.putStringArrayListExtra("img_url", imageUrlss);
                            contextOf(Adapter_Channel_Hashtag.this).startActivity(intent);
                        }
                    }
                };
                ((ItemViewHolder) holder).descriptionView.setRichText(description, onRichTextImageClickListener);

            } else if (holder.getItemViewType() == VIEW_PICTURE_ITEM) {

                String title = "";
                title += listinfo.get(position).getTitle();
                ((ItemViewHolder) holder).titleView.setText(title);

                String description = listinfo.get(position).getDescription();

                RichText.OnRichTextImageClickListener onRichTextImageClickListener = new RichText.OnRichTextImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrls, int currentIndex) {

                        ArrayList<String> imageUrlss = new ArrayList<>();
                        for (int i = 0; i < imageUrls.size(); i++) {
                            imageUrlss.add(imageUrls.get(i));
                        }

                        if (imageUrls.get(currentIndex).contains("ThisIsVideo")) {
                            Intent intent = new Intent(contextOf(Adapter_Channel_Hashtag.this), Act_VideoPlayer.class);
                            intent.putExtra("file_name", imageUrls.get(currentIndex).replace("ThisIsVideo", ""));
                            intent.putExtra("type", "online");
                            contextOf(Adapter_Channel_Hashtag.this).startActivity(intent);
                        } else {
                            Intent intent = new Intent(contextOf(Adapter_Channel_Hashtag.this), Act_ShowPic_adpter.class);
                            intent.putExtra("img_count", imageUrls.size());
                            intent.putExtra("img_position", currentIndex);
                            intent.putStringArrayListExtra("img_url", imageUrlss);
                            contextOf(Adapter_Channel_Hashtag.this).startActivity(intent);
                        }
                    }
                };
                ((ItemViewHolder) holder).descriptionView.setRichText(description, onRichTextImageClickListener);

                // The image URL is the base file URL from shared preferences joined to the file
                // path. The image is centre-cropped first and then given corners with a radius of
                // 15 px. DiskCacheStrategy.ALL caches both the original and the transformed image,
                // and the placeholder shows while loading.
                Glide
                        .with(contInst).load(sharedPreference.get_file_url()+listinfo.get(position).getFile().getPath())
                        .placeholder(R.drawable.ic_placholder).
                        apply(new RequestOptions().transform(
                                new CenterCrop(),
                                new RoundedCorners(15)))
                        .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((ItemViewHolder) holder).pictureView);

            } else if (holder.getItemViewType() == VIEW_VIDEO_ITEM) {

                String title = "";
                title += listinfo.get(position).getTitle();
                ((ItemViewHolder) holder).titleView.setText(title);

                String description = listinfo.get(position).getDescription();
                RichText.OnRichTextImageClickListener onRichTextImageClickListener = new RichText.OnRichTextImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrls, int currentIndex) {

                        ArrayList<String> imageUrlss = new ArrayList<>();
                        for (int i = 0; i < imageUrls.size(); i++) {
                            imageUrlss.add(imageUrls.get(i));
                        }

                        if (imageUrls.get(currentIndex).contains("ThisIsVideo")) {
                            Intent intent = new Intent(contextOf(Adapter_Channel_Hashtag.this), Act_VideoPlayer.class);
                            intent.putExtra("file_name", imageUrls.get(currentIndex).replace("ThisIsVideo", ""));
                            intent.putExtra("type", "online");
                            contextOf(Adapter_Channel_Hashtag.this).startActivity(intent);
                        } else {
                            Intent intent = new Intent(contextOf(Adapter_Channel_Hashtag.this), Act_ShowPic_adpter.class);
                            intent.putExtra("img_count", imageUrls.size());
                            intent.putExtra("img_position", currentIndex);
                            intent.putStringArrayListExtra("img_url", imageUrlss);
                            contextOf(Adapter_Channel_Hashtag.this).startActivity(intent);
                        }
                    }
                };
                ((ItemViewHolder) holder).descriptionView.setRichText(description, onRichTextImageClickListener);

                // Video rows load the same file URL into pictureView, using the same transforms as
                // picture rows.
                Glide
                        .with(contInst).load(sharedPreference.get_file_url()+listinfo.get(position).getFile().getPath())
                        .placeholder(R.drawable.ic_placholder).
                        apply(new RequestOptions().transform(
                                new CenterCrop(),
                                new RoundedCorners(15)))
                        .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((ItemViewHolder) holder).pictureView);


            }

            // This is a separate if and not an else-if, but the view types are distinct, so only
            // one branch runs per row. Voice rows get no Glide load here.
            if (holder.getItemViewType() == VIEW_VOICE_ITEM) {

                ((ItemViewHolder) holder).titleView.setText(listinfo.get(position).getTitle());

                String description = listinfo.get(position).getDescription();

                RichText.OnRichTextImageClickListener onRichTextImageClickListener = new RichText.OnRichTextImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrls, int currentIndex) {

                        ArrayList<String> imageUrlss = new ArrayList<>();
                        for (int i = 0; i < imageUrls.size(); i++) {
                            imageUrlss.add(imageUrls.get(i));
                        }

                        if (imageUrls.get(currentIndex).contains("ThisIsVideo")) {
                            Intent intent = new Intent(contextOf(Adapter_Channel_Hashtag.this), Act_VideoPlayer.class);
                            intent.putExtra("file_name", imageUrls.get(currentIndex).replace("ThisIsVideo", ""));
                            intent.putExtra("type", "online");
                            contextOf(Adapter_Channel_Hashtag.this).startActivity(intent);
                        } else {
                            Intent intent = new Intent(contextOf(Adapter_Channel_Hashtag.this), Act_ShowPic_adpter.class);
                            intent.putExtra("img_count", imageUrls.size());
                            intent.putExtra("img_position", currentIndex);
                            intent.putStringArrayListExtra("img_url", imageUrlss);
                            contextOf(Adapter_Channel_Hashtag.this).startActivity(intent);
                        }
                    }
                };
                ((ItemViewHolder) holder).descriptionView.setRichText(description, onRichTextImageClickListener);
            }

            ((ItemViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is captured when the row is bound, and the message is looked up
                    // when the tap happens. It opens the single-post screen with the message UUID
                    // under "message_uuid".
                    Intent intent = new Intent(contextOf(Adapter_Channel_Hashtag.this), Act_Single_post_Hashtag.class);
                    intent.putExtra("message_uuid", ((Obj_Message) listOf(Adapter_Channel_Hashtag.this).get(position)).getUuid());
                    contextOf(Adapter_Channel_Hashtag.this).startActivity(intent);

                }
            });

            ((ItemViewHolder) holder).descriptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The description view gets the same listener, so a tap on the text also opens
                    // the post.
                    Intent intent = new Intent(contextOf(Adapter_Channel_Hashtag.this), Act_Single_post_Hashtag.class);
                    intent.putExtra("message_uuid", ((Obj_Message) listOf(Adapter_Channel_Hashtag.this).get(position)).getUuid());
                    contextOf(Adapter_Channel_Hashtag.this).startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the four codes handled below, so the null fallback is not
        // reached for items from this adapter.
        RecyclerView.ViewHolder holder = null;

        if (viewType == VIEW_TEXT_ITEM) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_hashtag,
                    parent, false);
            holder = new ItemViewHolder(itemView, viewType);

        } else if (viewType == VIEW_PICTURE_ITEM) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_hashtag,
                    parent, false);
            holder = new ItemViewHolder(itemView, viewType);

        } else if (viewType == VIEW_VIDEO_ITEM) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_hashtag,
                    parent, false);
            holder = new ItemViewHolder(itemView, viewType);

        } else if (viewType == VIEW_VOICE_ITEM) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_hashtag,
                    parent, false);
            holder = new ItemViewHolder(itemView, viewType);
        }

        return holder;
    }


    /**
     * Removes the message from the backing list and then refreshes the list. An index outside 0 to
     * size-1 throws IndexOutOfBoundsException from List.remove.
     */
    public void removeItem(int index) {
        listinfo.remove(index);
        notifyDataSetChanged();
        notifyItemRemoved(index);
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up here. No change
     * notification is sent.
     */
    public void setData(List<Obj_Message> list) {
        this.listinfo = list;
    }

    /**
     * Looks up the views for one of the four row layouts. Fields that a layout lacks stay null,
     * for example pictureView in text rows.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout itemLayout;
        public CustomTextView titleView;
        public RichText descriptionView;
        public ImageView pictureView;
        public RecyclerView listView;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == VIEW_TEXT_ITEM) {
                itemLayout = itemView.findViewById(R.id.rlItem);
                titleView = itemView.findViewById(R.id.tv_title);
                descriptionView = itemView.findViewById(R.id.tv_description);

            } else if (viewType == VIEW_PICTURE_ITEM) {
                itemLayout = itemView.findViewById(R.id.rlItem);
                descriptionView = itemView.findViewById(R.id.tv_description);
                // Picture and video layouts both use the view id iv_video for the image.
                pictureView = itemView.findViewById(R.id.iv_video);
                titleView = itemView.findViewById(R.id.tv_title);

            } else if (viewType == VIEW_VIDEO_ITEM) {
                titleView = itemView.findViewById(R.id.tv_title);
                itemLayout = itemView.findViewById(R.id.rlItem);
                descriptionView = itemView.findViewById(R.id.tv_description);
                pictureView = itemView.findViewById(R.id.iv_video);

            } else if (viewType == VIEW_VOICE_ITEM) {
                itemLayout = itemView.findViewById(R.id.rlItem);
                titleView = itemView.findViewById(R.id.tv_title);
                descriptionView = itemView.findViewById(R.id.tv_description);
                // Voice rows bind rv_list and their background image themselves and return early,
                // skipping the shared lookup at the end.
                listView = itemView.findViewById(R.id.rv_list);
                pictureView = itemView.findViewById(R.id.iv_backGround_voice);
                return;
            } else {
                // An unknown view type leaves every field null.
                return;
            }

            // Text, picture and video rows reach this shared lookup. Every row then has a listView
            // for the tag strip that onBindViewHolder sets up.
            listView = itemView.findViewById(R.id.rv_list);
        }

    }
}
