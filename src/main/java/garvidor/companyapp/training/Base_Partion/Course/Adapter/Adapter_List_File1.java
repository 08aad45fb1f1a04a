/*
 * Feeds a RecyclerView of course files and picks one of four row layouts for each item. The choice
 * depends on the item's price code, the login state and whether a complete copy of the file exists
 * on the device. getItemViewType and onBindViewHolder both decrypt each file's stored path with
 * decrypte_link and find the local file through Global's provider. They then compare its length
 * with the listed size in kilobytes, and binding also writes a local database record for any file
 * found downloaded. Row clicks go through one repeated decision that shows messages, may ask the
 * host for payment, and then calls downloadFile, which tells the OnclickListener whether the file
 * is already complete. setData and setListener must both run before rows are counted or bound, and
 * the context must be an Activity, and an Act_Course_Single for several click paths.
 */
package garvidor.companyapp.training.Base_Partion.Course.Adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * Holds the row list, the two parent models and the remote config list that every row reads. All
 * handlers look rows up by adapter position in listinfo, so they act on whatever item currently
 * sits at that index.
 */
public class Adapter_List_File1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cast to Activity in setListener and to Act_Course_Single in most download click paths, so
     * the adapter only works inside such a host.
     */
    Context context;
    /**
     * Supply the titles, ids and image paths copied into each local file record. model_course's
     * price code also picks the message shown when a "-1" file is clicked.
     */
    Obj_Model model_train, model_course;
    /**
     * Assigned straight from setData without copying, so the setStatus calls made in this class
     * change the caller's objects too; getData returns this same list.
     */
    List<Obj_Data> listinfo;
    /**
     * Remote switches read by fixed index: entry 0 hides the tag strip, entry 2 locks rows, entry
     * 3 hides the bookmark control. Each applies only when the entry has its expected type and
     * status 0. Index 3 is read, so the list must hold at least four entries.
     */
    private List<Obj_Configs> configs;
    /**
     * Codes returned by getItemViewType and matched in onCreateViewHolder; any code other than 0,
     * 1 or 3 falls to the paid-or-free layout there.
     */
    private final int VIEWTYPE_BUY = 0;
    private final int VIEWTYPE_LOCK = 1;
    private final int VIEWTYPE_PAYED_OR_FREE = 2;
    private final int VIEWTYPE_DOWNLOADED = 3;
    /**
     * Active_price changes the click messages: only when it is false can a "-1" file lead to a
     * Payment request. When Active_fenteTro is false, the bookmark icon on downloaded rows is
     * hidden.
     */
    private boolean Active_price, Active_fenteTro;
    private int payment_status_buy = 0;
    private String id_current_play_file = "";
    BottomSheetDialog mBottomSheetDialog;
    ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;
    /**
     * Holds whichever dialog is currently shown so its own button handlers can dismiss it; the
     * login and delete dialogs both overwrite this single field.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Set in setListener and finished right after the login screen is started.
     */
    private Activity act_inst;
    /**
     * Reassigned on every bind: each row's nested list gets a new adapter, and these two fields
     * only keep the one built most recently.
     */
    private Adapter_Carets adapter_carets;
    private List<Obj_Carets> carets;
    private Number_Formater_Aln number_formater_aln;
    /**
     * Receives download results, bookmark taps, play requests and payment requests.
     */
    private OnclickListener listener;

    /**
     * Loads the remote configs at once. The formatter, database adapter, preferences and activity
     * reference used while binding are only created in setListener, so no row can be typed or
     * bound before that call.
     */
    public Adapter_List_File1(Context context, boolean Active_price, boolean active_fenteTro) {
        this.context = context;
        this.Active_price = Active_price;
        Active_fenteTro = active_fenteTro;
        setConfigs();
    }

    /**
     * Tests run in order. First, a logged-in user with price code "0" or "-2" gets DOWNLOADED or
     * PAYED_OR_FREE, depending on the local file. Next come the lock rules, then free or "-2"
     * codes for logged-out users, and everything else is BUY. Example: logged in, price "0",
     * status 1, no local file → PAYED_OR_FREE. Logged out, price "0", no locking config → third
     * test → PAYED_OR_FREE. Price "15000" with no locking config → BUY.
     */
    @Override
    public int getItemViewType(int position) {

        // sharedPreference is created in setListener; until then this call throws, so the listener
        // must be set before the list is laid out.
        if ((sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("-2")) || (sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("0"))) {
            String link = "";

            // On any crypto failure the stack trace is printed, link keeps its initial value, and
            // the file lookup below still runs with it.
            try {
                link = decrypte_link(listinfo.get(position).getFile().getKeyNumber(), listinfo.get(position).getFile().getPath());

            } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                e.printStackTrace();
            }


            boolean isExistFile = false;

            // Finds the local file from the link encoded by Global.namefileEncrtput and the file's
            // type; the provider may return null, which the next check covers.
            File fileTemp = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(link), listinfo.get(position).getFile().getType());
            if (fileTemp != null)
                if (fileTemp.exists()) {
                    // The listed size is in kilobytes, so "512" means 524288 bytes. A partial file
                    // of any other length leaves isExistFile false, and a non-numeric size makes
                    // Long.parseLong throw NumberFormatException.
                    if (fileTemp.length() == Long.parseLong(listinfo.get(position).getFile().getSize()) * 1024) {
                        isExistFile = true;
                    }
                }


            // Status 2 counts as downloaded even when no matching file was found on disk.
            if (listinfo.get(position).getStatus() == 2 || isExistFile) {
                return VIEWTYPE_DOWNLOADED;
            }else {
                return VIEWTYPE_PAYED_OR_FREE;
            }

        } else if (listinfo.get(position).getPrice().equals("-1")
                || listinfo.get(position).getPrice().equals("-3")
                || configs.get(2).getType() == 3 && configs.get(2).getStatus() == 0) {
            // Reached only when the first test failed. Because && binds tighter than ||, the
            // config part is (type 3 and status 0) on its own, and it locks every such row
            // whatever its price code.
            return VIEWTYPE_LOCK;
        } else if (listinfo.get(position).getPrice().equals("0") || listinfo.get(position).getPrice().equals("-2")) {
            // Only logged-out users reach this with "0" or "-2", since logged-in users with those
            // codes returned in the first branch.
            return VIEWTYPE_PAYED_OR_FREE;
        } else {
            // Any other code, for example a numeric price, gets the purchase layout.
            return VIEWTYPE_BUY;
        }
    }


    /**
     * Inflates the layout that matches the view type with attachToRoot false, because RecyclerView
     * attaches the item view itself; unknown types get the paid-or-free layout.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEWTYPE_BUY) {


            View view = LayoutInflater.from(context).inflate(R.layout.item_file_buy, parent, false);
            return new ViewHolderBuy(view);

        } else if (viewType == VIEWTYPE_DOWNLOADED) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_file_downloaded, parent, false);
            return new ViewHolderDownloaded(view);

        } else if (viewType == VIEWTYPE_LOCK) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_file_lock, parent, false);
            return new ViewHolderLock(view);

        } else {


            View view = LayoutInflater.from(context).inflate(R.layout.item_file_payed_and_free, parent, false);
            return new ViewHolderPayedOrFree(view);

        }

    }


    /**
     * Caches the views of the purchase row once per inflated layout, so binding does not repeat
     * findViewById for every row.
     */
    public class ViewHolderBuy extends RecyclerView.ViewHolder {


        public ImageView ivFile;
        public CustomTextView tvPrice, tvBuy, tvTitle, tvTime;
        public RecyclerView rvList;
        public RelativeLayout rlItem;
        public View viewMiddle;


        public ViewHolderBuy(@NonNull View itemView) {
            super(itemView);

            _bindViews(itemView);
        }

        /**
         * Every id must exist in item_file_buy; findViewById returns null for a missing id, and
         * binding would then throw on that field.
         */
        private void _bindViews(View itemView) {

            ivFile = itemView.findViewById(R.id.iv_file);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvBuy = itemView.findViewById(R.id.tvBuy);
            RelativeLayout rlClickBuy = itemView.findViewById(R.id.rl_click_buy);
            LinearLayout llNotPay = itemView.findViewById(R.id.ll_notPay);
            RelativeLayout rl = itemView.findViewById(R.id.rl);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            LinearLayout llText = itemView.findViewById(R.id.ll_text);
            viewMiddle = itemView.findViewById(R.id.view_middle);
            RelativeLayout rlContent = itemView.findViewById(R.id.rl_content);
            rvList = itemView.findViewById(R.id.rv_list);
            rlItem = itemView.findViewById(R.id.rl_item);
            RelativeLayout rlRoot = itemView.findViewById(R.id.rl_root);

        }


    }

    /**
     * Caches the views of a downloaded row, including the bookmark icon with its progress
     * indicator and the delete icon, which onBindViewHolder wires to handlers.
     */
    public class ViewHolderDownloaded extends RecyclerView.ViewHolder {


        public RelativeLayout rlOnline;
        public TextView tvOnline;
        public RelativeLayout rlDownload;
        public TextView tvDownload;
        public ImageView ivFile;
        public ImageView ivFav;
        public ImageView ivDelete;
        public RelativeLayout rlFav;
        public AVLoadingIndicatorView pbFav;
        public CustomTextView tvTitle, tvTime;
        public RecyclerView rvList;
        public RelativeLayout rlItem;
        public View viewMiddle;

        public ViewHolderDownloaded(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        /**
         * Ids must exist in item_file_downloaded; pbFav is kept so the listener can show progress
         * while a bookmark changes.
         */
        private void _bindViews(View itemView) {

            rlOnline = itemView.findViewById(R.id.rl_online);
            tvOnline = itemView.findViewById(R.id.tv_online);
            rlDownload = itemView.findViewById(R.id.rl_download);
            tvDownload = itemView.findViewById(R.id.tv_download);
            ivFile = itemView.findViewById(R.id.iv_file);
            ivFav = itemView.findViewById(R.id.iv_fav);
            pbFav = itemView.findViewById(R.id.pb_fav);
            rlFav = itemView.findViewById(R.id.rl_fav);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            AVLoadingIndicatorView pbDelete = itemView.findViewById(R.id.pb_delete);
            RelativeLayout rlDelete = itemView.findViewById(R.id.rl_delete);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            LinearLayout llText = itemView.findViewById(R.id.ll_text);
            viewMiddle = itemView.findViewById(R.id.view_middle);
            RelativeLayout rlContent = itemView.findViewById(R.id.rl_content);
            rvList = itemView.findViewById(R.id.rv_list);
            rlItem = itemView.findViewById(R.id.rl_item);
            RelativeLayout rlRoot = itemView.findViewById(R.id.rl_root);

        }


    }

    /**
     * Caches the views of a free or paid-for row, which has both an online-play control and a
     * download control.
     */
    public class ViewHolderPayedOrFree extends RecyclerView.ViewHolder {

        public RelativeLayout rlOnline;
        public TextView tvOnline;
        public RelativeLayout rlDownload;
        public TextView tvDownload;
        public ImageView ivFile;
        public CustomTextView tvPrice, tvTitle, tvTime;
        public RecyclerView rvList;
        public RelativeLayout rlItem;
        public View viewMiddle;

        public ViewHolderPayedOrFree(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {

            rlOnline = itemView.findViewById(R.id.rl_online);
            tvOnline = itemView.findViewById(R.id.tv_online);
            rlDownload = itemView.findViewById(R.id.rl_download);
            tvDownload = itemView.findViewById(R.id.tv_download);
            ivFile = itemView.findViewById(R.id.iv_file);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            LinearLayout llText = itemView.findViewById(R.id.ll_text);
            viewMiddle = itemView.findViewById(R.id.view_middle);
            RelativeLayout rlContent = itemView.findViewById(R.id.rl_content);
            rvList = itemView.findViewById(R.id.rv_list);
            rlItem = itemView.findViewById(R.id.rl_item);
            RelativeLayout rlRoot = itemView.findViewById(R.id.rl_root);

        }


    }


    /**
     * Caches the views of a locked row, which has no buy or download control of its own; the whole
     * row is the click target.
     */
    public class ViewHolderLock extends RecyclerView.ViewHolder {

        public ImageView ivFile;
        public CustomTextView tvPrice, tvTitle, tvTime;
        public RecyclerView rvList;
        public RelativeLayout rlItem;
        public View viewMiddle;

        public ViewHolderLock(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {

            ivFile = itemView.findViewById(R.id.iv_file);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            LinearLayout llText = itemView.findViewById(R.id.ll_text);
            viewMiddle = itemView.findViewById(R.id.view_middle);
            RelativeLayout rlContent = itemView.findViewById(R.id.rl_content);
            rvList = itemView.findViewById(R.id.rv_list);
            rlItem = itemView.findViewById(R.id.rl_item);
            RelativeLayout rlRoot = itemView.findViewById(R.id.rl_root);

        }


    }


    /**
     * Stores the rows and parent models but does not notify the adapter, so the caller must do
     * that after replacing data. It must run before getItemCount, which dereferences listinfo.
     */
    public void setData(List<Obj_Data> listinfo, int payment_status_buy, String url_image, Obj_Model model_train, Obj_Model model_course) {
        this.listinfo = listinfo;
        this.payment_status_buy = payment_status_buy;
        this.model_train = model_train;
        this.model_course = model_course;

    }

    public void setId_current_play_file(String id_current_play_file) {
        this.id_current_play_file = id_current_play_file;
    }

    /**
     * Returns the same list object the adapter reads, so edits to it show on the next bind.
     */
    public List<Obj_Data> getData() {
        return listinfo;
    }

    /**
     * Besides storing the listener, this creates every helper used while binding. The cast of
     * context to Activity throws ClassCastException for any other context.
     */
    public void setListener(OnclickListener listener) {
        this.listener = listener;
        number_formater_aln = new Number_Formater_Aln();
        dbAdapter = new DbAdapter(context);
        sharedPreference = new ClsSharedPreference(context);
        act_inst = (Activity) context;

    }

    /**
     * Fills a row according to its holder type. Every branch rebuilds the nested tag list, sizes
     * and loads the thumbnail and sets the title. The paid-or-free and downloaded branches then
     * repeat the decrypt-and-check sequence from getItemViewType and record any file found
     * downloaded in the local database.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // GetMoneyFormat groups the digits of the price, replaceEngToArb swaps them for the
        // converter's digit glyphs, and a currency word is appended.
        if (holder instanceof ViewHolderBuy) {
            ((ViewHolderBuy) holder).tvPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " تومان");

            // The tag strip and its divider are shown only when the item has tags; the config
            // check further down can still hide both.
            if (listinfo.get(position).getTags().size() > 0) {
                ((ViewHolderBuy) holder).rvList.setVisibility(View.VISIBLE);
                ((ViewHolderBuy) holder).viewMiddle.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderBuy) holder).rvList.setVisibility(View.GONE);
                ((ViewHolderBuy) holder).viewMiddle.setVisibility(View.GONE);
            }

            // Each bind creates a new tag adapter and a one-row horizontal RTL grid, so a recycled
            // holder never keeps the tags of an earlier row.
            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<>();
            ((ViewHolderBuy) holder).rvList.setHasFixedSize(true);
            ((ViewHolderBuy) holder).rvList.setNestedScrollingEnabled(true);
            ((ViewHolderBuy) holder).rvList.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));

            // Each tag is cast to Obj_Carets; an element of any other type throws
            // ClassCastException.
            for (int i = 0; i < listinfo.get(position).getTags().size(); i++) {
                carets.add((Obj_Carets) listinfo.get(position).getTags().get(i));
            }

            adapter_carets.setData(carets);
            ((ViewHolderBuy) holder).rvList.setAdapter(adapter_carets);

            // The thumbnail is sized from Global.getSizeScreen: a value of 1080 gives 360 wide by
            // 270 high.
            ViewGroup.LayoutParams layoutParams1 = ((ViewHolderBuy) holder).ivFile.getLayoutParams();
            layoutParams1.width = Global.getSizeScreen(context) / 3;
            layoutParams1.height = Global.getSizeScreen(context) / 4;
            ((ViewHolderBuy) holder).ivFile.setLayoutParams(layoutParams1);
            // The image URL is the base file URL from preferences plus the row's relative path.
            // The placeholder shows until loading ends, dontAnimate skips the fade, and
            // DiskCacheStrategy.ALL caches both the source and the resized image.
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(((ViewHolderBuy) holder).ivFile);

            ((ViewHolderBuy) holder).tvTitle.setSelected(true);
            ((ViewHolderBuy) holder).tvTitle.setText(listinfo.get(position).getTitle());
            ((ViewHolderBuy) holder).tvTime.setTextColor(context.getResources().getColor(R.color.gray_b0b0b0));

            ((ViewHolderBuy) holder).tvTime.setText(" حجم:" + Global.getFileSize(Long.parseLong(listinfo.get(position).getFile().getSize()) * 1024));

            ((ViewHolderBuy) holder).tvBuy.setOnClickListener(new View.OnClickListener() {

                // Same decision as onDownloadButtonClick: messages or a Payment request depend on
                // Active_price and the price codes, then downloadFile and the activity's
                // tv_download run on every logged-in path.
                @Override
                public void onClick(View v) {
                    if (sharedPreference.isLoggedIn()) {
                        if (!Active_price) {
                            if (listinfo.get(position).getPrice().equals("-1")) {
                                if (model_course.getPrice().equals("-1")) {
                                    Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                                    listener.Payment(Active_price);
                                }
                            } else if (model_course.getPrice().equals("-3")) {
                                Toast.makeText(context, "ابتدا کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                            }
                        } else if (listinfo.get(position).getPrice().equals("-1")) {
                            Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
                        } else if (listinfo.get(position).getPrice().equals("-3")) {

                        }
                        // Runs after whichever message or Payment call above applied, so a
                        // logged-in click always reaches downloadFile.
                        downloadFile(position);
                        ((Act_Course_Single) context).tv_download();

                    } else {
                        showdialog();
                    }
                }

            });

            ((ViewHolderBuy) holder).rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row click uses onBuyItemClick, which follows the same branches but does
                    // not call the activity's tv_download.
                    onBuyItemClick(position, view);
                }
            });


            // Must stay after the tag visibility block above, because it overrides that choice
            // when config 0 switches tags off.
            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                ((ViewHolderBuy) holder).rvList.setVisibility(View.GONE);
                ((ViewHolderBuy) holder).viewMiddle.setVisibility(View.GONE);
            }


        } else if (holder instanceof ViewHolderLock) {
            ((ViewHolderLock) holder).tvPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock, 0, 0, 0);


            // Tag strip visibility for locked rows follows the same rule as the purchase row.
            if (listinfo.get(position).getTags().size() > 0) {
                ((ViewHolderLock) holder).rvList.setVisibility(View.VISIBLE);
                ((ViewHolderLock) holder).viewMiddle.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderLock) holder).rvList.setVisibility(View.GONE);
                ((ViewHolderLock) holder).viewMiddle.setVisibility(View.GONE);
            }

            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<>();
            ((ViewHolderLock) holder).rvList.setHasFixedSize(true);
            ((ViewHolderLock) holder).rvList.setNestedScrollingEnabled(true);
            ((ViewHolderLock) holder).rvList.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));

            for (int i = 0; i < listinfo.get(position).getTags().size(); i++) {
                carets.add((Obj_Carets) listinfo.get(position).getTags().get(i));
            }

            adapter_carets.setData(carets);
            ((ViewHolderLock) holder).rvList.setAdapter(adapter_carets);

            // Same sizing as the other rows: one third and one quarter of Global.getSizeScreen.
            ViewGroup.LayoutParams layoutParams = ((ViewHolderLock) holder).ivFile.getLayoutParams();
            layoutParams.width = Global.getSizeScreen(context) / 3;
            layoutParams.height = Global.getSizeScreen(context) / 4;
            ((ViewHolderLock) holder).ivFile.setLayoutParams(layoutParams);
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(((ViewHolderLock) holder).ivFile);

            ((ViewHolderLock) holder).tvTitle.setSelected(true);
            ((ViewHolderLock) holder).tvTitle.setText(listinfo.get(position).getTitle());
            ((ViewHolderLock) holder).tvTime.setTextColor(context.getResources().getColor(R.color.gray_b0b0b0));

            ((ViewHolderLock) holder).tvTime.setText(" حجم:" + Global.getFileSize(Long.parseLong(listinfo.get(position).getFile().getSize()) * 1024));

            ((ViewHolderLock) holder).rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A locked row still goes through the shared click decision; downloadFile
                    // itself checks only the login and the local file.
                    onDownloadPriceClick(position, view);
                }
            });

            // Applied after the tag visibility block so the config switch wins.
            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                ((ViewHolderLock) holder).rvList.setVisibility(View.GONE);
                ((ViewHolderLock) holder).viewMiddle.setVisibility(View.GONE);
            }


        } else if (holder instanceof ViewHolderPayedOrFree) {

            // Only codes "0" and "-2" set a label here, since getItemViewType sends only those
            // codes, or a config-free fallthrough, to this layout.
            if (listinfo.get(position).getPrice().equals("0")) {
                ((ViewHolderPayedOrFree) holder).tvPrice.setText("رایگان");
            } else if (listinfo.get(position).getPrice().equals("-2")) {
                ((ViewHolderPayedOrFree) holder).tvPrice.setText("ثبت نام شده");
            }

            if (listinfo.get(position).getTags().size() > 0) {
                ((ViewHolderPayedOrFree) holder).rvList.setVisibility(View.VISIBLE);
                ((ViewHolderPayedOrFree) holder).viewMiddle.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderPayedOrFree) holder).rvList.setVisibility(View.GONE);
                ((ViewHolderPayedOrFree) holder).viewMiddle.setVisibility(View.GONE);
            }

            // The online control shows only when Act_Course_Single's static flag is set and the
            // file type is 1.
            if (Act_Course_Single.isExistOnline && listinfo.get(position).getFile().getType() == 1) {
                ((ViewHolderPayedOrFree) holder).rlOnline.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderPayedOrFree) holder).rlOnline.setVisibility(View.GONE);
            }

            ((ViewHolderPayedOrFree) holder).tvOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Online play needs a login; a null online path shows a message instead of
                    // calling the listener.
                    if (sharedPreference.isLoggedIn()) {
                        if (listinfo.get(position).getFile().getOnline_path() == null) {
                            Toast.makeText(context, "پخش آنلاین برای این فایل وجود ندارد.", Toast.LENGTH_SHORT).show();
                        } else {
                            listener.setOnClickListenerPlayFile(position, listinfo);
                        }
                    } else {
                        showdialog();
                    }
                }
            });

            // Same per-bind tag adapter setup as the other row types.
            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<>();
            ((ViewHolderPayedOrFree) holder).rvList.setHasFixedSize(true);
            ((ViewHolderPayedOrFree) holder).rvList.setNestedScrollingEnabled(true);
            ((ViewHolderPayedOrFree) holder).rvList.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));

            for (int i = 0; i < listinfo.get(position).getTags().size(); i++) {
                carets.add((Obj_Carets) listinfo.get(position).getTags().get(i));
            }

            adapter_carets.setData(carets);
            ((ViewHolderPayedOrFree) holder).rvList.setAdapter(adapter_carets);

            ViewGroup.LayoutParams layoutParams1 = ((ViewHolderPayedOrFree) holder).ivFile.getLayoutParams();
            layoutParams1.width = Global.getSizeScreen(context) / 3;
            layoutParams1.height = Global.getSizeScreen(context) / 4;
            ((ViewHolderPayedOrFree) holder).ivFile.setLayoutParams(layoutParams1);
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(((ViewHolderPayedOrFree) holder).ivFile);

            ((ViewHolderPayedOrFree) holder).tvTitle.setSelected(true);
            ((ViewHolderPayedOrFree) holder).tvTitle.setText(listinfo.get(position).getTitle());
            ((ViewHolderPayedOrFree) holder).tvTime.setTextColor(context.getResources().getColor(R.color.gray_b0b0b0));

            ((ViewHolderPayedOrFree) holder).tvTime.setText(" حجم:" + Global.getFileSize(Long.parseLong(listinfo.get(position).getFile().getSize()) * 1024));


            ((ViewHolderPayedOrFree) holder).tvDownload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The text control, the whole row and the online control all run the shared
                    // click decision, each through its own handler.
                    onDownloadButtonClick(position, v);


                }


            });


            ((ViewHolderPayedOrFree) holder).rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onDownloadRowClick(position, view);

                }
            });


            ((ViewHolderPayedOrFree) holder).rlOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDownloadIconClick(position, view);
                }

            });


            // Runs after the tag visibility block so a disabled config hides the strip.
            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                ((ViewHolderPayedOrFree) holder).rvList.setVisibility(View.GONE);
                ((ViewHolderPayedOrFree) holder).viewMiddle.setVisibility(View.GONE);
            }
            final String[] link = {""};
            boolean isExistFile = false;


            // Same test as the first branch of getItemViewType. Repeating it here lets the row
            // switch to the downloaded look without a layout change when its status or file
            // changed after typing.
            if ((sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("-2")) || (sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("0"))) {

                try {
                    // On failure link[0] keeps its initial value and the checks below still run
                    // with it.
                    link[0] = decrypte_link(listinfo.get(position).getFile().getKeyNumber(), listinfo.get(position).getFile().getPath());

                } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                    e.printStackTrace();
                }


                // Same lookup as in getItemViewType: encoded name plus file type, null-checked
                // before use.
                File file1 = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(link[0]), listinfo.get(position).getFile().getType());
                if (file1 != null)
                    if (file1.exists()) {
                        // Listed size in kilobytes times 1024 must equal the byte length; "2048"
                        // needs exactly 2097152 bytes.
                        if (file1.length() == Long.parseLong(listinfo.get(position).getFile().getSize()) * 1024) {
                            isExistFile = true;
                        }
                    }


                // For a row that counts as downloaded, makes sure a local database record exists
                // for its link.
                if (listinfo.get(position).getStatus() == 2 || isExistFile) {

                    // The database is opened only for this one query and closed right after, and
                    // opened again for the insert.
                    dbAdapter.open();
                    int id_fil = dbAdapter.getIdFileMediaByLink(link[0]);
                    dbAdapter.close();

                    // An id of 0 means no record has this link yet. Inserting only then keeps
                    // later binds of the same row from adding duplicate records.
                    if (id_fil == 0) {
                        dbAdapter.open();
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(listinfo.get(position).getTitle());
                        obj_file.setStatus(2);
                        obj_file.setToken(link[0]);
                        obj_file.setImg(listinfo.get(position).getImagePath());
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(listinfo.get(position).getFile().getSize());
                        obj_file.setTime(listinfo.get(position).getFile().getTime());
                        obj_file.setType(listinfo.get(position).getFile().getType());
                        obj_file.setId(listinfo.get(position).getUuid());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setSort(listinfo.get(position).getSort());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(listinfo.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        // Only codes "0" and "-2" reach this block, so is_free is stored as 0 or
                        // -2.
                        obj_file.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                        dbAdapter.INSERT_Files(obj_file);
                        dbAdapter.close();
                        // Marking the shared row as status 2 lets the next getItemViewType return
                        // DOWNLOADED without checking the file.
                        listinfo.get(position).setStatus(2);
                    }


                    // Restyles the size text as a bold blue label; the typeface is loaded from
                    // assets on every bind that reaches here.
                    Typeface face = Typeface.createFromAsset(context.getAssets(), Global.font);
                    ((ViewHolderPayedOrFree) holder).tvTime.setText("دانلود شده");
                    ((ViewHolderPayedOrFree) holder).tvTime.setTypeface(face, Typeface.BOLD);
                    ((ViewHolderPayedOrFree) holder).tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    ((ViewHolderPayedOrFree) holder).tvTime.setTextColor(context.getResources().getColor(R.color.blue_34bedb));

                    // Type 3 files get the label for showing a file, every other type gets the
                    // label for playing.
                    if (listinfo.get(position).getFile().getType() == 3) {
                        ((ViewHolderPayedOrFree) holder).tvDownload.setText(" نمایش فایل");

                    } else {
                        ((ViewHolderPayedOrFree) holder).tvDownload.setText(" پخش فایل");
                    }

                    ((ViewHolderPayedOrFree) holder).rlDownload.setBackground(context.getResources().getDrawable(R.drawable.bg_play_blue));
                    ((ViewHolderPayedOrFree) holder).tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_play_arrow_24, 0);


                }
            } else {
                ((ViewHolderPayedOrFree) holder).tvTime.setTextColor(context.getResources().getColor(R.color.gray_b0b0b0));
                ((ViewHolderPayedOrFree) holder).tvTime.setText(" حجم:" + Global.getFileSize(Long.parseLong(listinfo.get(position).getFile().getSize()) * 1024));
                ((ViewHolderPayedOrFree) holder).tvDownload.setText("دانلود فایل");
                ((ViewHolderPayedOrFree) holder).rlDownload.setBackground(context.getResources().getDrawable(R.drawable.bg_download_file_new));
                ((ViewHolderPayedOrFree) holder).tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_file_download_white_14dp, 0);


            }


        } else if (holder instanceof ViewHolderDownloaded) {

            // Bookmark value 1 selects the red icon; any other value selects the plain one.
            if (listinfo.get(position).getBookmark() == 1) {
                ((ViewHolderDownloaded) holder).ivFav.setImageResource(R.drawable.ic_baseline_bookmark_red_24);

            } else {
                ((ViewHolderDownloaded) holder).ivFav.setImageResource(R.drawable.ic_baseline_bookmark_24);
            }


            if (listinfo.get(position).getTags().size() > 0) {
                ((ViewHolderDownloaded) holder).rvList.setVisibility(View.VISIBLE);
                ((ViewHolderDownloaded) holder).viewMiddle.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderDownloaded) holder).rvList.setVisibility(View.GONE);
                ((ViewHolderDownloaded) holder).viewMiddle.setVisibility(View.GONE);
            }


            // Same online control rule as the paid-or-free row.
            if (Act_Course_Single.isExistOnline && listinfo.get(position).getFile().getType() == 1) {
                ((ViewHolderDownloaded) holder).rlOnline.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderDownloaded) holder).rlOnline.setVisibility(View.GONE);
            }


            ((ViewHolderDownloaded) holder).tvOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sharedPreference.isLoggedIn()) {
                        // Online play needs a login and a non-null online path.
                        if (listinfo.get(position).getFile().getOnline_path() == null) {
                            Toast.makeText(context, "پخش آنلاین برای این فایل وجود ندارد.", Toast.LENGTH_SHORT).show();
                        } else {
                            listener.setOnClickListenerPlayFile(position, listinfo);
                        }
                    } else {
                        showdialog();
                    }
                }
            });


            // Same per-bind tag adapter setup as the other row types.
            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<>();
            ((ViewHolderDownloaded) holder).rvList.setHasFixedSize(true);
            ((ViewHolderDownloaded) holder).rvList.setNestedScrollingEnabled(true);
            ((ViewHolderDownloaded) holder).rvList.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));

            for (int i = 0; i < listinfo.get(position).getTags().size(); i++) {
                carets.add((Obj_Carets) listinfo.get(position).getTags().get(i));
            }

            adapter_carets.setData(carets);
            ((ViewHolderDownloaded) holder).rvList.setAdapter(adapter_carets);

            ViewGroup.LayoutParams layoutParams = ((ViewHolderDownloaded) holder).ivFile.getLayoutParams();
            layoutParams.width = Global.getSizeScreen(context) / 3;
            layoutParams.height = Global.getSizeScreen(context) / 4;
            ((ViewHolderDownloaded) holder).ivFile.setLayoutParams(layoutParams);
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(((ViewHolderDownloaded) holder).ivFile);

            ((ViewHolderDownloaded) holder).tvTitle.setSelected(true);
            ((ViewHolderDownloaded) holder).tvTitle.setText(listinfo.get(position).getTitle());


            final String[] link = {""};
            boolean isExistFile = false;

            // Same logged-in, free-or-"-2" test as in getItemViewType; rows typed DOWNLOADED
            // through other paths skip straight to the plain size text.
            if ((sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("-2")) || (sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("0"))) {

                try {
                    link[0] = decrypte_link(listinfo.get(position).getFile().getKeyNumber(), listinfo.get(position).getFile().getPath());

                } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                    e.printStackTrace();
                }


                // Same encoded-name lookup, null-checked, as in the other branches.
                File file1 = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(link[0]), listinfo.get(position).getFile().getType());
                if (file1 != null)
                    if (file1.exists()) {
                        // Byte length must equal the listed kilobytes times 1024.
                        if (file1.length() == Long.parseLong(listinfo.get(position).getFile().getSize()) * 1024) {
                            isExistFile = true;
                        }
                    }


                if (listinfo.get(position).getStatus() == 2 || isExistFile) {

                    dbAdapter.open();
                    int id_fil = dbAdapter.getIdFileMediaByLink(link[0]);
                    dbAdapter.close();

                    // As in the paid-or-free branch, a record is inserted only when no row has
                    // this link, and the item is then marked status 2.
                    if (id_fil == 0) {
                        dbAdapter.open();
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(listinfo.get(position).getTitle());
                        obj_file.setStatus(2);
                        obj_file.setToken(link[0]);
                        obj_file.setImg(listinfo.get(position).getImagePath());
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(listinfo.get(position).getFile().getSize());
                        obj_file.setTime(listinfo.get(position).getFile().getTime());
                        obj_file.setType(listinfo.get(position).getFile().getType());
                        obj_file.setId(listinfo.get(position).getUuid());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setSort(listinfo.get(position).getSort());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(listinfo.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        // Reached only with codes "0" or "-2", so the parse gives 0 or -2.
                        obj_file.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                        dbAdapter.INSERT_Files(obj_file);
                        dbAdapter.close();
                        listinfo.get(position).setStatus(2);
                    }


                    // Bold blue label for a file that is present or marked downloaded.
                    Typeface face = Typeface.createFromAsset(context.getAssets(), Global.font);
                    ((ViewHolderDownloaded) holder).tvTime.setText("دانلود شده");
                    ((ViewHolderDownloaded) holder).tvTime.setTypeface(face, Typeface.BOLD);
                    ((ViewHolderDownloaded) holder).tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    ((ViewHolderDownloaded) holder).tvTime.setTextColor(context.getResources().getColor(R.color.blue_34bedb));

                    if (listinfo.get(position).getFile().getType() == 3) {
                        ((ViewHolderDownloaded) holder).tvDownload.setText(" نمایش فایل");

                    } else {
                        ((ViewHolderDownloaded) holder).tvDownload.setText(" پخش فایل");
                    }

                    ((ViewHolderDownloaded) holder).rlDownload.setBackground(context.getResources().getDrawable(R.drawable.bg_play_blue));
                    ((ViewHolderDownloaded) holder).tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_play_arrow_24, 0);


                }
            } else {
                ((ViewHolderDownloaded) holder).tvTime.setTextColor(context.getResources().getColor(R.color.gray_b0b0b0));
                ((ViewHolderDownloaded) holder).tvTime.setText(" حجم:" + Global.getFileSize(Long.parseLong(listinfo.get(position).getFile().getSize()) * 1024));

                ((ViewHolderDownloaded) holder).tvDownload.setText("دانلود فایل");
                ((ViewHolderDownloaded) holder).rlDownload.setBackground(context.getResources().getDrawable(R.drawable.bg_download_file_new));
                ((ViewHolderDownloaded) holder).tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_file_download_white_14dp, 0);

            }


            ((ViewHolderDownloaded) holder).tvDownload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The text control and the whole row run the shared click decision through
                    // their own handlers.
                    onDownloadTitleClick(position, v);
                }


            });


            ((ViewHolderDownloaded) holder).rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDownloadTimeClick(position, view);
                }
            });


            // The icon is hidden when Active_fenteTro is false, yet its click handler is still set
            // below.
            if (!Active_fenteTro) {
                ((ViewHolderDownloaded) holder).ivFav.setVisibility(View.GONE);
            }
            ((ViewHolderDownloaded) holder).ivFav.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Passes the holder so the listener gets this row's icon and progress
                    // indicator.
                    onFavoriteClick(position, (ViewHolderDownloaded) holder, v);

                }


            });


            ((ViewHolderDownloaded) holder).ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting stops playback first and then asks for confirmation.
                    onDeleteItemClick(position, view);
                }
            });

            // Because of else-if, when config 3 hides the bookmark area the config 0 tag check is
            // skipped for this row.
            if (configs.get(3).getType() == 4 && configs.get(3).getStatus() == 0) {
                ((ViewHolderDownloaded) holder).rlFav.setVisibility(View.GONE);
            } else if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                ((ViewHolderDownloaded) holder).rvList.setVisibility(View.GONE);
                ((ViewHolderDownloaded) holder).viewMiddle.setVisibility(View.GONE);
            }


            // Runs last, so this type-based label replaces the one set by the state block above in
            // both of its branches.
            if (listinfo.get(position).getFile().getType() == 3) {
                ((ViewHolderDownloaded) holder).tvDownload.setText(" نمایش فایل");

            } else {
                ((ViewHolderDownloaded) holder).tvDownload.setText(" پخش فایل");

            }


        }


    }

    /**
     * The decision shared by every click handler. With Active_price false and file code "-1", a
     * course code of "-1" shows a message only; any other course code also calls Payment(false). A
     * course code of "-3" shows a different message. With Active_price true, file code "-1" shows
     * a message. Every logged-in path then calls downloadFile and tv_download. Example:
     * Active_price false, file "-1", course "500" → message, Payment(false), downloadFile,
     * tv_download.
     */
    void onDownloadButtonClick(int position, View v) {

        // A logged-out user gets the login dialog and nothing else.
        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                }
            } else if (listinfo.get(position).getPrice().equals("-1")) {
                Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
            } else if (listinfo.get(position).getPrice().equals("-3")) {

            }
            // Casts context to Act_Course_Single; any other host throws ClassCastException here.
            downloadFile(position);
            ((Act_Course_Single) context).tv_download();

        } else {
            showdialog();
        }
    }

    /**
     * Same branches as onDownloadButtonClick, used for a tap on the whole paid-or-free row.
     */
    void onDownloadRowClick(int position, View view) {
        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                }
            } else if (listinfo.get(position).getPrice().equals("-1")) {
                Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
            } else if (listinfo.get(position).getPrice().equals("-3")) {

            }
            // Every logged-in path reaches the download check and the activity callback.
            downloadFile(position);
            ((Act_Course_Single) context).tv_download();

        } else {
            showdialog();
        }

    }

    /**
     * Same branches as onDownloadButtonClick, used for the text control of a downloaded row.
     */
    void onDownloadTitleClick(int position, View v) {
        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                }
            } else if (listinfo.get(position).getPrice().equals("-1")) {
                Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
            } else if (listinfo.get(position).getPrice().equals("-3")) {

            }
            downloadFile(position);
            ((Act_Course_Single) context).tv_download();

        } else {
            showdialog();
        }

    }

    /**
     * Same branches as onDownloadButtonClick, used for a tap on the whole downloaded row.
     */
    void onDownloadTimeClick(int position, View view) {

        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                }
            } else if (listinfo.get(position).getPrice().equals("-1")) {
                Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
            } else if (listinfo.get(position).getPrice().equals("-3")) {

            }
            downloadFile(position);
            ((Act_Course_Single) context).tv_download();

        } else {
            showdialog();
        }
    }

    /**
     * Same branches as onDownloadButtonClick, used for the online control of a paid-or-free row.
     */
    void onDownloadIconClick(int position, View view) {

        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                }
            } else if (listinfo.get(position).getPrice().equals("-1")) {
                Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
            } else if (listinfo.get(position).getPrice().equals("-3")) {

            }
            downloadFile(position);
            ((Act_Course_Single) context).tv_download();


        } else {
            showdialog();
        }

    }

    /**
     * Same branches as onDownloadButtonClick, used for a tap on a locked row.
     */
    void onDownloadPriceClick(int position, View view) {

        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                }
            } else if (listinfo.get(position).getPrice().equals("-1")) {
                Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
            } else if (listinfo.get(position).getPrice().equals("-3")) {

            }
            downloadFile(position);
            ((Act_Course_Single) context).tv_download();

        } else {
            showdialog();
        }


    }

    /**
     * Same branches as onDownloadButtonClick for a purchase row, except that the activity's
     * tv_download is not called afterwards.
     */
    void onBuyItemClick(int position, View view) {

        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                }
            } else if (listinfo.get(position).getPrice().equals("-1")) {
                Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
            } else if (listinfo.get(position).getPrice().equals("-3")) {

            }
            downloadFile(position);
        } else {
            showdialog();
        }

    }

    /**
     * Sends the stop action to PlayerService when it is running, so the player is told to stop
     * before the file can be deleted, then opens the confirmation dialog.
     */
    void onDeleteItemClick(int position, View view) {

        if (isMyServiceRunning(PlayerService.class)) {
            Intent stopIntent = new Intent(context, PlayerService.class);
            stopIntent.setAction("garvidor.company.training.component.action.stopservicep");
            // startService with an action delivers the intent to the running service's
            // onStartCommand; it does not start a new instance here because the running check
            // passed.
            context.startService(stopIntent);
        }
        showdialog_delete(position, listinfo.get(position).getUuid());

    }

    /**
     * Compares class names against ActivityManager's running services. On newer Android releases
     * that list holds only the caller's own services, and PlayerService is one of the app's own
     * classes.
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
     * Hands the row's icon and progress indicator to the listener so it can update them while it
     * changes the bookmark.
     */
    void onFavoriteClick(int position, ViewHolderDownloaded viewHolder, View v) {
        listener.set_clicked_fav(position, listinfo, viewHolder.ivFav, viewHolder.pbFav);

    }

    /**
     * Throws until setData has supplied a list.
     */
    @Override
    public int getItemCount() {
        return listinfo.size();
    }


    /**
     * Callbacks the host implements; the adapter never performs downloads, playback or payment
     * itself.
     */
    public interface OnclickListener {
        /**
         * is_dow is true only when a complete local file exists; downloadFile and the delete path
         * pass the row's image path as order and the decrypted link as code.
         */
        void set_clicked(boolean is_dow, int pos, List<Obj_Data> list, String order, String code);

        /**
         * Gets the whole list plus the views to update for the tapped row.
         */
        void set_clicked_fav(int pos, List<Obj_Data> list, ImageView ivFav, AVLoadingIndicatorView pbFav);

        /**
         * Receives the whole list so the host can play the tapped item in context.
         */
        void setOnClickListenerPlayFile(int position, List<Obj_Data> listinfo);

        /**
         * Receives the adapter's Active_price flag, which is false on every path that calls it.
         */
        void Payment(boolean Active_price);


    }

    /**
     * Decrypts the row's link, checks the local file and tells the listener whether it is
     * complete; the listener decides what to do next.
     */
    private void downloadFile(final int position) {

        // Runs before the check and rebinds every row from the current list state.
        notifyDataSetChanged();
        if (sharedPreference.isLoggedIn()) {
            String link = "";
            try {
                // On failure link keeps its initial value and is still passed to the listener.
                link = decrypte_link(listinfo.get(position).getFile().getKeyNumber(), listinfo.get(position).getFile().getPath());

            } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                e.printStackTrace();
            }


            File file1 = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(link), listinfo.get(position).getFile().getType());
            if (file1 != null && file1.exists()) {
                // A file whose length matches the listed kilobytes times 1024 reports true.
                // Example: size "10" needs 10240 bytes, and a 9000-byte partial file reports
                // false.
                if (file1.length() == Long.parseLong(listinfo.get(position).getFile().getSize()) * 1024) {
                    listener.set_clicked(true, position, listinfo, listinfo.get(position).getImagePath(), link);
                } else {
                    listener.set_clicked(false, position, listinfo, listinfo.get(position).getImagePath(), link);

                }
            } else
                listener.set_clicked(false, position, listinfo, listinfo.get(position).getImagePath(), link);
        } else {
            showdialog();
        }


    }

    /**
     * Exceptions are only printed, which leaves configs null; every later configs.get call depends
     * on this load succeeding.
     */
    private void setConfigs() {
        try {
            configs = Splash.GetConfigs(context);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Login prompt: confirming opens the login screen, and cancelling only dismisses.
     */
    void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginDialogConfirm(v);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });

        // Dialog texts are set after construction and before show.
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");

        Dialog_CustomeInst.show();

    }


    /**
     * Decrypts the link before the dialog opens, so the confirm handler receives the value
     * computed at this moment.
     */
    private void showdialog_delete(final int position, final String Uuid) {
        String link = "";
        try {
            link = decrypte_link(listinfo.get(position).getFile().getKeyNumber(), listinfo.get(position).getFile().getPath());
        } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        // The anonymous listener below can only capture effectively final locals, and link is
        // reassigned inside the try block, hence this copy.
        final String decryptedLink = link;
        Dialog_CustomeInst = new Dialog_Custom(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteDialogConfirm(decryptedLink, position, Uuid, v);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteDialogCancel(v);
            }
        });

        Dialog_CustomeInst.setTitle("حذف فایل");
        Dialog_CustomeInst.setMessag("آیا مایل به حذف فایل هستید؟");
        Dialog_CustomeInst.setOkText("بلی ");
        Dialog_CustomeInst.setCancelText("بیخیال");

        Dialog_CustomeInst.show();

    }


    /**
     * Dismisses first, starts the login activity, then finishes the hosting activity.
     */
    void onLoginDialogConfirm(View v) {
        Dialog_CustomeInst.dismiss();
        Intent intent = new Intent(context, Act_Login.class);
        context.startActivity(intent);
        act_inst.finish();

    }

    void onDeleteDialogCancel(View v) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Deletes the local file, tells the listener, removes the database record and resets the row
     * so it rebinds as not downloaded.
     */
    public void onDeleteDialogConfirm(final String link, final int position, final String Uuid, View v) {

        Dialog_CustomeInst.dismiss();

        File file1 = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(link), listinfo.get(position).getFile().getType());
        if (file1 != null)
            if (file1.exists() && file1.delete()) {
                Toast.makeText(context, "فایل حذف شد", Toast.LENGTH_SHORT).show();
            }

        // The listener hears is_dow false even when no file was found or deletion failed.
        listener.set_clicked(false, position, listinfo, listinfo.get(position).getImagePath(), link);


        dbAdapter.open();
        // Record removed by the row's Uuid, the id that binding stored with setId.
        dbAdapter.DELETE_BYID_File(Uuid);
        dbAdapter.close();

        // Status -1 stops getItemViewType treating the row as downloaded by status, and
        // notifyDataSetChanged retypes every row.
        listinfo.get(position).setStatus(-1);
        notifyDataSetChanged();

    }


    /**
     * Decrypts a Base64 AES/CBC/PKCS5Padding value with a key chosen by l from Global.getkt. The
     * key string's bytes must be 16, 24 or 32 long or init throws InvalidKeyException, and any
     * crypto or encoding failure is thrown to the caller.
     */
    public String decrypte_link(int l, String file_order) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {


        // getBytes uses the platform default charset; the Base64 text is ASCII, so the bytes are
        // the same.
        byte[] arr_order = file_order.getBytes();
        byte[] key2 = Global.getkt(l).getBytes();
        // A fixed initialisation vector, so each value decrypts on its own without extra stored
        // data.
        IvParameterSpec vector = new IvParameterSpec("0000000000000000".getBytes());
        SecretKeySpec skeySpec = new SecretKeySpec(key2, "AES");
        // Get a cipher object.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, skeySpec, vector);
        // Base64 decoding runs first, and doFinal then strips the PKCS5 padding.
        byte[] original = cipher.doFinal(android.util.Base64.decode(arr_order, Base64.DEFAULT));

        // Counts every zero byte anywhere in the output and drops that many bytes from the end.
        // Example: 20 bytes ending in 3 zero bytes give a 17-byte result.
        if (original.length > 0) {
            int i;
            int size = 0;
            for (i = original.length - 1; i >= 0; i--) {
                if (original[i] == 0)
                    size++;
            }
            if (size > 0) {
                byte[] final_byte = new byte[original.length - size];
                System.arraycopy(original, 0, final_byte, 0, original.length - size);
                return new String(final_byte, "UTF-8");
            }

        }
        // Returned unchanged when the output is empty or has no zero bytes.
        return new String(original, "UTF-8");

    }
}
