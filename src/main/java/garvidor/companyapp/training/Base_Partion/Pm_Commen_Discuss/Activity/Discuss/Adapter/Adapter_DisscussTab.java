/*
 * Supplies the tab views of a RecyclerTabLayout that mirrors a ViewPager, taking the tab count and
 * titles from the pager's adapter. Each bound tab is half the screen wide and is styled as
 * selected when its position matches the layout's current indicator position. Tapping a tab moves
 * the pager to that page, which in turn moves the indicator.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Adapter;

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

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.R;

public class Adapter_DisscussTab extends RecyclerTabLayout.Adapter<Adapter_DisscussTab.ViewHolder> {

    private ViewPager_Forum mAdapater;
    private Context context;

    public Adapter_DisscussTab(Context context, ViewPager viewPager) {
        super(viewPager);
        this.context = context;
        // The pager must already have an adapter, and it must be a ViewPager_Forum, or this cast
        // fails; a pager without an adapter leaves the field null and getItemCount then throws.
        mAdapater = (ViewPager_Forum) viewPager.getAdapter();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablayout_forum, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.BindData(position);
    }

    @Override
    public int getItemCount() {
        // Matching the pager's page count gives exactly one tab per page.
        return mAdapater.getCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public View commentView;
        public ConstraintLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            itemLayout = (ConstraintLayout) view.findViewById(R.id.cl_item);
            commentView = (View) view.findViewById(R.id.view_comment);
        }

        public void onItemClick(View view) {
            // The position is read when the click happens, not when the tab is bound, so it still
            // points at the right page after the list shifts.
            getViewPager().setCurrentItem(getAdapterPosition());
        }

        public void BindData(int position) {
            // The width is half the display, so a 1080 px wide screen gives 540 px tabs and about
            // two tabs show at once.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2, ViewGroup.LayoutParams.MATCH_PARENT));
            title.setText(mAdapater.getPageTitle(position));
            title.setText(mAdapater.getPageTitle(position));
            // A selected tab gets primary text and a visible indicator view; every other tab gets
            // secondary text and has that view hidden.
            if (getAdapterPosition() == getCurrentIndicatorPosition()) {
                title.setTextColor(context.getResources().getColor(R.color.text_primary));
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
                commentView.setVisibility(View.VISIBLE);
            } else {
                title.setTextColor(context.getResources().getColor(R.color.text_secondery));
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                commentView.setVisibility(View.GONE);
            }

            // The listener is set again on each bind, so a recycled holder always routes to its
            // own onItemClick.
            itemView.setOnClickListener(v -> onItemClick(v));
        }
    }

}
