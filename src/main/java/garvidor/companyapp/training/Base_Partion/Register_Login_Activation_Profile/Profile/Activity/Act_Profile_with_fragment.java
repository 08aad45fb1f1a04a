/*
 * Profile screen that hosts three tabs in a right-to-left view pager and uploads a new profile
 * image. onCreate binds the views, sets up shared preferences and a ProfilePresenter, and calls
 * the presenter. OnCreateFrags, the Profile_View callback, then builds the pager from a list of
 * fragment models. Selecting a page loads that tab's fragment unless its shared-preference flag is
 * already set. A picked or captured image is size-checked and passed to the fragment on the
 * current page. The camera output URI is kept in saved state so it survives the activity being
 * recreated.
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
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_MyDiscuss;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments.Frg_MyPayments;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Adapter.Adapter_ProfileTab;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.FileUtils;
import garvidor.companyapp.training.Component.RtlViewPager.RtlViewPager;
import garvidor.companyapp.training.R;

public class Act_Profile_with_fragment extends BaseActivity implements Profile_View {


    public RecyclerTabLayout tabLayout;
    public RtlViewPager viewPager;
    public Act_Profile_with_fragment activity;
    /**
     * Index of the visible page. It starts at 2 to match setCurrentItem(2) in OnCreateFrags, and
     * onActivityResult uses it to choose which fragment receives the image.
     */
    public int pageViewPager = 2;
    public TextView titleView;
    /**
     * Request code for the camera intent started in onMessageEvent, matched in onActivityResult.
     */
    private static final int PICTURE_RESULT = 122;

    private ProfilePresenter profilePresenter;
    private ViewPager_Forum adapter;
    private Frg_Profile frg_profile;
    private ClsSharedPreference sharedPreference;
    /**
     * Content URI the camera app writes the photo to. It is saved in onSaveInstanceState and
     * restored in onCreate, because the activity may be recreated while the camera is open.
     */
    private Uri imageUri;

    private void _bindViews() {
        tabLayout = findViewById(R.id.recycler_tab_layout);
        viewPager = findViewById(R.id.viewpager);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this::back);
    }

    @Override
    public void OnCreateFrags(List<ForumViewPagerModel> arrayList) {
        // The casts in onPageSelected expect the list in this order: payments at 0, discussions at
        // 1, profile at 2. Any other order throws ClassCastException.
        adapter = new ViewPager_Forum(getSupportFragmentManager(), arrayList);
        viewPager.setAdapter(adapter);
        // Clearing all three flags means each tab's loader runs when that tab is selected, until
        // something sets its flag again.
        sharedPreference.set_frg_mypayment(false);
        sharedPreference.set_frg_mydiscuss(false);
        sharedPreference.set_frg_profile(false);

        // Opens on the profile tab, which is why the profile title is set here.
        viewPager.setCurrentItem(2);
        titleView.setText(R.string.user_profie);
        tabLayout.setUpWithAdapter(new Adapter_ProfileTab(this, viewPager));
        // The PageIndicator is used only as a page-change listener. Only onPageSelected has a
        // body, and the other methods do nothing.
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
                // Stored so that an image result reaches the fragment the user is looking at.
                pageViewPager = position;
                switch (position) {
                    case 0:
                        if (!sharedPreference.get_frg_mypayment())
                            ((Frg_MyPayments) adapter.getItem(pageViewPager)).InitList();

                        titleView.setText(R.string.mypayment);
                        break;
                    // The add-conversation view is hidden every time this tab is selected, whether
                    // or not the list was just loaded.
                    case 1:
                        if (!sharedPreference.get_frg_mydiscuss()) {
                            ((Frg_MyDiscuss) adapter.getItem(pageViewPager)).initi_list();
                        }
                        ((Frg_MyDiscuss) adapter.getItem(pageViewPager)).cl_add_conversation.setVisibility(View.GONE);
                        titleView.setText(R.string.mydiscuss);

                        break;
                    case 2:
                        // Profile info is fetched only while the flag is false.
                        if (!sharedPreference.get_frg_profile())
                            ((Frg_Profile) adapter.getItem(pageViewPager)).getInfo();

                        titleView.setText(R.string.user_profie);


                        break;
                }
            }
        });

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context so that layout inflation passes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to EasyImage first. The PICTURE_RESULT branch below handles the camera
        // intent started from onMessageEvent.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                // The size is in thousands of bytes, using integer division. For example,
                // 2,500,000 bytes gives 2500, so with a limit of 2000 the error toast is shown.
                // The upload goes to the page at pageViewPager cast as Frg_Profile, so the profile
                // tab must be current.
                if ((imageFile.length() / 1000) < sharedPreference.get_max_size_upload()) {
                    frg_profile = new Frg_Profile();
                    ((Frg_Profile) adapter.getItem(pageViewPager)).UploadImage(imageFile, activity);
                } else {
                    Toast.makeText(activity, R.string.max_size_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                // Picker errors are only printed. The user sees nothing.
                e.printStackTrace();

            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {

                // When a camera capture is cancelled, the photo file left behind is deleted if
                // there is one.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(activity);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });

        if (requestCode == PICTURE_RESULT) {
            if (resultCode == RESULT_OK) {
                // Turns the stored content URI into a File. This needs the imageUri restored in
                // onCreate if the activity was recreated.
                File imageFile = FileUtils.getFile(activity, imageUri);
                if ((imageFile.length() / 1000) < sharedPreference.get_max_size_upload()) {
                    frg_profile = new Frg_Profile();
                    ((Frg_Profile) adapter.getItem(pageViewPager)).UploadImage(imageFile, activity);
                } else {
                    Toast.makeText(activity, R.string.max_size_error, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imageUri is restored before anything else, because the camera result can arrive after
        // the activity is recreated.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.act_profile);
        _bindViews();
        activity = this;
        // Created before the presenter call because OnCreateFrags reads these preferences.
        sharedPreference = new ClsSharedPreference(this);


        profilePresenter = new ProfilePresenter(this, this);

        profilePresenter.OnCreateOrders();


    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // The subscriber accepts any event but acts only on an EventModel of type intent_camera.
        if (event instanceof EventModel) {
            EventModel model = (EventModel) event;

            if (model.getType() == EventModel.TYPE_MODEL.intent_camera) {


                // Inserts a new MediaStore image row to get a URI. The camera writes the full-size
                // photo there through EXTRA_OUTPUT. The description includes the current time in
                // milliseconds.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "MyPicture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent_camera, PICTURE_RESULT);


            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the camera URI so that onCreate can restore it after the activity is recreated.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
