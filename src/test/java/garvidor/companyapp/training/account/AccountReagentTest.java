/*
 * Tests the referral income screen, opened from the profile tab, for the first seeded user;
 * openIncome waits until the info tab shows the referral code SARA10. In the first test a subset's
 * payment is made through the server's URL and then looked for in the info, subsets and
 * best-seller tabs and in the history list. The second checks withdrawal against the balance the
 * reagent endpoint reports, first above it and then within it, and then looks for the pending
 * request in the deposit list.
 */
package garvidor.companyapp.training.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Reagent.Act_Reagent_Fragment;
import garvidor.companyapp.training.Base_Partion.Reagent.Frg_Reagent;
import garvidor.companyapp.training.Base_Partion.Reagent.lists.Act_History_Reagent;
import garvidor.companyapp.training.Base_Partion.Reagent.lists.Act_Request_Deposit;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.R;

/** The referral programme: income from a subset's payment in the tabs and history, and the withdrawal request. */
@RunWith(RobolectricTestRunner.class)
public class AccountReagentTest {

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** Sara's income screen, opened from her profile tab. */
    private static Act_Reagent_Fragment openIncome() throws Exception {
        Act_Profile_with_fragment hub = Screens.profileHub();
        Screens.fragment(hub, Frg_Profile.class).getView().findViewById(R.id.tvIncome).performClick();
        Act_Reagent_Fragment income = Screens.open(hub, Act_Reagent_Fragment.class);
        Screens.waitFor(() -> "SARA10".equals(income.reagentFragment.reagentCodeText.getText().toString()));
        return income;
    }

    /**
     * Reads the balance from the reagent endpoint's account_details for the stored session.
     */
    private static long balance() throws Exception {
        JsonObject r = AppHost.post("reagent", "api_token=" + Screens.prefs().get_api_token());
        return r.getAsJsonObject("account_details").get("balance").getAsLong();
    }

    @Test
    public void aSubsetsPaymentEarnsIncomeShownInEveryTabAndTheHistory() throws Exception {
        AppHost.startServer();
        // A token is issued for the subset's number before the hub opens, so the payment is made
        // as that user.
        String reza = Screens.token("09120000002", "reza-phone");
        Screens.get(AppHost.post("submit_payment_online", "api_token=" + reza + "&type=2&amount=100000").get("url").getAsString());

        Act_Reagent_Fragment income = openIncome();
        Frg_Reagent info = income.reagentFragment;
        // 130,000 is the 120,000 the other test finds with no payment plus the 10,000 share of
        // this 100,000 payment.
        assertTrue(info.remainingAmountText.getText().toString().startsWith("130,000"));
        assertTrue(Screens.shows(info.getView(), "Reza Learner"));

        // Tab 1 is the subsets list and tab 0 the best sellers; each wait needs the paying user to
        // appear there.
        income.viewPager.setCurrentItem(1);
        Screens.waitFor(() -> Screens.shows(income.subsetsFragment.getView(), "Reza Learner"));
        income.viewPager.setCurrentItem(0);
        Screens.waitFor(() -> Screens.shows(income.bestSellerFragment.getView(), "Reza Learner"));

        // Tab 3 is selected before the info fragment's history link is tapped.
        income.viewPager.setCurrentItem(3);
        info.getView().findViewById(R.id.tvHistoryRequest).performClick();
        Act_History_Reagent history = Screens.open(income, Act_History_Reagent.class);
        Screens.waitFor(() -> AppHost.texts(history).contains("Wallet charge"));
        assertTrue(AppHost.texts(history).contains("Reza Learner"));
        // the sale and Sara's 10% share of it
        assertTrue(AppHost.texts(history).toString(), AppHost.texts(history).containsAll(java.util.List.of("100,000 تومان", "10,000 تومان")));
    }

    @Test
    public void aWithdrawalWithinTheBalanceIsRegisteredAndListedOneAboveItIsRefused() throws Exception {
        Act_Reagent_Fragment income = openIncome();
        Frg_Reagent info = income.reagentFragment;
        // An amount above the balance is refused with a toast naming the 120000 limit, and the
        // balance is unchanged.
        info.priceInput.setText("999999");
        Screens.tap(income, R.id.tvSubmit);
        assertEquals("You can withdraw up to 120000", Screens.toast());
        assertEquals(120000, balance());

        info.priceInput.setText("20000");
        info.getView().findViewById(R.id.tvSubmit).performClick();
        // Waits for the custom dialog confirming the request; 20000 is then taken off, leaving
        // 100000.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog_Custom && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your request was registered", ((Dialog_Custom) ShadowDialog.getLatestDialog()).descText.getText().toString());
        assertEquals(100000, balance());

        info.getView().findViewById(R.id.tvListRequest).performClick();
        Act_Request_Deposit deposits = Screens.open(income, Act_Request_Deposit.class);
        // The deposit list shows the 20000 request as pending and hides its empty label.
        Screens.waitFor(() -> AppHost.texts(deposits).contains("20000"));
        assertTrue(AppHost.texts(deposits).contains("Pending"));
        assertEquals(View.GONE, deposits.findViewById(R.id.tvNoitem).getVisibility());
    }
}
