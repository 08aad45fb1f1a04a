/*
 * Supplies the tab views for a RecyclerTabLayout tied to a ViewPager, taking the tab count and
 * titles from the pager's ViewPager_Forum adapter. Each bind reloads the configs through
 * Splash.GetConfigs, sizes the tab to a fraction of the screen width, and highlights the tab that
 * matches the layout's current indicator position. A click on a tab reaches selectTab, which moves
 * the ViewPager to that holder's position.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Adapter;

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
import com.garvidor.barexamlibrary.ui.view.fragment.ViewClickListener;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

public class Adapter_ProfileTab extends RecyclerTabLayout.Adapter<Adapter_ProfileTab.ViewHolder> {

    private Context context;
    private ViewPager_Forum mAdapater;

    public Adapter_ProfileTab(Context context, ViewPager viewPager) {
        super(viewPager);
        this.context = context;
        // The pager must already have its adapter set, and that adapter must be a ViewPager_Forum,
        // or this cast fails while the object is being built.
        mAdapater = (ViewPager_Forum) (viewPager.getAdapter());
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_tab_profile, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        holder.BindData(position);
    }

    @Override
    public int getItemCount() {
        // Tracks the pager's page count, so there is exactly one tab per page.
        return mAdapater.getCount();
    }

    /**
     * Declared as an inner class, not a static one, so holders can read context and mAdapater and
     * call the outer adapter's getViewPager and getCurrentIndicatorPosition.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout itemLayout;
        public View commentView;
        public TextView title;
        private List<Obj_Configs> configs;

        // Entry point used by the tab click listener
        public static void forwardSelectTab(ViewHolder holder, View view) {
            holder.selectTab(view);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            title = itemView.findViewById(R.id.tv_title);
            itemLayout = itemView.findViewById(R.id.cl_item);
            commentView=itemView.findViewById(R.id.view_comment);
        }

        private void selectTab(View view) {
            // Uses the holder's live adapter position rather than the position captured at bind
            // time, so a recycled holder selects the page it currently shows.
            Adapter_ProfileTab.this.getViewPager().setCurrentItem(getAdapterPosition());
        }

        private void setConfigs() {
            try {
                // The configs are fetched again on every bind and are not cached on the holder.
                configs= Splash.GetConfigs(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void BindData(int position) {
            setConfigs();
            // Example: on a 1080-pixel-wide screen, a tab is 360 px wide when entry 9 has type 10
            // and status 1, so three tabs fit across; otherwise it is 540 px and two tabs fit.
            if (configs.get(9).getType()==10&&configs.get(9).getStatus()==1){
                itemView.setLayoutParams(new ViewGroup.LayoutParams(
                        context.getResources().getDisplayMetrics().widthPixels / 3,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            else {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(
                        context.getResources().getDisplayMetrics().widthPixels / 2,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            title.setText(mAdapater.getPageTitle(position));
            title.setText(mAdapater.getPageTitle(position));
            // Only the tab at the indicator position gets the primary text color and a visible
            // comment view; every other tab is dimmed and its comment view is hidden.
            if (getAdapterPosition() == Adapter_ProfileTab.this.getCurrentIndicatorPosition()) {
                title.setTextColor(context.getResources().getColor(R.color.text_primary));
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
                commentView.setVisibility(View.VISIBLE);
            } else {
                title.setTextColor(context.getResources().getColor(R.color.text_secondery));
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                commentView.setVisibility(View.GONE);

            }
            // A new listener is attached on each bind and replaces the previous one.
            itemView.setOnClickListener(new ViewClickListener(26,this));
        }
    }
}
