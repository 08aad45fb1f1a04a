/*
 * Shows a profile screen whose pager holds a payments tab and a profile tab, and uploads a profile
 * photo taken with the camera or chosen through EasyImage. onCreate restores any pending camera
 * Uri, binds the views and creates the presenter. OnCreateFrags installs the pager adapter,
 * selects the profile page and loads each tab's data when that tab is selected. A camera event
 * received over EventBus creates a MediaStore entry and starts the capture. onActivityResult
 * checks the image size against a stored limit and hands the file to the Frg_Profile at the
 * current page.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.viewpagerindicator.PageIndicator;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments.Frg_MyPayments;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Adapter.Adapter_ProfileTab;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.FileUtils;
import garvidor.companyapp.training.Component.RtlViewPager.RtlViewPager;
import garvidor.companyapp.training.R;

public class Act_Profile_with_fragment_no_discuss extends BaseActivity implements Profile_View {

    private ProfilePresenter profilePresenter;
    public RtlViewPager viewPager;
    public RecyclerTabLayout recyclerTabLayout;
    private ViewPager_Forum adapter;
    private ClsSharedPreference sharedPreference;
    public TextView titleView;
    public Act_Profile_with_fragment_no_discuss activity;
    /**
     * Uri of the MediaStore row the camera writes into; it is saved in onSaveInstanceState and
     * restored in onCreate so it is still set if the activity is recreated while the camera app is
     * open.
     */
    private Uri imageUri;
    private Frg_Profile frg_profile;
    /**
     * Index of the selected page; it starts at 1 to match setCurrentItem(1) and tells
     * onActivityResult which fragment receives the image.
     */
    public int pageViewPager = 1;
    /**
     * Request code that separates the direct camera result from the results EasyImage handles.
     */
    private static final int PICTURE_RESULT = 122;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout is set, so a camera result that arrives after recreation
        // still has its target Uri.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.act_profile);

        _bindViews();
        activity = this;
        sharedPreference = new ClsSharedPreference(this);
        // The presenter gets this activity both as its Context and as its Profile_View;
        // OnCreateFrags is the view callback that receives the page models.
        profilePresenter = new ProfilePresenter(this , this);
        profilePresenter.OnCreateOrders();
    }

    private void _bindViews() {
        recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        viewPager = findViewById(R.id.viewpager);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        back(v);
    }

    @Override
    public void OnCreateFrags(List<ForumViewPagerModel> viewPagerModels) {
        // The adapter is kept in a field because the selection handler and the image upload look
        // up fragments through it by index.
        adapter = new ViewPager_Forum(getSupportFragmentManager() , viewPagerModels);
        viewPager.setAdapter(adapter);
        // Clearing the three flags means the first selection of each tab loads its data, because
        // the selection handler only loads while that tab's flag is false.
        sharedPreference.set_frg_mypayment(false);
        sharedPreference.set_frg_mydiscuss(false);
        sharedPreference.set_frg_profile(false);
        // Opens on the profile page, index 1, which matches the initial value of pageViewPager.
        viewPager.setCurrentItem(1);
        titleView.setText(R.string.user_profie);
        recyclerTabLayout.setUpWithAdapter(new Adapter_ProfileTab(this , viewPager));
        // A PageIndicator is registered purely as a page change listener; of its callbacks, only
        // onPageSelected does any work.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the switch, so that image uploads target whichever page is
                // currently visible.
                pageViewPager = position;
                // Only positions 0 and 1 are handled; any other position leaves the title
                // unchanged. The casts require page 0 to be a Frg_MyPayments and page 1 a
                // Frg_Profile.
                switch (position) {
                    case 0:
                        if (sharedPreference.get_frg_mypayment() == false) {
                            ((Frg_MyPayments) adapter.getItem(pageViewPager)).InitList();
                        }
                        titleView.setText(R.string.mypayment);
                        break;
                    case 1:
                        if (sharedPreference.get_frg_profile() == false) {
                            ((Frg_Profile) adapter.getItem(pageViewPager)).getInfo();
                        }
                        titleView.setText(R.string.user_profie);
                        break;
                }
            }

            @Override
            public void setCurrentItem(int item) {

            }

            @Override
            public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // Events that are not EventModel, or whose type is not intent_camera, are ignored.
        if (event instanceof EventModel) {
            if (((EventModel) event).getType() == EventModel.TYPE_MODEL.intent_camera) {
                // Inserting a row first gives the camera an external MediaStore Uri to write the
                // full-size photo to through EXTRA_OUTPUT.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "MyPicture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, PICTURE_RESULT);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage checks whether the request code is one of its own, so the callbacks only run
        // for picker or EasyImage camera results.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                if (source == EasyImage.ImageSource.CAMERA) {
                    // A cancelled EasyImage camera capture can leave a file behind, so it is
                    // deleted here.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(activity);
                    if (photoFile != null) photoFile.delete();
                }
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // The size is counted in units of 1000 bytes, and the comparison is strict. For
                // example, 2,500,000 bytes gives 2500, which is rejected when the limit is 2500
                // and accepted when it is 2501.
                long size_file_kb = imageFile.length() / 1000;
                if (size_file_kb < sharedPreference.get_max_size_upload()) {

                    frg_profile = new Frg_Profile();
                    ((Frg_Profile) adapter.getItem(pageViewPager)).UploadImage(imageFile, activity);
                } else {
                    Toast.makeText(activity, R.string.max_size_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
            }
        });
        // Handles the capture started by onMessageEvent: the saved Uri is turned into a File, then
        // the same size check and upload as the picker path are applied.
        if (requestCode == PICTURE_RESULT && resultCode == RESULT_OK) {
            File photoFile = FileUtils.getFile(activity, imageUri);
            long size_file_kb = photoFile.length() / 1000;
            if (size_file_kb < sharedPreference.get_max_size_upload()) {
                frg_profile = new Frg_Profile();
                ((Frg_Profile) adapter.getItem(pageViewPager)).UploadImage(photoFile, activity);
            } else {
                Toast.makeText(activity, R.string.max_size_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes the activity; the back icon's click listener calls this.
     */
    public void back(View v) {
        finish();
    }
}
