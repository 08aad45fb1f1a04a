/*
 * Builds the tab strip that RecyclerTabLayout shows above a ViewPager, with one tab per pager
 * page. Titles and the tab count are read from the pager's own adapter. The tab at the indicator
 * position is drawn highlighted and the others dimmed. Tapping a tab moves the pager to that tab's
 * page.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_ViewPagerUserFav extends RecyclerTabLayout.Adapter<Adapter_ViewPagerUserFav.ViewHolder> {

    private Adapter_UserFavoriteTab mAdapater;
    private Context context;

    public Adapter_ViewPagerUserFav(ViewPager viewPager, Context context) {
        super(viewPager);
        this.context = context;
        // The pager must already hold an Adapter_UserFavoriteTab when this runs, or the cast
        // throws ClassCastException. A pager with no adapter leaves the field null, and
        // getItemCount then throws NullPointerException.
        mAdapater = (Adapter_UserFavoriteTab) viewPager.getAdapter();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tablayout_userfav, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each tab's width is a third of Global.getSizeScreen, using integer division, so 1080
        // gives 360 and 1000 gives 333. The layout params are replaced on every bind.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(Global
                .getSizeScreen(context) / 3, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.BindData(position);
    }

    @Override
    public int getItemCount() {
        // Matching the pager's page count keeps tabs and pages one to one.
        return mAdapater.getCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        public ConstraintLayout itemLayout;
        public TextView titleText;
        public View commentView;

        public ViewHolder(View v) {
            super(v);
            _bindViews(v);
        }

        private void _bindViews(View v) {
            titleText= (TextView) v.findViewById(R.id.tv_title);
            itemLayout = v.findViewById(R.id.cl_item);
            ImageView img= (ImageView) v.findViewById(R.id.iv_img);
            commentView = v.findViewById(R.id.view_comment);
        }

        void selectCurrentItem(View v) {
            // The pager page index equals this tab's adapter position.
            getViewPager().setCurrentItem(getAdapterPosition());
        }

        public void BindData(int position){

            titleText.setText(mAdapater.getPageTitle(position));

            // Both branches set text color, background and comment view visibility. A recycled
            // holder keeps its previous styling, so skipping any of these would leave a stale
            // highlight; GONE also removes the view from layout.
            if (getAdapterPosition() == getCurrentIndicatorPosition()){
                titleText.setTextColor(context.getResources().getColor(R.color.text_primary));
                itemLayout.setBackgroundColor(context.getResources().
                        getColor(R.color.color_transparent));

                commentView.setVisibility(View.VISIBLE);

            }else {

                titleText.setTextColor(context.getResources().getColor(R.color.text_secondery));
                itemLayout.setBackgroundColor(context.getResources().
                        getColor(R.color.transparent));

                commentView.setVisibility(View.GONE);
            }

            // Each bind installs a new listener that replaces the previous one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCurrentItem(v);
                }

            });
        }
    }
}
