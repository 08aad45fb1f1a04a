/*
 * Hosts two discussion tabs in an RTL view pager: the user's own discussions at position 0 and all
 * discussions at position 1. DiscussPresenter builds the tab models and hands them back through
 * OnCreateFrags. That method attaches the adapter, clears the two stored load flags, opens page 1
 * and wires up the tab strip. Each tab's list is loaded on selection only while its flag in
 * ClsSharedPreference is false, and a non-null activity result reloads the first tab when it is
 * showing.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.viewpagerindicator.PageIndicator;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Adapter.Adapter_DisscussTab;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_AllDiscuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_MyDiscuss;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.RtlViewPager.RtlViewPager;
import garvidor.companyapp.training.R;

public class Act_Discuss extends AppCompatActivity implements Disscuss_View {



    //Initial Variables
    @SuppressWarnings("FieldCanBeLocal")
    private DiscussPresenter discussPresenter;
    private ViewPager_Forum adapter;
    public RecyclerTabLayout tabLayout;
    public RtlViewPager viewPager;
    public TextView titleText;

    private ClsSharedPreference sharedPreference;
    private Context contInst;

    private String product_uuid;

    /**
     * Last selected page. It starts at 1 to match the page OnCreateFrags opens first, and
     * onActivityResult uses it as the adapter index.
     */
    public int pageViewPager = 1;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_discuss);

        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(this);


        discussPresenter = new DiscussPresenter(this, this);
        // The tabs arrive in OnCreateFrags after this call returns, posted to the main thread, so
        // the views bound above must already exist.
        discussPresenter.OnCreateOrders();



        titleText.setText(R.string.user_quesion);
    }




    @Override
    public void OnCreateFrags(List<ForumViewPagerModel> models) {
        //====  Forum
        adapter = new ViewPager_Forum(getSupportFragmentManager(), models);
        viewPager.setAdapter(adapter);
        //====  Orders
        sharedPreference.set_frg_alldiscuss(false);
        sharedPreference.set_frg_mydiscuss(false);

        // Page 1 is selected before the listener below is registered, so this first selection does
        // not reach onPageSelected.
        viewPager.setCurrentItem(1);

        tabLayout.setUpWithAdapter(new Adapter_DisscussTab(this,viewPager));

        // Only onPageSelected does any work; the other PageIndicator methods are left empty.
        viewPager.addOnPageChangeListener(new PageIndicator() {
            @Override
            public void setViewPager(ViewPager view) {

            }

            @Override
            public void setViewPager(ViewPager view, int initialPosition) {
            }

            @Override
            public void notifyDataSetChanged() {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is cast to Frg_MyDiscuss and position 1 to Frg_AllDiscuss, matching
                // the order in which DiscussPresenter adds the models; if that order changes,
                // these casts fail.
                pageViewPager = position;
                // Load a tab's list only the first time it is shown
                if (position == 0) {
                    if (!sharedPreference.get_frg_mydiscuss())
                        ((Frg_MyDiscuss) adapter.getItem(pageViewPager)).initi_list();

                } else if (position == 1) {
                    if (!sharedPreference.get_frg_alldiscuss())
                        ((Frg_AllDiscuss) adapter.getItem(pageViewPager)).initi_list();
                }
            }

            @Override
            public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

            }

            @Override
            public void setCurrentItem(int item) {

            }

        });
    }

    private void _bindViews() {
        tabLayout = findViewById(R.id.recycler_tab_layout);
        viewPager = (RtlViewPager) findViewById(R.id.viewpager);
        titleText = findViewById(R.id.tv_title);

        findViewById(R.id.iv_back).setOnClickListener(view -> back());
    }

    public void back() {
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent means no refresh. With data, the own-discussions list reloads only
        // while page 0 is current, and the fragment is looked up by pageViewPager, the last
        // position reported to onPageSelected.
        if (data != null) {
            if (viewPager.getCurrentItem() == 0)
                ((Frg_MyDiscuss) adapter.getItem(pageViewPager)).initi_list();
        }
    }


}
