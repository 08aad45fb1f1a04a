/*
 * Shows a referral ("reagent") account screen: its code, income texts, balance totals, an income
 * history list and a best-seller row, plus a form that sends an amount, shaba number and card
 * number as a request. onCreateView binds the views, injects the Retrofit API, builds a
 * ReagentPresenter with this fragment as both its ReagentView and UnauthorizedView, sets up the
 * two lists and requests the account data. The presenter answers through the overridden callbacks:
 * the wait, failure and response methods drive the overlay layouts and fill the screen, the Submit
 * variants drive the form's button and spinner, and the logout variants clear the session. Click
 * handlers only start other screens, copy or share the code, or call back into the presenter.
 */
package garvidor.companyapp.training.Base_Partion.Reagent;

import CustomView.RtlGridLayoutManager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit;
import garvidor.companyapp.training.Base_Partion.Reagent.adapter.Adapter_Best_Seller;
import garvidor.companyapp.training.Base_Partion.Reagent.adapter.Adapter_History_Reagent;
import garvidor.companyapp.training.Base_Partion.Reagent.lists.Act_History_Reagent;
import garvidor.companyapp.training.Base_Partion.Reagent.lists.Act_Request_Deposit;
import garvidor.companyapp.training.Base_Partion.Reagent.model.IncomeDetail;
import garvidor.companyapp.training.Base_Partion.Reagent.model.SerReagent;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseFragment;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_Reagent extends BaseFragment implements ReagentView , UnauthorizedView {

    /**
     * Filled by inject_reagent in onCreateView; this must happen before the presenter is built,
     * because the presenter receives this field.
     */
    @Inject
    public RetrofitApiInterface retrofitApi;

    private View view;
    private Context contInst;
    private ReagentPresenter reagentPresenter;
    public RelativeLayout loadingLayout, noWifiLayout, retryLayout;
    public RecyclerView historyList , bestSellerList;
    private Adapter_History_Reagent adapterHistoryReagent;
    private Adapter_Best_Seller adapterBestSeller;
    /**
     * Starts as an empty list so the adapter has data before the first response; each response
     * replaces it with the server's list.
     */
    private List<IncomeDetail> listinfoHistory;
    private List<SerReagent.BestSeller> listinfoBestSeller;
    private LinearLayoutManager mLayoutManager;
    private Dialog_Custom Dialog_CustomeInst;
    private Number_Formater_Aln number_formater_aln;
    private ClsSharedPreference sharedPreference;
    /**
     * Set from each successful response and put in front of the referral code in the shared
     * message; it holds null until the first response arrives.
     */
    public String shareText;
    /**
     * Text of the last balance received; tvMaxFill copies it into the amount field, and it holds
     * null until a response arrives.
     */
    private String balanceAmount;
    public TextView reagentCodeText, incomeWayText, remainingAmountText, amountPaidText, totalIncomeText;
    public TextView requestTitleText;
    public EditText priceInput, shabaInput, cardNumberInput;
    public View detailsIncomeLayout, bestSellerLayout, submitView, loadingView;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound first because createadapter and initiList both read the bound fields.
        // Injection comes before the presenter is constructed, and initiList comes last so the
        // adapters exist before any response is delivered.
        view = inflater.inflate(R.layout.fragment_reagent, container, false);
        _bindViews(view);
        contInst = getActivity();
        number_formater_aln = new Number_Formater_Aln();
        sharedPreference = new ClsSharedPreference(contInst);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_reagent(this);
        // The fragment is passed twice, once as the ReagentView for data callbacks and once as the
        // UnauthorizedView for logout callbacks.
        reagentPresenter = new ReagentPresenter(contInst, retrofitApi, this,this);
        createadapter();
        initiList();


        return view;
    }

    /**
     * Each adapter gets its empty list before it is attached. Nested scrolling is turned off on
     * both RecyclerViews, and the best-seller grid uses span count 1 with horizontal orientation,
     * so it lays out as a single horizontally scrolling row.
     */
    private void createadapter() {

        listinfoHistory = new ArrayList<>();
        adapterHistoryReagent = new Adapter_History_Reagent(contInst);
        mLayoutManager = new LinearLayoutManager(contInst);
        historyList.setLayoutManager(mLayoutManager);
        historyList.setNestedScrollingEnabled(false);
        adapterHistoryReagent.setData(listinfoHistory);
        historyList.setAdapter(adapterHistoryReagent);

        listinfoBestSeller = new ArrayList<>();
        adapterBestSeller = new Adapter_Best_Seller(contInst);
        // This local variable hides the field of the same name, so the field keeps the history
        // list's manager.
        RtlGridLayoutManager mLayoutManager = new RtlGridLayoutManager(contInst,1,RecyclerView.HORIZONTAL,false);
        bestSellerList.setLayoutManager(mLayoutManager);
        bestSellerList.setNestedScrollingEnabled(false);
        adapterBestSeller.setData(listinfoBestSeller);
        bestSellerList.setAdapter(adapterBestSeller);




    }

    /**
     * Beyond the findViewById lookups, each click listener is a method reference to a thin
     * wrapper. Both the no-network "try connection" view and the retry view end up in initiList.
     */
    private void _bindViews (View view) {
        loadingLayout = view.findViewById(R.id.rlLoading);
        noWifiLayout = view.findViewById(R.id.rlNoWifi);
        retryLayout = view.findViewById(R.id.rlRetry);
        historyList = view.findViewById(R.id.rvListHistory);
        bestSellerList = view.findViewById(R.id.rvListBestSeller);
        requestTitleText = view.findViewById(R.id.tvTitleFormRequest);
        remainingAmountText = view.findViewById(R.id.tvRemainingAmount);
        amountPaidText = view.findViewById(R.id.tvAmountPaid);
        totalIncomeText = view.findViewById(R.id.tvTotalAmountIncome);
        cardNumberInput = view.findViewById(R.id.edtCardNumber);
        shabaInput = view.findViewById(R.id.edtShaba);
        priceInput = view.findViewById(R.id.edtPriceRequest);
        detailsIncomeLayout = view.findViewById(R.id.llDetailsIncome);
        bestSellerLayout = view.findViewById(R.id. llBestSeller);
        submitView = view.findViewById(R.id.tvSubmit);
        loadingView = view.findViewById(R.id.AVLoading);
        reagentCodeText = view.findViewById(R.id.tvReagentCode);
        incomeWayText = view.findViewById(R.id.tvIncomeWay);
        view.findViewById(R.id.tvHistoryRequest).setOnClickListener(this::historyRequestAction);
        view.findViewById(R.id.tvListRequest).setOnClickListener(this::listRequestAction);
        view.findViewById(R.id.tvSubmit).setOnClickListener(this::submitAction);
        view.findViewById(R.id.tvMaxFill).setOnClickListener(this::maxFillAction);
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(this::tryConnectionAction);
        view.findViewById(R.id.tvRetry).setOnClickListener(this::retryAction);
        view.findViewById(R.id.ivCopy).setOnClickListener(this::copyAction);
        view.findViewById(R.id.ivShare).setOnClickListener(this::shareAction);
    }
    private void historyRequestAction(View ignored){
        tvHistoryRequest();
    }
    private void listRequestAction(View ignored){
        tvListRequest();
    }
    private void submitAction(View ignored){
        tvSubmit();
    }
    private void maxFillAction(View ignored){
        tvMaxFill();
    }
    private void tryConnectionAction(View ignored){
        clicktvAll_tryconnection();
    }
    private void retryAction(View ignored){
        clicktvAll_tryconnection();
    }
    private void copyAction(View ignored){
        ivCopy();
    }
    /**
     * Passes the clicked view along, although ivShare does not read it.
     */
    private void shareAction(View ignored){
        ivShare(ignored);
    }
    /**
     * Both dialog buttons only dismiss. They reach the dialog through the field, which showdialog
     * replaces each time it opens a new one.
     */
    void dismissOkAction(View ignored) { Dialog_CustomeInst.dismiss(); }
    void dismissCancelAction(View ignored) { Dialog_CustomeInst.dismiss(); }
    /**
     * Stores the text as a plain-text clip, using the toast message as the clip label, then
     * confirms with a toast.
     */
    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("کد معرف کپی گردید", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "کد معرف کپی گردید", Toast.LENGTH_SHORT).show();
    }
    private void showdialog(final String message) {
        // The cancel text is set to an empty string and the OK text to the close label, so the
        // dialog shows one usable button.
        Dialog_CustomeInst = new Dialog_Custom(contInst, this::dismissOkAction, this::dismissCancelAction);
        Dialog_CustomeInst.setMessag(message);
        Dialog_CustomeInst.setOkText("بستن");
        Dialog_CustomeInst.setCancelText("");
        Dialog_CustomeInst.setTitle("انجام عملیات");
        Dialog_CustomeInst.show();
    }
    /**
     * Checks the card, shaba and amount fields in that order; the first empty one shows its own
     * toast and stops the check. Only emptiness is tested, so any non-empty text, such as "abc",
     * passes.
     */
    private boolean validation() {
        if (cardNumberInput.getText().length() == 0) {
            Toast.makeText(contInst, "شماره کارت خود را وارد نمایید", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (shabaInput.getText().length() == 0) {
            Toast.makeText(contInst, "شماره شبا خود را وارد نمایید", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (priceInput.getText().length() == 0) {
            Toast.makeText(contInst, "مبلغ درخواستی خود را وارد نمایید", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void clicktvAll_tryconnection() {
        initiList();
    }
    public void tvHistoryRequest() {
        Intent intent=new Intent(contInst, Act_History_Reagent.class);
        startActivity(intent);
    }
    public void tvListRequest() {
        Intent intent=new Intent(contInst, Act_Request_Deposit.class);
        startActivity(intent);
    }
    /**
     * Validation runs before the network check. A request is sent only when all three fields are
     * non-empty and a connection is present; otherwise the user gets a toast and no call is made.
     */
    public void tvSubmit() {
        if (validation()) {
            if (Global.NetworkConnection(contInst)) {
                // The token and uuid come from shared preferences on each call, so they reflect
                // the session stored at the moment of the click.
                reagentPresenter.setSubmit(sharedPreference.get_api_token(), sharedPreference.get_uuid(), priceInput.getText().toString(), shabaInput.getText().toString(), cardNumberInput.getText().toString(), 0);
            } else {
                Toast.makeText(contInst, getResources().getText(R.string.check_net), Toast.LENGTH_SHORT).show();
            }
        }
    }
    public void tvMaxFill() {
        priceInput.setText(balanceAmount);
    }
    /**
     * With no connection, only the no-network overlay is shown and no request is made. With a
     * connection, the presenter fetches the data, and its answer arrives through response or a
     * failure callback.
     */
    public void initiList() {
        if (Global.NetworkConnection(contInst)){
            reagentPresenter.getInfo(sharedPreference.get_api_token(),sharedPreference.get_uuid(),0);
        }else {

            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    public void ivCopy(){
        setClipboard(contInst,""+reagentCodeText.getText().toString());
    }
    public void ivShare(View ignored){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // Html.fromHtml parses the joined text as HTML and toString keeps only the plain text, so
        // markup in the server's share text does not appear in the message.
        String shareBody =  Html.fromHtml(shareText+"\n کد معرف من: "+reagentCodeText.getText().toString()).toString();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share With..."));


    }

    @Override
    public void SetLogOut() {

    }
    //Loading
    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void Responce_logout(Ser_Status_Change result) {
        // Clears the stored session, then starts Splash with CLEAR_TASK together with NEW_TASK, so
        // the existing task's activities are dropped and Back cannot return here. onFailure_logout
        // and onServerFailure_logout do the same, so a failed logout also ends the local session.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait() {
        // Shows the loading overlay and hides the other two, so only one overlay is visible at a
        // time.
        loadingLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void onFailure_logout(String err) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change result) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWaitSubmit() {
        // INVISIBLE keeps the submit view's space in the layout while the spinner shows;
        // removeWaitSubmit reverses the two visibilities.
        submitView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }
    @Override
    public void removeWaitSubmit() {

        loadingView.setVisibility(View.GONE);
        submitView.setVisibility(View.VISIBLE);
    }
    @Override
    public void onFailure(String errorcode) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // Shows the retry overlay, whose button calls initiList to fetch again. onServerFailure
        // does the same after a different toast.
        retryLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onServerFailure(SerReagent result) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void response(SerReagent responseModel) {
        // Posts the whole model on the default EventBus before updating this screen, so
        // subscribers elsewhere receive the same data.
        EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.get_reagent_data, responseModel));
        // The raw balance is kept as text so tvMaxFill can place it in the amount field
        // unformatted, while the visible balance below is money-formatted.
        balanceAmount = responseModel.getAccountDetails().getBalance().toString();
        reagentCodeText.setText(responseModel.getReagentCode());
        incomeWayText.setText(responseModel.getTextWayIncome());
        shareText = responseModel.getTextShare();
        // Each list is replaced by the server's list and then handed to its adapter before
        // notifyDataSetChanged, so the adapter shows the new data.
        listinfoHistory = responseModel.getIncomeDetails();
        adapterHistoryReagent.setData(listinfoHistory);
        adapterHistoryReagent.notifyDataSetChanged();
        // An empty history hides the details section. This method only ever sets it to GONE, and
        // the best-seller section below is handled the same way.
        if (listinfoHistory.size()==0){
            detailsIncomeLayout.setVisibility(View.GONE);
        }
        listinfoBestSeller = responseModel.getBestSeller();
        adapterBestSeller.setData(listinfoBestSeller);
        adapterBestSeller.notifyDataSetChanged();
        if (listinfoBestSeller.size()==0){
            bestSellerLayout.setVisibility(View.GONE);
        }
        // Each amount is money-formatted and given the toman suffix, then passed to
        // setSmallSizeForToman along with its TextView.
        Global.setSmallSizeForToman(remainingAmountText, Number_Formater_Aln.GetMoneyFormat(responseModel.getAccountDetails().getBalance().toString()) + " تومان");
        Global.setSmallSizeForToman(amountPaidText, Number_Formater_Aln.GetMoneyFormat(responseModel.getAccountDetails().getTotalPayment().toString()) + " تومان");
        Global.setSmallSizeForToman(totalIncomeText, Number_Formater_Aln.GetMoneyFormat(responseModel.getAccountDetails().getTotalIncome().toString()) + " تومان");
        requestTitleText.setText(responseModel.getTitle_request_deposit());
        // The card and shaba fields are filled from the server on each response, which replaces
        // anything the user had typed in them.
        cardNumberInput.setText(responseModel.getUserCardInformation().getCardNumber());
        shabaInput.setText(responseModel.getUserCardInformation().getShabaNumber());
    }

    @Override
    public void responseSubmit(Ser_Submit responseModel) {
        // On success the amount field is cleared and the server's message is shown in a dialog;
        // otherwise the message only appears as a toast. The string concatenation turns a null
        // message into the text "null" instead of failing.
        if (responseModel.isStatus()){
            priceInput.setText("");
           showdialog(responseModel.getMessage());

        }else
            Toast.makeText(contInst,""+responseModel.getMessage(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFailureSubmit(String errorcode) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureSubmit(Ser_Submit result) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // The presenter is checked for null because it is created only in onCreateView. It is told
        // to shut down before the fragment's own onDestroy runs.
        if (reagentPresenter != null)
            reagentPresenter.onDestroy();
        super.onDestroy();
    }
}
