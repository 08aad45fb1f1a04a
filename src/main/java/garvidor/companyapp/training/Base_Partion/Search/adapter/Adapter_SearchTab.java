/*
 * Renders the tab strip above a ViewPager whose adapter is a ViewPager_Forum, with one tab per
 * pager page labelled with that page's title. Each tab's width is a fraction of the screen width:
 * a third when the configs loaded from Splash at construction contain type 11 with status 0,
 * otherwise a quarter. The tab at the current indicator position gets the primary text colour and
 * shows its marker view. Tapping any tab moves the pager to that tab's page.
 */
package garvidor.companyapp.training.Base_Partion.Search.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

public class Adapter_SearchTab extends RecyclerTabLayout.Adapter<Adapter_SearchTab.ViewHolder> {
    /**
     * This is cast from the pager's adapter in the constructor, so the pager must already have a
     * ViewPager_Forum adapter set when this adapter is created.
     */
    private ViewPager_Forum mAdapater;
    private Context context;
    /**
     * Starts as true and is only ever set to false, so once any bind finds the shop-off config,
     * every later bind also skips the quarter width.
     */
    private  boolean shop_active=true;
    /**
     * Holds a copy of the list that Splash.GetConfigs returned at construction. Every bind scans
     * this copy.
     */
    private List<Obj_Configs> configs;
    public Adapter_SearchTab(Context context, ViewPager viewPager) {
        super(viewPager);
        this.context = context;
        mAdapater = (ViewPager_Forum) mViewPager.getAdapter();
        configs= new ArrayList<>();
        configs.addAll(Splash.GetConfigs(context));

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablayout_forum, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.BindData(position);
    }


    @Override
    public int getItemCount() {
        // Returns one tab per pager page, matching that adapter's count.
        return mAdapater.getCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ConstraintLayout container;
        public View comment;

        public ViewHolder(View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View v) {
            title = v.findViewById(R.id.tv_title);
            container = v.findViewById(R.id.cl_item);
            comment = v.findViewById(R.id.view_comment);
        }

        public void selectTab(View v) {
            // getAdapterPosition is read at click time, so the pager moves to the tab's current
            // position rather than the position it was bound with.
            getViewPager().setCurrentItem(getAdapterPosition());
        }

        /**
         * The position argument picks the title, while the highlight compares getAdapterPosition
         * with the indicator position.
         */
        public void BindData(int position) {


            // A config of type 11 with status 0 turns the shop tab off, so tabs take a third of the width instead of a quarter
            for (int i = 0; i < configs.size(); i++) {
                if (configs.get(i).getType() == 11 && configs.get(i).getStatus() == 0) {
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    // Integer division drops any remainder. For example, a 1080-pixel-wide screen
                    // gives each tab 360 pixels.
                    int width = displayMetrics.widthPixels / 3;
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                    shop_active=false;
                    break;
                }
            }

            if (shop_active) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // With all four tabs shown, the same 1080-pixel screen gives 270 pixels per tab.
                int width = displayMetrics.widthPixels / 4;
                itemView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

            }
            title.setText(mAdapater.getPageTitle(position));
            title.setText(mAdapater.getPageTitle(position));
            // Only the tab under the indicator shows the comment view and the primary colour. The
            // other tabs use GONE, so the marker also takes no space.
            if (getAdapterPosition() == getCurrentIndicatorPosition()) {
                title.setTextColor(context.getResources().getColor(R.color.text_primary));
                container.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
                comment.setVisibility(View.VISIBLE);
            } else {
                title.setTextColor(context.getResources().getColor(R.color.text_secondery));
                container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                comment.setVisibility(View.GONE);
            }
            // A new listener replaces the old one on every bind, so the click always uses the
            // holder's latest position.
            itemView.setOnClickListener(v -> selectTab(v));
        }
    }
}
