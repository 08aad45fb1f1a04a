/*
 * Supplies the tabs for a RecyclerTabLayout tied to a ViewPager, taking the tab count and titles
 * from the pager's adapter, which is cast to ViewPager_Forum. Each tab is one third of the screen
 * width left after a 44dp margin. Its colours depend on whether it matches the layout's current
 * indicator position. Tapping a tab moves the ViewPager to the matching page.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.content.Context;
import android.util.TypedValue;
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
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Train_tab extends RecyclerTabLayout.Adapter<Adapter_Train_tab.ViewHolder> {


    private Context context;
    private ViewPager_Forum mAdapater;


    public Adapter_Train_tab(Context context, ViewPager viewPager) {
        super(viewPager);

        this.context = context;
        // The pager's adapter is read once here, so it must already be set and be a
        // ViewPager_Forum or the cast fails, and a later adapter swap is not picked up.
        this.mAdapater = (ViewPager_Forum) viewPager.getAdapter();
    }


    @NonNull
    @Override

    public Adapter_Train_tab.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablayout_forum, parent, false);
        return new Adapter_Train_tab.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_Train_tab.ViewHolder holder, int position) {

        holder.BindData(position);
        int sizeScreen = Global.getSizeScreen(context);
        // Converts 44dp to pixels for the current density. For example, at density 3 it is 132px,
        // so a 1080 screen leaves 948 and each tab gets 316px.
        int dpMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources()
                .getDisplayMetrics());
        int real = sizeScreen - dpMargin;

        // each tab takes a third of the usable width
        int widthLayout = real / 3;
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        params.width = widthLayout;

        holder.container.setLayoutParams(params);

    }
    @Override
    public int getItemCount() {
        // Tab count mirrors the pager's page count, so tab positions map one to one onto pages.
        return mAdapater.getCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ConstraintLayout container;
        public View commentView;

        public ViewHolder(View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View view) {
            titleText = view.findViewById(R.id.tv_title);
            container = view.findViewById(R.id.cl_item);
            commentView = view.findViewById(R.id.view_comment);
        }
        public void navigateToPage(View v) {
            // getAdapterPosition is read at click time, not taken from bind time, so the tab
            // targets the page matching its current position.
            getViewPager().setCurrentItem(getAdapterPosition());

        }


        public void BindData(int position) {

            titleText.setText(mAdapater.getPageTitle(position));


            // getCurrentIndicatorPosition comes from RecyclerTabLayout.Adapter. The current tab
            // gets primary-coloured text on a transparent background, and every other tab gets
            // normal text on the card background with the comment view hidden.
            if (getAdapterPosition() == getCurrentIndicatorPosition()) {
                titleText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else {
                titleText.setTextColor(context.getResources().getColor(R.color.text_primary));
                container.setBackgroundColor(context.getResources().getColor(R.color.card_background));
                commentView.setVisibility(View.GONE);
            }

            // Each bind re-attaches the same method reference, so a click always resolves the
            // holder's position at that moment.
            itemView.setOnClickListener(this::navigateToPage);
        }
    }
}
