/*
 * Shows hashtag search results for the tag passed in the launching intent's "caret" extra, across
 * four pager tabs (train, channel, forum, file). onCreate binds views, reads the tag and hands off
 * to the presenter, and OnCreateFrags receives the tab models to build the pager. Per-tab shared
 * preference flags are reset to false there, and a tab's fragment is asked to load its list only
 * while its flag reads false. The file tab is shown first and loaded after a short delay, while
 * the other tabs load when selected. The screen closes on back or on a matching finish event.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Single_Hashtag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.viewpagerindicator.PageIndicator;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_ForumTab;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagChannel.Frg_Hashtag_channel;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagFile.Frg_Hashtag_File;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagForum.Frg_Hashtag_Forum;
import garvidor.companyapp.training.Base_Partion.Hashtag.Fragment.HashtagTrain.Frg_Hashtag_Train;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.RtlViewPager.RtlViewPager;
import garvidor.companyapp.training.R;

public class Act_List_hashtag extends BaseActivity implements ListHashtagView {

    private Context contInst;
    private ListHashtagPresenter listHashtagPresenter;
    /**
     * Starts at 3 to match the file tab selected first, and is updated on every page selection.
     */
    private int pageViewPager=3;
    private ClsSharedPreference sharedPreference;
    /**
     * Tag text from the intent, shown in the header and passed to whichever fragment loads a list.
     */
    private String caret;
    private ViewPager_Forum adapter;
    public RtlViewPager viewPager;
    public RecyclerTabLayout recyclerTabLayout;
    public TextView caretText, titleText;

    private void _bindViews() {
        viewPager = findViewById(R.id.viewpager);
        recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        caretText = findViewById(R.id.tv_caret);
        titleText = findViewById(R.id.tv_title);
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this::onClickBack);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its inflation interceptors apply to every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id that _bindViews looks up, since each lookup result is
        // used without a null check.
        setContentView(R.layout.activity_list_caters);
        _bindViews();
        contInst = Act_List_hashtag.this;
        sharedPreference = new ClsSharedPreference(contInst);
        Intent intent = getIntent();
        caret = intent.getStringExtra("caret");
        // Created only after sharedPreference and caret are set, so any callback from
        // OnCreateOrders into OnCreateFrags finds both ready.
        listHashtagPresenter = new ListHashtagPresenter(this, contInst);
        listHashtagPresenter.OnCreateOrders();
        caretText.setText(caret);
        String hashtagResult = getResources().getString(R.string.hashtag_result);
        titleText.setText(hashtagResult);

    }

    @Override
    public void OnCreateFrags(List<ForumViewPagerModel> forumViewPagerModels) {
        adapter = new ViewPager_Forum(getSupportFragmentManager(), forumViewPagerModels);
        viewPager.setAdapter(adapter);
        // Clearing all four flags here means every tab loads its list fresh the first time it is
        // reached on this screen.
        sharedPreference.setStatus_hashtag_Bahoosh(false);
        sharedPreference.setStatus_hashtag_channel(false);
        sharedPreference.setStatus_hashtag_file(false);
        sharedPreference.setStatus_train(false);
        // Position 3 is the file tab, matching the cast in case 3 and in runFileListInit.
        viewPager.setCurrentItem(3);
        recyclerTabLayout.setUpWithAdapter(new Adapter_ForumTab(Act_List_hashtag.this, viewPager));
        // Load the initially selected file tab once the pager has settled
        Handler handler = new Handler(Looper.getMainLooper());
        // The page listener is only added below, after setCurrentItem, so the first selection is
        // never reported to it; this delayed call loads the starting file tab instead.
        handler.postDelayed(this::runFileListInit, 200);
        // Only the page-change callbacks of PageIndicator are used; the indicator methods are left
        // empty.
        viewPager.addOnPageChangeListener(new PageIndicator() {
            @Override
            public void setViewPager(ViewPager view) {

            }

            @Override
            public void setViewPager(ViewPager view, int initialPosition) {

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
                pageViewPager = position;
                // Each position is cast to a fixed fragment type, so the adapter's tab order must
                // stay train, channel, forum, file, or the cast fails. Positions outside 0 to 3 do
                // nothing.
                switch (pageViewPager) {
                    case 0:
                        if (!sharedPreference.getStatus_train()) {
                            ((Frg_Hashtag_Train) adapter.getItem(pageViewPager)).initi_list(caret);
                        }
                        break;
                    case 1:
                        if (!sharedPreference.getStatus_hashtag_channel()) {
                            ((Frg_Hashtag_channel) adapter.getItem(pageViewPager)).initi_list(caret);
                        }
                        break;
                    case 2:
                        if (!sharedPreference.getStatus_hashtag_Bahoosh()) {
                            ((Frg_Hashtag_Forum) adapter.getItem(pageViewPager)).initi_list(caret);
                        }
                        break;
                    case 3:
                        if (!sharedPreference.getStatus_hashtag_file()) {
                            ((Frg_Hashtag_File) adapter.getItem(pageViewPager)).initi_list(caret);

                        }
                        break;
                }
            }
        });
    }

    /**
     * Same check as case 3, run once from the delayed handler; if the flag is already true, no
     * load happens.
     */
    private void runFileListInit() {
        if (!sharedPreference.getStatus_hashtag_file()) {
            ((Frg_Hashtag_File) adapter.getItem(3)).initi_list(caret);
        }
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof EventModel) {
            // Events of other types are ignored, and the isFinishing check stops a second matching
            // event from calling finish again.
            if (((EventModel) event).getType().equals(EventModel.TYPE_MODEL.finish_Act_List_hashtag)) {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

    public void onClickBack(View view) {
        finish();
        // Replaces the default exit transition with the scale animations.
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

}
