/*
 * Shows a three-page forum pager with a tab strip. onCreate asks ForumPresenter for the page
 * models, and the presenter calls back OnCreateFrags, which installs the adapter, opens on page 2
 * and listens for page changes. A page's fragment gets initi_list called either when its page is
 * selected while its shared-preference flag is false, or with the category uuid returned by the
 * filter dialog. Clicks on the back icon, filter icon and add text pass through ForumClickListener
 * and static forwarders to private handlers.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.viewpagerindicator.PageIndicator;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumCreate.Act_Forum_Create;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_ForumTab;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Dialog.Dialog_SelectCategory;
import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_First;
import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_Second;
import garvidor.companyapp.training.Base_Partion.Forum.Fragment.Frg_Forum_Third;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.RtlViewPager.RtlViewPager;
import garvidor.companyapp.training.R;

public class Act_Forum extends AppCompatActivity implements ForumView {
   public RtlViewPager viewPager;
    public RecyclerTabLayout tabLayout;
    public TextView titleText;
    public ImageView filterIcon;
    private Context contInst;
    private ForumPresenter productsListPresenter;
    private String type = "firstpage",p_uuid="";
    private static final int CATEGORY = 1;
    private ViewPager_Forum adapter;
    private ClsSharedPreference sharedPreference;
    /**
     * Index of the last page reported by onPageSelected. It starts at 2 because OnCreateFrags
     * opens the pager on page 2 before attaching its listener, so that first selection is never
     * reported.
     */
    public int pageViewPager=2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);
        // Views are bound before the presenter runs because OnCreateFrags uses viewPager and
        // tabLayout.
        _bindViews();
        contInst = this;
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        sharedPreference=new ClsSharedPreference(contInst);
        productsListPresenter = new ForumPresenter(this, this);
        productsListPresenter.OnCreateOrders();
        titleText.setText(R.string.talar);
        filterIcon.setVisibility(View.VISIBLE);
    }

    private void _bindViews() {
        viewPager = (RtlViewPager) findViewById(R.id.view_pager);
        tabLayout = (RecyclerTabLayout) findViewById(R.id.recycler_tab_layout);
        titleText = (TextView) findViewById(R.id.tv_title);
        filterIcon = (ImageView) findViewById(R.id.iv_filter);
        findViewById(R.id.iv_back).setOnClickListener(new ForumClickListener(this, 0));
        findViewById(R.id.iv_filter).setOnClickListener(new ForumClickListener(this, 1));
        findViewById(R.id.tv_add_conversation).setOnClickListener(new ForumClickListener(this, 2));
    }

    @Override
    public void OnCreateFrags(List<ForumViewPagerModel> model) {
        try {
            adapter = new ViewPager_Forum(getSupportFragmentManager(), model);
            viewPager.setAdapter(adapter);
            // All three page flags are cleared, so onPageSelected calls initi_list for a page for
            // as long as its flag stays false.
            sharedPreference.setFrgForumFirst(false);
            sharedPreference.setFrgForumSecond(false);
            sharedPreference.setFrgForumThird(false);
            // Page 2 holds Frg_Forum_First, since the presenter adds the fragments in third,
            // second, first order.
            viewPager.setCurrentItem(2);
            tabLayout.setUpWithAdapter(new Adapter_ForumTab(Act_Forum.this, viewPager));
            viewPager.addOnPageChangeListener(new PageIndicator()
            {

                @Override
                public void setViewPager(ViewPager view, int initialPosition) {

                }

                @Override
                public void setViewPager(ViewPager view) {

                }

                @Override
                public void setCurrentItem(int item) {

                }

                @Override
                public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

                }

                @Override
                public void notifyDataSetChanged() {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    pageViewPager=position;
                    // Each cast depends on the presenter's order: 0 is Frg_Forum_Third, 1
                    // Frg_Forum_Second and 2 Frg_Forum_First. Reordering the model list would
                    // throw ClassCastException here. The surrounding try does not catch it,
                    // because this callback runs later, on page changes.
                    switch (position) {
                        case 0:
                            // An empty string is passed as the uuid, whereas onActivityResult
                            // passes the category chosen in the dialog.
                            if (!sharedPreference.getFrgForumThird()){
                                ((Frg_Forum_Third) adapter.getItem(pageViewPager)).initi_list("");
                            }
                            break;

                        case 1:
                            if (!sharedPreference.getFrgForumSecond()){
                                ((Frg_Forum_Second) adapter.getItem(pageViewPager)).initi_list("");
                            }
                            break;

                        case 2:
                            if (!sharedPreference.getFrgForumFirst()){
                                ((Frg_Forum_First) adapter.getItem(pageViewPager)).initi_list("");
                            }
                            break;

                    }
                }
            });
        } catch (Exception e) {
            // A failure while building the pager is only printed, and the pager stays in whatever
            // state it had reached.
            e.printStackTrace();
        }
    }

    public void back() {
        finish();
    }

    public void tv_add_conversation() {
        Intent intent = new Intent(contInst, Act_Forum_Create.class);
        contInst.startActivity(intent);
    }
    public void iv_filter() {
        Intent intent = new Intent(contInst, Dialog_SelectCategory.class);
        // Request code CATEGORY (1) is sent, but onActivityResult acts only on the result code.
        startActivityForResult(intent, CATEGORY);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with non-null data is handled. The uuid extra, which is null if the
        // dialog did not set it, goes to the current page's fragment.
        if (resultCode == 1) {
            if (data != null) {
                String uuid = data.getStringExtra("uuid");
                // The case comes from the pager's current item, while the fragment is fetched by
                // pageViewPager. The two agree because pageViewPager starts at the opening item 2
                // and is updated on every selection.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        ((Frg_Forum_Third) adapter.getItem(pageViewPager)).initi_list(uuid);
                        break;

                    case 1:
                        ((Frg_Forum_Second) adapter.getItem(pageViewPager)).initi_list(uuid);
                        break;

                    case 2:
                        ((Frg_Forum_First) adapter.getItem(pageViewPager)).initi_list(uuid);
                        break;
                }

            }
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * These are the static entry points used by ForumClickListener. Each hands the view to a
     * private handler that ignores it.
     */
    public static void handleBackClick(Act_Forum activity, View v) {
        activity.onBackButton(v);
    }

    public static void handleFilterClick(Act_Forum activity, View v) {
        activity.onFilterButton(v);
    }

    public static void handleAddClick(Act_Forum activity, View v) {
        activity.onAddButton(v);
    }

    private void onBackButton(View v) {
        back();
    }

    private void onFilterButton(View v) {
        iv_filter();
    }

    private void onAddButton(View v) {
        tv_add_conversation();
    }
}
