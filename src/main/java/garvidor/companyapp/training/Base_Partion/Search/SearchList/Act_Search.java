/*
 * Runs the global search screen: the text comes from the "text_search" extra or the edit box, and
 * each tab page is a fragment that loads its own results for that text. The tab list arrives
 * through OnCreateFrags, which builds the pager and the tab strip and then searches the current
 * page once it has been laid out. Every InitList call in this file goes through searchPage, which
 * records per page the text last sent, so a page is searched again only when the text has changed
 * since. A new search from the icon or the keyboard searches the visible page, and the other pages
 * catch up when they are selected.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Fasl;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_File;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Product;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Train;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_SearchTab;
import garvidor.companyapp.training.Component.RtlViewPager.RtlViewPager;
import garvidor.companyapp.training.R;

/**
 * Global search: a search box over four tabs (products, files, chapters, trainings), each tab a fragment that
 * asks the server for its own kind of result. The text comes from the "text_search" extra or the box.
 */
public class Act_Search extends AppCompatActivity implements SearchTabView {

    public RtlViewPager viewPager;
    public RecyclerTabLayout tabLayout;
    public EditText searchEdit;
    public TextView titleText;
    private Context contInst;
    private SearchPresenterTab searchPresenterTab;
    private ViewPager_Forum adapter;
    /**
     * Trimmed text of the latest search; stays "" when the extra is absent and nothing has been
     * typed.
     */
    private String searchText = "";
    /**
     * Per page, the text that page was last searched with; null until the page's first search, so
     * any text counts as new for it.
     */
    private String[] searchedTexts;

    public static void onBackClick(Act_Search activity, View view) {
        activity.back();
    }

    private void _bindViews() {
        viewPager = (RtlViewPager) findViewById(R.id.view_pager);
        tabLayout = (RecyclerTabLayout) findViewById(R.id.recycler_tab_layout);
        searchEdit = (EditText) findViewById(R.id.et_search);
        titleText = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(this, v));
        findViewById(R.id.iv_search).setOnClickListener(v -> iv_search());
        // The keyboard's search action runs the same search as the search icon; returning true
        // consumes that action, while other actions return false and keep their default handling.
        searchEdit.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                iv_search();
                return true;
            }
            return false;
        });
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept the inflation of this screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        contInst = this;
        _bindViews();
        titleText.setText(R.string.search);
        // Without the extra, searchText keeps "", so the first page searched uses an empty text.
        if (getIntent().getStringExtra("text_search") != null) {
            searchText = getIntent().getStringExtra("text_search");
        }
        searchEdit.setText(searchText);
        // The presenter gets the initial text; the tab pages reach this activity through
        // OnCreateFrags.
        searchPresenterTab = new SearchPresenterTab(this, contInst);
        searchPresenterTab.OnCreateOrders(searchText);
    }

    @Override
    public void OnCreateFrags(List<ForumViewPagerModel> list) {
        adapter = new ViewPager_Forum(getSupportFragmentManager(), list);
        // A fresh array of nulls, one slot per page, so every page starts as not yet searched.
        searchedTexts = new String[list.size()];
        // A limit equal to the page count keeps every page alive, so a searched page keeps its
        // view and results and its searchedTexts entry stays true when the user comes back to it.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setAdapter(adapter);
        // Starts on the last page; with four pages that is index 3.
        viewPager.setCurrentItem(list.size() - 1);
        tabLayout.setUpWithAdapter(new Adapter_SearchTab(contInst, viewPager));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                searchPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // the pages exist after the pager's first layout
        viewPager.post(() -> searchPage(viewPager.getCurrentItem()));
    }

    // Runs the search of one tab unless that tab already shows the results of the current text
    private void searchPage(int position) {
        // Ignores calls before the pages exist or with an index outside the adapter, such as -1.
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        Fragment fragment = adapter.getItem(position);
        // A page whose view is not created yet is skipped without recording the text, so it is
        // searched later when selected. Example: after searching "x" on page 3, selecting page 1
        // searches it, and going back to page 3 does nothing because searchedTexts[3] is already
        // "x".
        if (fragment.getView() == null || searchText.equals(searchedTexts[position])) {
            return;
        }
        // The text is recorded before InitList, so selecting the same page again with the same
        // text sends no second request.
        searchedTexts[position] = searchText;
        if (fragment instanceof Frg_Product) {
            ((Frg_Product) fragment).InitList(searchText);
        } else if (fragment instanceof Frg_File) {
            ((Frg_File) fragment).InitList(searchText);
        } else if (fragment instanceof Frg_Fasl) {
            ((Frg_Fasl) fragment).InitList(searchText);
        } else if (fragment instanceof Frg_Train) {
            ((Frg_Train) fragment).InitList(searchText);
        }
    }

    public void iv_search() {
        // Only the visible page is searched now; while the pages are not built yet the text is
        // just stored, and the post in OnCreateFrags picks it up.
        searchText = searchEdit.getText().toString().trim();
        if (adapter != null) {
            searchPage(viewPager.getCurrentItem());
        }
    }

    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity itself is torn down.
        searchPresenterTab.onDestroy();
        super.onDestroy();
    }
}
