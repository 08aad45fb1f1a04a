package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.utils.TYPE_DECRYPT;

public class Adapter_List_File_New extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes that getItemViewType returns and onCreateViewHolder matches. Links (4) and
     * zip archives (5) share the item_file_link layout, and any code not matched there falls
     * through to the payed-or-free layout.
     */
    private final int VIEWTYPE_BUY = 0;
    private final int VIEWTYPE_LOCK = 1;
    private final int VIEWTYPE_PAYED_OR_FREE = 2;
    private final int VIEWTYPE_DOWNLOADED = 3;
    private final int VIEWTYPE_FILE_LINK = 4;
    private final int VIEWTYPE_FILE_ZIP = 5;
    /**
     * Holds whichever custom dialog was created last: login, purchase, delete or stop-playback.
     * Every dismiss and confirm handler closes the dialog this field points to at click time, not
     * the one it was built with.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Training and course models supplied by setData. Their titles, uuids, prices and image paths
     * are copied into database rows and intent extras, so both must be set before any row is bound
     * or clicked.
     */
    Obj_Model model_course, model_train;
    /**
     * Rows shown by the adapter. setData replaces the reference itself, while binding, setStatus,
     * insertFile and the delete confirmation change item status values in place so that the next
     * bind sees the new state.
     */
    List<Obj_Data> listinfo = new ArrayList<>();
    Context context;
    /**
     * When false, the favorite icon on downloaded and link rows is hidden during binding.
     */
    private boolean Active_fenteTro;
    /**
     * Chooses which price the click handlers test after the shared -1 check. False tests the
     * course model's price for -3, -4 and -5; true tests the file's own price for those codes.
     */
    private boolean Active_price;
    /**
     * Receives favorite toggles and purchase requests; it must be set before any click that
     * reaches set_clicked_fav or Payment.
     */
    private OnclickListener listener;
    private Number_Formater_Aln number_formater_aln;
    /**
     * Created in setListener. Each use opens the database, runs its query or insert, and closes it
     * again, so no connection stays open between calls.
     */
    private DbAdapter dbAdapter;
    ClsSharedPreference sharedPreference;
    private Activity act_inst;
    private List<Obj_Carets> carets;
    private Adapter_Carets adapter_carets;
    private String id_current_play_file = "";
    /**
     * Shared by the DownloadFileAsync callbacks; each new task replaces it in onPreExecute, and
     * onPostExecute dismisses it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Last payment or PDF-reader sheet shown. A successful save through DownloadFileAsync
     * dismisses whichever sheet this field holds at that moment.
     */
    BottomSheetDialog mBottomSheetDialog;
    /**
     * Remote switches read by fixed index. Each acts only when its type and status match: index 0
     * hides tags, 2 forces locked rows, 3 hides the favorite container and 23 hides online play.
     * Because index 23 is read, the list needs at least 24 entries.
     */
    private List<Obj_Configs> configs;
    /**
     * Reassigned on every payed-or-free bind and by the free-file click handlers, so it points at
     * the most recently bound or clicked row of that kind. insertFile and playOnlineFile pass this
     * reference to freeFileService.
     */
    private ViewHolderPayedOrFree holderPayedOrFree;
    /**
     * Default tint for row backgrounds when an item has no usable seven-character colour string.
     */
    private int cardBackground;
    public final IFreeFileService freeFileService;
    /**
     * File type waiting behind the stop-playback dialog. confirmStopPlayback reads it to pick
     * video (1), PDF (3) or image (0) once playback has stopped.
     */
    public int dialogType;
    public String fileTitle;
    /**
     * Value 0 decrypts a PDF into the app's local PDF folder for viewing; any other value saves
     * into the public Downloads folder. DownloadFileAsync reads it in both its background and
     * post-execute steps.
     */
    public int downloadMode;
    /**
     * Decrypted path token of the file DownloadFileAsync and the external PDF reader work on. The
     * download clicks and show_pdffile set it before a task starts.
     */
    public String token;
    /**
     * Set as a side effect of getPath to hls or online, then read by playOnlineFile to build the
     * video intent and passed to freeFileService.
     */
    public String playType = "";
    /**
     * Only one task is kept. Each start cancels the previous task first, because all tasks read
     * the same token, title, mode and type fields of the adapter.
     */
    public DownloadFileAsync downloadTask;
    /**
     * Selects the destination extension and the provider folder lookup in DownloadFileAsync; it
     * starts at -1 until a download or PDF view assigns it.
     */
    public int decryptType = -1;

    /**
     * Only the card colour and the remote configs are loaded here. sharedPreference, dbAdapter and
     * the number formatter stay null until setListener runs, and getItemViewType already needs
     * sharedPreference.
     */
    public Adapter_List_File_New(Context context, boolean Active_price,
                                 boolean Active_fenteTro, IFreeFileService freeFileService) {
        this.context = context;
        this.Active_price = Active_price;
        this.Active_fenteTro = Active_fenteTro;
        this.freeFileService = freeFileService;
        cardBackground = context.getResources().getColor(R.color.card_background);
        setConfigs();
    }


    /**
     * Decision order matters. Link (4) and zip (5) files are classified first and ignore price
     * entirely. A logged-in user with price 0 or -2 then gets the downloaded layout when the
     * status is 2 or the local file is complete. Locks come next, then logged-out free or
     * registered rows, and everything else is a buy row. Example: logged in, price "0", status -1,
     * size "2048" and a 2,097,152-byte local file gives DOWNLOADED; a 2,000,000-byte file gives
     * PAYED_OR_FREE.
     */
    @Override
    public int getItemViewType(int position) {
        if (listinfo.get(position).getFile().getType() == 4) {
            return VIEWTYPE_FILE_LINK;
        } else if (listinfo.get(position).getFile().getType() == 5) {
            return VIEWTYPE_FILE_ZIP;
        } else if (sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("-2") ||
                sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("0")) {
            // Any crypto failure is printed and the token set empty, so classification continues
            // instead of throwing during layout.
            String token;
            try {
                token = decrypte_link(listinfo.get(position).getFile().getPath(), listinfo.get(position).getFile().getKeyNumber());
            } catch (UnsupportedEncodingException |
                    NoSuchPaddingException |
                    NoSuchAlgorithmException |
                    InvalidAlgorithmParameterException |
                    InvalidKeyException |
                    BadPaddingException |
                    IllegalBlockSizeException e) {
                e.printStackTrace();
                token = "";
            }
            // The local copy is found by the name Global.namefileEncrtput derives from the
            // decrypted token, in the provider folder for this file type.
            File helpFile = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(token), listinfo.get(position).getFile().getType());
            // Status 2 short-circuits the disk check. Otherwise the stored size counts kilobytes
            // and must match the file length exactly: "512" needs 524,288 bytes. Long.parseLong
            // runs only when the file exists, and it requires a numeric size string.
            if (listinfo.get(position).getStatus() == 2 || (helpFile != null && helpFile.exists()
                    && helpFile.length() == Long.parseLong(listinfo.get(position).getFile().getSize()) * 1024)) {
                return VIEWTYPE_DOWNLOADED;
            } else {
                return VIEWTYPE_PAYED_OR_FREE;
            }
        } else if (listinfo.get(position).getPrice().equals("-1") || listinfo.get(position).getPrice().equals("-3")
                || listinfo.get(position).getPrice().equals("-4") || listinfo.get(position).getPrice().equals("-5") ||
                configs.get(2).getType() == 3 && configs.get(2).getStatus() == 0) {
            return VIEWTYPE_LOCK;
        } else if (listinfo.get(position).getPrice().equals("0") || listinfo.get(position).getPrice().equals("-2")) {
            return VIEWTYPE_PAYED_OR_FREE;
        } else {
            // Any remaining price, such as "150000", produces a buy row, so a buy row never
            // carries price 0 or -2.
            return VIEWTYPE_BUY;
        }
    }


    /**
     * Dispatches on the holder's class rather than re-reading getItemViewType. Each branch repeats
     * the badge, tags, thumbnail and title steps, then wires row-specific clicks. Click lambdas
     * capture the bound position, and every state change calls notifyDataSetChanged, so rows
     * rebind with fresh positions after each change.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderLock) {
            ViewHolderLock holderLock = (ViewHolderLock) holder;
            // Badge mapping: 1 is video, 2 voice and 0 image. Any other type, including 3, gets
            // the PDF badge here; only link rows add separate badges for 4 and 5.
            if (listinfo.get(position).getFile().getType() == 1) {
                holderLock.x.setText(R.string.video_type);
                holderLock.x.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_video_file));
            } else if (listinfo.get(position).getFile().getType() == 2) {
                holderLock.x.setText(R.string.voice);
                holderLock.x.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_voice_file));
            } else if (listinfo.get(position).getFile().getType() == 0) {
                holderLock.x.setText(R.string.image);
                holderLock.x.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_image_file));
            } else {
                holderLock.x.setText(R.string.pdf);
                holderLock.x.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pdf_file));
            }

            // The price label is not shown on locked rows.
            holderLock.r.setVisibility(View.GONE);

            // The tag strip and its divider are shown only when the item has tags; config index 0
            // can hide them again further down.
            if (listinfo.get(position).getTags().size() > 0) {
                holderLock.v.setVisibility(View.VISIBLE);
                holderLock.u.setVisibility(View.VISIBLE);
            } else {
                holderLock.v.setVisibility(View.GONE);
                holderLock.u.setVisibility(View.GONE);
            }
            // A new inner adapter and list are built on every bind, and the fields keep only the
            // last ones, so each row's tag strip owns its own adapter.
            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<>();
            holderLock.v.setHasFixedSize(true);
            holderLock.v.setNestedScrollingEnabled(true);
            // One-row horizontal grid in right-to-left order for the tag chips.
            holderLock.v.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));
            // Tags are copied into the fresh list one by one, so the inner adapter holds its own
            // list rather than the model's.
            for (int k = 0; k < listinfo.get(position).getTags().size(); k++) {
                carets.add(listinfo.get(position).getTags().get(k));
            }
            adapter_carets.setData(carets);
            holderLock.v.setAdapter(adapter_carets);

            // Thumbnail box is one third by one quarter of Global.getSizeScreen. With a value of
            // 1080 the thumbnail gets 360 by 270 pixels, and integer division drops remainders.
            ViewGroup.LayoutParams lp = holderLock.q.getLayoutParams();
            lp.width = (Global.getSizeScreen(context) / 3);
            lp.height = Global.getSizeScreen(context) / 4;
            holderLock.q.setLayoutParams(lp);
            // Image URL is the stored file base URL plus the item's image path. Glide caches both
            // source and resized data, decodes at 20 pixels via override, and skips the crossfade.
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate().override(20)
                    .into(holderLock.q);
            // Selected state is what lets a marquee-ellipsized title scroll.
            holderLock.s.setSelected(true);
            holderLock.s.setText(listinfo.get(position).getTitle());
            holderLock.t.setTextColor(context.getResources().getColor(R.color.text_secondery));
            // Size label appears only for a non-empty size string, converted from kilobytes to
            // bytes before formatting; "1024" becomes 1,048,576 bytes.
            if (listinfo.get(position).getFile().getSize() != null && !listinfo.get(position).getFile().getSize().isEmpty()) {
                holderLock.t.setText(" حجم:" + Global.getFileSize((Long.parseLong(listinfo.get(position).getFile()
                        .getSize())) * 1024));
            }

            // Row tint comes from the item's colour string when it is exactly seven characters
            // long, otherwise from the card background.
            setBackgroundColorPercent(holderLock.w, listinfo.get(position));

            // Tapping the row body runs the lock checks, and the download label runs
            // purchasePayedClick; both end in toasts, a purchase flow or insertFile.
            holderLock.w.setOnClickListener(v -> {
                purchaseLockClick(position, v);
            });

            holderLock.y.setOnClickListener(v -> {
                purchasePayedClick(position, v);
            });

            // Runs after the tag visibility above, so this config switch wins over an item that
            // has tags.
            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                holderLock.v.setVisibility(View.GONE);
                holderLock.u.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderPayedOrFree) {
            // Stored in the shared field so later free-file requests can reach this row's views.
            holderPayedOrFree = (ViewHolderPayedOrFree) holder;

            // A percent of -1 hides the progress row; otherwise 45 shows "45%" and sets the bar to
            // 45.
            if (listinfo.get(position).getPercent() == -1) {
                holderPayedOrFree.z.setVisibility(View.GONE);
            } else {
                holderPayedOrFree.z.setVisibility(View.VISIBLE);
                holderPayedOrFree.A.setText(listinfo.get(position).getPercent() + "%");
                holderPayedOrFree.B.setProgress(listinfo.get(position).getPercent());
            }
            // While an online or download request is pending, the button is made INVISIBLE (it
            // keeps its space) and the matching spinner is shown.
            isLoadingOnline(holderPayedOrFree.tv_online, holderPayedOrFree.pb_waiting_online, listinfo.get(position));
            isLoadingDownload(holderPayedOrFree.tv_download, holderPayedOrFree.pb_waiting, listinfo.get(position));
            // By getItemViewType, rows of this type carry price 0 or -2, and each of the two codes
            // gets its own fixed label.
            if (listinfo.get(position).getPrice().equals("0"))
                holderPayedOrFree.r.setText("رایگان");
            else if (listinfo.get(position).getPrice().equals("-2"))
                holderPayedOrFree.r.setText("ثبت نام شده");

            if (listinfo.get(position).getFile().getType() == 1) {
                holderPayedOrFree.x.setText(R.string.video_type);
                holderPayedOrFree.x.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_video_file));
            } else if (listinfo.get(position).getFile().getType() == 2) {
                holderPayedOrFree.x.setText(R.string.voice);
                holderPayedOrFree.x.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_voice_file));
            } else if (listinfo.get(position).getFile().getType() == 0) {
                holderPayedOrFree.x.setText(R.string.image);
                holderPayedOrFree.x.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_image_file));
            } else {
                holderPayedOrFree.x.setText(R.string.pdf);
                holderPayedOrFree.x.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pdf_file));
            }

            if (listinfo.get(position).getTags().size() > 0) {
                holderPayedOrFree.v.setVisibility(View.VISIBLE);
                holderPayedOrFree.u.setVisibility(View.VISIBLE);
            } else {
                holderPayedOrFree.v.setVisibility(View.GONE);
                holderPayedOrFree.u.setVisibility(View.GONE);
            }

            // Online play is hidden when config index 23 has type 24 and status 0, or when the
            // file is neither video (1) nor audio (2); && binds tighter than ||.
            if (configs.get(23).getType() == 24 && configs.get(23).getStatus() == 0 ||
                    listinfo.get(position).getFile().getType() != 1 && listinfo.get(position).getFile().getType() != 2) {
                holderPayedOrFree.y.setVisibility(View.GONE);
            } else {
                holderPayedOrFree.y.setVisibility(View.VISIBLE);
            }

            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<>();

            holderPayedOrFree.v.setHasFixedSize(true);
            holderPayedOrFree.v.setNestedScrollingEnabled(true);
            holderPayedOrFree.v.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));
            for (int k = 0; k < listinfo.get(position).getTags().size(); k++) {
                carets.add(listinfo.get(position).getTags().get(k));
            }
            adapter_carets.setData(carets);
            holderPayedOrFree.v.setAdapter(adapter_carets);

            ViewGroup.LayoutParams lp = holderPayedOrFree.q.getLayoutParams();
            lp.width = (Global.getSizeScreen(context) / 3);
            lp.height = Global.getSizeScreen(context) / 4;
            holderPayedOrFree.q.setLayoutParams(lp);
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate().override(20)
                    .into(holderPayedOrFree.q);
            holderPayedOrFree.s.setSelected(true);
            holderPayedOrFree.s.setText(listinfo.get(position).getTitle());
            holderPayedOrFree.t.setTextColor(context.getResources().getColor(R.color.text_secondery));
            if (listinfo.get(position).getFile().getSize() != null && !listinfo.get(position).getFile().getSize().isEmpty()) {
                holderPayedOrFree.t.setText(" حجم:" + Global.getFileSize((Long.parseLong(listinfo.get(position).getFile()
                        .getSize())) * 1024));
            }

            // Does nothing unless the user is logged in with price 0 or -2; otherwise it styles
            // the download button from the status.
            setStatusDownload(position, holderPayedOrFree);

            // Online play, row body and download button each go through their own handler. The
            // last two hand this holder over so the free-file service can update it.
            holderPayedOrFree.tv_online.setOnClickListener(v -> {
                playOnlineClickPayed(position, v);
            });
            setBackgroundColorPercent(holderPayedOrFree.w, listinfo.get(position));
            holderPayedOrFree.w.setOnClickListener(v -> {
                purchaseFreeClick(position, holder, v);
            });

            holderPayedOrFree.tv_download.setOnClickListener(v -> {
                purchaseFreeHolderClick(position, holder, v);
            });
            // Applied last, so it overrides the tag visibility chosen above.
            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                holderPayedOrFree.v.setVisibility(View.GONE);
                holderPayedOrFree.u.setVisibility(View.GONE);
            }

        } else if (holder instanceof ViewHolderDownloaded) {
            // Downloaded rows add favorite, delete, save and online-play controls on top of the
            // shared badge, tags and thumbnail steps.
            ViewHolderDownloaded holderDownload = (ViewHolderDownloaded) holder;

            if (listinfo.get(position).getPercent() == -1) {
                holderDownload.E.setVisibility(View.GONE);
            } else {
                holderDownload.E.setVisibility(View.VISIBLE);
                holderDownload.F.setText(listinfo.get(position).getPercent() + "%");
                holderDownload.G.setProgress(listinfo.get(position).getPercent());
            }

            isLoadingOnline(holderDownload.tv_online, holderDownload.pb_waiting_online, listinfo.get(position));
            // Bookmark value 1 shows the red heart; any other value shows the gray one.
            if (listinfo.get(position).getBookmark() == 1) {
                holderDownload.r.setImageResource(R.drawable.ic_fav_red_24dp);
            } else {
                holderDownload.r.setImageResource(R.drawable.ic_fav_gray_24dp);
            }

            if (listinfo.get(position).getTags().size() > 0) {
                holderDownload.y.setVisibility(View.VISIBLE);
                holderDownload.x.setVisibility(View.VISIBLE);
            } else {
                holderDownload.y.setVisibility(View.GONE);
                holderDownload.x.setVisibility(View.GONE);
            }

            // Files marked not downloadable (0) hide the save button that runs downloadAudioClick.
            if (listinfo.get(position).getFile().getDownloadable() == 0)
                holderDownload.D.setVisibility(View.GONE);
            else holderDownload.D.setVisibility(View.VISIBLE);

            // Same online-play rule as payed-or-free rows: config 23, or any type other than 1 and
            // 2, hides it.
            if (configs.get(23).getType() == 24 && configs.get(23).getStatus() == 0 ||
                    listinfo.get(position).getFile().getType() != 1 && listinfo.get(position).getFile().getType() != 2) {
                holderDownload.B.setVisibility(View.GONE);
            } else {
                holderDownload.B.setVisibility(View.VISIBLE);
            }
            if (listinfo.get(position).getFile().getType() == 1) {
                holderDownload.A.setText(R.string.video_type);
                holderDownload.A.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_video_file));
            } else if (listinfo.get(position).getFile().getType() == 2) {
                holderDownload.A.setText(R.string.voice);
                holderDownload.A.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_voice_file));
            } else if (listinfo.get(position).getFile().getType() == 0) {
                holderDownload.A.setText(R.string.image);
                holderDownload.A.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_image_file));
            } else {
                holderDownload.A.setText(R.string.pdf);
                holderDownload.A.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pdf_file));
            }

            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<>();

            holderDownload.y.setHasFixedSize(true);
            holderDownload.y.setNestedScrollingEnabled(true);
            holderDownload.y.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));
            for (int k = 0; k < listinfo.get(position).getTags().size(); k++) {
                carets.add(listinfo.get(position).getTags().get(k));
            }
            adapter_carets.setData(carets);
            holderDownload.y.setAdapter(adapter_carets);

            ViewGroup.LayoutParams lp = holderDownload.q.getLayoutParams();
            lp.width = (Global.getSizeScreen(context) / 3);
            lp.height = Global.getSizeScreen(context) / 4;
            holderDownload.q.setLayoutParams(lp);
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate().override(20)
                    .into(holderDownload.q);

            holderDownload.v.setSelected(true);
            holderDownload.v.setText(listinfo.get(position).getTitle());
            // Styles the status button C before the block below adds its own label to w.
            setStatusDownload(position, holderDownload);
            // This block repeats the disk check so the time label can switch to the downloaded
            // style. When the user is not logged in or the price is not 0 or -2, the size text is
            // shown instead.
            if (sharedPreference.isLoggedIn() && (listinfo.get(position).getPrice().equals("-2"))
                    || sharedPreference.isLoggedIn() && (listinfo.get(position).getPrice().equals("0"))) {

                String token;
                try {
                    token = decrypte_link(listinfo.get(position).getFile().getPath(), listinfo.get(position).getFile().getKeyNumber());
                } catch (UnsupportedEncodingException |
                        NoSuchPaddingException |
                        NoSuchAlgorithmException |
                        InvalidAlgorithmParameterException |
                        InvalidKeyException |
                        BadPaddingException |
                        IllegalBlockSizeException e) {
                    e.printStackTrace();
                    token = "";
                }

                String file_name =Global.namefileEncrtput(token);
                File helpFile =Global.getProviderFindFile(context).getFileByType(file_name, listinfo.get(position).getFile().getType());

                // Status 2 or a local file whose length equals size × 1024 counts as downloaded; a
                // partial file falls through and w keeps its previous text.
                if ((listinfo.get(position).getStatus() == 2) ||
                        (helpFile != null && helpFile.exists() && (helpFile.length())
                        == Long.parseLong(listinfo.get(position).getFile().getSize()) * 1024)) {

                    // Looks up an existing database row by token. The count check keeps this pass
                    // from inserting a duplicate after setStatusDownload above.
                    dbAdapter.open();
                    int count = dbAdapter.getIdFileMediaByLink(token);
                    dbAdapter.close();

                    if (count == 0) {

                        // Records the file as downloaded (status 2) with course, training, user
                        // and key data, so the download list and offline playback can find it.
                        dbAdapter.open();
                        Obj_File model = new Obj_File();
                        model.setName(listinfo.get(position).getTitle());
                        model.setStatus(2);
                        model.setToken(token);
                        model.setImg(listinfo.get(position).getImagePath());
                        model.setName_course(model_course.get_title());
                        model.setName_train(model_train.get_title());
                        model.setId_course(model_course.get_uuid());
                        model.setSize(listinfo.get(position).getFile().getSize());
                        model.setTime(listinfo.get(position).getFile().getTime());
                        model.setType(listinfo.get(position).getFile().getType());
                        model.setId(listinfo.get(position).getUuid());
                        model.setId_train(model_train.get_uuid());
                        model.setUser_id(sharedPreference.get_uuid());
                        model.setImg_train(model_train.get_image_path());
                        model.setSort(listinfo.get(position).getSort());
                        model.setCourse_img(model_course.get_image_path());
                        model.setImg(listinfo.get(position).getImagePath());
                        // parseInt relies on the price being numeric, which holds here because
                        // only "-2" or "0" reach this block.
                        model.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                        model.setWatermarkable(listinfo.get(position).getFile().getWatermarkable());
                        model.setKeyNumber(listinfo.get(position).getFile().getKeyNumber());
                        dbAdapter.INSERT_Files(model);
                        dbAdapter.close();
                        listinfo.get(position).setStatus(2);
                    }

                    // The downloaded label uses the app font from assets in bold, drops the
                    // compound icons and turns blue.
                    holderDownload.w.setText("دانلود شده");
                    Typeface tf_motavasset = Typeface.createFromAsset(context.getAssets(), Global.font);
                    holderDownload.w.setTypeface(tf_motavasset, Typeface.BOLD);
                    holderDownload.w.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holderDownload.w.setTextColor(context.getResources().getColor(R.color.blue_34bedb));
                }
            } else {
                // When the user is logged out or the price is not 0 or -2, the time label shows
                // the file size instead.
                holderDownload.w.setTextColor(context.getResources().getColor(R.color.text_secondery));
                if (listinfo.get(position).getFile().getSize() != null && !listinfo.get(position).getFile().getSize().isEmpty()) {
                    holderDownload.w.setText(" حجم:" + Global.getFileSize((Long.parseLong(listinfo.get(position).getFile()
                            .getSize()))
                            * 1024));
                }
            }

            // The save button decrypts a readable copy into Downloads, and online play streams
            // from the server.
            holderDownload.D.setOnClickListener(v -> {
                downloadAudioClick(position, v);
            });

            holderDownload.tv_online.setOnClickListener(v -> {
                playOnlineClick(position, v);
            });
            setBackgroundColorPercent(holderDownload.z, listinfo.get(position));

            // Both the row body and the status button go through the same purchase-or-play checks.
            holderDownload.z.setOnClickListener(v -> {
                purchaseOrPlayClick(position, v);
            });

            holderDownload.C.setOnClickListener(v -> {
                purchaseOrPlayClick(position, v);
            });

            // Favorites are hidden entirely when Active_fenteTro is false, although the click
            // listener below is still attached.
            if (!Active_fenteTro) {
                holderDownload.r.setVisibility(View.GONE);
            }

            holderDownload.r.setOnClickListener(v -> {
                favoriteDownloadedClick(position, holderDownload, v);
            });

            // Delete stops any running player service and then asks for confirmation before
            // removing the file and its row.
            holderDownload.u.setOnClickListener(v -> {
                deleteFileClick(position, v);
            });
            // When config index 3 matches, the favorite container is hidden and the tag switch at
            // index 0 is not applied; otherwise index 0 may hide the tags.
            if (configs.get(3).getType() == 4 && configs.get(3).getStatus() == 0) {
                holderDownload.t.setVisibility(View.GONE);
            } else {
                if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                    holderDownload.y.setVisibility(View.GONE);
                    holderDownload.x.setVisibility(View.GONE);
                }
            }

        } else if (holder instanceof ViewHolderLink) {
            // Link and zip rows reuse the percent, bookmark, tags and save logic, but show a
            // rich-text description instead of a size.
            ViewHolderLink holderLink = (ViewHolderLink) holder;

            if (listinfo.get(position).getPercent() == -1) {
                holderLink.C.setVisibility(View.GONE);
            } else {
                holderLink.C.setVisibility(View.VISIBLE);
                holderLink.D.setText(listinfo.get(position).getPercent() + "%");
                holderLink.E.setProgress(listinfo.get(position).getPercent());
            }
            if (listinfo.get(position).getBookmark() == 1) {
                holderLink.r.setImageResource(R.drawable.ic_fav_red_24dp);
            } else {
                holderLink.r.setImageResource(R.drawable.ic_fav_gray_24dp);
            }

            if (listinfo.get(position).getTags().size() > 0) {
                holderLink.x.setVisibility(View.VISIBLE);
                holderLink.w.setVisibility(View.VISIBLE);
            } else {
                holderLink.x.setVisibility(View.GONE);
                holderLink.w.setVisibility(View.GONE);
            }

            // Downloadable 0 hides the save button for link rows too.
            if (listinfo.get(position).getFile().getDownloadable() == 0) {
                holderLink.B.setVisibility(View.GONE);
            } else {
                holderLink.B.setVisibility(View.VISIBLE);
            }
            if (configs.get(23).getType() == 24 && configs.get(23).getStatus() == 0 ||
                    listinfo.get(position).getFile().getType() != 1 && listinfo.get(position).getFile().getType() != 2) {
                holderLink.A.setVisibility(View.GONE);
            } else {
                holderLink.A.setVisibility(View.VISIBLE);
            }
            // Badge mapping extended for this layout: 4 gets the link badge and 5 the zip badge,
            // both on the link background; any other type falls back to PDF.
            if (listinfo.get(position).getFile().getType() == 1) {
                holderLink.z.setText(R.string.video_type);
                holderLink.z.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_video_file));
            } else if (listinfo.get(position).getFile().getType() == 2) {
                holderLink.z.setText(R.string.voice);
                holderLink.z.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_voice_file));
            } else if (listinfo.get(position).getFile().getType() == 0) {
                holderLink.z.setText(R.string.image);
                holderLink.z.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_image_file));
            } else {
                if (listinfo.get(position).getFile().getType() == 4) {
                    holderLink.z.setText(R.string.link);
                    holderLink.z.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_link_file));
                } else if (listinfo.get(position).getFile().getType() == 5) {
                    holderLink.z.setText(R.string.zip);
                    holderLink.z.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_link_file));
                } else {
                    holderLink.z.setText(R.string.pdf);
                    holderLink.z.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pdf_file));
                }
            }

            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<>();

            holderLink.x.setHasFixedSize(true);
            holderLink.x.setNestedScrollingEnabled(true);
            holderLink.x.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));
            for (int k = 0; k < listinfo.get(position).getTags().size(); k++) {
                carets.add(listinfo.get(position).getTags().get(k));
            }
            adapter_carets.setData(carets);
            holderLink.x.setAdapter(adapter_carets);


            ViewGroup.LayoutParams lp = holderLink.q.getLayoutParams();
            lp.width = (Global.getSizeScreen(context) / 3);
            lp.height = Global.getSizeScreen(context) / 4;
            holderLink.q.setLayoutParams(lp);
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate().override(20)
                    .into(holderLink.q);

            holderLink.u.setSelected(true);
            holderLink.u.setText(listinfo.get(position).getTitle());
            holderLink.v.setTextColor(context.getResources().getColor(R.color.text_secondery));
            // The description is rendered as rich text only when present; otherwise the recycled
            // view keeps its earlier content.
            if (listinfo.get(position).getDescription() != null) {
                holderLink.v.setRichText(listinfo.get(position).getDescription(), context);
            }

            // Save on a link row runs the same decrypt-to-Downloads path as downloaded rows.
            holderLink.B.setOnClickListener(v -> {
                downloadAudioFromListClick(position, v);
            });

            setBackgroundColorPercent(holderLink.y, listinfo.get(position));

            // The row body and the description both open the link through the login and price
            // checks.
            holderLink.y.setOnClickListener(v -> {
                openLinkClick(position, v);
            });

            holderLink.v.setOnClickListener(v -> {
                openLinkClick(position, v);
            });

            if (!Active_fenteTro) {
                holderLink.r.setVisibility(View.GONE);
            }
            // Favorite toggles hand this row's icon and spinner to the listener, which updates
            // them itself.
            holderLink.r.setOnClickListener(v -> {
                favoriteLinkClick(position, holderLink, v);
            });

            // Same favorite and tag config rules as downloaded rows.
            if (configs.get(3).getType() == 4 && configs.get(3).getStatus() == 0) {
                holderLink.t.setVisibility(View.GONE);
            } else {
                if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                    holderLink.x.setVisibility(View.GONE);
                    holderLink.w.setVisibility(View.GONE);
                }
            }
        } else {
            // Final copy of the position used by the buy click and the thumbnail load; it holds
            // the same value as position.
            final int Main_position = position;
            ViewHolderBuy holderBuy = (ViewHolderBuy) holder;

            // The price string is formatted by GetMoneyFormat, its digits converted by
            // replaceEngToArb, and the toman unit appended.
            holderBuy.r.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " تومان");
            // The old price is shown struck through only when its string is longer than one
            // character, so "0" or an empty value hides it.
            if (listinfo.get(position).getEx_price() != null && listinfo.get(position).getEx_price().length() > 1) {
                holderBuy.s.setVisibility(View.VISIBLE);
                holderBuy.s.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holderBuy.s.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getEx_price())) + " تومان");
            } else {
                holderBuy.s.setVisibility(View.GONE);
            }
            if (listinfo.get(position).getFile().getType() == 1) {
                holderBuy.z.setText(R.string.video_type);
                holderBuy.z.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_video_file));
            } else if (listinfo.get(position).getFile().getType() == 2) {
                holderBuy.z.setText(R.string.voice);
                holderBuy.z.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_voice_file));
            } else if (listinfo.get(position).getFile().getType() == 0) {
                holderBuy.z.setText(R.string.image);
                holderBuy.z.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_image_file));
            } else {
                holderBuy.z.setText(R.string.pdf);
                holderBuy.z.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pdf_file));
            }
            if (listinfo.get(position).getTags().size() > 0) {
                holderBuy.x.setVisibility(View.VISIBLE);
                holderBuy.w.setVisibility(View.VISIBLE);
            } else {
                holderBuy.x.setVisibility(View.GONE);
                holderBuy.w.setVisibility(View.GONE);
            }

            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<>();

            holderBuy.x.setHasFixedSize(true);
            holderBuy.x.setNestedScrollingEnabled(true);
            holderBuy.x.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));
            for (int k = 0; k < listinfo.get(position).getTags().size(); k++) {
                carets.add(listinfo.get(position).getTags().get(k));
            }
            adapter_carets.setData(carets);
            holderBuy.x.setAdapter(adapter_carets);


            ViewGroup.LayoutParams lp = holderBuy.q.getLayoutParams();
            lp.width = (Global.getSizeScreen(context) / 3);
            lp.height = Global.getSizeScreen(context) / 4;
            holderBuy.q.setLayoutParams(lp);
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + listinfo.get(Main_position).getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate().override(20)
                    .into(holderBuy.q);

            holderBuy.u.setSelected(true);
            holderBuy.u.setText(listinfo.get(position).getTitle());
            holderBuy.v.setTextColor(context.getResources().getColor(R.color.text_secondery));
            if (listinfo.get(position).getFile().getSize() != null && !listinfo.get(position).getFile().getSize().isEmpty()) {
                holderBuy.v.setText(" حجم:" + Global.getFileSize((Long.parseLong(listinfo.get(position).getFile()
                        .getSize()))
                        * 1024));
            }

            // Buy rows never carry price 0 or -2, so insertFile goes straight to the purchase
            // dialog from this button.
            holderBuy.t.setOnClickListener((view) -> {
                insertFile(listinfo, Main_position);
            });
            setBackgroundColorPercent(holderBuy.y, listinfo.get(position));
            // Tapping the row body opens the payment sheet, or the login prompt for logged-out
            // users.
            holderBuy.y.setOnClickListener(v -> {
                openPaymentSheetClick(position, v);
            });
            // Config index 0 hides the tag strip on buy rows even when tags exist.
            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                holderBuy.x.setVisibility(View.GONE);
                holderBuy.w.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lock-row body click. The login prompt comes first. With Active_price false, a file price of
     * -1 triggers the course payment only when the course price is not -1 itself, -3 only warns,
     * -4 opens the shared-purchase screen, and anything else reaches insertFile. Unlike the other
     * purchase handlers, there is no -5 branch here. With Active_price true, -3 is read from the
     * file, but -4 is still read from the course.
     */
    void purchaseLockClick(int position, View v) {
        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (!model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    } else {
                        Toast toast = Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (model_course.getPrice().equals("-4")) {
                    buyShared();
                } else {
                    insertFile(listinfo, position);
                }
            } else {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    Toast toast = Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (listinfo.get(position).getPrice().equals("-3")) {
                    Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (model_course.getPrice().equals("-4")) {
                    buyShared();
                } else {
                    insertFile(listinfo, position);
                }
            }
        } else {
            showdialog();
        }
    }

    /**
     * Link-row save. Any running decrypt task is cancelled, the token is decrypted, and the shared
     * fields are set before a new task writes a readable copy into Downloads.
     */
    void downloadAudioFromListClick(int position, View v) {
        decryptType = TYPE_DECRYPT.VOICE.getValue();
        if (downloadTask != null)
            downloadTask.cancel(true);
        String token;
        try {
            token = decrypte_link(listinfo.get(position).getFile().getPath(), listinfo.get(position).getFile().getKeyNumber());
        } catch (UnsupportedEncodingException |
                NoSuchPaddingException |
                NoSuchAlgorithmException |
                InvalidAlgorithmParameterException |
                InvalidKeyException |
                BadPaddingException |
                IllegalBlockSizeException e) {
            e.printStackTrace();
            token = "";
        }
        this.token = (token);
        // Mode 1 sends DownloadFileAsync to the public Downloads folder rather than the local PDF
        // view folder.
        this.downloadMode = (1); // 1 for download
        // The title becomes the output file name, with the extension chosen from decryptType.
        this.fileTitle = (listinfo.get(position).getTitle()); //title for file name
        // Overwrites the VOICE value assigned at the top, so the file's own type decides the
        // extension and folder lookup.
        decryptType = listinfo.get(position).getFile().getType();
        // The key number is handed to the task, which derives its stream key from it.
        downloadTask = new DownloadFileAsync(listinfo.get(position).getFile().getKeyNumber());
        // doInBackground does not read the string argument.
        downloadTask.execute("");//for downloading
    }

    /**
     * Entry for playing or fetching a free or registered file; any other price opens the purchase
     * dialog. A complete local copy gets a database row ensured and is played. Otherwise a
     * free-file request may be sent, the row is marked queued through setStatus, and the download
     * list opens for this file id.
     */
    public void insertFile(final List<Obj_Data> listData, final int position) {
        if (listData.get(position).getPrice().equals("0") || listData.get(position).getPrice().equals("-2")) {
            String token;
            try {
                token = decrypte_link(listData.get(position).getFile().getPath(), listData.get(position).getFile().getKeyNumber());
            } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                    InvalidKeyException |
                    BadPaddingException |
                    IllegalBlockSizeException e) {
                e.printStackTrace();
                token = "";
            }
            // Unlike getItemViewType, status 2 alone does not count here; only a local file of
            // exactly size × 1024 bytes goes to playback.
            File helpFile =Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(token), listData.get(position).getFile().getType());

            if ((helpFile != null && helpFile.exists() && (helpFile.length())
                    == Long.parseLong(listData.get(position).getFile().getSize()) * 1024)) {
                dbAdapter.open();
                int count = dbAdapter.getIdFileMediaByLink(token);
                dbAdapter.close();

                // A missing row is inserted as downloaded and the list refreshed; an existing row
                // only gets its watermark flag updated.
                if (count == 0) {
                    dbAdapter.open();
                    Obj_File model = new Obj_File();
                    model.setName(listData.get(position).getTitle());
                    model.setStatus(2);
                    model.setToken(token);
                    model.setImg(listData.get(position).getImagePath());
                    model.setName_course(model_course.get_title());
                    model.setName_train(model_train.get_title());
                    model.setId_course(model_course.get_uuid());
                    model.setSize(listData.get(position).getFile().getSize());
                    model.setTime(listData.get(position).getFile().getTime());
                    model.setType(listData.get(position).getFile().getType());
                    model.setId(listData.get(position).getUuid());
                    model.setSort(listData.get(position).getSort());
                    model.setId_train(model_train.get_uuid());
                    model.setUser_id(sharedPreference.get_uuid());
                    model.setImg_train(model_train.get_image_path());
                    model.setCourse_img(model_course.get_image_path());
                    model.setImg(listData.get(position).getImagePath());
                    model.setDescription(listData.get(position).getDescription());
                    model.setIs_free(Integer.parseInt(listData.get(position).getPrice()));
                    model.setWatermarkable(listData.get(position).getFile().getWatermarkable());
                    model.setKeyNumber(listData.get(position).getFile().getKeyNumber());
                    dbAdapter.INSERT_Files(model);
                    dbAdapter.close();
                    listData.get(position).setStatus(2);
                    notifyDataSetChanged();
                } else {
                    dbAdapter.open();
                    dbAdapter.UPDATE_FILE(token, listData.get(position).getFile().getWatermarkable());
                    dbAdapter.close();
                }

                // With the player service already running, audio reuses it through the init action
                // and other types go through the stop-playback path; otherwise playback starts
                // fresh.
                if (isMyServiceRunning(PlayerService.class)) {
                    play_file_whenservicerun(position, token);
                } else {
                    play_file(position, token);
                }
            } else {
                // The free-file service is asked only when the item requests it and the global
                // switch is on; it receives the shared payed-or-free holder.
                if (listData.get(position).isCheckFreeFile() && Global._isDoFreeFileServiceForItems) {
                    freeFileService.reqFreeFile(listData.get(position).getUuid(), token, position, holderPayedOrFree, TYPE_FREE_FILE.DOWNLOAD, "");
                }

                // Marks the row queued in the database before the download list opens, so that
                // screen sees the new entry.
                setStatus(position, token);
                notifyDataSetChanged();
                Intent i = new Intent(context, Act_ListDownload.class);
                i.putExtra("id_file", listData.get(position).getUuid());
                context.startActivity(i);
            }
        } else {
            showdialogBuy();
        }
    }

    /**
     * Plays a local file by type: 2 starts the audio service and player screen, 1 opens the video
     * player, 3 the PDF sheet and 0 the image viewer. Types 4 and 5 do nothing here.
     */
    private void play_file(int position, String token) {
        if (listinfo.get(position).getFile().getType() == 2) {

            // The service gets the file, course and image identifiers with the start action. The
            // current class id is saved to preferences before the service starts.
            Intent service_intent = new Intent(context, PlayerService.class);
            service_intent.setAction("garvidor.company.training.component.action.startservicep");
            service_intent.putExtra("idfile", listinfo.get(position).getUuid());
            service_intent.putExtra("course_uuid", model_course.get_uuid());
            service_intent.putExtra("course_img", model_course.get_image_path());
            service_intent.putExtra("train_img", model_train.get_image_path());
            service_intent.putExtra("time_file", listinfo.get(position).getFile().getTime());
            service_intent.putExtra("size_file", listinfo.get(position).getFile().getSize());
            sharedPreference.setIdClassCurrent(model_course.get_uuid());
            context.startService(service_intent);

            // Global.playerIsPro chooses which player screen follows the service start.
            Intent OpenFileAct = Global.playerIsPro() ? new Intent(context, Act_PlayFilePro.class) : new Intent(context, Act_PlayFile.class);
            context.startActivity(OpenFileAct);
        } else if (listinfo.get(position).getFile().getType() == 1) {
            // The video player receives the decrypted token as file_name plus names, ids and
            // images; favVisibility true enables favorites for local playback.
            Intent intent = new Intent(context, Act_VideoPlayer.class);
            intent.putExtra("file_name", token);
            intent.putExtra("name_course", model_course.get_title());
            intent.putExtra("name_train", model_train.get_title());
            intent.putExtra("name_file", listinfo.get(position).getTitle());
            intent.putExtra("id_file", listinfo.get(position).getUuid());
            intent.putExtra("id_train", model_train.get_uuid());
            intent.putExtra("id_course", model_course.get_uuid());
            intent.putExtra("train_img", model_train.get_image_path());
            intent.putExtra("course_img", model_course.get_image_path());
            intent.putExtra("img_file", listinfo.get(position).getImagePath());
            intent.putExtra("watermarkable", listinfo.get(position).getFile().getWatermarkable());
            intent.putExtra("favVisibility", true);
            context.startActivity(intent);
        } else if (listinfo.get(position).getFile().getType() == 3) {
            show_pdffile(token, listinfo, position);
        } else if (listinfo.get(position).getFile().getType() == 0) {
            intentToPic(token, position);
        }
    }


    /**
     * Variant used while PlayerService runs. Audio re-initialises the running service, PDFs and
     * images open directly, and every other type, video included, first asks to stop audio
     * playback.
     */
    private void play_file_whenservicerun(final int position, final String string_token) {
        if (listinfo.get(position).getFile().getType() == 2) {

            Intent service_intent = new Intent(context, PlayerService.class);
            service_intent.setAction("garvidor.company.training.component.action.init");
            // The init action with an extra image path replaces the start action used when no
            // service runs.
            service_intent.putExtra("idfile", listinfo.get(position).getUuid());
            service_intent.putExtra("course_uuid", model_course.get_uuid());
            service_intent.putExtra("course_img", model_course.get_image_path());
            service_intent.putExtra("img_file", listinfo.get(position).getImagePath());
            service_intent.putExtra("train_img", model_train.get_image_path());
            service_intent.putExtra("time_file", listinfo.get(position).getFile().getTime());
            service_intent.putExtra("size_file", listinfo.get(position).getFile().getSize());
            sharedPreference.setIdClassCurrent(model_course.get_uuid());
            context.startService(service_intent);

            Intent OpenFileAct = Global.playerIsPro() ? new Intent(context, Act_PlayFilePro.class) : new Intent(context, Act_PlayFile.class);
            context.startActivity(OpenFileAct);
        } else if (listinfo.get(position).getFile().getType() == 3) {
            show_pdffile(string_token, listinfo, position);
        } else if (listinfo.get(position).getFile().getType() == 0) {
            intentToPic(string_token, position);
        } else {
            // The file type is stored in dialogType so the confirm handler knows what to open once
            // playback has stopped.
            dialog_stopservice(position, listinfo.get(position).getFile().getType(), string_token);
        }
    }

    /**
     * Download-button handler on payed-or-free rows. The holder is stored in holderPayedOrFree
     * before insertFile, so a free-file request targets the clicked row. A -5 price falls into an
     * empty branch and the click has no effect.
     */
    void purchaseFreeHolderClick(int position, RecyclerView.ViewHolder holder, View v) {
        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (!model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    } else {
                        Toast toast = Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (model_course.getPrice().equals("-4")) {
                    buyShared();
                } else if (model_course.getPrice().equals("-5")) {
                } else {
                    holderPayedOrFree = (ViewHolderPayedOrFree) holder;
                    insertFile(listinfo, position);
                }
            } else {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    Toast toast = Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (listinfo.get(position).getPrice().equals("-3")) {
                    Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (listinfo.get(position).getPrice().equals("-4")) {
                    buyShared();
                } else if (listinfo.get(position).getPrice().equals("-5")) {
                } else {
                    holderPayedOrFree = (ViewHolderPayedOrFree) holder;
                    insertFile(listinfo, position);
                }
            }
        } else {
            showdialog();
        }
    }

    /**
     * Row-body handler on payed-or-free rows; it follows the same checks and holder capture as the
     * download button.
     */
    void purchaseFreeClick(int position, RecyclerView.ViewHolder holder, View v) {
        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (!model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    } else {
                        Toast toast = Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (model_course.getPrice().equals("-4")) {
                    buyShared();
                } else if (model_course.getPrice().equals("-5")) {
                } else {
                    holderPayedOrFree = (ViewHolderPayedOrFree) holder;
                    insertFile(listinfo, position);
                }
            } else {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    Toast toast = Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (listinfo.get(position).getPrice().equals("-3")) {
                    Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (listinfo.get(position).getPrice().equals("-4")) {
                    buyShared();
                } else if (listinfo.get(position).getPrice().equals("-5")) {
                } else {
                    holderPayedOrFree = (ViewHolderPayedOrFree) holder;
                    insertFile(listinfo, position);
                }
            }
        } else {
            showdialog();
        }
    }

    /**
     * Save on downloaded rows. It cancels any running task and decrypts the path, then sets token,
     * mode 1, title and the file's type before starting a new decrypt-to-Downloads task.
     */
    void downloadAudioClick(int position, View v) {
        decryptType = TYPE_DECRYPT.VOICE.getValue();
        if (downloadTask != null)
            downloadTask.cancel(true);
        String token;
        try {
            token = decrypte_link(listinfo.get(position).getFile().getPath(), listinfo.get(position).getFile().getKeyNumber());
        } catch (UnsupportedEncodingException |
                NoSuchPaddingException |
                NoSuchAlgorithmException |
                InvalidAlgorithmParameterException |
                InvalidKeyException |
                BadPaddingException |
                IllegalBlockSizeException e) {
            e.printStackTrace();
            token = "";
        }
        this.token = (token);
        this.downloadMode = (1); // 1 for download
        this.fileTitle = (listinfo.get(position).getTitle()); //title for file name
        decryptType = listinfo.get(position).getFile().getType();
        downloadTask = new DownloadFileAsync(listinfo.get(position).getFile().getKeyNumber());
        downloadTask.execute("");//for downloading
    }

    /**
     * Online play from a payed-or-free row.
     */
    void playOnlineClickPayed(int position, View v) {
        playOnlineFile(position);
    }

    /**
     * Builds a fresh payment sheet each time. The wallet option appears only when preferences
     * allow it, and both options open their payment screen with the file uuid, course uuid, price
     * and "file" as type.
     */
    void openPaymentSheetClick(int position, View v) {
        if (sharedPreference.isLoggedIn()) {
            View view = LayoutInflater.from(context).inflate(R.layout.bottomsheetpayment, null);
            if (!sharedPreference.isNotShowBuyBag()) {
                view.findViewById(R.id.tv_pay_bag).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view).setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.tv_pay_bag).setOnClickListener(view1 -> {
                Intent intent_dialog_Pay = new Intent(context, Dialog_Codeoffe_wallet.class);
                intent_dialog_Pay.putExtra("uuid_value", listinfo.get(position).getUuid());
                intent_dialog_Pay.putExtra("product_uuid", model_course.get_uuid());
                intent_dialog_Pay.putExtra("price", listinfo.get(position).getPrice());
                intent_dialog_Pay.putExtra("type_param", "file");
                context.startActivity(intent_dialog_Pay);
            });
            view.findViewById(R.id.tv_pay_online).setOnClickListener(view12 -> {
                Intent intent_dialog_Pay = new Intent(context, Dialog_Codeoff.class);
                intent_dialog_Pay.putExtra("uuid_value", listinfo.get(position).getUuid());
                intent_dialog_Pay.putExtra("price", listinfo.get(position).getPrice());
                intent_dialog_Pay.putExtra("product_uuid", model_course.get_uuid());
                intent_dialog_Pay.putExtra("type_param", "file");
                context.startActivity(intent_dialog_Pay);
            });
            // A new sheet replaces the field, so only the newest sheet can be dismissed by a later
            // successful save.
            mBottomSheetDialog = new BottomSheetDialog(context);
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.show();
        } else {
            showdialog();
        }
    }

    /**
     * Online play from a downloaded row.
     */
    void playOnlineClick(int position, View v) {
        playOnlineFile(position);
    }

    /**
     * Stops audio playback before deletion so the service is not left on a file that is about to
     * be removed.
     */
    void deleteFileClick(int position, View v) {
        if (isMyServiceRunning(PlayerService.class)) {
            Intent service_intent = new Intent(context, PlayerService.class);
            service_intent.setAction("garvidor.company.training.component.action.stopservicep");
            context.startService(service_intent);
        }
        showdialog_delete(position, listinfo.get(position).getUuid());
    }

    /**
     * Favorites are handled by the listener, which receives the list and this row's heart icon and
     * spinner.
     */
    public void favoriteDownloadedClick(int position, ViewHolderDownloaded holderDownload, View v) {
        listener.set_clicked_fav(position, listinfo, holderDownload.r, holderDownload.s);
    }

    /**
     * Link-row click with the login check and the -1 and -3 rules only; -4 and -5 codes reach
     * openLink like any other price.
     */
    void openLinkClick(int position, View v) {
        if (sharedPreference.isLoggedIn()) {

            if (!Active_price) {

                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (!model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    } else {
                        Toast toast = Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else if (model_course.getPrice().equals("-3")) {

                    Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else {

                    openLink(position);
                }
            } else {

                if (listinfo.get(position).getPrice().equals("-1")) {
                    Toast toast = Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (listinfo.get(position).getPrice().equals("-3")) {
                    Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else {

                    openLink(position);
                }
            }
        } else {
            showdialog();
        }
    }

    /**
     * Download label on locked rows, with the same checks as purchaseOrPlayClick.
     */
    void purchasePayedClick(int position, View v) {
        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (!model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    } else {
                        Toast toast = Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (model_course.getPrice().equals("-4")) {
                    buyShared();
                } else if (model_course.getPrice().equals("-5")) {
                } else {
                    insertFile(listinfo, position);
                }
            } else {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    Toast toast = Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (listinfo.get(position).getPrice().equals("-3")) {
                    Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (listinfo.get(position).getPrice().equals("-4")) {
                    buyShared();
                } else if (listinfo.get(position).getPrice().equals("-5")) {
                } else {
                    insertFile(listinfo, position);
                }
            }
        } else {
            showdialog();
        }
    }

    public void favoriteLinkClick(int position, ViewHolderLink holderLink, View v) {
        listener.set_clicked_fav(position, listinfo, holderLink.r, holderLink.s);
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Returns the live list, so callers that change it must notify the adapter themselves.
     */
    public List<Obj_Data> getData() {
        return listinfo;
    }

    /**
     * Inflates the layout matching the view type; link and zip share one layout, and unknown codes
     * get the payed-or-free layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View item;

        if (viewType == VIEWTYPE_BUY) {
            item = LayoutInflater.from(context).inflate(R.layout.item_file_buy, parent, false);
            viewHolder = new ViewHolderBuy(item);
        } else if (viewType == VIEWTYPE_DOWNLOADED) {
            item = LayoutInflater.from(context).inflate(R.layout.item_file_downloaded, parent, false);
            viewHolder = new ViewHolderDownloaded(item);

        } else if (viewType == VIEWTYPE_LOCK) {
            item = LayoutInflater.from(context).inflate(R.layout.item_file_lock, parent, false);
            viewHolder = new ViewHolderLock(item);

        } else if (viewType == VIEWTYPE_FILE_LINK || viewType == VIEWTYPE_FILE_ZIP) {
            item = LayoutInflater.from(context).inflate(R.layout.item_file_link, parent, false);
            viewHolder = new ViewHolderLink(item);

        } else {
            item = LayoutInflater.from(context).inflate(R.layout.item_file_payed_and_free, parent, false);
            viewHolder = new ViewHolderPayedOrFree(item);
        }

        return viewHolder;
    }

    /**
     * Replaces the rows and both models without notifying the adapter; the pic argument is not
     * stored.
     */
    public void setData(List<Obj_Data> info, String pic, Obj_Model model, Obj_Model model_course) {
        listinfo = info;
        model_train = model;
        this.model_course = model_course;
    }

    public void setId_current_play_file(String id_current_play_file) {
        this.id_current_play_file = id_current_play_file;
    }

    /**
     * Besides the listener, this creates the formatter, database adapter and preference helpers
     * that binding needs, and it casts the context to Activity for finishing it after login, so
     * the context must be an Activity.
     */
    public void setListener(OnclickListener listener) {

        this.listener = listener;
        number_formater_aln = new Number_Formater_Aln();
        dbAdapter = new DbAdapter(context);
        sharedPreference = new ClsSharedPreference(context);
        act_inst = (Activity) context;
    }

    /**
     * Queues a download in the database by status: -1 inserts a new queued row, 1 flips the stored
     * status to queued and returns, and 2 deletes the old row by uuid and inserts a fresh queued
     * one. Any other status only refreshes the list. Queued is status 0.
     */
    public void setStatus(int position, String token) {
        final Obj_File model = new Obj_File();
        if (listinfo.get(position).getStatus() == -1) {//file is not initial
            // The database stays open across the shared setters below and is closed after the
            // insert.
            dbAdapter.open();//set status for downloading
            model.setName(listinfo.get(position).getTitle());
            model.setStatus(0);
            model.setToken(token);
            model.setImg(listinfo.get(position).getImagePath());
            model.setName_course(model_course.get_title());
            model.setName_train(model_train.get_title());
            model.setId_course(model_course.get_uuid());
            model.setSize(listinfo.get(position).getFile().getSize());
            model.setTime(listinfo.get(position).getFile().getTime());
            model.setType(listinfo.get(position).getFile().getType());
            model.setId(listinfo.get(position).getUuid());
            model.setSort(listinfo.get(position).getSort());
            model.setId_train(model_train.get_uuid());
        } else if (listinfo.get(position).getStatus() == 1) {//file is stoped for download
            dbAdapter.open();
            dbAdapter.UPDATE_STATUS_DOWNLOAD(token, 0);
            dbAdapter.close();
            listinfo.get(position).setStatus(0);
            notifyDataSetChanged();
            return;
        } else if (listinfo.get(position).getStatus() == 2) {    //file is deleted and new download started
            dbAdapter.open();
            dbAdapter.DELETE_BYID_File(listinfo.get(position).getUuid());
            model.setName(listinfo.get(position).getTitle());
            model.setStatus(0);
            model.setToken(token);
            model.setName_course(model_course.get_title());
            model.setImg(listinfo.get(position).getImagePath());
            model.setName_train(model_train.get_title());
            model.setId_course(model_course.get_uuid());
            model.setSize(listinfo.get(position).getFile().getSize());
            model.setTime(listinfo.get(position).getFile().getTime());
            model.setType(listinfo.get(position).getFile().getType());
            model.setId(listinfo.get(position).getUuid());
            model.setId_train(model_train.get_uuid());
            model.setSort(listinfo.get(position).getSort());
        } else {
            notifyDataSetChanged();
            return;
        }

        // Fields common to both insert paths; parseInt works because insertFile calls this only
        // for price 0 or -2.
        model.setUser_id(sharedPreference.get_uuid());
        model.setImg_train(model_train.get_image_path());
        model.setCourse_img(model_course.get_image_path());
        model.setImg(listinfo.get(position).getImagePath());
        model.setDescription(listinfo.get(position).getDescription());
        model.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
        model.setWatermarkable(listinfo.get(position).getFile().getWatermarkable());
        model.setKeyNumber(listinfo.get(position).getFile().getKeyNumber());
        dbAdapter.INSERT_Files(model);
        dbAdapter.close();
        listinfo.get(position).setStatus(0);
        notifyDataSetChanged();
    }

    /**
     * Styles the downloaded row's status button for logged-in users with price 0 or -2, and may
     * record a found file as downloaded. Status 3 wins over a present file; then status 2 or a
     * complete file, 1, 0, and any other value shows the download style.
     */
    public void setStatusDownload(int position, ViewHolderDownloaded holderDown) {
        if (sharedPreference.isLoggedIn() && (listinfo.get(position).getPrice().equals("-2"))
                || sharedPreference.isLoggedIn() && (listinfo.get(position).getPrice().equals("0"))) {

            String token;
            try {
                token = decrypte_link(listinfo.get(position).getFile().getPath(), listinfo.get(position).getFile().getKeyNumber());
            } catch (UnsupportedEncodingException |
                    NoSuchPaddingException |
                    NoSuchAlgorithmException |
                    InvalidAlgorithmParameterException |
                    InvalidKeyException |
                    BadPaddingException |
                    IllegalBlockSizeException e) {
                e.printStackTrace();
                token = "";
            }

            String file_name = Global.namefileEncrtput(token);
            File helpFile = Global.getProviderFindFile(context).getFileByType(file_name, listinfo.get(position).getFile().getType());
            // Checked before the file test, so a partial file still being written shows the
            // in-progress style.
            if (listinfo.get(position).getStatus() == 3) {
                holderDown.C.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wait_file_new, 0);
                holderDown.C.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow_new));
                holderDown.C.setText("در حال دانلود");
            } else if ((listinfo.get(position).getStatus() == 2) || ((helpFile != null
                    && helpFile.exists()
                    && (helpFile.length())
                    == Long.parseLong(listinfo.get(position).getFile().getSize()) * 1024))) {
                dbAdapter.open();
                int count = dbAdapter.getIdFileMediaByLink(token);
                dbAdapter.close();

                // With no row for this token, the complete file is recorded as downloaded and the
                // item status set to 2.
                if (count == 0) {
                    dbAdapter.open();
                    Obj_File model = new Obj_File();
                    model.setName(listinfo.get(position).getTitle());
                    model.setStatus(2);
                    model.setToken(token);
                    model.setImg(listinfo.get(position).getImagePath());
                    model.setName_course(model_course.get_title());
                    model.setName_train(model_train.get_title());
                    model.setId_course(model_course.get_uuid());
                    model.setSize(listinfo.get(position).getFile().getSize());
                    model.setTime(listinfo.get(position).getFile().getTime());
                    model.setType(listinfo.get(position).getFile().getType());
                    model.setId(listinfo.get(position).getUuid());
                    model.setId_train(model_train.get_uuid());
                    model.setUser_id(sharedPreference.get_uuid());
                    model.setImg_train(model_train.get_image_path());
                    model.setSort(listinfo.get(position).getSort());
                    model.setCourse_img(model_course.get_image_path());
                    model.setImg(listinfo.get(position).getImagePath());
                    model.setCourse_img(model_course.get_image_path());
                    model.setDescription(listinfo.get(position).getDescription());
                    model.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                    model.setWatermarkable(listinfo.get(position).getFile().getWatermarkable());
                    model.setKeyNumber(listinfo.get(position).getFile().getKeyNumber());
                    dbAdapter.INSERT_Files(model);
                    dbAdapter.close();
                    listinfo.get(position).setStatus(2);
                }

                // Documents (3) and images (0) get the view label; audio, video and other types
                // get the play label.
                if (listinfo.get(position).getFile().getType() == 3 || listinfo.get(position).getFile().getType() == 0) {
                    holderDown.C.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_view_white_new, 0);
                    holderDown.C.setText("نمایش فایل");
                } else {
                    holderDown.C.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_online, 0);
                    holderDown.C.setText("پخش فایل");
                }

                holderDown.C.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_blue_new));
            } else if (listinfo.get(position).getStatus() == 1) {
                holderDown.C.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_gray_new));
                holderDown.C.setText("متوقف شده");
                holderDown.C.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pause_white_new, 0);
            } else if (listinfo.get(position).getStatus() == 0) {
                holderDown.C.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow_new));
                holderDown.C.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wait_file_new, 0);
                holderDown.C.setText("صف دانلود");
            } else {
                holderDown.C.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_green_new));
                holderDown.C.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_file, 0);
                holderDown.C.setText("دانلود فایل");
            }
        }
    }

    /**
     * Same rules for payed-or-free rows, applied to tv_download. The play label also sets white
     * text, which the view label does not.
     */
    public void setStatusDownload(int position, ViewHolderPayedOrFree holderDown) {
        if (sharedPreference.isLoggedIn() && (listinfo.get(position).getPrice().equals("-2"))
                || sharedPreference.isLoggedIn() && (listinfo.get(position).getPrice().equals("0"))) {

            String token;
            try {
                token = decrypte_link(listinfo.get(position).getFile().getPath(), listinfo.get(position).getFile().getKeyNumber());
            } catch (UnsupportedEncodingException |
                    NoSuchPaddingException |
                    NoSuchAlgorithmException |
                    InvalidAlgorithmParameterException |
                    InvalidKeyException |
                    BadPaddingException |
                    IllegalBlockSizeException e) {
                e.printStackTrace();
                token = "";
            }

            String file_name =Global.namefileEncrtput(token);
            File helpFile =Global.getProviderFindFile(context).getFileByType(file_name, listinfo.get(position).getFile().getType());
            if (listinfo.get(position).getStatus() == 3) {
                holderDown.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wait_file_new, 0);
                holderDown.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow_new));
                holderDown.tv_download.setText("در حال دانلود");
            } else if ((listinfo.get(position).getStatus() == 2) || ((helpFile != null
                    && helpFile.exists()
                    && (helpFile.length())
                    == Long.parseLong(listinfo.get(position).getFile().getSize()) * 1024))) {
                dbAdapter.open();
                int count = dbAdapter.getIdFileMediaByLink(token);
                dbAdapter.close();

                if (count == 0) {
                    dbAdapter.open();
                    Obj_File model = new Obj_File();
                    model.setName(listinfo.get(position).getTitle());
                    model.setStatus(2);
                    model.setToken(token);
                    model.setImg(listinfo.get(position).getImagePath());
                    model.setName_course(model_course.get_title());
                    model.setName_train(model_train.get_title());
                    model.setId_course(model_course.get_uuid());
                    model.setSize(listinfo.get(position).getFile().getSize());
                    model.setTime(listinfo.get(position).getFile().getTime());
                    model.setType(listinfo.get(position).getFile().getType());
                    model.setId(listinfo.get(position).getUuid());
                    model.setId_train(model_train.get_uuid());
                    model.setUser_id(sharedPreference.get_uuid());
                    model.setImg_train(model_train.get_image_path());
                    model.setSort(listinfo.get(position).getSort());
                    model.setCourse_img(model_course.get_image_path());
                    model.setImg(listinfo.get(position).getImagePath());
                    model.setCourse_img(model_course.get_image_path());
                    model.setDescription(listinfo.get(position).getDescription());
                    model.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                    model.setWatermarkable(listinfo.get(position).getFile().getWatermarkable());
                    model.setKeyNumber(listinfo.get(position).getFile().getKeyNumber());
                    dbAdapter.INSERT_Files(model);
                    dbAdapter.close();
                    listinfo.get(position).setStatus(2);
                }

                if (listinfo.get(position).getFile().getType() == 3 || listinfo.get(position).getFile().getType() == 0) {
                    holderDown.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_view_white_new, 0);
                    holderDown.tv_download.setText("نمایش فایل");
                    holderDown.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_blue_new));
                } else {
                    holderDown.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_online, 0);
                    holderDown.tv_download.setText("پخش فایل");
                    holderDown.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_blue_new));
                    holderDown.tv_download.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else if (listinfo.get(position).getStatus() == 1) {
                holderDown.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_gray_new));
                holderDown.tv_download.setText("متوقف شده");
                holderDown.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pause_white_new, 0);
            } else if (listinfo.get(position).getStatus() == 0) {
                holderDown.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow_new));
                holderDown.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wait_file_new, 0);
                holderDown.tv_download.setText("صف دانلود");
            } else {
                holderDown.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_green_new));
                holderDown.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_file, 0);
                holderDown.tv_download.setText("دانلود فایل");
            }
        }
    }

    /**
     * Streams a file without downloading it. Logged-out users get the login prompt. getPath runs
     * while the call arguments are evaluated, so playType is set even when decryption fails. Video
     * opens the player; audio stores its URL for the voice dialog.
     */
    private void playOnlineFile(int position) {
        if (sharedPreference.isLoggedIn()) {
            String token;
            try {
                token = decrypte_link(getPath(position), listinfo.get(position).getFile().getKeyNumber());
            } catch (UnsupportedEncodingException |
                    NoSuchPaddingException |
                    NoSuchAlgorithmException |
                    InvalidAlgorithmParameterException |
                    InvalidKeyException |
                    BadPaddingException |
                    IllegalBlockSizeException e) {
                e.printStackTrace();
                token = "";
            }

            // Free-file requests carry the play type chosen by getPath.
            if (listinfo.get(position).isCheckFreeFile() && Global._isDoFreeFileServiceForItems) {
                freeFileService.reqFreeFile(listinfo.get(position).getUuid(), token, position, holderPayedOrFree, TYPE_FREE_FILE.PLAY_ONLINE, playType);
            }

            if (listinfo.get(position).getFile().getType() == 1) {
                Intent intent = new Intent(context, Act_VideoPlayer.class);
                // HLS tokens are passed as is, while online tokens get the file base URL prefixed.
                intent.putExtra("file_name", (!playType.equals(TYPE_VIDEO.hls) ? sharedPreference.get_file_url() : "") + token);
                intent.putExtra("id_file", listinfo.get(position).getUuid());
                intent.putExtra("type", playType);
                intent.putExtra("favVisibility", false);
                intent.putExtra("watermarkable", listinfo.get(position).getFile().getWatermarkable());
                context.startActivity(intent);
            } else if (listinfo.get(position).getFile().getType() == 2) {
                Intent intent = new Intent(context, Dialog_Play_Voice.class);
                // The voice dialog reads its link from preferences, so it is written before the
                // dialog starts.
                sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + token);
                context.startActivity(intent);
            }
        } else {
            showdialog();
        }
    }

    /**
     * Prefers the HLS path when it is non-null and non-empty, otherwise the plain online path, and
     * records the choice in playType as a side effect.
     */
    private String getPath(int position) {
        String Path;
        if (listinfo.get(position).getFile().getHls_path() == null || listinfo.get(position).getFile().getHls_path().equals("")) {
            Path = listinfo.get(position).getFile().getOnline_path();
            playType = TYPE_VIDEO.online;
        } else {
            Path = listinfo.get(position).getFile().getHls_path();
            playType = TYPE_VIDEO.hls;
        }
        return Path;
    }

    /**
     * Type 4 hands the link's action type, target and value to Global.IntentMain. Type 5 decrypts
     * the archive path and opens it in the browser under the file base URL. Other types do
     * nothing.
     */
    private void openLink(int position) {
        if (sharedPreference.isLoggedIn()) {
            if (listinfo.get(position).getFile().getType() == 4) {
                Global.IntentMain(context, 0, listinfo.get(position).getFile().getLink().getActionType()
                        , listinfo.get(position).getFile().getLink().getTarget(), listinfo.get(position).getFile()
                                .getLink().getActionValue(),
                        listinfo.get(position).getImagePath());

            } else if (listinfo.get(position).getFile().getType() == 5) {
                String token;
                try {
                    token = decrypte_link(getPath(position), listinfo.get(position).getFile().getKeyNumber());
                } catch (UnsupportedEncodingException |
                        NoSuchPaddingException |
                        NoSuchAlgorithmException |
                        InvalidAlgorithmParameterException |
                        InvalidKeyException |
                        BadPaddingException |
                        IllegalBlockSizeException e) {
                    e.printStackTrace();
                    token = "";
                }
                Global.openBrowser(context, sharedPreference.get_file_url() + token);
            }
        } else {
            showdialog();
        }
    }

    /**
     * Decodes the Base64 text, decrypts it with AES in CBC mode using the key for this key number,
     * removes zero bytes as described below, and reads the result as UTF-8. A wrong key or
     * corrupted text surfaces as one of the declared exceptions, which every caller turns into an
     * empty token.
     */
    public String decrypte_link(String encrypted_string_link, int keynumber) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String text_file = encrypted_string_link;
        byte[] cipherData = text_file.getBytes();
        byte[] keyBytes = Global.getkt(keynumber).getBytes();
        byte[] ivBytes = "0000000000000000".getBytes();
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
        SecretKeySpec keySpec_encrypted = new SecretKeySpec(keyBytes, "AES");
        // PKCS5 padding is removed by doFinal itself, before the zero-byte step runs.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec_encrypted, ivParameterSpec);
        byte[] cipherData2 = cipher.doFinal(Base64.decode(cipherData, Base64.DEFAULT));

        // strip zero bytes counted anywhere in the decrypted data from the end
        byte[] cipherData3 = cipherData2;
        // Example: decrypted bytes a, 0, b, 0, 0 count three zeros, so only the first two bytes, a
        // and 0, are kept.
        if (cipherData2.length > 0) {
            int count_pad = 0;
            for (int k = (cipherData2.length - 1); k >= 0; k--) {
                if (cipherData2[k] == 0) count_pad += 1;
            }
            if (count_pad > 0) {
                byte[] data2 = new byte[cipherData2.length - count_pad];
                System.arraycopy(cipherData2, 0, data2, 0, cipherData2.length - count_pad);
                cipherData3 = data2;
            }
        }
        text_file = new String(cipherData3, "UTF-8");
        return text_file;
    }

    /**
     * configs stays null if loading throws; later index reads then depend on it having loaded.
     */
    private void setConfigs() {

        try {
            configs = Splash.GetConfigs(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the token and title that the PDF sheet and DownloadFileAsync read, then shows the
     * reader choices.
     */
    private void show_pdffile(String token, List<Obj_Data> listInfo, int position) {
        this.token = token;
        fileTitle = listInfo.get(position).getTitle();
        showDialogPdfReader(position);
    }


    /**
     * Decrypts a stored file into a readable copy in the background. The source, destination,
     * extension and mode come from adapter fields read at run time, so they must not change while
     * it runs.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {

        /**
         * Key number from which Global.getkf derives the stream key.
         */
        public final int keyIndex;
        /**
         * Exposes the enclosing adapter to code holding the task.
         */
        public final Adapter_List_File_New adapter = Adapter_List_File_New.this;

        public DownloadFileAsync(final int keyIndex) {
            this.keyIndex = keyIndex;
        }

        /**
         * The cancelable progress dialog's negative button cancels this task with interruption
         * allowed.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("در حال آماده سازی فایل ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "توقف آماده سازی", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel(true);
                }
            });
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {

            InputStream input = null;
            OutputStream output = null;
            // The source is the provider file named from the token for the current decryptType.
            File file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(token), decryptType);
            int lenghtOfFile = 0;
            try {
                File dir = null;
                // PDF view mode writes a fixed name in the local PDF folder. Every save goes to
                // Downloads under the title, with mp4 for video, mp3 for voice, pdf for documents,
                // and jpeg for anything else.
                if (decryptType == TYPE_DECRYPT.PDF.getValue()) {
                    if (downloadMode == 0)    //for show pdf
                        dir = new File(Global.getProviderFindFile(context).getLocalDirFilePdf() + "/namePdfFile.pdf");
                    else    //for downloading
                        dir = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS), fileTitle + ".pdf");
                } else if (decryptType == TYPE_DECRYPT.VIDEO.getValue()) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS), fileTitle + ".mp4");
                } else if (decryptType == TYPE_DECRYPT.VOICE.getValue()) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS), fileTitle + ".mp3");
                } else {
                    dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS), fileTitle + ".jpeg");
                }
                // If a stream cannot open, the failure is only printed; the null stream then fails
                // the read or close below, and the outer catch returns error.
                try {
                    input = new FileInputStream(file);
                    output = new FileOutputStream(dir);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // Same IV construction as decrypte_link, but with CTR mode and the key from getkf.
                byte[] ivBytes = "0000000000000000".getBytes();
                IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

                SecretKeySpec keySpec_encrypted = new
                        SecretKeySpec(Global.getkf(keyIndex).getBytes(), "AES");
                // CTR without padding keeps the output exactly as long as the input, so the source
                // length is a valid progress total.
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec_encrypted, ivParameterSpec);
                CipherInputStream cis = new CipherInputStream(input, cipher);
                lenghtOfFile = (int) file.length();
                try {
                    // Reads in 1 MiB chunks. Example: after 3,145,728 of 12,582,912 bytes the
                    // published progress is 25.
                    byte data[] = new byte[1024 * 1024];
                    long total = 0;
                    int count;
                    while ((count = cis.read(data)) != -1) {
                        total += count;
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                } finally {
                    cis.close();
                    output.close();
                }
            } catch (Exception ignored) {
                return "error";
            }
            // A null result means success to onPostExecute.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Progress strings hold whole percentages from 0 to 100, matching the dialog max set
            // in onPreExecute.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));

        }


        /**
         * Recomputes the destination path from the current fields and treats a null result with an
         * existing file as success: mode 0 opens the PDF viewer with the token, and other modes
         * show a toast and dismiss the sheet.
         */
        @Override
        protected void onPostExecute(String file_url) {
            mProgressDialog.dismiss();
            File dirCheck = null;
            if (decryptType == TYPE_DECRYPT.PDF.getValue()) {
                if (downloadMode == 0)    //for show pdf
                    dirCheck = new File(Global.getProviderFindFile(context).getLocalDirFilePdf() + "/namePdfFile.pdf");
                else    //for downloading
                    dirCheck = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS), fileTitle + ".pdf");
            } else if (decryptType == TYPE_DECRYPT.VIDEO.getValue()) {
                dirCheck = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileTitle + ".mp4");
            } else if (decryptType == TYPE_DECRYPT.VOICE.getValue()) {
                dirCheck = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileTitle + ".mp3");
            } else {
                dirCheck = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileTitle + ".jpeg");
            }

            if (file_url == null && dirCheck.exists()) {
                if (downloadMode == 0) {
                    Intent in = new Intent(context, Pdfact.class);
                    in.putExtra("token_file", token);
                    context.startActivity(in);
                } else {
                    Toast.makeText(context, R.string.download, Toast.LENGTH_SHORT).show();
                    if (mBottomSheetDialog != null)
                        mBottomSheetDialog.dismiss();
                }
            } else {
                Toast.makeText(context, "اشکال در اجرای فایل", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Holder for free or registered rows; _bindViews keeps only the views the adapter uses, and
     * the other lookups stay local.
     */
    public class ViewHolderPayedOrFree extends RecyclerView.ViewHolder {
        public ImageView q;
        public CustomTextView r, s, t, x;
        public CustomTextView tv_online, tv_download;
        public View u;
        public RecyclerView v;
        public RelativeLayout w, y;
        public AVLoadingIndicatorView pb_waiting;
        public ProgressBar B;
        public AVLoadingIndicatorView pb_waiting_online;
        public CustomTextView A;
        public LinearLayout z;

        public ViewHolderPayedOrFree(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            q = (ImageView) itemView.findViewById(R.id.iv_file);
            r = (CustomTextView) itemView.findViewById(R.id.tv_price);
            s = (CustomTextView) itemView.findViewById(R.id.tv_title);
            t = (CustomTextView) itemView.findViewById(R.id.tv_time);
            LinearLayout ll_text = (LinearLayout) itemView.findViewById(R.id.ll_text);
            u = (View) itemView.findViewById(R.id.view_middle);
            RelativeLayout rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            v = (RecyclerView) itemView.findViewById(R.id.rv_list);
            w = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            RelativeLayout rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            x = (CustomTextView) itemView.findViewById(R.id.tv_type_file);
            y = (RelativeLayout) itemView.findViewById(R.id.rl_online);
            tv_online = (CustomTextView) itemView.findViewById(R.id.tv_online);
            tv_download = (CustomTextView) itemView.findViewById(R.id.tv_download);
            pb_waiting = (AVLoadingIndicatorView) itemView.findViewById(R.id.pb_waiting);
            pb_waiting_online = (AVLoadingIndicatorView) itemView.findViewById(R.id.pb_waiting_online);
            z = (LinearLayout) itemView.findViewById(R.id.ll_present);
            A = (CustomTextView) itemView.findViewById(R.id.tv_present);
            B = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }

    /**
     * Holder for priced rows that show the price, struck-through old price, buy button and tags.
     */
    public class ViewHolderBuy extends RecyclerView.ViewHolder {
        public ImageView q;
        public CustomTextView r, s, t, u, v, z;
        public View w;
        public RecyclerView x;
        public RelativeLayout y;

        public ViewHolderBuy(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            q = (ImageView) itemView.findViewById(R.id.iv_file);
            r = (CustomTextView) itemView.findViewById(R.id.tv_price);
            s = (CustomTextView) itemView.findViewById(R.id.tv_display_price);
            t = (CustomTextView) itemView.findViewById(R.id.tvBuy);
            RelativeLayout rl_click_buy = (RelativeLayout) itemView.findViewById(R.id.rl_click_buy);
            LinearLayout ll_notPay = (LinearLayout) itemView.findViewById(R.id.ll_notPay);
            RelativeLayout rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            u = (CustomTextView) itemView.findViewById(R.id.tv_title);
            v = (CustomTextView) itemView.findViewById(R.id.tv_time);
            LinearLayout ll_text = (LinearLayout) itemView.findViewById(R.id.ll_text);
            w = (View) itemView.findViewById(R.id.view_middle);
            RelativeLayout rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            x = (RecyclerView) itemView.findViewById(R.id.rv_list);
            y = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            RelativeLayout rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            z = (CustomTextView) itemView.findViewById(R.id.tv_type_file);
        }
    }

    /**
     * Play type values. getPath assigns hls or online, which playOnlineFile sends as the video
     * intent's type extra and to the free-file service.
     */
    public interface TYPE_VIDEO {
        String hls = "hls";
        String online = "online";
        String encrypt_offline = "offline";
        String channel = "channel";
    }

    /**
     * Holder for downloaded rows with favorite, delete, save, online and status controls.
     */
    public class ViewHolderDownloaded extends RecyclerView.ViewHolder {
        public ImageView q, u, r;
        public AVLoadingIndicatorView s;
        public RelativeLayout t;
        public CustomTextView v, w, tv_online;
        public View x;
        public RecyclerView y;
        public RelativeLayout z;
        public CustomTextView A;
        public RelativeLayout B;
        public CustomTextView C;
        public FrameLayout D;
        public LinearLayout E;
        public CustomTextView F;
        public ProgressBar G;
        public AVLoadingIndicatorView pb_waiting_online;

        public ViewHolderDownloaded(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            q = (ImageView) itemView.findViewById(R.id.iv_file);
            r = itemView.findViewById(R.id.iv_fav);
            s = (AVLoadingIndicatorView) itemView.findViewById(R.id.pb_fav);
            t = (RelativeLayout) itemView.findViewById(R.id.rl_fav);
            u = itemView.findViewById(R.id.iv_delete);
            AVLoadingIndicatorView pb_delete = (AVLoadingIndicatorView) itemView.findViewById(R.id.pb_delete);
            RelativeLayout rl_delete = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
            v = (CustomTextView) itemView.findViewById(R.id.tv_title);
            w = (CustomTextView) itemView.findViewById(R.id.tv_time);
            LinearLayout ll_text = (LinearLayout) itemView.findViewById(R.id.ll_text);
            x = (View) itemView.findViewById(R.id.view_middle);
            RelativeLayout rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            y = (RecyclerView) itemView.findViewById(R.id.rv_list);
            z = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            RelativeLayout rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            A = (CustomTextView) itemView.findViewById(R.id.tv_type_file);
            B = (RelativeLayout) itemView.findViewById(R.id.rl_online);
            tv_online = (CustomTextView) itemView.findViewById(R.id.tv_online);
            C = (CustomTextView) itemView.findViewById(R.id.tv_download);
            pb_waiting_online = (AVLoadingIndicatorView) itemView.findViewById(R.id.pb_waiting_online);
            D = (FrameLayout) itemView.findViewById(R.id.fl_save);
            E = (LinearLayout) itemView.findViewById(R.id.ll_present);
            F = (CustomTextView) itemView.findViewById(R.id.tv_present);
            G = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }

    /**
     * Holder for locked rows; y is bound to the tv_download label that purchasePayedClick handles.
     */
    public class ViewHolderLock extends RecyclerView.ViewHolder {
        public ImageView q;
        public CustomTextView r, s, t, x, y;
        public View u;
        public RecyclerView v;
        public RelativeLayout w;

        public ViewHolderLock(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            q = (ImageView) itemView.findViewById(R.id.iv_file);
            r = (CustomTextView) itemView.findViewById(R.id.tv_price);
            s = (CustomTextView) itemView.findViewById(R.id.tv_title);
            t = (CustomTextView) itemView.findViewById(R.id.tv_time);
            LinearLayout ll_text = (LinearLayout) itemView.findViewById(R.id.ll_text);
            u = (View) itemView.findViewById(R.id.view_middle);
            RelativeLayout rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            v = (RecyclerView) itemView.findViewById(R.id.rv_list);
            w = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            RelativeLayout rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            x = (CustomTextView) itemView.findViewById(R.id.tv_type_file);
            RelativeLayout rl_download = (RelativeLayout) itemView.findViewById(R.id.rl_download);
            y = (CustomTextView) itemView.findViewById(R.id.tv_download);
        }
    }

    /**
     * Holder for link and zip rows. v is bound to a RichText view for the description, and the
     * delete and download lookups stay local.
     */
    public class ViewHolderLink extends RecyclerView.ViewHolder {
        public ImageView q, r;
        public CustomTextView u, z, D;
        public RichText v;
        public View w;
        public RecyclerView x;
        public RelativeLayout y;
        public AVLoadingIndicatorView s, pb_waiting_online;
        public RelativeLayout t;
        public RelativeLayout A;
        public CustomTextView tv_online;
        public FrameLayout B;
        public LinearLayout C;
        public ProgressBar E;

        public ViewHolderLink(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            q = (ImageView) itemView.findViewById(R.id.iv_file);
            r = (ImageView) itemView.findViewById(R.id.iv_fav);
            s = (AVLoadingIndicatorView) itemView.findViewById(R.id.pb_fav);
            t = (RelativeLayout) itemView.findViewById(R.id.rl_fav);
            ImageView iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            AVLoadingIndicatorView pb_delete = (AVLoadingIndicatorView) itemView.findViewById(R.id.pb_delete);
            RelativeLayout rl_delete = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
            u = (CustomTextView) itemView.findViewById(R.id.tv_title);
            v = (RichText) itemView.findViewById(R.id.tv_time);
            LinearLayout ll_text = (LinearLayout) itemView.findViewById(R.id.ll_text);
            w = (View) itemView.findViewById(R.id.view_middle);
            RelativeLayout rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            x = (RecyclerView) itemView.findViewById(R.id.rv_list);
            y = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            RelativeLayout rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            z = (CustomTextView) itemView.findViewById(R.id.tv_type_file);
            A = (RelativeLayout) itemView.findViewById(R.id.rl_online);
            tv_online = (CustomTextView) itemView.findViewById(R.id.tv_online);
            CustomTextView tv_download = (CustomTextView) itemView.findViewById(R.id.tv_download);
            pb_waiting_online = (AVLoadingIndicatorView) itemView.findViewById(R.id.pb_waiting_online);
            B = (FrameLayout) itemView.findViewById(R.id.fl_save);
            C = (LinearLayout) itemView.findViewById(R.id.ll_present);
            D = (CustomTextView) itemView.findViewById(R.id.tv_present);
            E = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }

    /**
     * Tells the free-file service whether a request came from online play or from a download.
     */
    public enum TYPE_FREE_FILE {
        PLAY_ONLINE,
        DOWNLOAD,
    }

    /**
     * Reports the image view to the free-file service, then opens the image viewer with a one-item
     * token list, the row position, title and key number.
     */
    private void intentToPic(String encryptToken, int position) {
        String id = listinfo.get(position).getUuid();
        freeFileService.reqWatchImage(id);

        ArrayList<String> list = new ArrayList<String>();
        list.add(encryptToken);
        Intent intent = new Intent(context, Act_ShowPic_adpter.class);
        intent.putExtra("img_count", list.size());
        intent.putExtra("img_position", position);
        intent.putExtra("file_name", listinfo.get(position).getTitle());
        intent.putExtra("token", encryptToken);
        intent.putStringArrayListExtra("img_url", list);
        intent.putExtra("type", 1);
        intent.putExtra("key_number", listinfo.get(position).getFile().getKeyNumber());
        context.startActivity(intent);
    }

    /**
     * Sends the file at path to the system print service under the app name, using
     * PrintDocumentAdapterImpl.
     */
    private void printPdf(String path) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        String jobName = context.getString(R.string.app_name) + " Document";
        PrintDocumentAdapter printAdapter = new Adapter_List_File_New.PrintDocumentAdapterImpl(path);
        printManager.print(jobName, printAdapter, null);
    }

    /**
     * Lets the host screen cancel the current decrypt task.
     */
    public void cancel_asyntask() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
    }

    /**
     * Asks before stopping audio playback, with confirm and dismiss routed to the handlers below.
     */
    private void dialog_stopservice(int position, int typefile, String token) {
        dialogType = typefile;
        View.OnClickListener confirmStopListener = v -> confirmStopPlayback(token, position, v);
        View.OnClickListener dismissStopListener = v -> dismissStopDialogClick(v);
        Dialog_CustomeInst = new Dialog_Custom(context, confirmStopListener, dismissStopListener);
        Dialog_CustomeInst.setTitle("توقف پخش");
        Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه،ادامه بده");
        Dialog_CustomeInst.show();
    }

    /**
     * Stops the running player service, then opens the pending file by dialogType: 1 video, 3 PDF
     * and 0 image. Other types only stop playback.
     */
    public void confirmStopPlayback(String token, int position, View v) {
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerService.class)) {
            Intent service_intent = new Intent(context, PlayerService.class);
            service_intent.setAction("garvidor.company.training.component.action.stopservicep");
            context.startService(service_intent);
        }
        if (dialogType == 1) {
            Intent intent = new Intent(context, Act_VideoPlayer.class);
            intent.putExtra("file_name", token);
            intent.putExtra("name_course", model_course.get_title());
            intent.putExtra("name_train", model_train.get_title());
            intent.putExtra("name_file", listinfo.get(position).getTitle());
            intent.putExtra("id_file", listinfo.get(position).getUuid());
            intent.putExtra("id_train", model_train.get_uuid());
            intent.putExtra("id_course", model_course.get_uuid());
            intent.putExtra("train_img", model_train.get_image_path());
            intent.putExtra("course_img", model_course.get_image_path());
            intent.putExtra("img_file", listinfo.get(position).getImagePath());
            intent.putExtra("watermarkable", listinfo.get(position).getFile().getWatermarkable());
            intent.putExtra("favVisibility", true);
            context.startActivity(intent);
        } else if (dialogType == 3) { //pdf

            show_pdffile(token, listinfo, position);

        } else if (dialogType == 0) { //image

            intentToPic(token, position);
        }
    }

    void dismissStopDialogClick(View v) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Print adapter that streams an existing file straight to the print output without rendering
     * it.
     */
    class PrintDocumentAdapterImpl extends PrintDocumentAdapter {

        private final String path;

        PrintDocumentAdapterImpl(final String path) {
            super();

            this.path = path;
        }

        @Override
        public void onLayout(PrintAttributes oldPrintAttributes, PrintAttributes newPrintAttributes,
                             CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback layoutResultCallback,
                             Bundle bundle) {
            // Page count is fixed at 100 rather than read from the document.
            int totalpages = 100;
            PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder("pdf_file.pdf");
            builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(totalpages);
            PrintDocumentInfo info = builder.build();
            // The true flag reports the layout as changed on every call.
            layoutResultCallback.onLayoutFinished(info, true);
        }

        /**
         * Copies the file into the print descriptor in 1 KB chunks and reports all pages written.
         */
        @Override
        public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor,
                            CancellationSignal cancellationSignal,
                            PrintDocumentAdapter.WriteResultCallback writeResultCallback) {

            InputStream input = null;
            OutputStream output = null;

            try {

                input = new FileInputStream(path);
                output = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());

                byte[] buf = new byte[1024];
                int bytesRead;

                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }

                PageRange[] pageRanges2 = {PageRange.ALL_PAGES};

                writeResultCallback.onWriteFinished(pageRanges2);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Cancel handler of the delete confirmation.
     */
    void dismissDeleteDialogClick(View v) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Decrypts the token first so the confirm handler can find the local file; the uuid is kept
     * for removing the database row.
     */
    private void showdialog_delete(final int position1, final String id_file) {
        String token;
        try {
            token = decrypte_link(listinfo.get(position1).getFile().getPath(), listinfo.get(position1).getFile().getKeyNumber());
        } catch (UnsupportedEncodingException |
                NoSuchPaddingException |
                NoSuchAlgorithmException |
                InvalidAlgorithmParameterException |
                InvalidKeyException |
                BadPaddingException |
                IllegalBlockSizeException e) {

            e.printStackTrace();
            token = "";
        }
        final String fileToken = token;
        View.OnClickListener confirmDeleteListener = v -> confirmDeleteFileClick(fileToken, position1, id_file, v);
        View.OnClickListener dismissDeleteListener = v -> dismissDeleteDialogClick(v);
        Dialog_CustomeInst = new Dialog_Custom(context, confirmDeleteListener, dismissDeleteListener);
        Dialog_CustomeInst.setTitle("حذف فایل");
        Dialog_CustomeInst.setMessag("آیا مایل به حذف فایل هستید؟");
        Dialog_CustomeInst.setOkText("بلی ");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * Deletes the local file when present, with a toast only on success. The database row is
     * removed and the status reset to -1 either way, so the next bind moves the row back to the
     * payed-or-free layout.
     */
    public void confirmDeleteFileClick(String token, int position1, String id_file, View v) {
        Dialog_CustomeInst.dismiss();
        File taget_file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(token), listinfo.get(position1).getFile().getType());

        if (taget_file != null && taget_file.exists()) {
            if (taget_file.delete()) {
                Toast.makeText(context, "فایل حذف شد", Toast.LENGTH_SHORT).show();
            }
        }
        dbAdapter.open();
        dbAdapter.DELETE_BYID_File(id_file);
        dbAdapter.close();
        listinfo.get(position1).setStatus(-1);
        notifyDataSetChanged();
    }

    /**
     * Confirm handler of the login prompt: it opens the login screen and finishes the host
     * activity.
     */
    void dismissLoginDialogClick(View v) {
        Dialog_CustomeInst.dismiss();
        Intent intent = new Intent(context, Act_Login.class);
        context.startActivity(intent);
        act_inst.finish();
    }

    /**
     * Login prompt shown whenever a click needs an account; cancel just closes it.
     */
    void showdialog() {
        View.OnClickListener listenr_agree_application = v -> dismissLoginDialogClick(v);
        View.OnClickListener listenr_not_agree_abortion = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        };
        Dialog_CustomeInst = new Dialog_Custom(context, listenr_agree_application, listenr_not_agree_abortion);
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * Row and status-button handler on downloaded rows, with the same login and price-code checks
     * as the other purchase handlers before insertFile plays or queues the file.
     */
    void purchaseOrPlayClick(int position, View v) {
        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (!model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    } else {
                        Toast toast = Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else if (model_course.getPrice().equals("-3")) {

                    Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (model_course.getPrice().equals("-4")) {

                    buyShared();
                } else if (model_course.getPrice().equals("-5")) {
                } else {

                    insertFile(listinfo, position);
                }
            } else {

                if (listinfo.get(position).getPrice().equals("-1")) {
                    Toast toast = Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (listinfo.get(position).getPrice().equals("-3")) {
                    Toast toast = Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (listinfo.get(position).getPrice().equals("-4")) {

                    buyShared();
                } else if (listinfo.get(position).getPrice().equals("-5")) {
                } else {

                    insertFile(listinfo, position);
                }
            }
        } else {
            showdialog();
        }

    }

    /**
     * Opens the shared-purchase screen for the whole course, identified by the course uuid and
     * type "course".
     */
    private void buyShared() {
        Intent intent = new Intent(context, Act_Shared_Train.class);
        intent.putExtra("product_uuid", model_course.get_uuid());
        intent.putExtra("type_param", "course");
        context.startActivity(intent);
    }

    /**
     * Purchase prompt for files that are neither free nor registered; confirming asks the listener
     * to start payment with the current Active_price.
     */
    private void showdialogBuy() {
        View.OnClickListener listenr_agree_application = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                listener.Payment(Active_price);
            }
        };
        View.OnClickListener listenr_not_agree_abortion = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        };
        Dialog_CustomeInst = new Dialog_Custom(context, listenr_agree_application, listenr_not_agree_abortion);
        Dialog_CustomeInst.setTitle("خرید");
        Dialog_CustomeInst.setMessag("برای استفاده از درس ها ابتدا باید خریداری کنید");
        Dialog_CustomeInst.setOkText("مایل به خریدم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * Swaps the online button for its spinner while a request is pending, using INVISIBLE so the
     * row keeps its layout.
     */
    private void isLoadingOnline(View textView, AVLoadingIndicatorView avLoadingIndicatorView, Obj_Data data) {
        if (data.isLoadingOnline()) {
            textView.setVisibility(View.INVISIBLE);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            avLoadingIndicatorView.setVisibility(View.INVISIBLE);
        }
    }

    private void isLoadingDownload(View textView, AVLoadingIndicatorView avLoadingIndicatorView, Obj_Data data) {
        if (data.isLoadingDownload()) {
            textView.setVisibility(View.INVISIBLE);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            avLoadingIndicatorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scans running services for one whose class name matches. Callers use this to choose between
     * starting, re-initialising or stopping PlayerService.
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
     * Seven characters fits a "#RRGGBB" string such as "#1A2B3C". Color.parseColor throws on any
     * other seven-character text, so such values must be valid hex colours.
     */
    private void setBackgroundColorPercent(View view, Obj_Data data) {
        int color = cardBackground;
        if (data.getColor_percent() != null && data.getColor_percent().length() == 7) {
            color = Color.parseColor(data.getColor_percent());
        }
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * PDF reader choice sheet. External opens the file with key number and token in another
     * reader. Local cancels any task and decrypts into the local PDF folder for the built-in
     * viewer. Both report the view first.
     */
    private void showDialogPdfReader(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_pdfreader, null);

        view.findViewById(R.id.tvExternal).setOnClickListener(v -> {
            freeFileService.reqWatchPdf(listinfo.get(position).getUuid());
            Global.openWithExternalPdfReaderGarvidor(listinfo.get(position).getFile().getKeyNumber(),
                    token, context);
        });

        // The external reader option is hidden when Global.cafebazaar equals "product".
        if ("product".equals(Global.cafebazaar)) {
            view.findViewById(R.id.tvExternal).setVisibility(View.GONE);
        }

        view.findViewById(R.id.tvLocal).setOnClickListener(v -> {
            freeFileService.reqWatchPdf(listinfo.get(position).getUuid());
            if (downloadTask != null)
                downloadTask.cancel(true);

            // Mode 0 and the PDF type send the task to the local view file and then to the
            // built-in viewer.
            this.downloadMode = (0);
            decryptType = TYPE_DECRYPT.PDF.getValue();
            downloadTask = new DownloadFileAsync(listinfo.get(position).getFile().getKeyNumber());
            downloadTask.execute("");
        });

        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
    }

    /**
     * Callbacks the host implements: favorites receive the row's icon and spinner, and Payment
     * starts the purchase flow.
     */
    public interface OnclickListener {

        void set_clicked_fav(int position, List<Obj_Data> list, ImageView iv, AVLoadingIndicatorView pb);

        void Payment(boolean active_price);

    }

    /**
     * Server-side hooks: a free-file request for download or online play, plus PDF and image view
     * reports.
     */
    public interface IFreeFileService {

        void reqFreeFile(
                String fileUuid, String token, int position, ViewHolderPayedOrFree holder,
                TYPE_FREE_FILE typeFreeFile,String typeVideo
        );

        void reqWatchPdf(String fileUuid);

        void reqWatchImage(String fileUuid);
    }
}
