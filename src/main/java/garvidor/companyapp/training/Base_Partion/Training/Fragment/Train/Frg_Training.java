/*
 * Shows one training product inside an Act_Training_Single host: its price state, description,
 * tags, progress and a paged list of course rows, with buttons for favorite, reminder, quizzes,
 * support, payment and user results. onCreateView binds the views, builds Frg_TrainingPresenter
 * and calls initi_list, which asks the presenter for page 1. The presenter then calls back the
 * view methods: showWait/removeWait around the request, Response with the data, or
 * onFailure/onServerFailure. The *Fav and *_logout callbacks do the same for the favorite and
 * logout requests. product_uuid is sent with the first request from onCreateView, so
 * set_product_uuid has to be called before the view is created. Most actions check
 * sharedPreference.isLoggedIn() first and show a login prompt otherwise.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rey.material.widget.ProgressView;
import com.garvidor.barexamlibrary.utils.application.AppQuiz;
import com.garvidor.barexamlibrary.utils.option.Option;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.ProviderWebView;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Introduce.Activity.Act_Introduce_List;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Act_Support;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Reminder.ReminderList.Act_ReminderList;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_Courses;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

import webinar.UsersResults.Act_UsersResults;

/**
 * Acts as both the presenter's view (Frg_TrainingView) and its unauthorized handler
 * (UnauthorizedView), so the presenter receives this fragment twice in its constructor.
 */
public class Frg_Training extends Fragment implements Frg_TrainingView, UnauthorizedView {

    /**
     * onCreateView calls inject_course_info on the application's component and only then hands
     * this field to the presenter, so that call must stay ahead of the presenter's construction.
     */
    public RetrofitApiInterface retrofitApiInterface;
    /**
     * Host activity, captured in onCreateView and used as the Context for toasts, intents, dialogs
     * and screen-size lookups.
     */
    private FragmentActivity contInst;
    public WebView webView;
    public LinearLayout llMain, llbuttonToggle, llDesc, llLoading,llPresent;
    public RelativeLayout rlRetry, rlNoWifi, rlFav, rlPayment, rlAdd, rlLoading;
    public ImageView ivFav, ivReminder;
    public TextView tvDisplayPrice, tvPresent, tvUserAccessCount, tvTitle, tvPrice, tvPayment, tvExpandView, tvNoitem;
    public RecyclerView rvList, rvTagList;
    public ProgressView pvLoadingbt;
    public AVLoadingIndicatorView pbFav;
    public View rlQuizs, llSupport, viewMiddle, rlUserResult1;
    public ProgressBar progressbar;
    /**
     * Tag items from the latest response; cleared and refilled rather than replaced, then handed
     * to a fresh Adapter_Carets.
     */
    private List<Obj_Carets> carets = new ArrayList<>();
    /**
     * Tracks the description toggle; false means the WebView is clamped to a third of
     * Global.getSizeScreen.
     */
    private boolean descriptionExpanded = false;
    /**
     * Course rows accumulated across pages, created in create_adapter; Response clears it for a
     * first page and appends for later pages.
     */
    private List<Obj_Data> listinfo;
    private List<Obj_Slider> listSlider;
    private List<Obj_Configs> configs;
    /**
     * Value from the server's information block, passed straight to Adapter_Courses.setData with
     * the list.
     */
    private int continuous;
    /**
     * current_paging starts at 1 and is reset to 1 by initi_list; lineCount holds the WebView's
     * measured pixel height from the pre-draw listener, not a line count.
     */
    private int isFav, current_paging = 1, Introduce_status, comment_able, introduce_count, lineCount = 0;
    private LinearLayoutManager mLayoutManager;
    private Adapter_Courses adapter_courses;
    private Adapter_Carets adapter_carets;
    private Number_Formater_Aln number_formater_aln;
    /**
     * price holds a string code from the server: "0" and "-1" to "-5" select special layouts in
     * Response, and any other value is formatted as an amount.
     */
    private String source, product_uuid, price, rule_link_text, title;
    /**
     * True only when the last page came back full (size equal to per-page), which is what lets the
     * scroll listener request another page.
     */
    private boolean mHaveMoreDataToLoad = false;
    /**
     * Receives a title string chosen by the price case in Response.
     */
    private ForumViewPagerModel forumViewPagerModel;
    private int rule_link_status ;
    private Frg_TrainingPresenter frg_trainingPresenter;
    private ClsSharedPreference sharedPreference;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Kept in a field so that both button listeners in showdialogin can dismiss it.
     */
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * Looks up every view once and wires the click handlers. Both tvAll_tryconnection (no-network
     * panel) and tvRetry (error panel) reload through clicktvAll_tryconnection.
     */
    private void _bindViews(View view) {
        rlFav = view.findViewById(R.id.rl_fav);
        rvList = view.findViewById(R.id.rvList);
        ivFav = view.findViewById(R.id.iv_fav);
        ivReminder = view.findViewById(R.id.iv_reminder);
        pbFav = view.findViewById(R.id.pb_fav);
        tvPrice = view.findViewById(R.id.tv_price);
        tvDisplayPrice = view.findViewById(R.id.tv_display_price);
        rlPayment = view.findViewById(R.id.rl_payment);
        rlAdd = view.findViewById(R.id.rl_add);
        tvUserAccessCount = view.findViewById(R.id.tv_user_access_count);
        rlNoWifi = view.findViewById(R.id.rlNoWifi);
        llMain = view.findViewById(R.id.llMain);
        rlLoading = view.findViewById(R.id.rlLoading);
        tvNoitem = view.findViewById(R.id.tvNoitem);
        pvLoadingbt = view.findViewById(R.id.pv_loadingbt);
        rlRetry = view.findViewById(R.id.rlRetry);
        tvExpandView = view.findViewById(R.id.tvexpandview);
        llbuttonToggle = view.findViewById(R.id.llbutton_toggle);
        llDesc = view.findViewById(R.id.ll_desc);
        tvTitle = view.findViewById(R.id.tv_title);
        tvPayment = view.findViewById(R.id.tv_payment);
        rvTagList = view.findViewById(R.id.rv_list);
        viewMiddle = view.findViewById(R.id.view_middle);
        webView = view.findViewById(R.id.webView);
        llLoading = view.findViewById(R.id.llLoading);
        rlUserResult1 = view.findViewById(R.id.rlUserResult);
        llPresent = view.findViewById(R.id.ll_present);
        tvPresent = view.findViewById(R.id.tv_present);
        progressbar = view.findViewById(R.id.progressbar);
        TextView tvQuizs = view.findViewById(R.id.tvQuizs);
        rlQuizs = view.findViewById(R.id.rlQuizs);
        llSupport = view.findViewById(R.id.llSupport);

        view.findViewById(R.id.tvQuizs).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                tvQuizs();
            }
        });

        view.findViewById(R.id.iv_fav).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                iv_fav();
            }
        });

        view.findViewById(R.id.tv_payment).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                tv_payment();
            }
        });

        view.findViewById(R.id.iv_reminder).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                iv_reminder();
            }
        });

        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clicktvAll_tryconnection();
            }
        });

        view.findViewById(R.id.tvRetry).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clicktvAll_tryconnection();
            }
        });

        view.findViewById(R.id.llSupport).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                llSupport();
            }
        });

        view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                tv_add();
            }
        });

        view.findViewById(R.id.tv_userResult).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                tv_userResult();
            }
        });

    }

    /**
     * WRAP_CONTENT lets the description show in full. The collapsed height is Global.getSizeScreen
     * divided by 3 with integer division, so a value of 1920 gives 640 pixels.
     */
    private void changeHeight(boolean big) {
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.height = big ? ViewGroup.LayoutParams.WRAP_CONTENT : Global.getSizeScreen(contInst) / 3;
        webView.setLayoutParams(layoutParams);
    }



    /**
     * Only starts the first load by delegating to initi_list; it is called once from onCreateView.
     */
    private void sendWatchTime() {

        initi_list();

    }

    /**
     * Hides features that the app configs disable: a status of 0 for type 21, 4, 19 or 26 hides
     * rlAdd, rlFav, ivReminder or rlUserResult1 respectively. It never makes a view visible, so it
     * can only narrow what Response has shown. Configs are appended on each call.
     */
    private void setConfig() {
        configs.addAll(Splash.GetConfigs(contInst));
        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i).getType() == 21 && configs.get(i).getStatus() == 0) {
                rlAdd.setVisibility(View.GONE);
            } else if (configs.get(i).getType() == 4 && configs.get(i).getStatus() == 0) {
                rlFav.setVisibility(View.GONE);
            } else if (configs.get(i).getType() == 19 && configs.get(i).getStatus() == 0) {
                ivReminder.setVisibility(View.GONE);
            }else
                if (configs.get(i).getType() == 26 && configs.get(i).getStatus() == 0) {
                rlUserResult1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Login prompt used by every action that needs an account: the OK button dismisses the dialog
     * and opens Act_Login, and the cancel button only dismisses it.
     */
    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                startActivity(new Intent(contInst, Act_Login.class));
            }
        }, new View.OnClickListener() {
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();

            }
        });
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * Handles the favorite toggle result. A false status stops here without touching the icon;
     * otherwise the favorite flag is stored and bookmark 1 selects the red icon, anything else the
     * gray one, each with its own toast.
     */
    @Override
    public void Favorite_Store(Ser_Favorite_Store mainModel) {
        try {
            if (!mainModel.isStatus())
                return;
            sharedPreference.setfav_train(true);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            if (mainModel.getBookmark() == 1) {
                ivFav.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fav_red_24dp));
                Toast.makeText(contInst, "به لیست علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT).show();
            } else {
                ivFav.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
                Toast.makeText(contInst, "از لیست علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the stored user and restarts Splash with NEW_TASK|CLEAR_TASK, dropping the whole back
     * stack. The two logout failure callbacks do the same, so the local logout happens whatever
     * the server answers.
     */
    @Override
    public void Responce_logout(Ser_Status_Change model) {
        try {
            sharedPreference.logoutUser();
            Intent intent = new Intent(contInst, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            contInst.startActivity(intent);
            Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main data callback. It fills the header, buttons and description from the information and
     * config blocks, merges the page into listinfo, and updates the paging flag. Everything runs
     * in one try, so an exception part way leaves the later views unchanged and is only printed.
     */
    @Override
    public void Response(Ser_Products_Single model) {

        try {

            // A first page clears the list, while a follow-up page appends. initi_list sets
            // current_paging=1 and mHaveMoreDataToLoad=false, so page 1 clears. After a full page
            // the flag is true and current_paging is 2 or more, so the next page keeps the old
            // rows.
            if ((current_paging == 1 || !mHaveMoreDataToLoad) && !listinfo.isEmpty())
                listinfo.clear();

            if (model.getData().getInformation().getSupport_status()==1)
                llSupport.setVisibility(View.VISIBLE);
            else
                llSupport.setVisibility(View.GONE);

            llMain.setVisibility(View.VISIBLE);

            // Resetting the purchase flags on each successful load is what stops onResume from
            // reloading again until something sets the flag once more.
            sharedPreference.setBuycourse(false);
            sharedPreference.setBuytrain(false);

            if (model.getData().getConfig().getBookmark_able() == 1)
                rlFav.setVisibility(View.VISIBLE);
            else
                rlFav.setVisibility(View.GONE);

            if (model.getData().getConfig().getQuiz_able() == 1)
                rlQuizs.setVisibility(View.VISIBLE);
            else
                rlQuizs.setVisibility(View.GONE);

            isFav = model.getData().getInformation().getBookmark();

            price = model.getData().getInformation().getPrice();
            rule_link_text = model.getData().getInformation().getRule_link_text();
            rule_link_status = model.getData().getInformation().getRule_link_status();
            title = model.getData().getInformation().getTitle();
            tvTitle.setText(title);

            continuous = model.getData().getInformation().getContinuous();

            // A count of 0 hides the label; otherwise the count is placed before a fixed suffix.
            if (model.getData().getInformation().getUserAccessCount() == 0)
                tvUserAccessCount.setVisibility(View.GONE);
            else
                tvUserAccessCount.setText(model.getData().getInformation().getUserAccessCount() + " نفر در این دوره شرکت کرده است");

            if (model.getData().getInformation().getRemember_status() == 0)
                ivReminder.setVisibility(View.GONE);

            Introduce_status = model.getData().getInformation().getIntroduce_status();
            introduce_count = model.getData().getInformation().getIntroduce_count();

            listSlider = model.getData().getInformation().getSlider();

            if (Introduce_status == 0) {
                rlAdd.setVisibility(View.GONE);
            } else {
                rlAdd.setVisibility(View.VISIBLE);
            }

            // Has its own try so that a failure in the icon, slider or description code does not
            // skip the price and list handling below.
            try {
                if (isFav == 1) {
                    ivFav.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fav_red_24dp));

                } else {
                    ivFav.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
                }

               // The host activity receives the slider list and the comment flag; the cast assumes
               // the host is Act_Training_Single.
               comment_able = model.getData().getConfig().getComment_able();
                ((Act_Training_Single) getActivity()).get_slider_comment(listSlider,comment_able);

                // An empty description hides the whole section. Otherwise ProviderWebView renders
                // the HTML into webView, and llLoading is passed to it.
                if (model.getData().getInformation().getDescription().equals("")) {
                    llDesc.setVisibility(View.GONE);
                } else {


                    new ProviderWebView(contInst, ProviderWebView.TypeUse.White, webView, model.getData().getInformation().getDescription(), llLoading);
                    ViewTreeObserver vto = webView.getViewTreeObserver();
                    // Runs before each draw until the WebView reports a non-zero height. A height
                    // between 1 and a third of the screen value fits, so the view is expanded and
                    // the toggle hidden. A larger height is clamped and the toggle shown. The
                    // listener removes itself only after a non-zero height.
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        public boolean onPreDraw() {
                            lineCount = webView.getMeasuredHeight();
                            if (lineCount != 0) {
                                if (lineCount < Global.getSizeScreen(contInst) / 3 && lineCount > 0) {
                                    changeHeight(true);
                                    llbuttonToggle.setVisibility(View.GONE);
                                } else {
                                    changeHeight(false);
                                    llbuttonToggle.setVisibility(View.VISIBLE);
                                }
                                ViewTreeObserver obs = webView.getViewTreeObserver();
                                obs.removeOnPreDrawListener(this);
                            }

                            // Returning false cancels the current draw pass, so the frame is drawn
                            // again after the height change.
                            return false;
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();

            }


            // Each price code sets the price label, the payment button and the forum title
            // differently. "0" and "-2" show a fixed label and hide payment. "-1" hides both. "-3"
            // shows a label and hides payment. "-4" shows payment in the subscription style that
            // tv_payment routes to Act_Shared_Train. "-5" shows the server's limit message in
            // danger colors.
            switch (price) {
                case "0":
                    tvPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText("رایگان");
                    rlPayment.setVisibility(View.GONE);
                    forumViewPagerModel.setTitle(contInst.getResources().getString(R.string.training));

                    break;
                case "-1":
                    tvPrice.setVisibility(View.GONE);
                    rlPayment.setVisibility(View.GONE);
                    break;
                case "-2":
                    tvPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText("ثبت نام شده");
                    forumViewPagerModel.setTitle(contInst.getResources().getString(R.string.training));
                    rlPayment.setVisibility(View.GONE);
                    break;
                case "-3":
                    tvPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText("غیر قابل خرید");
                    rlPayment.setVisibility(View.GONE);
                    break;
                case "-4":
                    tvPrice.setText("اشتراکی");
                    tvPayment.setText("خرید اشتراک");
                    rlPayment.setVisibility(View.VISIBLE);
                    rlPayment.setBackgroundResource(R.drawable.bg_btn_add_access);
                    tvPrice.setVisibility(View.VISIBLE);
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
                    // Any other value is treated as an amount: GetMoneyFormat groups the digits,
                    // replaceEngToArb swaps the digit glyphs, and a currency word is appended.
                    tvPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(model.getData().getInformation().getPrice())) + " تومان");
                    rlPayment.setVisibility(View.VISIBLE);
                    tvPrice.setVisibility(View.VISIBLE);
                    forumViewPagerModel.setTitle(contInst.getResources().getString(R.string.training_login));
                    break;
            }

            // A previous price is shown struck through only when the string is longer than one
            // character. For example, "0" stays hidden and "150000" is shown.
            if (model.getData().getInformation().getEx_price() != null && model.getData().getInformation().getEx_price().length() > 1) {
                tvDisplayPrice.setVisibility(View.VISIBLE);
                tvDisplayPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvDisplayPrice.setText(number_formater_aln.replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(model.getData().getInformation().getEx_price())) + " تومان");
            } else
                tvDisplayPrice.setVisibility(View.GONE);

            listinfo.addAll(model.getData().getList());



            // The adapter receives the same list instance each time, so later appends only need a
            // notify.
            adapter_courses.setData(listinfo, continuous);

            if (listinfo.size() == 0) {
                tvNoitem.setVisibility(View.VISIBLE);
            } else {
                tvNoitem.setVisibility(View.GONE);
            }


            // The flag still holds the previous page's result here. The first page (flag false)
            // attaches the adapter, and later pages only notify it.
            if (!mHaveMoreDataToLoad) {
                rvList.setAdapter(adapter_courses);
            } else {
                adapter_courses.notifyDataSetChanged();
            }

            // With a per-page of 10, a page of 10 rows sets the flag and allows another request,
            // while a page of 7 clears it and stops paging.
            if (model.getData().getList().size() == model.getData().getMeta().getPerPage())
                mHaveMoreDataToLoad = true;
            else
                mHaveMoreDataToLoad = false;


            // Tags are shown in a horizontal right-to-left grid with one row, and a new
            // Adapter_Carets is built on every response. A null or empty list hides the tag strip
            // and its divider.
            if (model.getData().getInformation().getTags() != null && model.getData().getInformation().getTags().size() > 0) {
                viewMiddle.setVisibility(View.VISIBLE);
                rvTagList.setVisibility(View.VISIBLE);
                carets.clear();
                carets.addAll(model.getData().getInformation().getTags());
                adapter_carets = new Adapter_Carets(contInst, "file");
                rvTagList.setHasFixedSize(true);
                rvTagList.setNestedScrollingEnabled(true);
                rvTagList.setLayoutManager(new Global.RtlGridLayoutManager(contInst, 1, RecyclerView.HORIZONTAL, false));
                adapter_carets.setData(carets);
                rvTagList.setAdapter(adapter_carets);
            } else {
                viewMiddle.setVisibility(View.GONE);
                rvTagList.setVisibility(View.GONE);
            }
            // Runs after the server-driven visibility above, so a disabled config wins over a
            // server value that showed the same view.
            setConfig();
            // -1 hides the progress block. Otherwise, for example, 40 shows "%40" and sets the bar
            // to 40.
            if (model.getData().getInformation().getPercent()==-1)
                llPresent.setVisibility(View.GONE);
            else {
                llPresent.setVisibility(View.VISIBLE);
                tvPresent.setText("%" + model.getData().getInformation().getPercent());
                progressbar.setProgress(model.getData().getInformation().getPercent());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends the logout request and then, without waiting for its callback, clears the user,
     * restarts Splash on a cleared task and finishes the host activity.
     */
    @Override
    public void SetLogOut() {

        try {
            frg_trainingPresenter.Logout(sharedPreference.get_uuid(),
                    sharedPreference.get_api_token(),
                    Global.getDeviceId(contInst),
                    Global.getMacAddr(),
                    0);
            sharedPreference.logoutUser();
            Intent intent = new Intent(getActivity(), Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
            startActivity(intent);
            getActivity().finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clicktvAll_tryconnection() {
        initi_list();
    }

    /**
     * Must run before the first initi_list: it creates listinfo, the adapter and mLayoutManager,
     * which Response and the scroll listener use.
     */
    @SuppressLint("WrongConstant")
    public void create_adapter() {
        adapter_courses = new Adapter_Courses(contInst, source);
        listinfo = new ArrayList<Obj_Data>();
        listSlider = new ArrayList<Obj_Slider>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(mLayoutManager);

    }

    /**
     * Each tap flips descriptionExpanded, switches the label and arrow icon to match, and resizes
     * the WebView through changeHeight.
     */
    public void initExpandView() {
        llbuttonToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
        });
    }

    /**
     * Without a network it tells the host to retry and shows the no-wifi panel. Otherwise it
     * resets paging, requests page 1 and installs a fresh endless-scroll listener. Clearing the
     * old listeners first keeps repeated reloads from stacking listeners that would each request
     * pages.
     */
    public void initi_list() {
        if (Global.NetworkConnection(contInst)) {
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            frg_trainingPresenter.get_list_course(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, source, 1, 2, 0);

            rvList.clearOnScrollListeners();
            rvList.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int startPaging) {
                    // current_paging advances on every load-more callback. The request is sent
                    // only while the previous page was full, and its response appends through the
                    // branch in Response.
                    current_paging++;
                    if (mHaveMoreDataToLoad) {
                        frg_trainingPresenter.get_list_course(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, source, current_paging, 2, 0);
                    }
                }
            });


        } else {

            try{
                ((Act_Training_Single) getActivity()).try_again();
            }catch (Exception e){}
            rlNoWifi.setVisibility(View.VISIBLE);
        }




    }

    /**
     * Requires login and a network. The presenter then reports through showWaitFav/removeWaitFav
     * and Favorite_Store or one of the Fav failure callbacks.
     */
    public void iv_fav() {
        if (sharedPreference.isLoggedIn()) {
            if (Global.NetworkConnection(contInst)) {
                frg_trainingPresenter.set_favotite(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 1, 0);
            } else {
                try {

                    Toast.makeText(getActivity(), R.string.check_net, Toast.LENGTH_SHORT).show();
                } catch (Exception y) {
                    y.printStackTrace();
                }
            }

        } else {
            showdialogin();
        }
    }

    /**
     * If the app is not exempt from battery optimizations, it first opens the system request to
     * exempt it. It then opens the reminder list whatever the user answers. The receiving activity
     * must read the "tarin_uuid" key exactly as spelled here.
     */
    public void iv_reminder() {
        if (sharedPreference.isLoggedIn()) {
            String packageName = contInst.getPackageName();
            PowerManager pm = (PowerManager) contInst.getSystemService(Context.POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
            Intent intent = new Intent(getContext(), Act_ReminderList.class);
            intent.putExtra("tarin_uuid", product_uuid);
            intent.putExtra("train_name", title);
            startActivity(intent);
        } else showdialogin();
    }

    public void llSupport() {
        if (sharedPreference.isLoggedIn()) {
            Intent intent = new Intent(contInst, Act_Support.class);
            intent.putExtra("product_uuid", product_uuid);
            startActivity(intent);
        } else {
            showdialogin();
        }
    }


    /**
     * Setup order matters here. Views are bound first, the component injects retrofitApiInterface
     * before the presenter is built, and "source" is read from the host's intent before
     * create_adapter passes it to Adapter_Courses. Only then does sendWatchTime fire the first
     * request.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_train, container, false);
        _bindViews(view);

        contInst = getActivity();
        configs = new ArrayList<>();
        sharedPreference = new ClsSharedPreference(getActivity());
        number_formater_aln = new Number_Formater_Aln();
        forumViewPagerModel = new ForumViewPagerModel();

        ((Global) getActivity().getApplication()).getGitHubComponent().inject_course_info(this);
        frg_trainingPresenter = new Frg_TrainingPresenter(retrofitApiInterface, this, getActivity(), this);
        source = contInst.getIntent().getStringExtra("source");

        initExpandView();
        create_adapter();
        sendWatchTime();


        return view;
    }

    /**
     * Network-level failure: the host is told to retry, an error toast is shown, and the retry
     * panel (wired to initi_list) is revealed.
     */
    @Override
    public void onFailure(String t) {
        try {
            ((Act_Training_Single) getActivity()).try_again();
        } catch (Exception y) {
            y.printStackTrace();
        }
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailureFav(String t) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFailure_logout(String t) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads from page 1 when the stored purchase flag is set and rows are already shown.
     * Response resets the flag, so this happens once per purchase signal. An empty list skips the
     * reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sharedPreference.getBuycourse() && !listinfo.isEmpty()) {
            listinfo.clear();
            adapter_courses.clear();
            adapter_courses.notifyDataSetChanged();
            initi_list();

        }
    }

    /**
     * The server answered with an error body; it is handled like onFailure but with a different
     * message.
     */
    @Override
    public void onServerFailure(Ser_Products_Single model) {

        try {
            ((Act_Training_Single) getActivity()).try_again();
        } catch (Exception y) {
            y.printStackTrace();
        }
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);

    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store model) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change model) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    /**
     * Ends a load: the host's wait state is removed, and the loaders, no-wifi and retry panels are
     * hidden while the main content is shown.
     */
    @Override
    public void removeWait() {
        try {
            ((Act_Training_Single) getActivity()).remove_wait();
        } catch (Exception e) {
            e.printStackTrace();
        }
        rlLoading.setVisibility(View.GONE);
        rlNoWifi.setVisibility(View.GONE);
        llMain.setVisibility(View.VISIBLE);
        rlRetry.setVisibility(View.GONE);
        pvLoadingbt.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's space, so the heart icon does not shift when
     * they swap.
     */
    @Override
    public void removeWaitFav() {
        pbFav.setVisibility(View.INVISIBLE);
        ivFav.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_logout() {

    }

    public void set_product_uuid(String product_uuid) {
        this.product_uuid = product_uuid;
    }

    /**
     * On page 1 the content is hidden behind the full-screen loader. On later pages the content
     * stays visible and only the bottom loader pvLoadingbt appears.
     */
    @Override
    public void showWait() {

        try {
            ((Act_Training_Single) getActivity()).show_wait();
        } catch (Exception e) {
        }
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);

        if (current_paging == 1) {
            llMain.setVisibility(View.GONE);
            rlLoading.setVisibility(View.VISIBLE);
            pvLoadingbt.setVisibility(View.GONE);
        } else {
            llMain.setVisibility(View.VISIBLE);
            pvLoadingbt.setVisibility(View.VISIBLE);
            rlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWaitFav() {
        pbFav.setVisibility(View.VISIBLE);
        ivFav.setVisibility(View.INVISIBLE);
        rlRetry.setVisibility(View.GONE);
    }

    @Override
    public void showWait_logout() {

    }

    /**
     * Initializes the quiz library with the host activity, then starts it with the stored API URL,
     * token, user uuid and this product's uuid.
     */
    public void tvQuizs() {
        if (sharedPreference.isLoggedIn()) {
            new AppQuiz().init(requireActivity());
            Option.start(contInst, sharedPreference.getApiUrl(), sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid);
        } else
            showdialogin();

    }

    /**
     * Opens the introduce list when Introduce_status is 1. Otherwise it shows a toast chosen by
     * the price code: "-2" with introduce_count 0 gets one message, other "-2", "0" and "-1" cases
     * get a second, and any other price gets a third.
     */
    public void tv_add() {
        try {
            if (sharedPreference.isLoggedIn()) {
                if (Introduce_status == 1) {
                    Intent intent = new Intent(contInst, Act_Introduce_List.class);
                    intent.putExtra("product_uuid", product_uuid);
                    contInst.startActivity(intent);
                } else {
                    if (price.equals("-2") || price.equals("0") || price.equals("-1")) {
                        if (introduce_count == 0 && price.equals("-2")) {
                            Toast.makeText(contInst, "این دوره اشتراکی نمی باشد", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(contInst, "نمی توانید به شخص دیگری دسترسی دهید", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(contInst, "\u0627\u0628\u062a\u062f\u0627 \u0628\u0627\u064a\u062f \u062f\u0648\u0631\u0647 \u0631\u0627 \u062e\u0631\u064a\u062f\u0627\u0631\u06cc \u0643\u0646\u064a\u062f", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                showdialogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Price "-4" routes to Act_Shared_Train. Every other price builds a wallet-payment intent
     * carrying the product uuid, price, type and rule-link extras.
     */
    public void tv_payment() {
        if (sharedPreference.isLoggedIn()) {
            if (price.equals("-4")) {
                Intent intent = new Intent(contInst, Act_Shared_Train.class);
                intent.putExtra("product_uuid", product_uuid);
                intent.putExtra("price", price);
                intent.putExtra("type_param", "training");
                startActivity(intent);
            } else {


                Intent intent1 = new Intent(contInst, Dialog_Codeoffe_wallet.class);
                intent1.putExtra("uuid_value", product_uuid);
                intent1.putExtra("price", price);
                intent1.putExtra("type_param", "training");
                intent1.putExtra("rule_link", rule_link_text + "");
                intent1.putExtra("show_rule", (rule_link_status == 1));
                // When Global.cafebazaar equals "product" it goes straight to the wallet dialog.
                // Otherwise a bottom sheet offers online payment through Dialog_Codeoff, plus the
                // wallet option only when isNotShowBuyBag is false.
                if ("product".equals(Global.cafebazaar))
                    Global.goToWalletPayDialog(contInst, intent1);
                else {
                    View view = getLayoutInflater().inflate(R.layout.bottomsheetpayment, null);
                    if (!sharedPreference.isNotShowBuyBag()) {
                        view.findViewById(R.id.tv_pay_bag).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.view).setVisibility(View.VISIBLE);
                    }
                    view.findViewById(R.id.tv_pay_bag).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Global.goToWalletPayDialog(contInst, intent1);
                        }
                    });
                    view.findViewById(R.id.tv_pay_online).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent2 = new Intent(contInst, Dialog_Codeoff.class);
                            intent2.putExtra("uuid_value", product_uuid);
                            intent2.putExtra("price", price);
                            intent2.putExtra("type_param", "training");
                            intent2.putExtra("rule_link", rule_link_text + "");
                            intent2.putExtra("show_rule", (rule_link_status == 1));
                            startActivity(intent2);
                        }
                    });

                    mBottomSheetDialog = new BottomSheetDialog(contInst);
                    mBottomSheetDialog.setContentView(view);
                    mBottomSheetDialog.show();
                }

            }

        } else {
            showdialogin();
        }

    }

    /**
     * Opens the users' results screen for this product, or the login prompt for a guest.
     */
    public void tv_userResult() {
        try {
            if (sharedPreference.isLoggedIn()) {
                Intent intent = new Intent(contInst, Act_UsersResults.class);
                intent.putExtra("product_uuid", product_uuid);
                contInst.startActivity(intent);
            } else {
                showdialogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
