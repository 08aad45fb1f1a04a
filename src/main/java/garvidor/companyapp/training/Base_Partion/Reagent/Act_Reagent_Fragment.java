/*
 * Shows a four-tab screen in which each tab page is a fragment in a ViewPager, with a title bar
 * and a back button. onCreate binds the views, sets the title and then calls initiTab. initiTab
 * fills the pager, links the tabs to it, attaches a page listener that reloads some fragments'
 * lists when their page is selected, and then applies the asset font to the tab labels.
 */
package garvidor.companyapp.training.Base_Partion.Reagent;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Item_ViewPager_File;
import garvidor.companyapp.training.Base_Partion.Reagent.lists.Frg_Best_Seller;
import garvidor.companyapp.training.Base_Partion.Reagent.lists.Frg_Subsets;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Act_Reagent_Fragment extends AppCompatActivity {

    /**
     * The four fragments are built once with the activity. Their order in setupViewPager fixes the
     * page index that onPageSelected switches on: 0 best sellers, 1 subsets, 2 income way, 3
     * reagent.
     */
    public final Frg_Best_Seller bestSellerFragment = new Frg_Best_Seller();
    public final Frg_Subsets subsetsFragment = new Frg_Subsets();
    public final Frg_ReagentWayIncome incomeWayFragment = new Frg_ReagentWayIncome();
    public final Frg_Reagent reagentFragment = new Frg_Reagent();
    private ClsSharedPreference sharedPreference;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView titleView;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The scale animation plays when leaving, both here and in onClickBack.
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    private void _bindViews () {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        titleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> onClickBack(view));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_file);
        _bindViews();
        // The title starts as the income string and is replaced only when the launching intent
        // carries a non-null "title" extra.
        titleView.setText(R.string.income);
        if (getIntent().getStringExtra("title") != null) {
            titleView.setText(getIntent().getStringExtra("title"));
        }
        sharedPreference = new ClsSharedPreference(this);
        initiTab();
    }

    private void initiTab() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // This listener is registered after setupViewPager has already called setCurrentItem(3),
        // so selecting that opening page does not reach onPageSelected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float f, int i2) {
            }

            // Selecting page 0 or 3 asks that fragment to reload its list. Selecting page 1
            // reloads the subsets list and then ends in the empty case 2 branch. Page 2 reloads
            // nothing.
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        bestSellerFragment.initiList();
                        return;
                    case 1:
                        subsetsFragment.initiList();
                    case 2:

                        return;
                    case 3:
                        reagentFragment.initiList();

                }
            }

            public void onPageScrollStateChanged(int i) {
            }
        });
        setCustomFont();
    }

    private void setupViewPager(ViewPager viewPager) {
        Item_ViewPager_File adapter = new Item_ViewPager_File(getSupportFragmentManager());
        adapter.addFragmentWithTitle(bestSellerFragment, "برترین ها");
        adapter.addFragmentWithTitle(subsetsFragment, "زیر مجموعه");
        adapter.addFragmentWithTitle(incomeWayFragment, "آموزش");
        adapter.addFragmentWithTitle(reagentFragment, "اطلاعات");
        viewPager.setAdapter(adapter);
        // A limit of 4 keeps the pages beside the current one alive instead of destroying them
        // when the user swipes.
        this.viewPager.setOffscreenPageLimit(4);
        tabLayout.setSelectedTabIndicatorHeight(4);
        tabLayout.setBackgroundColor(-1);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray_7c7c7c), getResources().getColor(R.color.black));
        // The screen opens on the last page, the reagent information tab.
        this.viewPager.setCurrentItem(3);
    }

    public void setCustomFont() {
        // Child 0 of the TabLayout is taken as the strip that holds one view per tab. Each tab
        // view's TextView children get the asset font at size 12. This only finds labels after
        // setupWithViewPager has created the tabs.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ViewGroup tabLinear = (ViewGroup) tabStrip.getChildAt(i);
            for (int a = 0; a < tabLinear.getChildCount(); a++) {
                View child = tabLinear.getChildAt(a);
                if (child instanceof TextView) {
                    TextView tv = (TextView) child;
                    // A new Typeface is loaded from assets for every label found.
                    tv.setTypeface(Typeface.createFromAsset(getAssets(), Global.font));
                    tv.setTextSize(12);
                }
            }
        }
    }

    public void onClickBack(View ignored) {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }
}
