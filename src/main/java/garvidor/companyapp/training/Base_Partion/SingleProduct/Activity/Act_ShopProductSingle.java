/*
 * Shows one shop product named by the "product_uuid" extra and handles what the user does on it.
 * initi asks the presenter for the product, and Response keeps it in product and fills the price,
 * favourite icon, slider or single image, colour and attribute lists and stock button from it. The
 * click entry points lead to basket, vote, comment, favourite and back-in-stock actions; the
 * basket, vote, favourite and alert actions first require login. The chosen colour and attribute
 * values are read only when adding to the basket. A Handler moves the image slider every 5 s,
 * stops while the user drags it and restarts 10 s after release.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Comment.Act_CommentProduct;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity.Act_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Course.Course.CourseSingleTouchListener;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Adapters.Adapter_Attributes;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Adapters.Adapter_Product_Colors;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Dialog.Dialog_vote_product;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Attributes;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Ser_Single_Shop_Product_Single;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Slider.ImageSlideAdapter;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_ShopProductSingle extends BaseActivity implements ShopProductSingleView, UnauthorizedView,
        Adapter_Attributes.OnclickListener {

    // written by Dialog_vote_product after a vote
    public static TextView tv_point;

    @Inject
    public RetrofitApiInterface retrofitInterface;

    public RelativeLayout loadingLayout, noWifiLayout, retryLayout;
    public View mainLayout;
    public RelativeLayout sliderLayout;
    public ViewPager sliderPager;
    public CircleIndicator indicator;
    public ImageView productImage;
    public TextView titleText, categoryText;
    public TextView priceText, discountPriceText, discountPercentText;
    public TextView descriptionText, expandText;
    public View colorsLayout;
    public RecyclerView colorsList, attributesList;
    public ImageView favIcon;
    public AVLoadingIndicatorView favLoading;
    public TextView addBasketText;
    public AVLoadingIndicatorView addBasketLoading;
    public TextView existText;
    public AVLoadingIndicatorView existLoading;

    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private ShopProductSinglePresenter presenter;
    private Number_Formater_Aln number_formater_aln;
    private Dialog_Custom Dialog_CustomeInst;

    private String product_uuid;
    /**
     * null until a Response with data arrives; the click handlers that need it return early until
     * then.
     */
    private Obj_Data product;
    private Adapter_Product_Colors adapterColors;
    private Adapter_Attributes adapterAttributes;
    /**
     * One chosen value uuid per attribute, in the attributes' order, null for an attribute without
     * values; empty when the product has no attributes.
     */
    private String[] selectedAttributes = new String[0];
    private boolean descriptionExpanded = false;

    /**
     * Milliseconds between automatic slides.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 5000;
    /**
     * Milliseconds before automatic sliding resumes after the user lifts a finger.
     */
    private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    /**
     * Line limit of the collapsed description.
     */
    private static final int DESCRIPTION_LINES = 4;
    /**
     * True while the user is dragging the slider, which stops slideNext from moving or re-posting.
     */
    private boolean stopSliding = false;
    /**
     * Both are replaced together by runnable; handler stays null if no slider has been shown.
     */
    private Handler handler;
    private Runnable animateViewPager;

    // Entry points used by ShopProductSingleClickListener
    public static void onAddBasketClicked(Act_ShopProductSingle single, View view) {
        single.addBasket();
    }

    public static void onPacketClicked(Act_ShopProductSingle single, View view) {
        single.openBasket();
    }

    public static void onExpandClicked(Act_ShopProductSingle single, View view) {
        single.expandDescription();
    }

    public static void onRetryClicked(Act_ShopProductSingle single, View view) {
        single.initi();
    }

    public static void onNoWifiRetryClicked(Act_ShopProductSingle single, View view) {
        single.initi();
    }

    public static void onBackClicked(Act_ShopProductSingle single, View view) {
        single.finish();
    }

    public static void onVoteClicked(Act_ShopProductSingle single, View view) {
        single.vote();
    }

    public static void onCommentClicked(Act_ShopProductSingle single, View view) {
        single.openComments();
    }

    public static void onFavClicked(Act_ShopProductSingle single, View view) {
        single.favorite();
    }

    public static void onExistClicked(Act_ShopProductSingle single, View view) {
        single.alertWhenExist();
    }

    public static void onDialogLoginClicked(Act_ShopProductSingle single, View view) {
        single.Dialog_CustomeInst.dismiss();
        single.startActivity(new Intent(single, Act_Login.class));
    }

    public static void onDialogCancelClicked(Act_ShopProductSingle single, View view) {
        single.Dialog_CustomeInst.dismiss();
    }

    // Called by the slider's touch listener (CourseSingleTouchListener, case 3).
    public static boolean onSliderTouched(Act_ShopProductSingle single, List list, View view, MotionEvent event) {
        return single.sliderTouch(list, view, event);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_single);
        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(contInst);
        number_formater_aln = new Number_Formater_Aln();
        // May be null when the extra is missing; it is passed on to the presenter as it is.
        product_uuid = getIntent().getStringExtra("product_uuid");
        ((Global) getApplication()).getGitHubComponent().inject_ShopProductSingle(this);
        // The presenter is built after injection, because it takes retrofitInterface.
        presenter = new ShopProductSinglePresenter(retrofitInterface, this, this);
        initi();
    }

    private void _bindViews() {
        loadingLayout = findViewById(R.id.rlLoading);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        mainLayout = findViewById(R.id.rlMain);
        sliderLayout = findViewById(R.id.rlLp_slider);
        sliderPager = findViewById(R.id.view_pager_slider);
        indicator = findViewById(R.id.indicator);
        productImage = findViewById(R.id.iv_image);
        titleText = findViewById(R.id.tv_title);
        categoryText = findViewById(R.id.tv_category);
        // The static field is reassigned on every creation of this screen, so it points at the
        // latest screen's view.
        tv_point = findViewById(R.id.tv_point);
        priceText = findViewById(R.id.tv_price);
        discountPriceText = findViewById(R.id.tv_price_discount);
        discountPercentText = findViewById(R.id.tv_takhfif);
        descriptionText = findViewById(R.id.tv_description);
        expandText = findViewById(R.id.tv_expand);
        colorsLayout = findViewById(R.id.ll_colors);
        colorsList = findViewById(R.id.rv_colors);
        attributesList = findViewById(R.id.rv_attributes);
        favIcon = findViewById(R.id.iv_fav);
        favLoading = findViewById(R.id.AVLoading_fav);
        addBasketText = findViewById(R.id.tv_add_basket);
        addBasketLoading = findViewById(R.id.AVLoading);
        existText = findViewById(R.id.tv_exist);
        existLoading = findViewById(R.id.AVLoading_exist);

        findViewById(R.id.tv_add_basket).setOnClickListener(new ShopProductSingleClickListener(this, 0));
        findViewById(R.id.iv_packet).setOnClickListener(new ShopProductSingleClickListener(this, 1));
        findViewById(R.id.tv_expand).setOnClickListener(new ShopProductSingleClickListener(this, 2));
        findViewById(R.id.tvRetry).setOnClickListener(new ShopProductSingleClickListener(this, 3));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ShopProductSingleClickListener(this, 4));
        findViewById(R.id.iv_back).setOnClickListener(new ShopProductSingleClickListener(this, 5));
        findViewById(R.id.ll_vote).setOnClickListener(new ShopProductSingleClickListener(this, 6));
        findViewById(R.id.tv_comment).setOnClickListener(new ShopProductSingleClickListener(this, 7));
        findViewById(R.id.iv_fav).setOnClickListener(new ShopProductSingleClickListener(this, 8));
        findViewById(R.id.tv_exist).setOnClickListener(new ShopProductSingleClickListener(this, 9));
    }

    public void initi() {
        // Online, the loading state comes from the presenter's showWait; offline, only the
        // no-connection layout is shown.
        if (Global.NetworkConnection(contInst)) {
            presenter.get_Shop_Product_single(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 0);
        } else {
            loadingLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // An EventModel of type finish_Act_ShopProductSingle closes this screen unless it is
        // already finishing.
        if (event instanceof EventModel && ((EventModel) event).getType().equals(EventModel.TYPE_MODEL.finish_Act_ShopProductSingle) && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending slides are removed so the runnable cannot touch the pager after the screen is
        // gone.
        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
        }
        presenter.onDestroy();
        super.onDestroy();
    }

    // ------------------------------------------------------------------------------ the product

    @Override
    public void Response(Ser_Single_Shop_Product_Single response) {
        product = response.getData();
        // Without data the retry layout shows and product stays null, so the actions that check it
        // do nothing.
        if (product == null) {
            retryLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The main layout appears here, after data arrives; removeWait does not show it.
        mainLayout.setVisibility(View.VISIBLE);
        titleText.setText(product.getTitle());
        categoryText.setText(product.getCategory_title());
        // A missing rate shows as "0".
        tv_point.setText(product.getRate() == null ? "0" : product.getRate() + "");
        descriptionText.setText(product.getDescription());
        // These steps all read product, so they must stay after the null check.
        setPrice();
        setFavIcon(product.getBookmark());
        setSlider(product.getSlider());
        setColors();
        setAttributes(product.getAttributes());
        setStock();
    }

    private void setPrice() {
        // With a discount, the main price shows discount_price and the second text shows the
        // original price struck through, next to the percent. Example: price "120000",
        // discount_price "108000" and 10 percent show 108000 as the price, 120000 struck out and
        // "10%".
        if (product.getDiscount_percent() > 0) {
            priceText.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(product.getDiscount_price())) + " " + getString(R.string.shop_toman));
            discountPriceText.setVisibility(View.VISIBLE);
            discountPriceText.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(product.getPrice())) + " " + getString(R.string.shop_toman));
            // The strike flag is ORed in so the view's other paint flags are kept.
            discountPriceText.setPaintFlags(discountPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountPercentText.setVisibility(View.VISIBLE);
            discountPercentText.setText(product.getDiscount_percent() + "%");
        } else {
            discountPriceText.setVisibility(View.GONE);
            discountPercentText.setVisibility(View.GONE);
            // Only the exact string "0" counts as free; any other price is formatted with the
            // currency text.
            if ("0".equals(product.getPrice())) {
                priceText.setText(R.string.shop_free);
            } else {
                priceText.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(product.getPrice())) + " " + getString(R.string.shop_toman));
            }
        }
    }

    private void setFavIcon(int bookmark) {
        // Only 1 shows the red icon; any other value shows the gray one.
        if (bookmark == 1) {
            favIcon.setImageResource(R.drawable.ic_fav_red_24dp);
        } else {
            favIcon.setImageResource(R.drawable.ic_fav_gray_24dp);
        }
    }

    private void setSlider(List<Obj_Slider> sliders) {
        // A non-empty slider list replaces the single image.
        if (sliders != null && !sliders.isEmpty()) {
            sliderLayout.setVisibility(View.VISIBLE);
            productImage.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = sliderLayout.getLayoutParams();
            // The slider takes half the value Global.getSizeScreen returns.
            params.height = Global.getSizeScreen(contInst) / 2;
            sliderLayout.setLayoutParams(params);
            sliderPager.setOnTouchListener(new CourseSingleTouchListener(this, sliders, 3));
            sliderPager.setAdapter(new ImageSlideAdapter(contInst, sliders));
            indicator.setViewPager(sliderPager);
            // runnable cancels any earlier loop first, so a second Response does not leave two
            // loops running; the first slide comes after 5 s.
            runnable(sliders.size());
            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        } else {
            sliderLayout.setVisibility(View.GONE);
            productImage.setVisibility(View.VISIBLE);
            // Without slides, the product image is loaded from the stored file URL plus the image
            // path, with a placeholder and full disk caching.
            Glide.with(contInst)
                    .load(sharedPreference.get_file_url() + product.getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate()
                    .into(productImage);
        }
    }

    private void setColors() {
        if (product.getColors() == null || product.getColors().isEmpty()) {
            colorsLayout.setVisibility(View.GONE);
            // With no colours the adapter is cleared, which makes addBasket send an empty colour.
            adapterColors = null;
            return;
        }
        colorsLayout.setVisibility(View.VISIBLE);
        adapterColors = new Adapter_Product_Colors(contInst);
        adapterColors.setData(product.getColors());
        colorsList.setLayoutManager(new Global.RtlGridLayoutManager(contInst, 1, LinearLayoutManager.HORIZONTAL, false));
        colorsList.setAdapter(adapterColors);
    }

    private void setAttributes(List<Obj_Attributes> attributes) {
        if (attributes == null || attributes.isEmpty()) {
            // With no attributes the array is emptied, so selectedSize returns "".
            attributesList.setVisibility(View.GONE);
            selectedAttributes = new String[0];
            return;
        }
        // each attribute starts on its first value, as its list shows it selected
        selectedAttributes = new String[attributes.size()];
        for (int i = 0; i < attributes.size(); i++) {
            List<Obj_Data> values = attributes.get(i).getData();
            selectedAttributes[i] = (values == null || values.isEmpty()) ? null : values.get(0).getUuid();
        }
        attributesList.setVisibility(View.VISIBLE);
        adapterAttributes = new Adapter_Attributes(contInst);
        adapterAttributes.setAttributes(attributes);
        adapterAttributes.setListener(this);
        attributesList.setLayoutManager(new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false));
        // Nested scrolling is off so the attribute list scrolls with the page instead of on its
        // own.
        attributesList.setNestedScrollingEnabled(false);
        attributesList.setAdapter(adapterAttributes);
    }

    @Override
    public void OnclickListener(int pos, int attributeIndex) {
        // Ignores clicks before the attributes exist or with an index outside the array.
        if (adapterAttributes == null || attributeIndex < 0 || attributeIndex >= selectedAttributes.length) {
            return;
        }
        // Reads the chosen value from the adapter's attribute list. Example: attribute 1 with
        // values S, M, L and pos 2 stores L's uuid at index 1.
        List<Obj_Data> values = adapterAttributes.getAttributes().get(attributeIndex).getData();
        if (values != null && pos >= 0 && pos < values.size()) {
            selectedAttributes[attributeIndex] = values.get(pos).getUuid();
        }
    }

    // in stock: the buy button; sold out: the "let me know when it is back" button
    private void setStock() {
        Integer count = product.getCount();
        // A null count counts as in stock; only 0 or less shows the back-in-stock button, whose
        // text follows isAlert.
        if (count != null && count <= 0) {
            addBasketText.setVisibility(View.GONE);
            existText.setVisibility(View.VISIBLE);
            existText.setText(product.isAlert() ? R.string.shop_alert_exist_on : R.string.shop_alert_exist);
        } else {
            existText.setVisibility(View.GONE);
            addBasketText.setVisibility(View.VISIBLE);
        }
    }

    private String selectedSize() {
        StringBuilder size = new StringBuilder();
        // Joins the chosen uuids with commas in attribute order and skips nulls. Example: {"a",
        // null, "c"} gives "a,c", and an empty array gives "".
        for (String uuid : selectedAttributes) {
            if (uuid == null) continue;
            if (size.length() > 0) size.append(",");
            size.append(uuid);
        }
        return size.toString();
    }

    // ------------------------------------------------------------------------------ clicks

    private void addBasket() {
        // Nothing happens before the product is loaded; login is checked before the connection, so
        // a guest sees the login dialog even offline.
        if (product == null) return;
        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
            return;
        }
        if (!Global.NetworkConnection(contInst)) {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        // The colour is "" when there is no colour list or no colour chosen.
        String color = adapterColors == null || adapterColors.return_selected_id_color() == null ? "" : adapterColors.return_selected_id_color();
        // The attribute choices are sent as the comma-joined string from selectedSize.
        presenter.add_basket(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, color, selectedSize(), 1);
    }

    private void openBasket() {
        // Only login is checked; the basket screen opens without a connection check.
        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
            return;
        }
        startActivity(new Intent(contInst, Act_List_Buy_Packet.class));
    }

    private void expandDescription() {
        descriptionExpanded = !descriptionExpanded;
        if (descriptionExpanded) {
            // Integer.MAX_VALUE lifts the line limit.
            descriptionText.setMaxLines(Integer.MAX_VALUE);
            expandText.setText(R.string.cloaseloadmoretext);
        } else {
            descriptionText.setMaxLines(DESCRIPTION_LINES);
            expandText.setText(R.string.loadmoretext);
        }
    }

    private void vote() {
        if (product == null) return;
        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
            return;
        }
        Intent intent = new Intent(contInst, Dialog_vote_product.class);
        intent.putExtra("product_uuid", product_uuid);
        // The current rate goes to the vote screen, 0 when it is missing.
        intent.putExtra("point", product.getRate() == null ? 0 : product.getRate());
        startActivity(intent);
    }

    private void openComments() {
        // Comments open without a login or product check, using only the uuid from the extra.
        Intent intent = new Intent(contInst, Act_CommentProduct.class);
        intent.putExtra("product_uuid", product_uuid);
        startActivity(intent);
    }

    private void favorite() {
        if (product == null) return;
        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
            return;
        }
        if (Global.NetworkConnection(contInst)) {
            // The result arrives in SetFavorite, which takes the new state from the server's
            // answer.
            presenter.set_favotite(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 1, 0);
        } else {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    private void alertWhenExist() {
        if (product == null) return;
        if (!sharedPreference.isLoggedIn()) {
            showdialogin();
            return;
        }
        if (Global.NetworkConnection(contInst)) {
            // Sends the opposite of the current alert state: 1 when it is off, 0 when it is on.
            // Example: isAlert false sends 1, and a successful answer makes Response_alert set it
            // true.
            presenter.set_alert(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, product.isAlert() ? 0 : 1);
        } else {
            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    private void showdialogin() {
        // A new dialog is built each time it is needed, and the field keeps it so the dialog's
        // button handlers can dismiss it.
        Dialog_CustomeInst = new Dialog_Custom(contInst, new ShopProductSingleClickListener(this, 10), new ShopProductSingleClickListener(this, 11));
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    // ------------------------------------------------------------------------------ slider

    private boolean sliderTouch(List list, View v, MotionEvent event) {
        // The parent is asked not to intercept, so a horizontal drag stays with the slider.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Every branch returns false, so the pager still receives and handles the touch itself.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The first move stops the automatic slides; later moves return at once because
                // stopSliding is already true.
                if (handler == null || stopSliding) {
                    return false;
                }
                stopSliding = true;
                handler.removeCallbacks(animateViewPager);
                return false;
            case MotionEvent.ACTION_UP:
                if (list == null || list.size() == 0) {
                    return false;
                }
                // On release the loop is rebuilt and waits 10 s, not 5 s, before the next slide;
                // an empty list leaves the slider still.
                stopSliding = false;
                runnable(list.size());
                handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                return false;
            default:
                return false;
        }
    }

    private void runnable(final int size) {
        // The old runnable is removed before handler and animateViewPager are replaced, since
        // afterwards it could no longer be cancelled.
        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
        }
        handler = new Handler();
        animateViewPager = () -> slideNext(size);
    }

    private void slideNext(int size) {
        if (!stopSliding) {
            // From the last slide it wraps to the first. Example: with 3 slides it goes 0, 1, 2,
            // 0, each step 5 s apart.
            if (sliderPager.getCurrentItem() == size - 1) {
                sliderPager.setCurrentItem(0);
            } else {
                sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1, true);
            }
            // The runnable posts itself again only while sliding is allowed; once stopSliding is
            // true the loop ends until a release restarts it.
            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        }
    }

    // ------------------------------------------------------------------------------ page state

    @Override
    public void showWait() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The main layout is hidden while loading and shown again only by a Response with data.
        mainLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String str) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // The retry button calls initi again.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_Single_Shop_Product_Single response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    // ------------------------------------------------------------------------------ add to basket

    @Override
    public void showWaitAdd() {
        // INVISIBLE keeps the button's space, so the layout does not move while the loader shows;
        // the alert and favourite waits do the same.
        addBasketText.setVisibility(View.INVISIBLE);
        addBasketLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitAdd() {
        addBasketLoading.setVisibility(View.GONE);
        addBasketText.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetAdd_basket(Ser_Status_Change response) {
        // Success shows a fixed toast; otherwise the server's message is shown if there is one,
        // and nothing when there is none.
        if (response != null && response.isStatus()) {
            Toast.makeText(contInst, R.string.shop_added_basket, Toast.LENGTH_SHORT).show();
        } else if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureAdd(String str) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureAdd(Ser_Status_Change response) {
        // The server's message is preferred over the generic error text.
        if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        }
    }

    // ------------------------------------------------------------------------------ alert when in stock

    @Override
    public void showWait_alert() {
        existText.setVisibility(View.INVISIBLE);
        existLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_alert() {
        existLoading.setVisibility(View.GONE);
        existText.setVisibility(View.VISIBLE);
    }

    @Override
    public void Response_alert(Ser_Status_Change response) {
        if (response != null && response.isStatus()) {
            // The local alert state is flipped only after the server confirms, and the button text
            // and toast then follow the new state.
            product.setAlert(!product.isAlert());
            existText.setText(product.isAlert() ? R.string.shop_alert_exist_on : R.string.shop_alert_exist);
            Toast.makeText(contInst, product.isAlert() ? R.string.shop_alert_exist_set : R.string.shop_alert_exist_removed, Toast.LENGTH_SHORT).show();
        } else if (response != null && response.getMessage() != null) {
            Toast.makeText(contInst, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure_alert(String str) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_alert(Ser_Status_Change response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    // ------------------------------------------------------------------------------ favourite

    @Override
    public void showWaitFav() {
        favIcon.setVisibility(View.INVISIBLE);
        favLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitFav() {
        favLoading.setVisibility(View.GONE);
        favIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetFavorite(Ser_Favorite_Store response) {
        // A failed or missing answer leaves the icon as it was.
        if (response == null || !response.isStatus()) {
            return;
        }
        // The bookmark value is taken from the server's answer rather than flipped locally, and
        // setfav_product(true) is called on every success.
        sharedPreference.setfav_product(true);
        product.setBookmark(response.getBookmark());
        setFavIcon(response.getBookmark());
        if (response.getBookmark() == 1) {
            Toast.makeText(contInst, "به لیست علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(contInst, "از لیست علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureFav(String str) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    // ------------------------------------------------------------------------------ logout

    @Override
    public void SetLogOut() {
        // Called through UnauthorizedView: the server is told to log out, the local session is
        // cleared and Splash opens in a new cleared task.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        // Every logout outcome ends the same way: the session is cleared and Splash is opened.
        goSplash();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        goSplash();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        goSplash();
    }

    private void goSplash() {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }
}
