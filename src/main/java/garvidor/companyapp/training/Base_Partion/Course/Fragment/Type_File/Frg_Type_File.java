/*
 * Shows one product's list of files, loaded page by page through a presenter. Each row's download
 * status is kept in step with a local database by matching each database row's token against the
 * row's decrypted file path. Taps from Adapter_List_File1 turn into playback, download queuing,
 * bookmarking or purchase flows. Local broadcasts from the player and the downloader update the
 * playing highlight and the selected row's status while the fragment is resumed. set_uuid_typefile
 * must set product_uuid and type_file before the list loads, and many methods read the shared
 * selectedIndex, list_files and the two Obj_Model fields.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Adapter.Adapter_List_File1;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.DlResumService;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Serves as the view for Frg_Type_FilePresenter (list, bookmark, download-all and logout
 * callbacks) and as the unauthorized-session view. It is also the click listener that
 * Get_List_Files hands to the adapter.
 */
public class Frg_Type_File extends Fragment implements Frg_Type_FileView, UnauthorizedView, Adapter_List_File1.OnclickListener {

    public RecyclerView recyclerView;
    public RelativeLayout noWifiLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout loadingLayout;
    public TextView noItemText;
    public ProgressView loadingButtonView;
    public  RelativeLayout retryLayout;

    public AVLoadingIndicatorView loadingIndicator;
    public TextView downloadText;
    public  RelativeLayout downloadAllLayout;
    /**
     * This field is static, so every instance shares it. onResume resets it to 1, and the
     * finish_download branch acts only while it is 1. That branch sets it to 2 once the selected
     * file is found complete, so later finish_download broadcasts are ignored until the next
     * resume.
     */
    public static int downloadState = 1;
    public RetrofitApiInterface apiInterface;
    /**
     * Index into list_files of the row last clicked through set_clicked. It starts at 0, so until
     * a click, every decryption that borrows its key number uses the first row's key.
     */
    public int selectedIndex;
    private BottomSheetDialog mBottomSheetDialog;
    private Dialog_Custom Dialog_CustomeInst;
    private FragmentActivity context;
    /**
     * Created in createAdapter but attached to the RecyclerView only when the first page arrives
     * in Get_List_Files.
     */
    private Adapter_List_File1 adapter;
    private Frg_Type_FilePresenter listFilesPresenter;
    private ClsSharedPreference sharedPreference;

    private String price;
    private LinearLayoutManager mLayoutManager;
    private List<Obj_Configs> configs;
    private Obj_Model model_course;
    /**
     * model_train is filled from the response's parent and model_course from its information
     * block. Database records, payment extras and player extras all copy titles, uuids and image
     * paths from these two.
     */
    private Obj_Model model_train;
    /**
     * createAdapter replaces it with a new empty list, and set_clicked_fav replaces it with the
     * adapter's list. Each page response appends to it, and a page-1 response clears it first.
     */
    private List<Obj_Data> list_files;
    private String product_uuid;
    private int type_file;
    private boolean checkexisted = false;
    /**
     * Page counter for list requests. showWait treats 1 as a first load and any larger value as a
     * load-more.
     */
    private int current_paging = 1;
    /**
     * True when the last page came back full, meaning its size equals the reported per-page count.
     * This lets onLoadMore request the next page, and it tells Get_List_Files to notify the
     * adapter instead of attaching it again.
     */
    private boolean mHaveMoreDataToLoad = false;
    private boolean first_loading = true;
    private Obj_Data obj_data;
    /**
     * Row position saved by set_clicked_fav, which Favorite_Store uses to update the bookmarked
     * row.
     */
    private int position;
    /**
     * Sent to the adapter with each setData call. Get_List_Files sets it to 1 when the product
     * price string is "-2" and to 0 otherwise.
     */
    private int payment_status = 0;
    private ImageView iv_fav;
    private AVLoadingIndicatorView pb_fav;
    /**
     * Token of the PDF chosen for reading. doInBackground derives the encrypted file's name from
     * it, and Pdfact receives it as token_file.
     */
    public String pdfToken;
    private ProgressDialog mProgressDialog;
    /**
     * At most one decrypt task is kept. Starting a new one, or calling cancel_asyntask, cancels
     * the previous task with interruption.
     */
    public DownloadFileAsync downloadTask;
    private DbAdapter dbInst;
    public String idCurrentPlayFile;
    /**
     * Rows that DbAdapter.SELECT_LISTMEDIA returns for product_uuid. Each row's token is matched
     * against decrypted file paths so its status can be copied onto the list rows.
     */
    private List<Obj_File> lst_media_mob_by_status;
    /**
     * Full file list from the download-all request, kept apart from the paged list_files. The bulk
     * queue therefore does not depend on how many pages were scrolled.
     */
    private List<Obj_Data> list_allfiles = new ArrayList<>();

    /**
     * Both flags default to true, and setConfig may turn them off before createAdapter hands them
     * to the adapter. active_price is also the isPrice argument that the buy dialog passes to
     * Payment.
     */
    private boolean active_price = true;

    private boolean active_fenteTro = true;

    /**
     * Get_List_File_all_filess sets this to false when the database already holds records for this
     * product. insertFileForAllDownload then also calls UPDATE_STATUS_DOWNLOAD on the link.
     */
    private boolean list_downloaded_file_is_null = true;


    /**
     * Registered in onResume and unregistered in onPause, so it reacts only while the fragment is
     * resumed. Any exception inside is caught and printed, such as a null adapter or an index out
     * of range.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            try {
                if (intent.getAction().equals("player_string")) {
                    // player_string only stores the playing file id in the adapter without a
                    // redraw, whereas state_string below also calls notifyDataSetChanged.
                    idCurrentPlayFile = ((Par_Music) intent.getParcelableExtra("musicpl")).getId_current_file();
                    adapter.setId_current_play_file(idCurrentPlayFile);
                } else if (intent.getAction().equals("pause_string")) {
                    // An empty id clears the playing highlight in every row.
                    adapter.setId_current_play_file("");
                    adapter.notifyDataSetChanged();
                }
                if (intent.getAction().equals("state_string")) {
                    idCurrentPlayFile = ((Par_Music) intent.getParcelableExtra("musicpl")).getId_current_file();
                    adapter.setId_current_play_file(idCurrentPlayFile);
                    adapter.notifyDataSetChanged();
                }
                if (intent.getAction().equals("finish_download")) {

                    // Only the row at selectedIndex is checked. Its decrypted path gives the local
                    // file name, and the file counts as finished only if it exists and its length
                    // equals the server size. For example, a size of "1048576" with a
                    // 1,048,576-byte file marks the row status 2. A shorter file leaves the status
                    // unchanged and calls show_downloaded_ornot with false.
                    if (downloadState == 1) {
                        if (list_files.size() > 0) {
                            String link = "";
                            try {
                                // A decryption failure is printed, and link keeps its initial
                                // empty value.
                                link = decrypte_link(list_files.get(selectedIndex).getFile().getPath()
                                        , list_files.get(selectedIndex).getFile().getKeyNumber());

                            } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                                e.printStackTrace();
                            }
                            // The local file is looked up by a name derived from the decrypted
                            // link, together with the row's file type.
                            File f = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(link), list_files.get(selectedIndex).getFile().getType());
                            // parseInt throws for a size that does not fit an int, for instance
                            // one above Integer.MAX_VALUE. The outer catch swallows that exception
                            // and the row is left unchanged.
                            if (f != null && f.exists()
                                    && f.length() == Integer.parseInt(list_files.get(selectedIndex).getFile().getSize())) {
                                try {
                                    ((Act_Course_Single) context).show_downloaded_ornot(true, list_files.get(selectedIndex).getFile().getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                list_files.get(selectedIndex).setStatus(2);
                                // Setting the shared state to 2 stops this branch until onResume
                                // resets it.
                                downloadState = 2;
                            } else {
                                try {
                                    ((Act_Course_Single) context).show_downloaded_ornot(false, list_files.get(selectedIndex).getFile().getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * Looks up the layout's views and wires the two retry texts and the download-all button. It
     * must run before any presenter callback touches these fields.
     */
    private void _bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rvList);
        noWifiLayout = (RelativeLayout) view.findViewById(R.id.rlNoWifi);
        mainLayout = (RelativeLayout) view.findViewById(R.id.rlMain);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rlLoading);
        noItemText = (TextView) view.findViewById(R.id.tvNoitem);
        loadingButtonView = (ProgressView) view.findViewById(R.id.pv_loadingbt);
        retryLayout = (RelativeLayout) view.findViewById(R.id.rlRetry);

        RelativeLayout downloadAllContainer = (RelativeLayout) view.findViewById(R.id.rl_download_all);
        downloadAllLayout = (RelativeLayout) view.findViewById(R.id.rl_click_download_all);
        loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.AVLoading);
        downloadText = (TextView) view.findViewById(R.id.tv_download);
        // Both tvAll_tryconnection and tvRetry end in initi_fileList, which restarts the list from
        // page 1.
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> tryConnectionClick(v));

        view.findViewById(R.id.tvRetry).setOnClickListener(v -> retryConnectionClick(v));

        view.findViewById(R.id.rl_click_download_all).setOnClickListener(v -> downloadAllClick(v));
    }

    /**
     * Creates the adapter with the two config flags and a fresh list, and sets a vertical layout
     * manager. Setting the pool size for view type 1 to 0 means views of that type are never kept
     * for recycling and are inflated anew each time.
     */
    @SuppressLint("WrongConstant")
    public void createAdapter() {
        adapter = new Adapter_List_File1(context, active_price,active_fenteTro);
        list_files = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1,
                0);
    }

    /**
     * Compares the given class name with each entry from ActivityManager.getRunningServices. It is
     * used to decide whether PlayerService or DlResumService is active.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * With a connection, this resets paging and asks the presenter for page 1, whose answer
     * arrives in Get_List_Files. Without a connection it only shows the no-Wi-Fi layout.
     */
    public void initi_fileList() {
        try {
            if (Global.NetworkConnection(context)) {
                current_paging = 1;
                mHaveMoreDataToLoad = false;
                listFilesPresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                        product_uuid, type_file, 1, 0);
                // Clearing first means repeated retries never stack several load-more listeners on
                // the RecyclerView.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {

                    @Override
                    public void onLoadMore(int currentPage) {
                        // current_paging is bumped on every load-more callback, even when no
                        // request follows because the last page was short.
                        current_paging++;
                        if (mHaveMoreDataToLoad) {
                            listFilesPresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                                    product_uuid, type_file, current_paging, 0);
                        }
                    }
                });
            } else {
                noWifiLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when PackageManager knows the package name, and false on NameNotFoundException.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * On page 1 the whole list is hidden behind the full loading layout. On later pages the list
     * stays visible and the small progress view appears instead. For example, after one
     * onLoadMore, current_paging is 2, so the list stays on screen.
     */
    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingButtonView.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingButtonView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns every screen part to the plain list state, whichever loading mode showWait chose.
     */
    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingButtonView.setVisibility(View.GONE);
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * All three logout outcomes (failure, server failure and success) end the same way. Each
     * clears the stored login and restarts at Splash in a cleared task.
     */
    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change obj) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change obj) {
        try {
            sharedPreference.logoutUser();
            Intent intent = new Intent(context, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the logout request and logs out locally at once, without waiting for the
     * Responce_logout callback. It then restarts at Splash and finishes the host activity.
     */
    @Override
    public void SetLogOut() {
        try {
            listFilesPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                    Global.getDeviceId(context), Global.getMacAddr(), 0);
            sharedPreference.logoutUser();
            Intent intent = new Intent(getActivity(), Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_FROM_BACKGROUND);
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the retry layout so the user can reload through initi_fileList.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Products_Single obj) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * iv_fav and pb_fav are the row views saved by set_clicked_fav, so these callbacks assume a
     * bookmark click came first.
     */
    @Override
    public void showWaitFav() {
        pb_fav.setVisibility(View.VISIBLE);
        iv_fav.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWaitFav() {
        pb_fav.setVisibility(View.GONE);
        iv_fav.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailureFav(String appErrorMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store obj) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the row at the saved position and its icon from the server's bookmark flag. A value
     * of 1 sets the red icon; any other value sets the plain icon. setfav_file(true) is recorded
     * whenever the status is true.
     */
    @Override
    public void Favorite_Store(Ser_Favorite_Store obj) {
        try {
            if (obj.isStatus()) {
                sharedPreference.setfav_file(true);
                Toast toast;
                if (obj.getBookmark() == 1) {
                    list_files.get(position).setBookmark(1);
                   iv_fav.setImageResource(R.drawable.ic_baseline_bookmark_red_24);
                    toast = Toast.makeText(context, "به لیست علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT);
                } else {
                    list_files.get(position).setBookmark(0);
                  iv_fav.setImageResource(R.drawable.ic_baseline_bookmark_24);
                    toast = Toast.makeText(context, "از لیست علاقه مندی ها حذف شد", Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the download-all text for the spinner and hides the retry layout while the all-files
     * request runs.
     */
    @Override
    public void showWait_all_files() {
        loadingIndicator.setVisibility(View.VISIBLE);
        downloadText.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeWait_all_files() {
        loadingIndicator.setVisibility(View.INVISIBLE);
        downloadText.setVisibility(View.VISIBLE);
    }


    /**
     * Makes the download-all button clickable again so the user can retry.
     */
    @Override
    public void onFailure_all_files(String appErrorMessage) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        downloadAllLayout.setClickable(true);
    }

    @Override
    public void onServerFailure_all_files(Ser_all_file obj) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        downloadAllLayout.setClickable(true);
    }

    /**
     * Handles the download-all response. It replaces list_allfiles with the server list, reloads
     * the database records, copies matching statuses onto the new list, then queues downloads
     * through start_alldownload. Every entry is decrypted with the key number of list_files at
     * selectedIndex.
     */
    @Override
    public void Get_List_File_all_filess(Ser_all_file obj) {
        try {
            list_downloaded_file_is_null = true;

            if (!list_allfiles.isEmpty()) {
                list_allfiles.clear();
            }
            if (!lst_media_mob_by_status.isEmpty()) {
                lst_media_mob_by_status.clear();
            }
            list_allfiles.addAll(obj.getData());

            dbInst.open();
            lst_media_mob_by_status = dbInst.SELECT_LISTMEDIA(product_uuid);
            dbInst.close();

            // Any existing record makes insertFileForAllDownload also update statuses by link.
            if (lst_media_mob_by_status.size() > 0) {
                list_downloaded_file_is_null = false;
            }

            for (int i = 0; i < lst_media_mob_by_status.size(); i++) {
                String link;
                checkexisted = false;
                for (int j = 0; j < list_allfiles.size(); j++) {
                    link = "";
                    try {
                        link = decrypte_link(list_allfiles.get(j).getFile().getPath()
                                , list_files.get(selectedIndex).getFile().getKeyNumber());

                    } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                        e.printStackTrace();
                    }
                    // A database row's token matches the first entry whose decrypted path contains
                    // it. The break stops there, so one database row updates at most one entry.
                    if (link.contains(lst_media_mob_by_status.get(i).getToken())) {
                        list_allfiles.get(j).setStatus(lst_media_mob_by_status.get(i).getStatus());
                        checkexisted = true;
                        break;
                    }
                }

            }
            start_alldownload(list_allfiles);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one page of the file list. It records the price-based payment status, clears the
     * list on page 1, builds the two models, appends the page, overlays database statuses and
     * refreshes the adapter.
     */
    @Override
    public void Get_List_Files(Ser_Products_Single obj) {
        try {
            adapter.setListener(this);

            price = obj.getData().getInformation().getPrice();
            // A price of "-2" gives payment_status 1; any other price gives 0. A null price
            // throws, and the catch leaves the whole page unapplied.
            if (price.equals("-2")) {
                payment_status = 1;
            } else {
                payment_status = 0;
            }
            // Only page 1 clears the list, so later pages accumulate after it.
            if (current_paging == 1) {
                if (!list_files.isEmpty()) {
                    list_files.clear();

                }
            }

            model_train = new Obj_Model();
            model_course = new Obj_Model();
            // Appending "" turns a null title or uuid into the text "null" instead of a null
            // reference.
            model_train.set_title(obj.getData().getParent().getTitle() + "");
            model_train.set_uuid(obj.getData().getParent().getUuid() + "");
            model_train.set_image_path(obj.getData().getParent().getImagePath());
            model_course.set_title(obj.getData().getInformation().getTitle() + "");
            model_course.set_uuid(obj.getData().getInformation().getUuid() + "");
            model_course.setPrice(obj.getData().getInformation().getPrice() + "");
            model_course.set_image_path(obj.getData().getInformation().getImage());

            // The page's items are appended before statuses are matched, so the matching loop
            // below sees every row loaded so far, not just this page.
            list_files.addAll(obj.getData().getList());
            noItemText.setText("فایلی یافت نشد");
            if (list_files.size() == 0) {
                noItemText.setVisibility(View.VISIBLE);
            } else {
                noItemText.setVisibility(View.GONE);
            }
            String link;
            dbInst.open();
            lst_media_mob_by_status = dbInst.SELECT_LISTMEDIA(product_uuid);
            dbInst.close();
            for (int i = 0; i < lst_media_mob_by_status.size(); i++) {
                checkexisted = false;
                for (int j = 0; j < list_files.size(); j++) {
                    link = "";
                    try {
                        link = decrypte_link(list_files.get(j).getFile().getPath()
                                , list_files.get(selectedIndex).getFile().getKeyNumber());

                    } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                        e.printStackTrace();
                    }
                    // Same first-match rule as in the download-all merge: a record's status goes
                    // to the first row whose decrypted path contains its token.
                    if (link.contains(lst_media_mob_by_status.get(i).getToken())) {
                        list_files.get(j).setStatus(lst_media_mob_by_status.get(i).getStatus());
                        checkexisted = true;
                        break;
                    }
                }
            }
            adapter.setData(list_files, payment_status, product_uuid, model_train, model_course);
            // At this point mHaveMoreDataToLoad still holds the previous page's outcome. It is
            // false for the first page because initi_fileList reset it, so the adapter is
            // attached. On later pages it is true, so a redraw is enough.
            if (!mHaveMoreDataToLoad) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // For example, with perPage 10, a page of 10 items allows another load, while a page
            // of 7 ends paging.
            if (obj.getData().getList().size() == obj.getData().getMeta().getPerPage()) {
                mHaveMoreDataToLoad = true;
            } else {
                mHaveMoreDataToLoad = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a file over the network. It decrypts the row's online path, prefixes it with the base
     * file URL from preferences and opens Act_VideoPlayer in "online" mode.
     */
    @Override
    public void setOnClickListenerPlayFile(int position, List<Obj_Data> data) {
        String link = "";
        try {
            link = decrypte_link(data.get(position).getFile().getOnline_path()
                    , list_files.get(selectedIndex).getFile().getKeyNumber());

        } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(getActivity(), Act_VideoPlayer.class);
        intent.putExtra("file_name", sharedPreference.get_file_url() + link);
        intent.putExtra("type", "online");
        startActivity(intent);
    }

    /**
     * For a logged-in user, a price of "-4" opens Act_Shared_Train for the selected file, and any
     * other price opens a bottom sheet with wallet and online payment. A logged-out user gets the
     * login dialog instead. A null price throws, and the catch stops the flow.
     */
    @Override
    public void Payment(boolean isPrice) {
        try {
            if (sharedPreference.isLoggedIn()) {
                if (price.equals("-4")) {
                    Intent intent = new Intent(context, Act_Shared_Train.class);
                    intent.putExtra("product_uuid", list_files.get(selectedIndex).getUuid());
                    intent.putExtra("price", list_files.get(selectedIndex).getPrice());
                    intent.putExtra("type_param", "file");
                    startActivity(intent);
                } else {
                    View mView = getLayoutInflater().inflate(R.layout.bottomsheetpayment, null);
                    // The wallet option and its separator are made visible here only when
                    // isNotShowBuyBag returns false.
                    if (!sharedPreference.isNotShowBuyBag()) {
                        mView.findViewById(R.id.tv_pay_bag).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.view).setVisibility(View.VISIBLE);
                    }
                    mView.findViewById(R.id.tv_pay_bag).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            // isPrice true buys the selected file, using its uuid and price. false
                            // buys the whole course, using product_uuid and the course price. The
                            // wallet path tags the request "file" or "course", while the online
                            // path below always sends "file".
                            if (isPrice) {
                                intent = new Intent(context, Dialog_Codeoffe_wallet.class);
                                intent.putExtra("uuid_value", list_files.get(selectedIndex).getUuid());
                                intent.putExtra("price", list_files.get(selectedIndex).getPrice());
                                intent.putExtra("type_param", "file");
                            } else {
                                intent = new Intent(context, Dialog_Codeoffe_wallet.class);
                                intent.putExtra("uuid_value", product_uuid);
                                intent.putExtra("price", model_course.getPrice());
                                intent.putExtra("type_param", "course");
                            }
                            intent.putExtra("product_uuid", product_uuid);
                            startActivity(intent);

                        }
                    });
                    mView.findViewById(R.id.tv_pay_online).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            if (isPrice) {
                                intent = new Intent(context, Dialog_Codeoff.class);
                                intent.putExtra("uuid_value", list_files.get(selectedIndex).getUuid());
                                intent.putExtra("price", list_files.get(selectedIndex).getPrice());
                            } else {
                                intent = new Intent(context, Dialog_Codeoff.class);
                                intent.putExtra("uuid_value", product_uuid);
                                intent.putExtra("price", model_course.getPrice());
                            }
                            intent.putExtra("type_param", "file");
                            intent.putExtra("product_uuid", product_uuid);
                            startActivity(intent);
                        }
                    });
                    // A new BottomSheetDialog is built on each call and kept in
                    // mBottomSheetDialog, replacing the reference to any earlier one.
                    mBottomSheetDialog = new BottomSheetDialog(context);
                    mBottomSheetDialog.setContentView(mView);
                    mBottomSheetDialog.show();
                }
            } else {
                showdialogin();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Confirming calls Payment with active_price, so the config flag decides whether a single file
     * or the whole course is bought.
     */
    private void showdialogBuy() {
        Dialog_CustomeInst = new Dialog_Custom(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                Payment(active_price);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("خرید");
        Dialog_CustomeInst.setMessag("برای استفاده از درس ها ابتدا باید خریداری کنید");
        Dialog_CustomeInst.setOkText("مایل به خریدم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * OK opens Act_Login; cancel only closes the dialog.
     */
    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(context, v -> loginDialogOk(v), v -> loginDialogCancel(v));
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    void retryConnectionClick(View view) {
        clicktvAll_tryconnection();
    }

    void downloadAllClick(View view) {
        rl_click_download_all();
    }

    void loginDialogOk(View view) {
        Dialog_CustomeInst.dismiss();
        startActivity(new Intent(context, Act_Login.class));
    }

    void loginDialogCancel(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Stops PlayerService if it is running, then opens the chosen file according to the fragment's
     * type_file, not the row's own type. A type_file of 1 plays the video offline through the host
     * activity, and 3 opens the PDF chooser. Other values do nothing after stopping.
     */
    private void stopServiceDialogOk(int position, String token, int keyNumber, View view) {
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerService.class)) {
            Intent stopintent = new Intent(context, PlayerService.class);
            stopintent.setAction("garvidor.company.training.component.action.stopservicep");
            context.startService(stopintent);
        }
        if (type_file == 1) {
            try {
                ((Act_Course_Single) context).play_video(list_files.get(position).getFile().getKeyNumber()
                        , token, list_files.get(position).getUuid(), "offline");
            } catch (Exception e) {
            }
        } else if (type_file == 3) {
            show_pdffile(keyNumber, token);
        }
    }

    void stopServiceDialogDismiss(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Each resume resets downloadState and re-registers the receiver. It then asks a running
     * PlayerService to report its status (action statusid), or clears the playing highlight if
     * none runs. When the user is logged in and online, every row's status is reset before
     * database statuses are copied back. The temporary PDF is deleted last.
     */
    @Override
    public void onResume() {
        try {
            downloadState = 1;
            alnregisterReceiver();
            // This asks the running service for its state instead of guessing. The highlight is
            // cleared directly only when no player runs.
            if (isMyServiceRunning(PlayerService.class)) {
                Intent intent = new Intent(context, PlayerService.class);
                intent.setAction("garvidor.company.training.component.action.statusid");
                getActivity().startService(intent);
            } else {
                adapter.setId_current_play_file("");
                adapter.notifyDataSetChanged();
            }
            super.onResume();
            String link;
            if (sharedPreference.isLoggedIn() && Global.NetworkConnection(context)) {
                dbInst.open();
                lst_media_mob_by_status = dbInst.SELECT_LISTMEDIA(product_uuid);
                dbInst.close();
                // Every row drops to -1 first, so a row whose database record disappeared while
                // the fragment was paused ends at -1 rather than keeping a stale status.
                for (int i = 0; i < list_files.size(); i++) {
                    list_files.get(i).setStatus(-1);
                }
                for (int i = 0; i < lst_media_mob_by_status.size(); i++) {
                    checkexisted = false;
                    for (int j = 0; j < list_files.size(); j++) {
                        link = "";
                        try {
                            link = decrypte_link(list_files.get(j).getFile().getPath()
                                    , list_files.get(selectedIndex).getFile().getKeyNumber());

                        } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                            e.printStackTrace();
                        }
                        if (link.contains(lst_media_mob_by_status.get(i).getToken())) {
                            list_files.get(j).setStatus(lst_media_mob_by_status.get(i).getStatus());
                            checkexisted = true;
                            break;
                        }
                    }
                }
                adapter.setData(list_files, payment_status, product_uuid, model_train, model_course);
                adapter.notifyDataSetChanged();
            }
            deleteTempPdf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for the four local actions that broadcastReceiver handles; onPause removes the
     * registration.
     */
    private void alnregisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("player_string");
        filter.addAction("pause_string");
        filter.addAction("state_string");
        filter.addAction("finish_download");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((broadcastReceiver), filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    /**
     * keyId receives the row position and becomes the position argument of stopServiceDialogOk,
     * while keynumber becomes its keyNumber. typefile is not read.
     */
    @SuppressLint("SetTextI18n")
    private void dialog_stopservice(int keynumber, int keyId, int typefile, String token) {
        try {
            Dialog_CustomeInst = new Dialog_Custom(context,
                    v -> stopServiceDialogOk(keyId, token, keynumber, v),
                    v -> stopServiceDialogDismiss(v)
            );
            Dialog_CustomeInst.setTitle("توقف پخش");
            Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
            Dialog_CustomeInst.setOkText("بلی");
            Dialog_CustomeInst.setCancelText("نه،ادامه بده");
            Dialog_CustomeInst.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the clicked row in selectedIndex before anything else, because the receiver, Payment
     * and every decryption read it. It then passes the row and both models to the host's
     * change_view. If the host is not Act_Course_Single, the cast fails and the exception is
     * printed.
     */
    @Override
    public void set_clicked(boolean isfile, int position, List<Obj_Data> data, String token, String price) {
        selectedIndex = position;
        try {
            ((Act_Course_Single) context).change_view(isfile, position
                    , data.get(position).getFile().getType()
                    , model_course.get_image_path(), model_train.get_image_path()
                    , model_course.get_uuid(), model_train.get_uuid(), model_course.get_title(), model_train.get_title(), list_files.get(selectedIndex).getFile().getPath(), list_files.get(selectedIndex).getUuid(), list_files.get(selectedIndex).getTitle(), list_files.get(position).getImagePath(), list_files.get(position).getPrice(), active_price, model_course.getPrice(), price);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the row views and position for showWaitFav, removeWaitFav and Favorite_Store. It also
     * adopts the adapter's list as list_files, so the bookmark update changes the same objects the
     * adapter shows. Offline, it only shows a toast.
     */
    @Override
    public void set_clicked_fav(int position, List<Obj_Data> obj_data, ImageView iv_fav, AVLoadingIndicatorView pb_fav) {
        this.iv_fav = iv_fav;
        this.pb_fav = pb_fav;
        this.position = position;
        this.list_files = obj_data;
        if (Global.NetworkConnection(context)) {
            listFilesPresenter.set_favotite(sharedPreference.get_api_token(), sharedPreference.get_uuid()
                   , obj_data.get(position).getUuid(), 1,0);
        } else {
            Toast.makeText(getActivity(), R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    void tryConnectionClick(View view) {
        clicktvAll_tryconnection();
    }

    public void clicktvAll_tryconnection() {
        initi_fileList();
    }

    /**
     * Reads the third and fourth config entries. Type 3 with status 0 turns active_price off, and
     * type 4 with status 0 turns active_fenteTro off. With fewer than four entries the index error
     * is caught, and flags not yet changed stay true.
     */
    private void setConfig() {
        try {
            configs = new ArrayList<>();
            configs = Splash.GetConfigs(context);
            if (configs.get(2).getType() == 3 && configs.get(2).getStatus() == 0) {
                active_price = false;
            }

            if (configs.get(3).getType() == 4 && configs.get(3).getStatus() == 0) {
                active_fenteTro = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap on a row's download or play action. Only prices "-2" and "0" proceed. "-3"
     * shows a toast, and any other price offers the buy dialog. A null data argument falls back to
     * list_files.
     */
    public void insertFile(List<Obj_Data> data, int position) {
        String link = "";
        int id_mediamob = 0;
        try {
            if (data == null)
                data = list_files;
            // A row with a null price throws here, and the outer catch ends the tap with no
            // effect.
            if (data.get(position).getPrice().equals("-2") || data.get(position).getPrice().equals("0")) {

                try {
                    link = decrypte_link(data.get(position).getFile().getPath(), data.get(selectedIndex).getFile().getKeyNumber());

                } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                    e.printStackTrace();
                }

                File f = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(link), data.get(position).getFile().getType());
                // This branch runs when a complete local copy exists. A database record with
                // status 2 is added only if getIdFileMediaByLink returns 0, so an existing record
                // is not duplicated. The file is then played.
                if (f != null && f.exists() && f.length() == Integer.valueOf(data.get(position).getFile().getSize())) {

                    dbInst.open();
                    id_mediamob = dbInst.getIdFileMediaByLink(link);
                    dbInst.close();
                    if (id_mediamob == 0) {

                        dbInst.open();
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(data.get(position).getTitle());
                        obj_file.setStatus(2);
                        obj_file.setToken(link);
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(data.get(position).getFile().getSize());
                        obj_file.setTime(data.get(position).getFile().getTime());
                        obj_file.setType(data.get(position).getFile().getType());
                        obj_file.setId(data.get(position).getUuid());
                        obj_file.setSort(data.get(position).getSort());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(data.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        obj_file.setIs_free(Integer.parseInt(data.get(position).getPrice()));

                        dbInst.INSERT_Files(obj_file);
                        dbInst.close();
                        data.get(position).setStatus(2);
                        adapter.notifyDataSetChanged();
                    }

                    // A running player goes through play_file_whenservicerun, which re-initialises
                    // it or asks to stop it. Otherwise the file is opened fresh.
                    if (isMyServiceRunning(PlayerService.class)) {
                        play_file_whenservicerun(position, link);
                    } else {
                        play_file(position, link);
                    }
                } else {
                    // This branch runs when no complete copy exists, and the row is queued with
                    // status 0. Status -1 inserts a new record, 1 updates the existing record, and
                    // 2 deletes and reinserts the record by uuid. Status 0 changes nothing in the
                    // database, but the download list still opens.
                    if (data.get(position).getStatus() == -1) {
                        dbInst.open();
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(data.get(position).getTitle());
                        obj_file.setStatus(0);
                        obj_file.setToken(link);
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(data.get(position).getFile().getSize());
                        obj_file.setTime(data.get(position).getFile().getTime());
                        obj_file.setType(data.get(position).getFile().getType());
                        obj_file.setId(data.get(position).getUuid());
                        obj_file.setSort(data.get(position).getSort());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(data.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        obj_file.setIs_free(Integer.parseInt(data.get(position).getPrice()));

                        dbInst.INSERT_Files(obj_file);
                        dbInst.close();
                        data.get(position).setStatus(0);
                    } else if (data.get(position).getStatus() == 1) {
                        dbInst.open();
                        dbInst.UPDATE_STATUS_DOWNLOAD(link, 0);
                        dbInst.close();
                        data.get(position).setStatus(0);
                    } else if (data.get(position).getStatus() == 2) {
                        dbInst.open();
                        dbInst.DELETE_BYID_File(data.get(position).getUuid());
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(data.get(position).getTitle());
                        obj_file.setStatus(0);
                        obj_file.setToken(link);
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(data.get(position).getFile().getSize());
                        obj_file.setTime(data.get(position).getFile().getTime());
                        obj_file.setType(data.get(position).getFile().getType());
                        obj_file.setId(data.get(position).getUuid());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setSort(data.get(position).getSort());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(data.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        obj_file.setIs_free(Integer.parseInt(data.get(position).getPrice()));

                        dbInst.INSERT_Files(obj_file);
                        dbInst.close();
                        data.get(position).setStatus(0);
                    }
                    adapter.notifyDataSetChanged();
                    // The download list opens focused on this file's uuid.
                    Intent intent = new Intent(context, Act_ListDownload.class);
                    intent.putExtra("id_file", data.get(position).getUuid());
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
                }
            } else if (data.get(position).getPrice().equals("-3")) {
                Toast.makeText(context, "این کلاس قابل خرید نیست", Toast.LENGTH_SHORT).show();
            } else {
                showdialogBuy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a local file by the row's type. Type 2 starts PlayerService with startservicep and the
     * course data, records the current class, then opens the player screen. Type 1 asks the host
     * activity to play the video offline, and 3 opens the PDF chooser. Other types do nothing.
     */
    private void play_file(int position, String downlink) {
        try {
            if (list_files.get(position).getFile().getType() == 2) {

                Intent stopintent = new Intent(context, PlayerService.class);
                stopintent.setAction("garvidor.company.training.component.action.startservicep");
                stopintent.putExtra("idfile", list_files.get(position).getUuid());
                stopintent.putExtra("course_id", model_course.get_uuid());
                stopintent.putExtra("course_img", model_course.get_image_path());
                stopintent.putExtra("train_img", model_train.get_image_path());
                sharedPreference.setIdClassCurrent(model_course.get_uuid());
                context.startService(stopintent);
                Intent intent = null;
                // Global.playerIsPro() chooses between the two player screens. Both take no
                // extras, since the service already holds the file.
                if (Global.playerIsPro()) {
                    intent = new Intent(context, Act_PlayFilePro.class);
                } else intent = new Intent(context, Act_PlayFile.class);
                context.startActivity(intent);
            } else if (list_files.get(position).getFile().getType() == 1) {
                try {
                    ((Act_Course_Single) context).play_video( list_files.get(position).getFile().getKeyNumber(),downlink
                            , list_files.get(position).getUuid(), "offline");
                } catch (Exception e) {
                }
            } else if (list_files.get(position).getFile().getType() == 3) {
                show_pdffile(list_files.get(position).getFile().getKeyNumber(), downlink);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when PlayerService is already running. For type 2 it re-initialises the service with
     * action init and opens the player screen; the extras here use the key course_uuid, where
     * play_file uses course_id. Other types first ask through dialog_stopservice whether to stop
     * playback.
     */
    private void play_file_whenservicerun(int position, String downlink) {
        try {
            if (list_files.get(position).getFile().getType() == 2) {
                Intent stopintent = new Intent(context, PlayerService.class);
                stopintent.setAction("garvidor.company.training.component.action.init");
                stopintent.putExtra("idfile", list_files.get(position).getUuid());
                stopintent.putExtra("course_uuid", model_course.get_uuid());
                stopintent.putExtra("course_img", model_course.get_image_path());
                stopintent.putExtra("train_img", model_train.get_image_path());
                sharedPreference.setIdClassCurrent(model_course.get_uuid());
                context.startService(stopintent);
                Intent intent = null;
                if (Global.playerIsPro()) {
                    intent = new Intent(context, Act_PlayFilePro.class);
                } else {
                    intent = new Intent(context, Act_PlayFile.class);
                }

                context.startActivity(intent);
            } else {
                // The position is passed as keyId, so after confirmation stopServiceDialogOk can
                // read the row again from list_files.
                dialog_stopservice(list_files.get(position).getFile().getKeyNumber(), position
                        , list_files.get(position).getFile().getType(), downlink);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams a row through the host's play_video, using its online_path as given without
     * decryption. Only prices "-2" and "0" play; other prices show the buy dialog. Exceptions are
     * swallowed, including the one thrown when the host is not Act_Course_Single.
     */
    public void play_online(List<Obj_Data> data, int position) {
        if (data == null) data = list_files;
        try {
            if (data.get(position).getPrice().equals("-2") || data.get(position).getPrice().equals("0")) {
                ((Act_Course_Single) context).play_video(data.get(position).getFile().getKeyNumber(), data.get(position).getFile().getOnline_path()
                        , data.get(position).getUuid(), "online");
            } else showdialogBuy();
        } catch (Exception e) {
        }


    }

    /**
     * Applies the same queuing rules as insertFile to one entry of the download-all list, but
     * never plays a file or opens a screen. A complete local copy only gets its record added. When
     * the product already had database records, the link's status is also updated: to 2 for
     * complete files and 0 for queued ones.
     */
    public void insertFileForAllDownload(List<Obj_Data> data, int position) {
        String link = "";
        try {
            if (data == null)
                 data = list_files;
            if (data.get(position).getPrice().equals("-2") || data.get(position).getPrice().equals("0")) {
                try {
                    link = decrypte_link(data.get(position).getFile().getPath(), data.get(selectedIndex).getFile().getKeyNumber());
                } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                File f = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(link), data.get(position).getFile().getType());
                if (f != null && f.exists() && f.length() == Integer.valueOf(data.get(position).getFile().getSize())) {

                    dbInst.open();
                    int id_mediamob = dbInst.getIdFileMediaByLink(link);
                    dbInst.close();
                    if (id_mediamob == 0) {

                        dbInst.open();
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(data.get(position).getTitle());
                        obj_file.setStatus(2);
                        obj_file.setToken(link);
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(data.get(position).getFile().getSize());
                        obj_file.setTime(data.get(position).getFile().getTime());
                        obj_file.setType(data.get(position).getFile().getType());
                        obj_file.setId(data.get(position).getUuid());
                        obj_file.setSort(data.get(position).getSort());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(data.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        obj_file.setIs_free(Integer.parseInt(data.get(position).getPrice()));
                        if (!list_downloaded_file_is_null) {
                            dbInst.UPDATE_STATUS_DOWNLOAD(link, 2);
                        }
                        dbInst.INSERT_Files(obj_file);
                        dbInst.close();

                        data.get(position).setStatus(2);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // Status -1 means no record was matched, so a fresh record with status 0 is
                    // inserted.
                    if (data.get(position).getStatus() == -1) {
                        dbInst.open();
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(data.get(position).getTitle());
                        obj_file.setStatus(0);
                        obj_file.setToken(link);
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(data.get(position).getFile().getSize());
                        obj_file.setTime(data.get(position).getFile().getTime());
                        obj_file.setType(data.get(position).getFile().getType());
                        obj_file.setId(data.get(position).getUuid());
                        obj_file.setSort(data.get(position).getSort());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(data.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        obj_file.setIs_free(Integer.parseInt(data.get(position).getPrice()));

                        dbInst.INSERT_Files(obj_file);
                        if (!list_downloaded_file_is_null) {
                            dbInst.UPDATE_STATUS_DOWNLOAD(link, 0);
                        }
                        dbInst.close();
                        data.get(position).setStatus(0);
                    } else if (data.get(position).getStatus() == 1) {
                        dbInst.open();
                        dbInst.UPDATE_STATUS_DOWNLOAD(link, 0);
                        dbInst.close();
                        data.get(position).setStatus(0);
                    } else if (data.get(position).getStatus() == 2) {
                        dbInst.open();
                        dbInst.DELETE_BYID_File(data.get(position).getUuid());
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(data.get(position).getTitle());
                        obj_file.setStatus(0);
                        obj_file.setToken(link);
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(data.get(position).getFile().getSize());
                        obj_file.setTime(data.get(position).getFile().getTime());
                        obj_file.setType(data.get(position).getFile().getType());
                        obj_file.setId(data.get(position).getUuid());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setSort(data.get(position).getSort());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(data.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        obj_file.setIs_free(Integer.parseInt(data.get(position).getPrice()));
                        if (!list_downloaded_file_is_null) {
                            dbInst.UPDATE_STATUS_DOWNLOAD(link, 0);
                        }
                        dbInst.INSERT_Files(obj_file);
                        dbInst.close();
                        data.get(position).setStatus(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Starts the download-all flow. It is blocked while DlResumService runs, requires a login, and
     * refuses a product price of "-3"; otherwise it requests all files, and the answer comes back
     * in Get_List_File_all_filess. Each blocked case ends in a toast, except the login case, which
     * shows the login dialog.
     */
    public void rl_click_download_all() {
        try {
            Toast toast;
            if (!isMyServiceRunning(DlResumService.class)) {
                if (sharedPreference.isLoggedIn()) {
                    if (!price.equals("-3")) {
                        listFilesPresenter.Get_all_file(sharedPreference.get_api_token(), sharedPreference.get_uuid()
                                , product_uuid, type_file, 0);
                        return;
                    } else {
                        toast = Toast.makeText(context, "بعد از خرید کلاس قادر به دانلود فایل ها هستید", Toast.LENGTH_SHORT);

                    }
                } else {
                    showdialogin();
                    return;
                }
            } else {
                toast = Toast.makeText(context, "بعد از اتمام دانلود فعلی این قابلیت فعال می شود", Toast.LENGTH_SHORT);
            }

            // Every path that reaches this line has assigned toast; the request and login paths
            // return earlier.
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues every entry priced "-2" or "0" whose status is not 2. The EventBus
     * finish_Act_ListDownload event is posted before Act_ListDownload opens, whether or not
     * anything was queued.
     */
    private void start_alldownload(List<Obj_Data> lst_media_mob) {
        boolean error_downloadfile = true;
        try {
            for (int i = 0; i < lst_media_mob.size(); i++) {
                String price = lst_media_mob.get(i).getPrice();
                if (!price.equals("-1") && !price.equals("-3")) {
                    if (price.equals("-2") || price.equals("0")) {
                        if (lst_media_mob.get(i).getStatus() != 2) {
                            insertFileForAllDownload(lst_media_mob, i);
                            error_downloadfile = false;
                        }
                    }
                }
            }
            EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_ListDownload, null));
            // The flag stays true only if no entry was queued. For example, a list whose only
            // entries are already status 2 gives the toast and opens no screen.
            if (error_downloadfile) {
                Toast.makeText(context, "فایلی برای دانلود وجود ندارد!", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(context, Act_ListDownload.class);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.anim_scale_in,
                        R.anim.anim_scale_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Base64-decodes the text and decrypts it with AES/CBC/PKCS5Padding, using the key string
     * Global.getkt returns for the number and a fixed IV. The result is returned as UTF-8 text. It
     * throws on a wrong key or malformed input, and the callers catch this and keep their empty
     * link.
     */
    public String decrypte_link(String data, int keyfilenumber) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] txtByte = data.getBytes();
        byte[] keyByte = Global.getkt(keyfilenumber).getBytes();
        IvParameterSpec iv = new IvParameterSpec("0000000000000000".getBytes());
        SecretKeySpec sk = new SecretKeySpec(keyByte, "AES");

        Cipher cipherk = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipherk.init(Cipher.DECRYPT_MODE, sk, iv);
        byte[] resultk = cipherk.doFinal(Base64.decode(txtByte, Base64.DEFAULT));
        int lastindex = 0;
        // For example, decrypted bytes 61 62 00 00 give a lastindex of 2, so two bytes are cut and
        // the result is "ab".
        if (resultk.length > 0) {
            // strip as many bytes from the end as there are zero bytes in the result
            for (int j = resultk.length - 1; j >= 0; j--) {
                if (resultk[j] == 0)
                    lastindex++;
            }
            if (lastindex > 0) {
                byte[] mybytearray = new byte[resultk.length - lastindex];
                System.arraycopy(resultk, 0, mybytearray, 0, resultk.length - lastindex);
                resultk = mybytearray;
            }
        }
        String s = new String(resultk, "UTF-8");

        return s;
    }

    /**
     * Must be called before initi_fileList and the other methods that send product_uuid and
     * type_file to the presenter or the database. The activity argument is not stored.
     */
    public void set_uuid_typefile(String uuid, int typefile, Activity activity) {
        product_uuid = uuid;
        type_file = typefile;
    }

    /**
     * Builds the view, then in order binds the views, sets context, and creates the preference and
     * database helpers. The injection runs before the presenter is built with apiInterface, and
     * setConfig runs before createAdapter so the adapter receives the final flags.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_type_file, container, false);
        _bindViews(view);
        context = getActivity();
        sharedPreference = new ClsSharedPreference(context);
        dbInst = new DbAdapter(context);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_video_file(this);
        listFilesPresenter = new Frg_Type_FilePresenter(apiInterface, this, getActivity(), this);
        setConfig();
        createAdapter();
        return view;
    }

    /**
     * Removes the decrypted copy that DownloadFileAsync writes. It is called on resume and on
     * destroy, so the plain PDF lasts only while the reader is open.
     */
    private void deleteTempPdf() {
        File file = Global.getProviderFindFile(context).getFileByType("namePdfFile.pdf", 3);
        if (file != null)
            if (file.exists()) {
                file.delete();
            }


    }

    /**
     * Cancels the PDF decryption with interruption, if one was started.
     */
    public void cancel_asyntask() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        deleteTempPdf();
    }

    /**
     * Stores the token for the sheet's click handlers before showing the sheet.
     */
    private void show_pdffile(int key_number, String token) {
        pdfToken = token;
        showDialogPdfReader(key_number);
    }

    /**
     * Offers an external reader or in-app reading. The external option is hidden when
     * Global.cafebazaar equals "product". The external option uses the key_number passed in, while
     * the in-app option takes the key number of the row at selectedIndex.
     */
    private void showDialogPdfReader(int key_number) {
        View mView = getLayoutInflater().inflate(R.layout.bottomsheet_pdfreader, null);
        mView.findViewById(R.id.tvExternal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toke = pdfToken;
                FragmentActivity activity = context;
                Global.openWithExternalPdfReaderGarvidor(key_number, toke, activity);
            }
        });
        if ("product".equals(Global.cafebazaar)) {
            mView.findViewById(R.id.tvExternal).setVisibility(View.GONE);
        }
        mView.findViewById(R.id.tvLocal).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                if (downloadTask != null) {
                    downloadTask.cancel(true);
                }
                // A running decryption is cancelled first, so only one task writes the temporary
                // file at a time.
                downloadTask = new DownloadFileAsync(list_files.get(selectedIndex).getFile().getKeyNumber());
                downloadTask.execute("");
            }
        });

        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(mView);
        mBottomSheetDialog.show();
    }

    /**
     * Decrypts the stored PDF for pdfToken into the temporary namePdfFile.pdf while showing a
     * progress dialog, then opens Pdfact. When the task is cancelled, AsyncTask calls onCancelled
     * instead of onPostExecute, so Pdfact is not opened.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {
        private int key_number;
        public final Frg_Type_File frgTypeFile = Frg_Type_File.this;

        public DownloadFileAsync(int key_number) {
            this.key_number = key_number;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("در حال آماده سازی پخش فایل متنی ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);
            // The negative button cancels the task, and cancel(true) also interrupts the
            // background thread.
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "توقف آماده سازی", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mProgressDialog.dismiss();
                    if (downloadTask != null) {
                        downloadTask.cancel(true);
                    }
                }
            });
            mProgressDialog.show();
        }

        /**
         * Streams the encrypted file through an AES/CTR/NoPadding CipherInputStream, keyed by
         * Global.getkf, into the temporary PDF. Any exception, including a missing source file, is
         * swallowed and null is returned. onPostExecute then decides by whether the output file
         * exists.
         */
        @Override
        protected String doInBackground(String... aurl) {
            File f = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(pdfToken), 3);
            InputStream in = null;
            File file = null;

            // Always the same output name, so each decryption overwrites the last one, and
            // deleteTempPdf knows which file to remove.
            file = new File(Global.getProviderFindFile(context).getLocalDirFilePdf()+"/" + "namePdfFile.pdf");
            OutputStream out = null;
            try {
                try {
                    in = new FileInputStream(f);
                    out = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                IvParameterSpec iv = new IvParameterSpec("0000000000000000".getBytes());
                SecretKeySpec sk = new SecretKeySpec(Global.getkf(key_number).getBytes(), "AES");

                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, sk, iv);

                in = new CipherInputStream(in, cipher);
                // The encrypted file's length is the denominator. CTR mode without padding keeps
                // the output the same size as the input, so the percentage reaches 100 at the end.
                int filelength = (int) f.length();
                try {
                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024 * 1024];
                    long currentfilelength = 0;
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        currentfilelength += len;
                        // currentfilelength is a long, so multiplying by 100 does not overflow an
                        // int. For example, 1,048,576 of 3,000,000 bytes gives 104,857,600 /
                        // 3,000,000 = 34.
                        publishProgress("" + (int) ((currentfilelength * 100) / filelength));
                        out.write(buf, 0, len);
                    }
                } finally {
                    //close input and output streams
                    in.close();
                    // Both streams are closed even when a read or write throws, and the exception
                    // then reaches the outer catch.
                    out.close();
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Progress arrives as a string and is parsed back to an int for the 0 to 100 bar.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Dismisses the dialog and checks the fixed temporary name. If that file exists, Pdfact
         * opens with the token; otherwise an error toast is shown.
         */
        @Override
        protected void onPostExecute(String unused) {
            mProgressDialog.dismiss();
            File file = Global.getProviderFindFile(context).getFileByType("namePdfFile.pdf", 3);
            if (file.exists()) {
                Intent intent = new Intent(context, Pdfact.class);
                intent.putExtra("token_file", pdfToken);
                startActivity(intent);
            } else {
                Toast.makeText(context, "اشکال در اجرای فایل", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
