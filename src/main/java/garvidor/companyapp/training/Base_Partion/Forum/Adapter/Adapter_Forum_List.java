/*
 * Lists forum messages in a RecyclerView, one row per Obj_Message given to setData. Each row shows
 * the author's avatar and name, the category, creation time, title, description, view, answer and
 * vote counts, and a horizontal strip of tags. Each bind rebuilds the tag strip with a fresh
 * Adapter_Carets fed a copy of the message's tags, then a config check from Splash may hide that
 * strip. A row tap goes through DispatchClickListener with the row position and ends in
 * openForumSingle, which opens Act_ForumSingle for that message's uuid. setData must run before
 * the RecyclerView asks for items, because listinfo starts null and getItemCount reads its size.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters.DispatchClickListener;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle.Act_ForumSingle;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.GridSpacingItemDecoration;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_Forum_List extends RecyclerView.Adapter<Adapter_Forum_List.ItemViewHolder> {
    /**
     * Holds the list passed to setData by reference, not a copy, so clear() empties the caller's
     * list too.
     */
    private List<Obj_Message> listinfo;
    private Context contInst;
    /**
     * adapter_carets and carets are replaced on every bind, so they only point at the tag data of
     * the row bound last.
     */
    private Adapter_Carets adapter_carets;
    private ArrayList<Obj_Carets> carets;
    private String address_id;
    private RadioButton lastChecked;
    private int lastCheckedPos;
    public Number_Formater_Aln numberFormatter;
    private ClsSharedPreference sharedPreference;

    public void setData(List<Obj_Message> list) {
        listinfo = list;
    }

    /**
     * Sizes the avatar as a square one eighth of Global.getSizeScreen; if that returns 1080, the
     * avatar becomes 135 by 135 pixels. It runs at the top of every bind, so recycled rows keep
     * the same size.
     */
    public void setsize(ItemViewHolder holder) {
        ViewGroup.LayoutParams params = holder.avatarView.getLayoutParams();
        params.width = Global.getSizeScreen(contInst) / 8;
        params.height = Global.getSizeScreen(contInst) / 8;
        holder.avatarView.setLayoutParams(params);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder( Adapter_Forum_List.ItemViewHolder holder, final int position) {
        setsize(holder);
        numberFormatter = new Number_Formater_Aln();
        // Shows the tag strip and its divider only when the message has at least one tag; an empty
        // tag list hides both.
        if(listinfo.get(position).getTags().size()>0){
            holder.tagsRecycler.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
        }else{
            holder.tagsRecycler.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        }
        // A new tag adapter and list are built per bind, so a recycled row never keeps showing
        // another message's tags.
        adapter_carets = new Adapter_Carets(contInst,"file");
        carets = new ArrayList<>();
        holder.tagsRecycler.setHasFixedSize(true);
        holder.tagsRecycler.setNestedScrollingEnabled(true);
        holder.tagsRecycler.setLayoutManager(new Global.RtlGridLayoutManager(contInst,1, RecyclerView.HORIZONTAL,false));
        // Holders are reused, so the spacing decoration is added only on the first bind; adding it
        // each time would stack extra spacing on every rebind.
        if (holder.tagsRecycler.getItemDecorationCount() == 0) {
            holder.tagsRecycler.addItemDecoration(new GridSpacingItemDecoration( 2, 3, true));
        }
        carets.addAll(listinfo.get(position).getTags());

        adapter_carets.setData(carets);
        holder.tagsRecycler.setAdapter(adapter_carets);

        // The row's click is routed to the shared dispatcher with this position and the code 3.
        holder.itemView.setOnClickListener(new DispatchClickListener(position, 3, this));
        // The avatar URL is the file URL prefix from shared preferences followed by the user's
        // avatar path. The placeholder shows until the image loads, and the image is cropped to a
        // circle.
        Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getUser().getAvatar()).placeholder(contInst.getResources().getDrawable(R.drawable.ic_user_placeholder)).circleCrop().into(holder.avatarView);
        holder.nameView.setText(listinfo.get(position).getUser().getName() + " " + listinfo.get(position).getUser().getFamily());
        holder.categoryView.setText(listinfo.get(position).getCategory());
        String dt = listinfo.get(position).getCreated_at();
        // Only the formatted value is displayed: the created_at text passes through
        // replaceEngToArb before it is set.
        dt=  numberFormatter.replaceEngToArb(listinfo.get(position).getCreated_at());
        holder.createdAtView.setText(dt);
        holder.titleView.setText(listinfo.get(position).getTitle());
        holder.descView.setText(listinfo.get(position).getDescription());
        // Each count is joined into a String before setText, so the String overload runs rather
        // than an int overload that Android reads as a resource id. The seen and answer counts
        // also get a suffix word.
        holder.seenCountView.setText(listinfo.get(position).getSeen_count() + " بار ");
        holder.likeCountView.setText(listinfo.get(position).getLikes_count() + "");
        holder.dislikeCountView.setText(listinfo.get(position).getDisLikes_count() + "");
        holder.answerCountView.setText(listinfo.get(position).getAnswer_count() + " پاسخ ");


        // A vote status of -1 marks the dislike red, 1 marks the like green, and any other value
        // such as 0 leaves both neutral. Every branch sets both views, so a recycled row never
        // keeps the colours of its previous message.
        if (listinfo.get(position).getVote_status() == -1) {
            holder.dislikeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike_red_18dp, 0, 0, 0);
            holder.dislikeCountView.setTextColor(contInst.getResources().getColor(R.color.red_fd5759));
            holder.likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
            holder.likeCountView.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
        } else {
            if (listinfo.get(position).getVote_status() == 1) {
                holder.likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_green, 0, 0, 0);
                holder.likeCountView.setTextColor(contInst.getResources().getColor(R.color.green_00c617));
                holder.dislikeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
                holder.dislikeCountView.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
            } else {
                holder.likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
                holder.dislikeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
                holder.dislikeCountView.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
                holder.likeCountView.setTextColor(contInst.getResources().getColor(R.color.text_secondery));
            }
        }
        // This check runs after the tag check above and overrides it. When the first config entry
        // has type 1 and status 0, the tags and divider are hidden even for tagged messages.
        // get(0) needs at least one config entry.
        if(Splash.GetConfigs(contInst).get(0).getType() == 1 && Splash.GetConfigs(contInst).get(0).getStatus() == 0){
            holder.tagsRecycler.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_all, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public TextView categoryView;
        public TextView createdAtView;
        public TextView titleView;
        public TextView descView;
        public TextView likeCountView;
        public TextView seenCountView;
        public TextView answerCountView;
        public TextView dislikeCountView;
        public RecyclerView tagsRecycler;
        public View dividerView;

        public ItemViewHolder(View v) {
            super(v);
            try {
                _bindViews(v);

            } catch (Exception E) {
                E.printStackTrace();
            }
        }

        private void _bindViews(View v) {
            avatarView = (ImageView) v.findViewById(R.id.iv_user);
            tagsRecycler = (RecyclerView) v.findViewById(R.id.rv_list);
            nameView = (TextView) v.findViewById(R.id.tv_name);
            likeCountView = (TextView) v.findViewById(R.id.tv_count_like);
            dislikeCountView = (TextView) v.findViewById(R.id.tv_count_dislike);
            createdAtView = (TextView) v.findViewById(R.id.tv_created_time);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            descView = (TextView) v.findViewById(R.id.tv_desc);
            seenCountView = (TextView) v.findViewById(R.id.tv_count_view);
            answerCountView = (TextView) v.findViewById(R.id.tv_count_reply);
            categoryView = (TextView) v.findViewById(R.id.tv_category);
            dividerView = (View) v.findViewById(R.id.v_list);
        }
    }

    public Adapter_Forum_List(
            Context contInst
    ) {
        this.contInst = contInst;
        sharedPreference = new ClsSharedPreference(contInst);
    }


    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Empties the list in place without notifying the RecyclerView, so the caller has to trigger a
     * refresh afterwards.
     */
    public void clear() {
        listinfo.clear();
    }

    // Called by the shared click listener when an item is tapped
    public static void handleItemClick(Adapter_Forum_List adapter, int position, View view) {
        adapter.openForumSingle(position, view);
    }

    /**
     * Opens the single-forum screen, passing the tapped message's uuid under the extra key
     * message_uuid. The position must still be valid in listinfo at tap time.
     */
    private void openForumSingle(int position, View view) {
        Intent intent = new Intent(contInst, Act_ForumSingle.class);
        intent.putExtra("message_uuid", listinfo.get(position).getUuid());
        contInst.startActivity(intent);
    }

    /**
     * Returns the same list instance the adapter draws from, so changes made through it show after
     * the next notify.
     */
    public List<Obj_Message> getData() {
        return listinfo;
    }
}
