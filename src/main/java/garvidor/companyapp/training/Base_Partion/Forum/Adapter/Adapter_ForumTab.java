/*
 * Builds the tab strip for a RecyclerTabLayout that mirrors a ViewPager whose adapter is a
 * ViewPager_Forum, one tab per page. Each tab takes an equal share of the screen width and shows
 * the page title. The tab at the layout's current indicator position is highlighted and shows its
 * indicator view. Tapping a tab moves the pager to that tab's position.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import garvidor.companyapp.training.R;

public class Adapter_ForumTab extends RecyclerTabLayout.Adapter<Adapter_ForumTab.ViewHolder> {

    //region Vars
    private Context context;
    private ViewPager_Forum mAdapater;
    //endregion

    //region Constructor
    public Adapter_ForumTab(Context context, ViewPager viewPager) {
        super(viewPager);
        this.context = context;
        // The pager's adapter must already be set, and be a ViewPager_Forum, before this
        // constructor runs; the count and titles are read from it later.
        mAdapater = (ViewPager_Forum) mViewPager.getAdapter();
    }
    //endregion

    //region InitMyViewPager
    @NonNull
    @Override
    public Adapter_ForumTab.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tablayout_forum, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.BindData(i);
    }

    @Override
    public int getItemCount() {
        // Read on every call, so the tab count tracks the pager adapter's current page count.
        return mAdapater.getCount();
    }

    //endregion

    //region ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ConstraintLayout rootLayout;
        public View commentView;

        //region OnTabClicked
        public void selectThisPage(View view) {
            // Uses the adapter position at tap time, not the index from binding.
            getViewPager().setCurrentItem(getAdapterPosition());
        }

        public ViewHolder(View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            titleView = itemView.findViewById(R.id.tv_title);
            rootLayout = itemView.findViewById(R.id.cl_item);
            commentView = itemView.findViewById(R.id.view_comment);
        }
        //endregion

        //region BindView
        public void BindData(int i) {
            int mWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // Width is the screen width in pixels divided by the page count, so 1080 px and three
            // pages give 360 px per tab; a height of -1 matches the parent.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(mWidth / getViewPagerForum().getCount(), -1));
            titleView.setText(getViewPagerForum().getPageTitle(i));
            titleView.setText(getViewPagerForum().getPageTitle(i));

            // The selected tab gets primary text with the indicator view shown; every other tab
            // gets secondary text with the indicator hidden.
            if (getAdapterPosition() == getCurrentIndicatorPosition()) {
                titleView.setTextColor(getContext().getResources().getColor(R.color.text_primary));
                rootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.color_transparent));
                commentView.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(getContext().getResources().getColor(R.color.text_secondery));
                rootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                commentView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(v -> selectThisPage(v));
        }
    }
    //endregion

    //region Getter
    private Context getContext() {
        return context;
    }

    private ViewPager_Forum getViewPagerForum() {
        return mAdapater;
    }
    //endregion

}
