/*
 * Shows a PDF in a swipeable page viewer and remembers, per "token_file" intent extra, the last
 * page viewed. onCreate binds the views, builds the pager adapter from the PDF's path, then reads
 * a stored page index from DbAdapter and jumps to it. A scroll listener keeps the page counter and
 * the previous and next buttons in step with the current page. onPause writes the current index
 * back to the same database row. onResume, onPause and onDestroy each delete the PDF file, and the
 * adapter is built from its path before onResume first runs.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Pdfact extends AppCompatActivity {

    public PDFPagerAdapter pagerAdapter;
    public TextView pageCountText;
    public TextView prePageText;
    public TextView nextPageText;
    public TextView titleText;
    public PDFViewPager pdfPager;
    /**
     * Holds this activity as the Context passed to DbAdapter and the file lookup, including the
     * later lookup in delete().
     */
    public Pdfact activity;
    /**
     * Row key for both reading the saved page here and writing it in saveLastPosition; null if the
     * intent carried no such extra.
     */
    private String token_file;
    private DbAdapter dbInst;

    //--------------------------------//
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfact);


        //-----------//
        _bindViews();
        activity = this;
        // FLAG_SECURE stops screenshots and blanks the window in the recent-apps screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        titleText.setText("نمایش فایل متنی");

        dbInst = new DbAdapter(activity);
        Intent intent = getIntent();
        token_file = intent.getStringExtra("token_file");


        File pdffile = Global.getProviderFindFile(activity)
                .getFileByType("namePdfFile.pdf",3);


        pagerAdapter = new PDFPagerAdapter(this, pdffile.getPath());
        pdfPager.setAdapter(pagerAdapter);
        pdfPager.setOnPageChangeListener(new PageChangeListener());

        dbInst.open();
        // The stored value is the zero-based index written by saveLastPosition as a string, so it
        // parses straight back to a page index.
        String postion = dbInst.Select_Pos_By_Id(token_file);
        if (postion != null) {
            // For example, a stored "4" shows "5 / N" and moves the pager to the fifth page; a
            // non-numeric value would make parseInt throw.
            changepagepre(Integer.parseInt(postion));
        }
        dbInst.close();
    }

    //===============// initialize views //=====================//
    private void _bindViews() {
        pageCountText = (TextView) findViewById(R.id.tv_count_page);
        prePageText = (TextView) findViewById(R.id.tv_pre_page);
        nextPageText = (TextView) findViewById(R.id.tv_next_page);
        titleText = (TextView) findViewById(R.id.tv_title);
        pdfPager = (PDFViewPager) findViewById(R.id.pdfViewPager);


        findViewById(R.id.iv_back).setOnClickListener(v -> onClickBack(v));
        findViewById(R.id.tv_pre_page).setOnClickListener(v -> tv_pre_page(v));
        findViewById(R.id.tv_next_page).setOnClickListener(v -> tv_next_page(v));

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    public void changepagepre(int pagenumber) {
        // The counter shows a one-based page number over the adapter's page count, while
        // setCurrentItem takes the zero-based index.
        pageCountText.setText((pagenumber + 1) + " / " + pagerAdapter.getCount());
        pdfPager.setCurrentItem(pagenumber);
    }
    //-----------//ون کلیک//----------//


    public void onClickBack(View view) {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

            // The first argument is the position of the page at the left edge while scrolling, so
            // the counter updates during a drag as well as after setCurrentItem.
            pageCountText.setText((arg0 + 1) + " / " + pagerAdapter.getCount());

            if (arg0 == 0) {
                prePageText.setVisibility(View.INVISIBLE);
            } else
                prePageText.setVisibility(View.VISIBLE);

            // For example, with 10 pages, position 9 gives 9 + 1 == 10, so the next button is
            // hidden on the last page.
            if (arg0 + 1 == pagerAdapter.getCount()) {
                nextPageText.setVisibility(View.INVISIBLE);
            } else
                nextPageText.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }

    //------------------بعدی صفحعه کتاب ----------------------//
    public void tv_next_page(View view) {
        // With no focused child to move to, ViewPager's arrowScroll pages right, which is the next
        // page here.
        pdfPager.arrowScroll(View.FOCUS_RIGHT);
    }

    //------------------قبلی صفحه کتاب ----------------------//
    public void tv_pre_page(View view) {
        // Likewise pages left to the previous page.
        pdfPager.arrowScroll(View.FOCUS_LEFT);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            // Closing releases the adapter's PDF resources, and nulling it stops a second close.
            pagerAdapter.close();
            pagerAdapter = null;
        }

        delete();
    }


    private void delete() {
        File pdffile = Global.getProviderFindFile(activity)
                .getFileByType("namePdfFile.pdf",3);
        if (pdffile != null && pdffile.exists()) {
            pdffile.delete();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        delete();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved before the file is deleted, so the next launch can reopen at this
        // page.
        saveLastPosition();// SAVING LAST PAGE WHEN QUIT
        delete();
    }

    private void saveLastPosition() {
        try {
            int currentPos = pdfPager.getCurrentItem();
            dbInst.open();
            dbInst.UPDATE_Final_Time_by_id(token_file, String.valueOf(currentPos));
            Log.i("saveLastPosition", "saved file:" + token_file + " position:" + currentPos);
            dbInst.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the database even when the update throws.
            dbInst.close();

        }
    }
}
