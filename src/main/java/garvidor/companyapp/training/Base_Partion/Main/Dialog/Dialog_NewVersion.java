/*
 * Shows an update prompt in an activity styled as a dialog, with the download link, version and a
 * type flag taken from the launching Intent and the update notes taken from ClsSharedPreference.
 * The notes are drawn as rich text whose images open a picture viewer, or a video player when the
 * URL carries the "ThisIsVideo" marker. Depending on Global.cafebazaar, either a store button or
 * the direct-download and browser buttons are shown, and matching permissions are requested. The
 * download button runs DownloadFileAsync, which streams the APK with a progress dialog and calls
 * doInstall from onPostExecute when it succeeds. A type of "force" makes back or the close button
 * end the whole task.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Dialog_NewVersion extends AppCompatActivity {

    //region Variables
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Created by onCreateDialog when onPreExecute calls showDialog, then updated by
     * onProgressUpdate and dismissed in onPostExecute.
     */
    private ProgressDialog mProgressDialog;
    private String link_app;
    private String version_app;
    /**
     * Never null after onCreate: a missing extra becomes "", so onBackPressed can call equals on
     * it.
     */
    private String type;
    private String updatetext;
    public RichText updateView;
    public View getAppView;
    public View explorerView;
    public View cafebazaarView;
    /**
     * This activity, set in onCreate and used by the download task, doInstall and the click
     * handlers.
     */
    private Context contInst;
    private ClsSharedPreference sharedPreferences;
    //endregion

    private void _bindViews() {
        updateView = findViewById(R.id.tvUpdate);
        getAppView = findViewById(R.id.tvGetApp);
        explorerView = findViewById(R.id.tvGetApp_explorer);
        cafebazaarView = findViewById(R.id.tvGetApp_cafebazaar);
        findViewById(R.id.tvGetApp_explorer).setOnClickListener(v -> tvGetApp_explorer());
        findViewById(R.id.tvGetApp_cafebazaar).setOnClickListener(v -> tvGetApp_cafebazaar());
        findViewById(R.id.tvGetApp).setOnClickListener(v -> tvGetApp());
        findViewById(R.id.tvNotdl).setOnClickListener(v -> tvNotdl());
    }

    private void doInstall(String dir, String file) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri TrueUri = FileProvider.getUriForFile(contInst, "garvidor.companyapp.attractivemen.provider", new File(dir + "/" + file));
            intent.setDataAndType(TrueUri, "application/vnd.android.package-archive");
        } else {
            intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(dir + "/" + file)), "application/vnd.android.package-archive");
        }
        contInst.startActivity(intent);
    }

    /**
     * Stops at the first permission not granted. A null context, a null array or an empty array
     * counts as all granted.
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

    //region Overrides
    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so inflated views pass through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes only this activity. With type "force", finishAffinity also
        // finishes the activities beneath it in the same task, so the app closes instead of
        // returning to the previous screen.
        if (type.equals("force")) {
            finishAffinity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_app);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFinishOnTouchOutside(false);

        _bindViews();

        contInst = this;
        // Extras come from the launching Intent, and only type gets a default when missing.
        link_app = getIntent().getStringExtra("link_app");
        version_app = getIntent().getStringExtra("version_app");
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "";
        }
        sharedPreferences = new ClsSharedPreference(contInst);
        // The update notes are read from ClsSharedPreference, not from the Intent.
        updatetext = sharedPreferences.getVERSION_TEXT();

        updateView.setRichText(updatetext, new RichText.OnRichTextImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int clickedPosition) {
                // Copies the URLs into an ArrayList because putStringArrayListExtra needs that
                // type. The cast is valid because urlPath is created as an ArrayList.
                List<String> urlPath = new ArrayList<>();
                for (int k = 0; k < imageUrls.size(); k++) {
                    urlPath.add(imageUrls.get(k));
                }
                // A tapped URL containing "ThisIsVideo" is treated as video, and every occurrence
                // of the marker is removed before it is passed on. For example, "aThisIsVideo"
                // becomes "a" and is sent with type "online".
                boolean isVideo=imageUrls.get(clickedPosition).contains("ThisIsVideo");
                if (isVideo){
                    Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                    intent.putExtra("file_name", imageUrls.get(clickedPosition).replace("ThisIsVideo",""));
                    intent.putExtra("type", "online");
                    startActivity(intent);
                }else {
                    // Images get the full list and the tapped index so the viewer can page through
                    // all of them.
                    Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
                    intent.putExtra("img_count", imageUrls.size());
                    intent.putExtra("img_position", clickedPosition);
                    intent.putStringArrayListExtra("img_url", (ArrayList<String>) urlPath);
                    startActivity(intent);
                }
            }
        });

        // The "product" branch shows only the store button and asks for storage and wake-lock
        // permissions. The other branch shows the direct-download and browser buttons and also
        // asks for INSTALL_PACKAGES.
        if ("product".equals(Global.cafebazaar)) {
            getAppView.setVisibility(View.GONE);
            explorerView.setVisibility(View.GONE);
            cafebazaarView.setVisibility(View.VISIBLE);

            String[] mPermission = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.WAKE_LOCK};

            // When this is true, the storage permissions are left out of the request.
            if (Global.checkNotNeedPermissionStorage()) {
                mPermission = new String[]{android.Manifest.permission.WAKE_LOCK};
            }

            if (!hasPermissions(this, mPermission)) {
                ActivityCompat.requestPermissions(this, mPermission, 1);
            }
        } else {
            getAppView.setVisibility(View.VISIBLE);
            explorerView.setVisibility(View.VISIBLE);
            cafebazaarView.setVisibility(View.GONE);

            String[] mPermission = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.WAKE_LOCK, android.Manifest.permission.INSTALL_PACKAGES};
            if (Global.checkNotNeedPermissionStorage()) {
                mPermission = new String[]{android.Manifest.permission.WAKE_LOCK, android.Manifest.permission.INSTALL_PACKAGES};
            }
            if (!hasPermissions(this, mPermission)) {
                // Uses request code 1. The result is not read in this class, so the buttons work
                // the same either way.
                ActivityCompat.requestPermissions(this, mPermission, 1);
            }
        }

        // The portrait lock is applied only below API 26 (O).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("در حال دانلود ...");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Not cancelable, so back cannot dismiss the progress while a download runs. It
                // closes only in onPostExecute.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }
    //endregion

    //region Methods
    public boolean appInstalledOrNot(Context context, String uri) {
        // getPackageInfo throws NameNotFoundException when the package is absent, which gives
        // false. Any successful lookup gives true, and the returned info is ignored.
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void tvGetApp() {
        new DownloadFileAsync().execute(link_app);
    }

    public void tvGetApp_cafebazaar() {
        if (appInstalledOrNot(contInst, "com.farsitel.bazaar")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("bazaar://details?id=garvidor.companyapp.attractivemen"));
            intent.setPackage("com.farsitel.bazaar");
            startActivity(intent);
        } else {
            Toast.makeText(contInst, "برای نصب اپ نیاز به نصب کافه بازار می باشد.", Toast.LENGTH_SHORT).show();
        }
    }

    public void tvGetApp_explorer() {
        if (!(link_app.startsWith("http://") || link_app.startsWith("https://"))) {
            link_app = "http://" + link_app;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_app));
        // This activity stays open after the browser starts.
        startActivity(browserIntent);
    }

    public void tvNotdl() {
        // Goes through onBackPressed so the "force" rule also applies to the close button.
        onBackPressed();
    }

    public class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        public String doInBackground(String... aurl) {
            try {
                // Takes the URL from link_app, which tvGetApp passes as aurl[0].
                URL url = new URL(aurl[0]);

                URLConnection conexion = url.openConnection();
                conexion.connect();
                // Is -1 when the server sends no length.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                String FolderLocation = Global.getProviderFindFile(contInst).getPathEnviroment(contInst).toString();
                File folder = new File(FolderLocation);
                folder.mkdirs();
                // Creates the folder if needed and deletes an earlier attractivemen.apk so the
                // copy starts fresh.
                File TrueFile = new File(folder, "attractivemen.apk");

                if (TrueFile.exists()) {
                    TrueFile.delete();
                }

                OutputStream outputs = new FileOutputStream(TrueFile);

                InputStream input = conexion.getInputStream();

                byte data[] = new byte[1024];

                long total = 0;

                // Reads up to 1024 bytes per pass into the field count.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total*100 cannot overflow for large files. For example,
                    // 3000 of 6000 bytes publishes "50".
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    outputs.write(data, 0, count);
                }

                outputs.flush();
                outputs.close();
                input.close();

                //-----------------------Install Apk--------------------
                File Apk_file = new File(FolderLocation + "/attractivemen.apk");
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                Uri fileURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    fileURI = FileProvider.getUriForFile(contInst, "garvidor.companyapp.attractivemen.provider", Apk_file);
                    installIntent.setDataAndType(fileURI, "application/vnd.android.package-archive");
                } else {
                    installIntent.setDataAndType(Uri.fromFile(Apk_file), "application/vnd.android.package-archive");
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // null means success, and onPostExecute treats any non-null result as a failure.
                return null;

            } catch (Exception e) {
                // Any failure in URL parsing, connecting, folder setup or copying returns "error",
                // which onPostExecute turns into a toast.
                Log.e("ANDRO_ASYNC", "Download failed", e);
                return "error";
            }

        }

        int count;

        @Override
        public void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Parses the string percentage published from doInBackground back to int on the UI
            // thread.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String unused) {
            // onPreExecute called showDialog with this id, so there is a dialog to dismiss.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);

            if (unused != null) {
                Toast.makeText(contInst, "خطا در دانلود فایل", Toast.LENGTH_SHORT).show();
                return;
            }

            // The folder is looked up again here. Joined with "/attractivemen.apk" inside
            // doInstall, it gives a double slash, which java.io.File collapses.
            String FolderLocation = Global.getProviderFindFile(contInst).getPathEnviroment(contInst).toString();
            doInstall(FolderLocation, "/attractivemen.apk");
        }
    }
    //endregion
}
