/*
 * Settings screen that loads saved preferences into its switches and radio buttons, writes user
 * changes back through a shared-preference wrapper, and offers per-category removal of downloaded
 * content. onCreate binds views first and then creates the database adapter and the preference
 * wrapper; the click handlers depend on all of these being set. Each delete action checks whether
 * PlayerService is running. If it is, a confirmation dialog can send the service a stop action
 * before the removal dialog opens. The removal dialog clears matching database rows (none for
 * channels) and the local and SD directories for the chosen category, then closes the screen. Font
 * size is saved only on submit, which relaunches the app from its launch activity.
 */
package garvidor.companyapp.training.Base_Partion;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Act_Setting extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used as the Context for the database, file provider,
     * dialogs, service intents and toasts.
     */
    private Context contInst;
    public TextView titleView;
    public RadioButton smallRadio;
    public RadioButton mediumRadio;
    public RadioButton largeRadio;
    public Switch autoPlaySwitch;
    public Switch themeSwitch;
    public Switch crashReportSwitch;
    public Switch sdStorageSwitch;
    public View sdStorageLayout;
    public View themeLayout;
    public ConstraintLayout channelLayout;
    private ClsSharedPreference sharedPreference;
    /**
     * Filled by setConfig from Splash.GetConfigs; only the entry at index 22 is ever read.
     */
    private List<Obj_Configs> configs;
    private DbAdapter dbInst;
    /**
     * Holds the most recently built dialog. Both dialog builders overwrite it, and their button
     * lambdas read this field when tapped, so they dismiss whichever dialog was assigned last.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * When switched on, asks the file provider for SD access. On refusal, setOffSdStorage reverts
     * the switch without re-entering this listener; on success, the flag is saved. Switching off
     * only clears the flag.
     */
    private final CompoundButton.OnCheckedChangeListener sdStorageCheckedListener = (buttonView, isChecked) -> {
        if (isChecked) {
            if (!Global.getProviderFindFile(contInst).setSdAccess(contInst)) {
                setOffSdStorage();
            } else {
                sharedPreference.setSdAccess(true);
            }
        } else {
            sharedPreference.setSdAccess(false);
        }
    };

    /////////////////////////////////////////////////////////////////////////////////////// Override
    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump before the activity's views are inflated, so
        // inflation goes through that library.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        // Views are bound before contInst and sharedPreference exist; this works because the
        // registered listeners only read those fields when tapped, after onCreate has finished.
        _bindViews();
        contInst = this;
        dbInst = new DbAdapter(contInst);

        titleView.setText(R.string.setting);

        sharedPreference = new ClsSharedPreference(contInst);
        // The auto-play and theme switches react only through click listeners, which setChecked
        // does not fire, so restoring them here saves nothing and changes no theme.
        boolean auto_play = sharedPreference.get_auto_play();
        if (auto_play) {
            autoPlaySwitch.setChecked(true);
        } else {
            autoPlaySwitch.setChecked(false);
        }

        // The theme row stays visible only when the stored config value is exactly 1; any other
        // number hides it.
        if (sharedPreference.getShowThemeConfig() != 1) {
            themeLayout.setVisibility(View.GONE);
        }
        if (sharedPreference.getThemeDark()) {
            themeSwitch.setChecked(true);
        } else {
            themeSwitch.setChecked(false);
        }
        // When Global reports that storage permissions are not needed, the list becomes empty,
        // hasPermissions returns true, and no request is made.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Global.checkNotNeedPermissionStorage())
            permissions = new String[]{};
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
        // The saved state is restored before the listener is attached, so startup neither rewrites
        // the preference nor reconfigures crash handling.
        crashReportSwitch.setChecked(sharedPreference.getCheckCrashReport());

        crashReportSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            sharedPreference.setCheckCrashReport(isChecked);
            // Rebuilds the crash-handler configuration on every toggle: enabled follows the
            // switch, and the other options are fixed values applied again on each call.
            CaocConfig.Builder.create()
                    .backgroundMode(CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM)
                    .enabled(isChecked)
                    .showErrorDetails(true)
                    .showRestartButton(true)
                    .logErrorOnRestart(false)
                    .trackActivities(true)
                    .minTimeBetweenCrashesMs(3000)
                    .errorDrawable(R.mipmap.ic_launcher)
                    .apply();
        });
        // The SD option is shown only when the stored config string equals "1"; any other string
        // hides it.
        if (sharedPreference.getConfigSdStorage().equals("1")) {
            sdStorageLayout.setVisibility(View.VISIBLE);
        } else {
            sdStorageLayout.setVisibility(View.GONE);
        }

        // Restoring before attaching the listener keeps the saved state from triggering a new SD
        // access request.
        sdStorageSwitch.setChecked(sharedPreference.isSdAccess());
        sdStorageSwitch.setOnCheckedChangeListener(sdStorageCheckedListener);


        // Preselects the radio that matches the stored size; nothing is saved until the user
        // submits.
        changeDefaultFont(sharedPreference.get_font_size());

        // Runs last, once channelLayout is bound, because it may hide that section.
        setConfig();
    }

    /////////////////////////////////////////////////////////////////////////////////////// bindViews
    private void _bindViews() {
        // Looks up each view by id and wires every tappable item to its handler. The autoplay and
        // theme switches use click listeners, so only user taps, not programmatic setChecked
        // calls, save their state.
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.channelLayout = (ConstraintLayout) findViewById(R.id.cl_chanal);
        this.smallRadio = (RadioButton) findViewById(R.id.rb_small);
        this.mediumRadio = (RadioButton) findViewById(R.id.rb_medium);
        this.largeRadio = (RadioButton) findViewById(R.id.rb_large);
        this.autoPlaySwitch = (Switch) findViewById(R.id.swType_autoplay);
        this.themeSwitch = (Switch) findViewById(R.id.scTheme);
        this.crashReportSwitch = (Switch) findViewById(R.id.scCrash);
        this.sdStorageSwitch = (Switch) findViewById(R.id.scSdStorage);
        this.sdStorageLayout = findViewById(R.id.clSdStorage);
        this.themeLayout = findViewById(R.id.clTheme);
        findViewById(R.id.tv_large).setOnClickListener(v -> tv_large());
        findViewById(R.id.tv_small).setOnClickListener(v -> tv_small());
        findViewById(R.id.tv_medium).setOnClickListener(v -> tv_medium());
        findViewById(R.id.tv_submit).setOnClickListener(v -> tv_submit());
        findViewById(R.id.swType_autoplay).setOnClickListener(v -> click());
        findViewById(R.id.scTheme).setOnClickListener(v -> scTheme());
        findViewById(R.id.tv_all_delete).setOnClickListener(v -> rl_delete_all());
        findViewById(R.id.tv_delete_video).setOnClickListener(v -> rl_delete_video());
        findViewById(R.id.tv_delete_image).setOnClickListener(v -> tv_delete_image());
        findViewById(R.id.tv_delete_voice).setOnClickListener(v -> rl_delete_voice());
        findViewById(R.id.tv_delete_pdf).setOnClickListener(v -> rl_delete_pdf());
        findViewById(R.id.tv_delete_canal).setOnClickListener(v -> rl_delete_channel());
        findViewById(R.id.iv_back).setOnClickListener(v -> Back());
    }

    /////////////////////////////////////////////////////////////////////////////////////// Click
    public void Back() {
        finish();
    }

    /**
     * Runs after the user's tap has already toggled the switch, so isChecked already holds the new
     * state to save.
     */
    public void click() {
        if (autoPlaySwitch.isChecked()) {
            sharedPreference.set_auto_play(true);
        } else {
            sharedPreference.set_auto_play(false);
        }
    }

    /**
     * Every delete handler follows this pattern: if PlayerService is running, offer to stop it
     * first, otherwise go straight to removal confirmation. The key string must match a case in
     * showDialogRemoveData; an unmatched key would delete nothing and show an empty toast.
     */
    public void rl_delete_all() {
        if (isMyServiceRunning(PlayerService.class)) {
            dialog_stopservice("all");
        } else {
            showDialogRemoveData("all");
        }
    }

    public void rl_delete_channel() {
        if (isMyServiceRunning(PlayerService.class)) {
            dialog_stopservice("channel");
        } else {
            showDialogRemoveData("channel");
        }
    }

    public void rl_delete_pdf() {
        if (isMyServiceRunning(PlayerService.class)) {
            dialog_stopservice("pdf");
        } else {
            showDialogRemoveData("pdf");
        }
    }

    public void rl_delete_video() {
        if (isMyServiceRunning(PlayerService.class)) {
            dialog_stopservice("video");
        } else {
            showDialogRemoveData("video");
        }
    }

    public void rl_delete_voice() {
        if (isMyServiceRunning(PlayerService.class)) {
            dialog_stopservice("voice");
        } else {
            showDialogRemoveData("voice");
        }
    }

    /**
     * Sets the night mode app-wide through AppCompatDelegate, then saves the choice. Both branches
     * apply the same navigation bar color resource.
     */
    public void scTheme() {
        if (themeSwitch.isChecked()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            //navigationBar
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.card_background));
            sharedPreference.setThemeDark(true);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            //navigationBar
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.card_background));
            sharedPreference.setThemeDark(false);
        }
    }

    public void tv_delete_image() {
        if (isMyServiceRunning(PlayerService.class)) {
            dialog_stopservice("image");
        } else {
            showDialogRemoveData("image");
        }
    }

    /**
     * Only selects the radio; the size is saved later by tv_submit.
     */
    public void tv_large() {
        largeRadio.setChecked(true);
    }

    public void tv_medium() {
        mediumRadio.setChecked(true);
    }

    public void tv_small() {
        smallRadio.setChecked(true);
    }

    /**
     * Saves the chosen size, then starts the package's launch activity with CLEAR_TOP and NEW_TASK
     * and finishes this screen, so the app is re-entered from its launch activity.
     */
    public void tv_submit() {
        changeFontSize();
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mStartActivity);
        finish();
    }

    /**
     * Starts from the medium radio, so a stored value other than Small, Medium or Large, for
     * example "Tiny", still selects medium.
     */
    private void changeDefaultFont(String _size) {
        RadioButton selectedRb = mediumRadio;
        switch (_size) {
            case "Small":
                selectedRb = smallRadio;
                break;
            case "Medium":
                selectedRb = mediumRadio;
                break;
            case "Large":
                selectedRb = largeRadio;
                break;
        }
        selectedRb.setChecked(true);
    }

    /**
     * Each radio is checked in turn; with one selected, exactly one setter runs, and with none
     * selected the stored size stays as it was.
     */
    private void changeFontSize() {
        if (smallRadio.isChecked()) {
            sharedPreference.set_font_size("Small");
        }
        if (mediumRadio.isChecked()) {
            sharedPreference.set_font_size("Medium");
        }
        if (largeRadio.isChecked()) {
            sharedPreference.set_font_size("Large");
        }
    }

    /**
     * Recursively deletes child files and subdirectories depth-first, then deletes path itself and
     * returns only whether that final delete succeeded. A child that fails to delete leaves the
     * directory non-empty, so the result is then false.
     */
    public static boolean deleteDirectory(File path) {
        if (path != null) {
            if (path.exists()) {
                File[] files = path.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteDirectory(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
        }
        return (path.delete());
    }

    /**
     * Confirming sends the stop action to PlayerService, but only if the service is still running
     * when the button is pressed, then chains into the removal dialog. Cancelling only dismisses,
     * so nothing is deleted.
     */
    private void dialog_stopservice(final String _type) {
        Dialog_CustomeInst = new Dialog_Custom(contInst, v -> {
            Dialog_CustomeInst.dismiss();
            if (isMyServiceRunning(PlayerService.class)) {
                Intent startIntent = new Intent(contInst, PlayerService.class);
                startIntent.setAction("garvidor.company.training.component.action.stopservicep");
                startService(startIntent);
            }
            showDialogRemoveData(_type);

        }, v -> Dialog_CustomeInst.dismiss());

        // The texts are set after construction and before show so they appear when the dialog
        // opens.
        Dialog_CustomeInst.setTitle("توقف پخش");
        Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه،ادامه بده");
        Dialog_CustomeInst.show();
    }

    /**
     * Returns false at the first permission that is not granted. A null context, a null array or
     * an empty list all return true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Compares fully qualified class names against the services that ActivityManager reports;
     * passing Integer.MAX_VALUE requests the list without a size cap.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // hides the channel section when config entry 22 (type 23) is disabled
    private void setConfig() {
        // Any failure is caught and logged and leaves the channel section visible; for example, a
        // list of fewer than 23 entries makes get(22) throw.
        try {
            configs = Splash.GetConfigs(contInst);
            if (configs.get(22).getType() == 23) {
                if (configs.get(22).getStatus() == 0) {
                    channelLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the listener while unchecking; otherwise setChecked(false) would fire it and run
     * the off branch again. The listener is reattached so later taps still work.
     */
    private void setOffSdStorage() {
        sharedPreference.setSdAccess(false);
        sdStorageSwitch.setOnCheckedChangeListener(null);
        sdStorageSwitch.setChecked(false);
        sdStorageSwitch.setOnCheckedChangeListener(sdStorageCheckedListener);
    }


    /**
     * On confirm, dismisses the dialog, deletes the category's database rows and its local and SD
     * directories, then finishes the activity and shows the message that the matching case chose.
     */
    private void showDialogRemoveData(final String _type) {
        Dialog_CustomeInst = new Dialog_Custom(contInst, v -> {
            Dialog_CustomeInst.dismiss();
            String msg = "";
            switch (_type) {
                case "all":
                    // The all case empties the files and fav_file tables completely rather than by
                    // type, then removes the root local and SD file directories.
                    dbInst.open();
                    dbInst.DELETE_ALL_DATA_TABLE("files");
                    dbInst.DELETE_ALL_DATA_TABLE("fav_file");
                    dbInst.close();

                    {
                        File dir = new File(Global.getProviderFindFile(contInst).getLocalDirFiles());
                        deleteDirectory(dir);
                    }
                    {
                        File dirSd = new File(Global.getProviderFindFile(contInst).getSdDirFiles());
                        deleteDirectory(dirSd);
                    }


                    msg = "تمامی فایل ها حذف گردید";
                    break;
                // The pdf case removes download rows with type code "3" but calls no favourite
                // delete, while the image, video and voice cases clear both tables for their type
                // code.
                case "pdf":
                    dbInst.open();
                    dbInst.DELETE_BYTYPE_DOWNLOAD("3");
                    dbInst.close();
                    {
                        File dir = new File(Global.getProviderFindFile(contInst).getLocalDirFilePdf());
                        deleteDirectory(dir);
                    }
                    {
                        File dirSd = new File(Global.getProviderFindFile(contInst).getSdDirFilePdf());
                        deleteDirectory(dirSd);
                    }
                    msg = "تمامی فایل های متنی حذف گردید";
                    break;
                // Each typed case opens the database, deletes rows by its type code ("0" here),
                // closes the database, and only then removes its directories.
                case "image":
                    dbInst.open();
                    dbInst.DELETE_BYTYPE_DOWNLOAD("0");
                    dbInst.DELETE_BYTYPE_Fav("0");
                    dbInst.close();
                    {
                        File dir = new File(Global.getProviderFindFile(contInst).getLocalDirFileImage());
                        deleteDirectory(dir);
                    }
                    {
                        File dirSd = new File(Global.getProviderFindFile(contInst).getSdDirFileImage());
                        deleteDirectory(dirSd);
                    }
                    msg = "تمامی فایل های عکسی حذف گردید";
                    break;
                case "video":
                    dbInst.open();
                    dbInst.DELETE_BYTYPE_DOWNLOAD("1");
                    dbInst.DELETE_BYTYPE_Fav("1");
                    dbInst.close();
                    {
                        File dir = new File(Global.getProviderFindFile(contInst).getLocalDirFileVideo());
                        deleteDirectory(dir);
                    }
                    {
                        File dirSd = new File(Global.getProviderFindFile(contInst).getSdDirFileVideo());
                        deleteDirectory(dirSd);
                    }

                    msg = "تمامی فایل های ویدیویی حذف گردید";
                    break;
                case "voice":
                    dbInst.open();
                    dbInst.DELETE_BYTYPE_DOWNLOAD("2");
                    dbInst.DELETE_BYTYPE_Fav("2");
                    dbInst.close();
                    {
                        File dir = new File(Global.getProviderFindFile(contInst).getLocalDirFileVoice());
                        deleteDirectory(dir);
                    }
                    {
                        File dirSd = new File(Global.getProviderFindFile(contInst).getSdDirFileVoice());
                        deleteDirectory(dirSd);
                    }
                    msg = "تمامی فایل های صوتی حذف گردید";
                    break;
                // The channel case touches no database table; it removes only the local and SD
                // channel directories.
                case "channel":

                    {
                        File dir = new File(Global.getProviderFindFile(contInst).getLocalDirFileChannel());
                        deleteDirectory(dir);
                    }
                    {
                        File dirSd = new File(Global.getProviderFindFile(contInst).getSdDirFileChannel());
                        deleteDirectory(dirSd);
                    }
                    msg = "تمامی فایل های کانال حذف گردید";
                    break;

            }
            // Finishing before the toast still works because the toast only needs contInst as a
            // Context to show the message.
            finish();
            Toast.makeText(contInst, msg, Toast.LENGTH_SHORT).show();

        }, v -> Dialog_CustomeInst.dismiss());

        // Sets the message, button labels and title before show, the same way as the stop-playback
        // dialog.
        Dialog_CustomeInst.setMessag("تمامی فایل های دانلود شده حذف شود؟");
        Dialog_CustomeInst.setOkText("بلی ، حذف شود");
        Dialog_CustomeInst.setCancelText("خیر");
        Dialog_CustomeInst.setTitle("حذف داده های نرم افزاری");
        Dialog_CustomeInst.show();
    }

}
