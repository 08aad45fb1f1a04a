/*
 * Shows a course's offline files in five tabs: image, pdf, voice, video and all. Each tab is a
 * fragment held in a final field and given the course uuid plus a type code before the pager is
 * attached. Selecting a page calls initList on that page's fragment so its list reloads. The
 * static checkAndRemoveNotExistFileInStorage keeps only files whose stored copy exists with the
 * recorded size. Tab order appears in setupViewPager, tabIcons and the onPageSelected switch, so
 * all three must change together.
 */
package garvidor.companyapp.training.Base_Partion.Offline;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Item_ViewPager_File;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_All_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Image_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Pdf_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Video_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Voice_Offline;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Act_Offline_File extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TextView titleText;
    private ClsSharedPreference clsSharedPreference;
    public String courseName;
    private String uuid_course;
    public final Frg_File_All_Offline allFragment = new Frg_File_All_Offline();
    public final Frg_File_Video_Offline videoFragment = new Frg_File_Video_Offline();
    public final Frg_File_Image_Offline imageFragment = new Frg_File_Image_Offline();
    public final Frg_File_Voice_Offline voiceFragment = new Frg_File_Voice_Offline();
    public final Frg_File_Pdf_Offline pdfFragment = new Frg_File_Pdf_Offline();
    /**
     * Indexed by tab position, matching the order in which fragments are added in setupViewPager.
     */
    private int[] tabIcons = {
            R.drawable.ic_baseline_image_24,
            R.drawable.ic_pdf_white_18dp,
            R.drawable.ic_headphones_with_music_note_white_18dp,
            R.drawable.ic_video_camera_outline_18dp,
            R.drawable.ic_all_gray_18dp
    };

    /**
     * For each file, the on-disk path comes from Global.getProviderFindFile, using the name
     * Global.namefileEncrtput derives from the token plus the file type. A file is kept only if it
     * exists and its byte length equals its size string parsed as an int. For example, with size
     * "2048" a 2048-byte file is kept and a 1000-byte file is dropped. Any exception, such as a
     * non-numeric size or one beyond int range, skips just that file. The method builds and
     * returns a new list and leaves the input unchanged.
     */
    public static ArrayList<Obj_File> checkAndRemoveNotExistFileInStorage(Context mContext, List<Obj_File> listFile){
        ArrayList<Obj_File> listReturn = new ArrayList<>();
        for (int i = 0; i < listFile.size() ; i++) {
            try {
                String token = listFile.get(i).getToken();
                File fileIsOnDisk = Global.getProviderFindFile(mContext).getFileByType(
                        Global.namefileEncrtput(token), listFile.get(i).getType());
                if (fileIsOnDisk.exists() && fileIsOnDisk.length() == Integer.parseInt(listFile.get(i).getSize())) {
                    listReturn.add(listFile.get(i));
                }
            } catch (Exception ex) {
                // Failures are only logged, so the caller sees the item missing with no other
                // signal.
                ex.printStackTrace();
            }
        }
        return listReturn;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_file);
        _bindViews();
        clsSharedPreference = new ClsSharedPreference(this);
        // It must be read here because setupViewPager, run from initiTab below, passes it to every
        // fragment.
        uuid_course = getIntent().getStringExtra("uuid_course");
        courseName = getIntent().getStringExtra("course_name");
        titleText.setText("" + courseName);
        initiTab();
    }


    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void _bindViews() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        titleText = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> onClickBack(view));
    }


    private void initiTab() {

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        // Registered after setupViewPager has already selected page 4, so that initial selection
        // never reaches this listener.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Indices follow the order in setupViewPager: 0 image, 1 pdf, 2 voice, 3 video, 4
                // all.
                switch (i) {
                    case 0:
                        imageFragment.initList();
                        break;
                    case 1:
                        pdfFragment.initList();
                        break;
                    case 2:
                        voiceFragment.initList();
                        break;
                    case 3:
                        videoFragment.initList();
                        break;
                    case 4:
                        allFragment.initList();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after setupWithViewPager, because the tab views it restyles exist only once the
        // tabs are created.
        setCustomFont();
    }

    private void setupTabIcons() {
        // getTabAt returns null for a missing index, so this needs all five tabs to have been
        // added.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        tabLayout.getTabAt(4).setIcon(tabIcons[4]);
    }

    private void setupViewPager(ViewPager viewPager) {

        Item_ViewPager_File adapter = new Item_ViewPager_File(getSupportFragmentManager());

        adapter.addFragmentWithTitle(imageFragment, "عکس");
        adapter.addFragmentWithTitle(pdfFragment, "متنی");
        adapter.addFragmentWithTitle(voiceFragment, "صوتی");
        adapter.addFragmentWithTitle(videoFragment, "تصویری");
        adapter.addFragmentWithTitle(allFragment, "همه");

        // The type codes given here are 3 for pdf, 2 for voice, 1 for video and 0 for image; the
        // all fragment gets only the course uuid and the activity.
        pdfFragment.getId_type_course(uuid_course, 3, Act_Offline_File.this);
        voiceFragment.getId_type_course(uuid_course, 2, Act_Offline_File.this);
        videoFragment.getId_type_course(uuid_course, 1, Act_Offline_File.this);
        imageFragment.getId_type_course(uuid_course, 0, Act_Offline_File.this);
        allFragment.getId_type_course(uuid_course, Act_Offline_File.this);

        viewPager.setAdapter(adapter);
        // The pager keeps up to three pages on each side of the current one alive. Starting on
        // page 4, pages 1 to 4 are created, and page 0 is built only once the user moves within
        // three pages of it.
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setSelectedTabIndicatorHeight(4);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        // Selected and unselected tab text share the same white color.
        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        // Opens on the all tab.
        viewPager.setCurrentItem(4);
    }


    public void onClickBack(View v) {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    public void setCustomFont() {

        // The tab layout's first child is the strip holding one view per tab. Each TextView inside
        // a tab gets the asset font named by Global.font and a text size of 12.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), Global.font));
                    ((TextView) tabViewChild).setTextSize(12);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Adds the same scale animations that onClickBack uses to the system back navigation.
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }
}
