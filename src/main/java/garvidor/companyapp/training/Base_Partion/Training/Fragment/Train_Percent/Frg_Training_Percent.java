/*
 * Shows one training product in a fragment and drives purchase, favourite and introduce actions
 * for it. onCreateView binds the views, injects the Retrofit API, creates the presenter and calls
 * initi(2) at once. The presenter answers through the Frg_TrainingPercentView callbacks: Response
 * fills the header, description and price and, on the first load only, asks for the tab fragments,
 * which arrive in OnCreateFrags. Click listeners reach the instance methods through the static
 * entry points. Several callbacks cast the host activity to Act_Training_Single_Percent and wrap
 * that cast in try/catch.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train_Percent;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.ProviderWebView;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Introduce.Activity.Act_Introduce_List;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_Train_tab;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Type_Trains.Frg_Training_Type;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

// The training fragment of the "percent" training page (Act_Training_Single_Percent): the training's
// title, price, payment, favourite, introduce, description and progress, and its courses in three
// tabs (completed / in training / all classes), each a Frg_Training_Type.
public class Frg_Training_Percent extends Fragment implements Frg_TrainingPercentView, UnauthorizedView {

    /**
     * Filled by the Dagger component in onCreateView, and it must be set before the presenter is
     * built, because the presenter takes it in its constructor.
     */
    @Inject
    public RetrofitApiInterface retrofitApi;
    /**
     * The host activity, captured in onCreateView. It serves as the Context for every Intent,
     * Toast, preference and network check, and is cast to Act_Training_Single_Percent to forward
     * loading and retry state.
     */
    private FragmentActivity contInst;
    public WebView webView;
    public LinearLayout llMain, llbuttonToggle, llDesc, llLoading, llPresent;
    public RelativeLayout rlRetry, rlNoWifi, rlFav, rlPayment, rlAdd, rlLoading;
    public ImageView ivFav;
    public TextView tvDisplayPrice, tvPresent, tvUserAccessCount, tvTitle, tvPrice, tvPayment, tvExpandView;
    public AVLoadingIndicatorView pbFav;
    public ProgressBar progressbar;
    public RecyclerTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Stays null until OnCreateFrags runs. Response checks it so that the tab fragments are
     * requested only once, however many times the product is reloaded.
     */
    private ViewPager_Forum adapterPager;
    private List<Obj_Slider> listSlider;
    private List<Obj_Configs> configs;
    /**
     * False means the description WebView is collapsed to a third of the screen size;
     * toggleDescription flips it and resizes to match.
     */
    private boolean descriptionExpanded = false;
    /**
     * These are filled from the server model in Response and read later by the click handlers
     * (tv_add, tv_payment) and by OnCreateFrags (continuous). lineCount holds the WebView's
     * measured height in pixels, not a count of lines.
     */
    private int isFav, Introduce_status, introduce_count, comment_able, continuous, rule_link_status, lineCount = 0;
    /**
     * price keeps the raw price string from the server. Besides normal amounts, the values "0" and
     * "-1" to "-5" choose special layouts in Response and branches in tv_add and tv_payment. It
     * starts as "" so that equals calls made before the first Response do not throw. product_uuid
     * must be set through set_product_uuid before the view is created.
     */
    private String product_uuid, price = "", rule_link_text, title;
    private Number_Formater_Aln number_formater_aln;
    private Frg_TrainingPercentPresenter frg_trainingPercentPresenter;
    private ClsSharedPreference sharedPreference;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * A new dialog replaces this on each showdialogin call; the static OK and cancel entry points
     * dismiss whichever instance was shown last.
     */
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * Looks up every view once per view creation and wires six clickable views, each to an
     * IndexedClickListener built with this fragment and its own index.
     */
    private void _bindViews(View view) {
        rlFav = view.findViewById(R.id.rl_fav);
        ivFav = view.findViewById(R.id.iv_fav);
        pbFav = view.findViewById(R.id.pb_fav);
        tvPrice = view.findViewById(R.id.tv_price);
        tvDisplayPrice = view.findViewById(R.id.tv_display_price);
        rlPayment = view.findViewById(R.id.rl_payment);
        rlAdd = view.findViewById(R.id.rl_add);
        tvUserAccessCount = view.findViewById(R.id.tv_user_access_count);
        rlNoWifi = view.findViewById(R.id.rlNoWifi);
        llMain = view.findViewById(R.id.llMain);
        rlLoading = view.findViewById(R.id.rlLoading);
        rlRetry = view.findViewById(R.id.rlRetry);
        tvExpandView = view.findViewById(R.id.tvexpandview);
        llbuttonToggle = view.findViewById(R.id.llbutton_toggle);
        llDesc = view.findViewById(R.id.ll_desc);
        tvTitle = view.findViewById(R.id.tv_title);
        tvPayment = view.findViewById(R.id.tv_payment);
        webView = view.findViewById(R.id.webView);
        llLoading = view.findViewById(R.id.llLoading);
        llPresent = view.findViewById(R.id.ll_present);
        tvPresent = view.findViewById(R.id.tv_present);
        progressbar = view.findViewById(R.id.progressbar);
        tabLayout = view.findViewById(R.id.recycler_tab_layout);
        viewPager = view.findViewById(R.id.viewpager);

        // The same ids are looked up again rather than reusing the fields, so the listener goes on
        // the exact view from this inflated layout.
        view.findViewById(R.id.iv_fav).setOnClickListener(new IndexedClickListener(this, 0));
        view.findViewById(R.id.tv_payment).setOnClickListener(new IndexedClickListener(this, 1));
        view.findViewById(R.id.llbutton_toggle).setOnClickListener(new IndexedClickListener(this, 2));
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new IndexedClickListener(this, 3));
        view.findViewById(R.id.tvRetry).setOnClickListener(new IndexedClickListener(this, 4));
        view.findViewById(R.id.tv_add).setOnClickListener(new IndexedClickListener(this, 5));
    }

    // Click entry points of IndexedClickListener
    public static void onFavoriteClick(Frg_Training_Percent fragment, View view) {
        fragment.iv_fav();
    }

    public static void onPaymentClick(Frg_Training_Percent fragment, View view) {
        fragment.tv_payment();
    }

    public static void onDetailClick(Frg_Training_Percent fragment, View view) {
        fragment.toggleDescription();
    }

    public static void onTryConnectionClick(Frg_Training_Percent fragment, View view) {
        // Both the no-network and retry buttons reload with type 2, the same type onCreateView
        // uses on first load.
        fragment.initi(2);
    }

    public static void onRetryClick(Frg_Training_Percent fragment, View view) {
        fragment.initi(2);
    }

    public static void onAddClick(Frg_Training_Percent fragment, View view) {
        fragment.tv_add();
    }

    public static void onLoginDialogOkClick(Frg_Training_Percent fragment, View view) {
        fragment.Dialog_CustomeInst.dismiss();
        // The dialog is dismissed before Act_Login starts, so it does not stay attached to this
        // activity.
        fragment.startActivity(new Intent(fragment.contInst, Act_Login.class));
    }

    public static void onLoginDialogCancelClick(Frg_Training_Percent fragment, View view) {
        fragment.Dialog_CustomeInst.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.frg_train_percent, container, false);
        _bindViews(view);
        // contInst must be set before the preference, the injection and the presenter below, since
        // each of them uses it as the Context or Application source.
        contInst = getActivity();
        configs = new ArrayList<>();
        listSlider = new ArrayList<>();
        sharedPreference = new ClsSharedPreference(contInst);
        number_formater_aln = new Number_Formater_Aln();
        ((Global) contInst.getApplication()).getGitHubComponent().inject_course_info_percent(this);
        frg_trainingPercentPresenter = new Frg_TrainingPercentPresenter(retrofitApi, this, contInst, this);
        // Starts the load right away, so product_uuid is sent with whatever value set_product_uuid
        // gave it before this point.
        initi(2);
        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter may be null if the fragment is destroyed without its view ever being
        // created.
        if (frg_trainingPercentPresenter != null)
            frg_trainingPercentPresenter.onDestroy();
        super.onDestroy();
    }

    public void set_product_uuid(String product_uuid) {
        this.product_uuid = product_uuid;
    }

    // Loads the training (its information and the first page of its courses of the given type).
    public void initi(int type) {
        // Without a connection no request is made. The activity is told to show its retry state,
        // and the in-fragment no-Wi-Fi panel appears, whose button calls initi(2) again.
        if (Global.NetworkConnection(contInst)) {
            // The arguments are the stored API token and user uuid, the product, page 1, the
            // requested type, and a final 0 that is passed through unchanged.
            frg_trainingPercentPresenter.get_list_course(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 1, type, 0);
        } else {
            try {
                ((Act_Training_Single_Percent) contInst).try_again();
            } catch (Exception e) {
                e.printStackTrace();
            }
            rlNoWifi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-reads the configs saved by Splash and lets them hide the introduce and favourite blocks.
     * It runs at the end of Response, so a config entry with status 0 overrides the visibility set
     * there from the product data.
     */
    private void setConfig() {
        configs.clear();
        configs.addAll(Splash.GetConfigs(contInst));
        for (int i = 0; i < configs.size(); i++) {
            // The branches are exclusive per entry, but separate entries can hide both blocks; a
            // status other than 0 never makes a block visible again here.
            if (configs.get(i).getType() == 21 && configs.get(i).getStatus() == 0) {
                rlAdd.setVisibility(View.GONE);
            } else if (configs.get(i).getType() == 4 && configs.get(i).getStatus() == 0) {
                rlFav.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collapsed height is the screen size divided by three. For example, if getSizeScreen returns
     * 1920, the WebView is fixed at 640; expanded, it wraps its content.
     */
    private void changeHeight(boolean big) {
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.height = big ? ViewGroup.LayoutParams.WRAP_CONTENT : Global.getSizeScreen(contInst) / 3;
        webView.setLayoutParams(layoutParams);
    }

    /**
     * Flips the expanded flag, swaps the toggle text and arrow icon to match the new state, then
     * applies the height, so label and size never disagree.
     */
    public void toggleDescription() {
        if (descriptionExpanded) {
            descriptionExpanded = false;
            tvExpandView.setText(R.string.loadmoretext);
            tvExpandView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp), null, null, null);
        } else {
            descriptionExpanded = true;
            tvExpandView.setText(R.string.cloaseloadmoretext);
            tvExpandView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_24dp), null, null, null);
        }
        changeHeight(descriptionExpanded);
    }

    /**
     * Shown by every action that needs a signed-in user (favourite, introduce, payment). Each call
     * builds a new dialog whose OK and cancel listeners carry indexes 6 and 7.
     */
    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new IndexedClickListener(this, 6), new IndexedClickListener(this, 7));
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    @Override
    public void Response(Ser_Products_Single model) {
        try {
            llMain.setVisibility(View.VISIBLE);
            // Both purchase flags in preferences are reset to false on every successful load of
            // this product.
            sharedPreference.setBuycourse(false);
            sharedPreference.setBuytrain(false);

            // The favourite block follows the server's bookmark_able config here, but setConfig at
            // the end can still hide it.
            if (model.getData().getConfig().getBookmark_able() == 1)
                rlFav.setVisibility(View.VISIBLE);
            else
                rlFav.setVisibility(View.GONE);

            isFav = model.getData().getInformation().getBookmark();
            price = model.getData().getInformation().getPrice();
            rule_link_text = model.getData().getInformation().getRule_link_text();
            rule_link_status = model.getData().getInformation().getRule_link_status();
            title = model.getData().getInformation().getTitle();
            tvTitle.setText(title);
            continuous = model.getData().getInformation().getContinuous();

            // A count of 0 hides the label; any other value is shown in a sentence, for example 12
            // gives "12" followed by the fixed suffix.
            if (model.getData().getInformation().getUserAccessCount() == 0)
                tvUserAccessCount.setVisibility(View.GONE);
            else
                tvUserAccessCount.setText(model.getData().getInformation().getUserAccessCount() + " نفر در این دوره شرکت کرده است");

            Introduce_status = model.getData().getInformation().getIntroduce_status();
            introduce_count = model.getData().getInformation().getIntroduce_count();
            // Only status 0 hides the introduce block. tv_add opens the introduce list only when
            // the status is exactly 1.
            if (Introduce_status == 0)
                rlAdd.setVisibility(View.GONE);
            else
                rlAdd.setVisibility(View.VISIBLE);

            if (isFav == 1)
                ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_red_24dp));
            else
                ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_gray_24dp));

            listSlider = model.getData().getInformation().getSlider();
            comment_able = model.getData().getConfig().getComment_able();
            ((Act_Training_Single_Percent) contInst).get_slider_comment(listSlider, comment_able);

            // A null or empty description hides the whole block, and no WebView content or layout
            // listener is set up.
            if (model.getData().getInformation().getDescription() == null || model.getData().getInformation().getDescription().equals("")) {
                llDesc.setVisibility(View.GONE);
            } else {
                llDesc.setVisibility(View.VISIBLE);
                // ProviderWebView loads the HTML into webView and uses llLoading; its result is
                // not kept, since the constructor call does the work.
                new ProviderWebView(contInst, ProviderWebView.TypeUse.White, webView, model.getData().getInformation().getDescription(), llLoading);
                ViewTreeObserver vto = webView.getViewTreeObserver();
                // The height is only known after layout, so a pre-draw listener checks it before
                // the first draw.
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        lineCount = webView.getMeasuredHeight();
                        // While the measured height is still 0 the listener stays registered and
                        // runs again on the next pre-draw. Once a height is found it is removed,
                        // so the decision is made once.
                        if (lineCount != 0) {
                            // Example with a screen size of 1920 (threshold 640): a height of 500
                            // wraps its content and hides the toggle, while a height of 900
                            // collapses to 640 and shows the toggle.
                            if (lineCount < Global.getSizeScreen(contInst) / 3 && lineCount > 0) {
                                changeHeight(true);
                                llbuttonToggle.setVisibility(View.GONE);
                            } else {
                                changeHeight(false);
                                llbuttonToggle.setVisibility(View.VISIBLE);
                            }
                            webView.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        // Returning false cancels the current drawing pass each time this runs.
                        return false;
                    }
                });
            }

            // Negative strings are status codes, not amounts. "0", "-2", "-3" and "-5" show a
            // label with the payment button hidden; "-1" hides both; "-4" shows a label and a
            // differently styled payment button. Any other string is treated as an amount.
            switch (price) {
                case "0":
                    tvPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText("رایگان");
                    rlPayment.setVisibility(View.GONE);
                    break;
                case "-1":
                    tvPrice.setVisibility(View.GONE);
                    rlPayment.setVisibility(View.GONE);
                    break;
                case "-2":
                    tvPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText("ثبت نام شده");
                    rlPayment.setVisibility(View.GONE);
                    break;
                case "-3":
                    tvPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText("غیر قابل خرید");
                    rlPayment.setVisibility(View.GONE);
                    break;
                case "-4":
                    // This is the only case whose payment button text changes; tv_payment then
                    // sends it to Act_Shared_Train instead of the payment dialogs.
                    tvPrice.setText("اشتراکی");
                    tvPayment.setText("خرید اشتراک");
                    rlPayment.setVisibility(View.VISIBLE);
                    rlPayment.setBackgroundResource(R.drawable.bg_btn_add_access);
                    tvPrice.setVisibility(View.VISIBLE);
                    // The colour and background set in this case and in "-5" are never reset by
                    // the other cases, so they stay if a later reload returns a different price
                    // code.
                    tvPrice.setTextColor(getResources().getColor(R.color.blue_10a2d1));
                    break;
                case "-5":
                    tvPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText(model.getData().getInformation().getLimit_access_message());
                    rlPayment.setVisibility(View.GONE);
                    tvPrice.setTextColor(getResources().getColor(R.color.red_d84126));
                    tvPrice.setBackground(getResources().getDrawable(R.drawable.bg_alert_danger));
                    break;
                default:
                    // For example "150000" goes through GetMoneyFormat, then replaceEngToArb
                    // changes its digits, and the currency word is appended.
                    tvPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(price)) + " تومان");
                    rlPayment.setVisibility(View.VISIBLE);
                    tvPrice.setVisibility(View.VISIBLE);
                    break;
            }

            // The struck-through old price needs more than one character, so a null, "" or
            // single-character value such as "0" hides it.
            if (model.getData().getInformation().getEx_price() != null && model.getData().getInformation().getEx_price().length() > 1) {
                tvDisplayPrice.setVisibility(View.VISIBLE);
                tvDisplayPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvDisplayPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(model.getData().getInformation().getEx_price())) + " تومان");
            } else
                tvDisplayPrice.setVisibility(View.GONE);

            // A percent of -1 hides the progress row; any other value is shown as text with a
            // leading % and set on the progress bar.
            if (model.getData().getInformation().getPercent() == -1)
                llPresent.setVisibility(View.GONE);
            else {
                llPresent.setVisibility(View.VISIBLE);
                tvPresent.setText("%" + model.getData().getInformation().getPercent());
                progressbar.setProgress(model.getData().getInformation().getPercent());
            }

            setConfig();
            // Only the first successful Response asks the presenter for the tab fragments, passing
            // the user uuid and the current price; later reloads keep the existing tabs.
            if (adapterPager == null)
                frg_trainingPercentPresenter.OnCreateOrders(0, sharedPreference.get_uuid(), price);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnCreateFrags(List<ForumViewPagerModel> models) {
        // tab i lists the courses of type i: 0 completed, 1 in training, 2 all classes
        for (int i = 0; i < models.size(); i++) {
            ((Frg_Training_Type) models.get(i).getFragment()).set_data(product_uuid, i, continuous);
        }
        // Child fragment manager, because the tab fragments are nested inside this fragment and
        // must follow its lifecycle.
        adapterPager = new ViewPager_Forum(getChildFragmentManager(), models);
        viewPager.setAdapter(adapterPager);
        // Keeps every tab alive off screen; with three tabs the limit is 3, so switching tabs
        // never recreates their lists.
        viewPager.setOffscreenPageLimit(models.size());
        // Opens on the last tab without animation; with three models that is index 2.
        viewPager.setCurrentItem(models.size() - 1, false);
        // The tab adapter reads from viewPager, so the pager's adapter has to be set first, as the
        // lines above do.
        tabLayout.setUpWithAdapter(new Adapter_Train_tab(contInst, viewPager));
    }

    /**
     * Needs a login and a connection. The presenter sends the token, user uuid, product and the
     * fixed values 1 and 0, and its answer comes back through Favorite_Store or the Fav failure
     * callbacks.
     */
    public void iv_fav() {
        if (sharedPreference.isLoggedIn()) {
            if (Global.NetworkConnection(contInst)) {
                frg_trainingPercentPresenter.set_favotite(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 1, 0);
            } else {
                Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            }
        } else {
            showdialogin();
        }
    }

    /**
     * A logged-in user with Introduce_status 1 goes to the introduce list for this product.
     * Otherwise the price code chooses a Toast: "-2" with introduce_count 0 shows one message,
     * other "-2", "0" or "-1" prices show a second, and any other price shows a third.
     */
    public void tv_add() {
        if (sharedPreference.isLoggedIn()) {
            if (Introduce_status == 1) {
                Intent intent = new Intent(contInst, Act_Introduce_List.class);
                intent.putExtra("product_uuid", product_uuid);
                contInst.startActivity(intent);
            } else if (price.equals("-2") || price.equals("0") || price.equals("-1")) {
                if (introduce_count == 0 && price.equals("-2")) {
                    Toast.makeText(contInst, "این دوره اشتراکی نمی باشد", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(contInst, "نمی توانید به شخص دیگری دسترسی دهید", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(contInst, "ابتدا باید دوره را خریداری کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            showdialogin();
        }
    }

    /**
     * Needs a login. A "-4" price goes to the shared-training screen and nothing else runs.
     * Otherwise a wallet Intent is built and either opened directly or offered in a bottom sheet
     * next to online payment.
     */
    public void tv_payment() {
        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
            return;
        }
        if (price.equals("-4")) {
            Intent intent = new Intent(contInst, Act_Shared_Train.class);
            intent.putExtra("product_uuid", product_uuid);
            intent.putExtra("price", price);
            intent.putExtra("type_param", "training");
            startActivity(intent);
            return;
        }
        Intent walletIntent = new Intent(contInst, Dialog_Codeoffe_wallet.class);
        // The payment screens read the product from "uuid_value", while Act_Shared_Train and
        // Act_Introduce_List read it from "product_uuid".
        walletIntent.putExtra("uuid_value", product_uuid);
        walletIntent.putExtra("price", price);
        walletIntent.putExtra("type_param", "training");
        // Concatenating with "" makes the extra always a non-null String, so a null rule_link_text
        // arrives as the text "null".
        walletIntent.putExtra("rule_link", rule_link_text + "");
        walletIntent.putExtra("show_rule", (rule_link_status == 1));
        // Written as a literal first, so this comparison does not throw when Global.cafebazaar is
        // null; a match skips the bottom sheet and goes straight to wallet payment.
        if ("product".equals(Global.cafebazaar)) {
            Global.goToWalletPayDialog(contInst, walletIntent);
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.bottomsheetpayment, null);
        // The wallet option and its divider become visible only when the don't-show flag is false.
        // The click listener below is attached either way.
        if (!sharedPreference.isNotShowBuyBag()) {
            view.findViewById(R.id.tv_pay_bag).setVisibility(View.VISIBLE);
            view.findViewById(R.id.view).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.tv_pay_bag).setOnClickListener(v -> Global.goToWalletPayDialog(contInst, walletIntent));
        view.findViewById(R.id.tv_pay_online).setOnClickListener(v -> {
            Intent onlineIntent = new Intent(contInst, Dialog_Codeoff.class);
            onlineIntent.putExtra("uuid_value", product_uuid);
            onlineIntent.putExtra("price", price);
            onlineIntent.putExtra("type_param", "training");
            onlineIntent.putExtra("rule_link", rule_link_text + "");
            onlineIntent.putExtra("show_rule", (rule_link_status == 1));
            startActivity(onlineIntent);
        });
        // A new sheet is created on every tap; the field keeps only the latest one.
        mBottomSheetDialog = new BottomSheetDialog(contInst);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
    }

    @Override
    public void showWait() {
        try {
            ((Act_Training_Single_Percent) contInst).show_wait();
        } catch (Exception e) {
            e.printStackTrace();
        }
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        llMain.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        try {
            ((Act_Training_Single_Percent) contInst).remove_wait();
        } catch (Exception e) {
            e.printStackTrace();
        }
        rlLoading.setVisibility(View.GONE);
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        llMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Products_Single serProductsSingle) {
        try {
            ((Act_Training_Single_Percent) contInst).try_again();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String Message) {
        try {
            ((Act_Training_Single_Percent) contInst).try_again();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitFav() {
        // INVISIBLE rather than GONE keeps the icon's space, so the spinner takes its place
        // without shifting the layout.
        pbFav.setVisibility(View.VISIBLE);
        ivFav.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWaitFav() {
        pbFav.setVisibility(View.INVISIBLE);
        ivFav.setVisibility(View.VISIBLE);
    }

    @Override
    public void Favorite_Store(Ser_Favorite_Store mainModel) {
        // A null body or a false status leaves the icon and the preference flag as they were, with
        // no message.
        if (mainModel == null || !mainModel.isStatus())
            return;
        // The favourite preference flag is set to true on every successful favourite request, both
        // when adding and when removing.
        sharedPreference.setfav_train(true);
        // The icon follows the bookmark value returned by the server rather than flipping locally.
        // The isFav field is not updated here.
        if (mainModel.getBookmark() == 1) {
            ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_red_24dp));
            Toast.makeText(contInst, "به لیست علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT).show();
        } else {
            ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
            Toast.makeText(contInst, "از لیست علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store serFavoriteStore) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailureFav(String Message) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        try {
            frg_trainingPercentPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
            sharedPreference.logoutUser();
            Intent intent = new Intent(contInst, Splash.class);
            // NEW_TASK together with CLEAR_TASK removes every existing activity, so back cannot
            // return to this screen after logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
            startActivity(intent);
            contInst.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
