/*
 * Shows one course's details: its title, a favorite toggle, a discussion link, a price or payment
 * block and a rich-text description. onCreateView binds the views, builds Frg_DescriptionPresenter
 * and calls initi, which asks the presenter for the course by product_uuid. The presenter answers
 * through the view callbacks: showWait and removeWait swap the layouts, GetCourse fills the
 * screen, and the onFailure variants show the retry layout. The price string stored by GetCourse
 * later decides what tv_payment opens. Most callbacks also cast the host activity to
 * Act_Course_Single to keep its slider and wait state in step, and they catch any failure of that
 * cast.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Description;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Act_Discuss;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_Description extends Fragment implements Frg_DescriptionView, UnauthorizedView {
    private List<Obj_Slider> listSlider;

    private List<Obj_Data> listinfo;
    private List<Obj_Configs> configs;
    private FragmentActivity contInst;
    private String product_uuid;
    /**
     * Bookmark flag taken from the loaded course; 1 shows the red icon, any other value shows the
     * gray one.
     */
    private int isFav;
    private int lineCount = 0;
    /**
     * Passed to ActivityCompat.requestPermissions in onCreateView; this class does not handle the
     * permission result itself.
     */
    public final int requestCode = 1;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Price string copied from the server in GetCourse. "0" and "-1" to "-5" are status codes and
     * anything else is an amount. It stays null until a course has loaded, and tv_payment reads it
     * to choose between the subscription screen and the payment sheet.
     */
    private String price;
    private Frg_DescriptionPresenter courseInformationPresenter;
    private Dialog_Custom Dialog_CustomeInst;
    private Number_Formater_Aln number_formater_aln;
    private ClsSharedPreference sharedPreference;
    public RelativeLayout favoriteContainer;
    public RelativeLayout discussContainer;
    public TextView titleView;
    public ImageView favIcon;
    public AVLoadingIndicatorView favProgress;
    public TextView priceView;
    public RelativeLayout paymentContainer;
    public RichText descriptionView;
    public RelativeLayout noWifiLayout;
    public LinearLayout mainLayout;
    public RelativeLayout loadingLayout;
    public RelativeLayout retryLayout;
    public TextView paymentButton;


    /**
     * Caches the layout views and wires the click handlers. onCreateView calls it before initi,
     * because presenter callbacks touch these fields as soon as loading starts. Both the
     * no-network link and the retry link go through clicktvAll_tryconnection, so either one simply
     * reloads the course.
     */
    private void _bindViews(View view) {
        favoriteContainer = (RelativeLayout) view.findViewById(R.id.rl_fav);
        discussContainer = (RelativeLayout) view.findViewById(R.id.rl_Discuss);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        favIcon = (ImageView) view.findViewById(R.id.iv_fav);
        favProgress = (AVLoadingIndicatorView) view.findViewById(R.id.pb_fav);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        paymentContainer = (RelativeLayout) view.findViewById(R.id.cl_payment);
        descriptionView = (RichText) view.findViewById(R.id.rt_desc);
        noWifiLayout = (RelativeLayout) view.findViewById(R.id.rlNoWifi);
        mainLayout = (LinearLayout) view.findViewById(R.id.llMain);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rlLoading);
        retryLayout = (RelativeLayout) view.findViewById(R.id.rlRetry);
        paymentButton = (TextView) view.findViewById(R.id.tv_payment);
        view.findViewById(R.id.tv_payment).setOnClickListener(v -> tv_payment());
        view.findViewById(R.id.tv_Discuss).setOnClickListener(v -> tv_Discuss());
        view.findViewById(R.id.iv_fav).setOnClickListener(v -> iv_fav());
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> clicktvAll_tryconnection());
        view.findViewById(R.id.tvRetry).setOnClickListener(v -> clicktvAll_tryconnection());
    }


    private DbAdapter dbInst;
    /**
     * Returns false on the first permission that is not granted. It returns true when every
     * permission is granted, when the array is empty, or when the context or the array is null, so
     * a null context never triggers a request.
     */
    public static boolean hasPermissions(Context context, String... permissions ) {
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
     * Appends the app-wide configs loaded by Splash and hides the discussion and favorite controls
     * when their switches are off. The fixed positions 9 and 3 must hold types 10 and 4, and the
     * list needs at least ten entries. Because entries are appended on every call, those indexes
     * always read the first batch added since the view was created.
     */
    private void setConfig() {
        configs.addAll(Splash.GetConfigs(contInst));
        if (configs.get(9).getType() == 10 && configs.get(9).getStatus() == 0) {
            discussContainer.setVisibility(View.GONE);
        }
        if (configs.get(3).getType() == 4 && configs.get(3).getStatus() == 0) {
            favIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Ok button of the login prompt: closes the dialog and opens the login screen.
     */
    void loginDialogOk(View v) {
        Dialog_CustomeInst.dismiss();
        startActivity(new Intent(contInst, Act_Login.class));
    }

    void loginDialogCancel(View v) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Login prompt shared by the favorite, discussion and payment actions whenever the user is not
     * logged in. A new Dialog_Custom is built on each call and stored so both buttons can dismiss
     * it.
     */
    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, this::loginDialogOk, this::loginDialogCancel);
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }


    @Override
    public void GetCourse(Ser_Products_Single Main_list) {
        mainLayout.setVisibility(View.VISIBLE);
        if (Main_list.getData().getConfig().getBookmark_able() == 1) {
            favoriteContainer.setVisibility(View.VISIBLE);
        } else {
            favoriteContainer.setVisibility(View.GONE);
        }
        isFav = Main_list.getData().getInformation().getBookmark();
        price = Main_list.getData().getInformation().getPrice();
        titleView.setText(Main_list.getData().getInformation().getTitle());
        listSlider = Main_list.getData().getInformation().getSlider();
        if (Main_list.getData().getConfig().getDiscuss_able() == 1) {
            discussContainer.setVisibility(View.VISIBLE);
        } else {
            discussContainer.setVisibility(View.GONE);
        }
        // getActivity() may be null or may not be Act_Course_Single. Either failure is caught
        // here, which skips the icon update and the slider handoff but lets the price and
        // description still render.
        try {
            if (isFav == 1) {
                favIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fav_red_24dp));
            } else {
                favIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
            }
            ((Act_Course_Single) getActivity()).get_slider(listSlider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // zero and negative prices are status codes, any other value is an amount
        switch (price) {
            case "0":
                priceView.setVisibility(View.VISIBLE);
                priceView.setText("رایگان");
                paymentContainer.setVisibility(View.GONE);
                break;
            case "-1":
                priceView.setVisibility(View.GONE);
                paymentContainer.setVisibility(View.GONE);
                break;
            case "-2":
                priceView.setVisibility(View.VISIBLE);
                priceView.setText("ثبت نام شده");
                paymentContainer.setVisibility(View.GONE);

                break;
            case "-3":
                priceView.setVisibility(View.GONE);
                paymentContainer.setVisibility(View.VISIBLE);
                paymentButton.setClickable(false);
                paymentButton.setText("غیر قابل خرید");
                paymentContainer.setBackgroundResource(R.drawable.bg_btn_add_access);
                break;
            case "-4":
                priceView.setText("اشتراکی");
                paymentButton.setText("خرید اشتراک");
                paymentContainer.setVisibility(View.VISIBLE);
                paymentContainer.setBackgroundResource(R.drawable.bg_btn_add_access);
                priceView.setVisibility(View.VISIBLE);
                priceView.setTextColor(getResources().getColor(R.color.blue_10a2d1));

                break;
            case "-5":
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(Main_list.getData().getInformation().getLimit_access_message());
                paymentContainer.setVisibility(View.GONE);
                priceView.setTextColor(getResources().getColor(R.color.red_d84126));

                break;
            default:
                // The amount is first grouped by GetMoneyFormat, its digits are then converted by
                // replaceEngToArb, and a currency suffix is appended.
                priceView.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(price)) + " تومان");
                paymentContainer.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
                break;
        }
        // An empty description hides the rich-text view. The "" + prefix on the next call only
        // forces a String argument.
        if (Main_list.getData().getInformation().getDescription().equals("")) {
            descriptionView.setVisibility(View.GONE);
        } else {
            // Click callback for media embedded in the description. Entries that carry the video
            // marker open the player with the marker removed. Any other entry opens the image
            // viewer with a copy of the whole list and the clicked index, so the user can page
            // through every image.
            descriptionView.setRichText("" + Main_list.getData().getInformation().getDescription(), (imageList, clickPosition) -> {
                ArrayList<String> imgUrl = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    imgUrl.add(imageList.get(i));
                }
                if (imageList.get(clickPosition).contains("ThisIsVideo")) {
                    Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                    intent.putExtra("file_name", imageList.get(clickPosition).replace("ThisIsVideo", ""));
                    intent.putExtra("type", "online");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
                    intent.putExtra("img_count", imageList.size());
                    intent.putExtra("img_position", clickPosition);
                    intent.putStringArrayListExtra("img_url", imgUrl);
                    startActivity(intent);
                }
            });

        }
        setConfig();
        // For each watched-file record, updates its local row for the current user with the fixed
        // values "0" and "1" and the watched percent. The database is opened once before the loop
        // and closed once after it.
        if (listinfo_watched.size() > 0) {
            dbInst.open();
            for (int m = 0; m < listinfo_watched.size(); m++) {
                Obj_ViewFile item = listinfo_watched.get(m);
                dbInst.UPDATE_Count_ViewFile(sharedPreference.get_uuid(), item.getId_file(), "0", "1", item.getPercent_watch());
            }
            dbInst.close();
        }
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetFavorite(Ser_Favorite_Store Main_list) {
        if (Main_list.isStatus()) {
            sharedPreference.setfav_course(true);
            if (Main_list.getBookmark() == 1) {
                favIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fav_red_24dp));
                Toast.makeText(contInst, "به لیست علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT).show();
            } else {
                favIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
                Toast.makeText(contInst, "از لیست علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void SetLogOut() {
        courseInformationPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        getActivity().finish();
    }

    public void clicktvAll_tryconnection() {
        initi();
    }

    /**
     * Single entry point for loading: used on creation, on both retry links and on resume after a
     * purchase. Without a connection it tells the host to reset its own wait state (failures
     * ignored) and shows the no-network layout instead of calling the presenter.
     */
    public void initi() {
        if (Global.NetworkConnection(contInst)) {
            courseInformationPresenter.get_list_course(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 1, 2, 0);
        } else {
            try {
                ((Act_Course_Single) getActivity()).try_again();
            } catch (Exception e) {
            }
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Favorite toggle: it needs a login and a connection. The presenter decides the new state, and
     * the icon changes only in SetFavorite.
     */
    public void iv_fav() {

        if (sharedPreference.isLoggedIn()) {
            if (Global.NetworkConnection(contInst)) {
                courseInformationPresenter.set_favotite(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 1, 0);
            } else {
                Toast.makeText(getActivity(), R.string.check_net, Toast.LENGTH_SHORT).show();
            }
        } else {
            showdialogin();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_course_description, container, false);
        _bindViews(view);
        contInst = getActivity();
        dbInst = new DbAdapter(contInst);
        sharedPreference = new ClsSharedPreference(getActivity());
        number_formater_aln = new Number_Formater_Aln();
        configs = new ArrayList<>();
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_course_description(Frg_Description.this);
        courseInformationPresenter = new Frg_DescriptionPresenter(retrofitApi, Frg_Description.this, getActivity(), Frg_Description.this);

        // When the environment check passes, asks for storage and wake-lock permissions, or for
        // wake lock alone when storage permission is not needed. The course loads whether or not
        // the request is granted.
        if (Global.checkEnvoirmentHide(contInst)) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK};
            if (Global.checkNotNeedPermissionStorage()) {
                String[] temp = new String[]{Manifest.permission.WAKE_LOCK};
                permissions = temp;
            }
            if (!hasPermissions(getActivity(), permissions)) {
                ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
            }
        }
        initi();
        return view;
    }

    @Override
    public void onFailure(String appErrorMessage) {
        try {
            ((Act_Course_Single) getActivity()).try_again();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onFailureFav(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String error) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sharedPreference.getBuycourse()) {
            initi();
        }
    }

    @Override
    public void onServerFailure(Ser_Products_Single body) {
        try {
            ((Act_Course_Single) getActivity()).try_again();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store body) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeWait() {
        try {
            ((Act_Course_Single) getActivity()).remove_wait();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeWaitFav() {
        favProgress.setVisibility(View.INVISIBLE);
        favIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_logout() {

    }


    /**
     * Must be called before onCreateView, because initi sends product_uuid with the first request.
     */
    public void set_uuid_typefile(String uuid_) {
        product_uuid = uuid_;
    }

    @Override
    public void showWait() {
        try {
            ((Act_Course_Single) getActivity()).show_wait();
        } catch (Exception e) {
            e.printStackTrace();
        }
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitFav() {
        favProgress.setVisibility(View.VISIBLE);
        favIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWait_logout() {

    }

    /**
     * Opens the discussion screen for this course when the user is logged in; otherwise shows the
     * login prompt.
     */
    public void tv_Discuss() {
        if (sharedPreference.isLoggedIn()) {
            Intent intent = new Intent(contInst, Act_Discuss.class);
            intent.putExtra("product_uuid", product_uuid);
            contInst.startActivity(intent);
        } else {
            showdialogin();
        }
    }

    public RetrofitApiInterface retrofitApi;
    private List<Obj_ViewFile> listinfo_watched = new ArrayList<>();

    /**
     * Relies on price having been set by GetCourse. Code "-4" opens the subscription screen. Any
     * other value opens a bottom sheet whose wallet and online options both pass the same uuid,
     * price and "course" type, to Dialog_Codeoffe_wallet and Dialog_Codeoff respectively.
     */
    public  void tv_payment() {
        if (sharedPreference.isLoggedIn()) {
            if (price.equals("-4")) {
                Intent intent = new Intent(contInst, Act_Shared_Train.class);
                intent.putExtra("product_uuid", product_uuid);
                intent.putExtra("price", price);
                intent.putExtra("type_param", "course");
                startActivity(intent);
            } else {
                final View modalbottomsheet = getLayoutInflater().inflate(R.layout.bottomsheetpayment, null);

                // The wallet option and its divider are made visible only when the preference
                // allows it.
                if (!sharedPreference.isNotShowBuyBag()) {
                    modalbottomsheet.findViewById(R.id.tv_pay_bag).setVisibility(View.VISIBLE);
                    modalbottomsheet.findViewById(R.id.view).setVisibility(View.VISIBLE);
                }
                modalbottomsheet.findViewById(R.id.tv_pay_bag).setOnClickListener(v -> {
                    Intent intent = new Intent(contInst, Dialog_Codeoffe_wallet.class);
                    intent.putExtra("uuid_value", product_uuid);
                    intent.putExtra("price", price);
                    intent.putExtra("type_param", "course");
                    startActivity(intent);
                });
                modalbottomsheet.findViewById(R.id.tv_pay_online).setOnClickListener(v -> {
                    Intent intent = new Intent(contInst, Dialog_Codeoff.class);
                    intent.putExtra("uuid_value", product_uuid);
                    intent.putExtra("price", price);
                    intent.putExtra("type_param", "course");
                    startActivity(intent);
                });
                // A new sheet is built on every tap, and the field keeps only the latest one.
                mBottomSheetDialog = new BottomSheetDialog(contInst);
                mBottomSheetDialog.setContentView(modalbottomsheet);
                mBottomSheetDialog.show();
            }
        } else {
            showdialogin();
        }
    }

}
