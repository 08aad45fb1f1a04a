/*
 * Drives the wallet top-up screen under Robolectric against the stub server that AppHost runs, and
 * reads the balance back from the server through Screens.me after each step. The online tests
 * reach the screen as a user does, from the profile hub's wallet text through openWallet. The Cafe
 * Bazaar tests sign in and start the screen directly after setting the static Global.cafebazaar to
 * "product". That static is shared by the whole run, so each test that changes it puts the saved
 * value back in a finally block, and tearDown stops the server that every test started.
 */
package garvidor.companyapp.training.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvidor.companyapp.training.AppHost;
import ir.cafebazaar.pardakht.InAppBillingService;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity.Act_WalletCharge;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

/** The wallet: balance, history, and the online top-up through the bank gateway (the Cafe Bazaar path is off). */
@RunWith(RobolectricTestRunner.class)
public class AccountWalletTest {

    /**
     * Every test starts the server, either through Screens.profileHub or directly, so it is
     * stopped after each test, pass or fail.
     */
    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /**
     * Clicks the wallet text in the hub's profile fragment. Screens.open then waits for the hub to
     * ask for a screen, keeps its last request for Act_WalletCharge and starts it, and settle runs
     * the screen before the caller reads its views.
     */
    private static Act_WalletCharge openWallet(Act_Profile_with_fragment hub) {
        Screens.fragment(hub, Frg_Profile.class).getView().findViewById(R.id.tvWalletCharge).performClick();
        Act_WalletCharge wallet = Screens.open(hub, Act_WalletCharge.class);
        AppHost.settle(wallet);
        return wallet;
    }

    /**
     * Builds the balance text the screen should show: the amount in money format, its digits
     * passed through replaceEngToArb, then the currency word.
     */
    private static String toman(String amount) {
        return new Number_Formater_Aln().replaceEngToArb(Number_Formater_Aln.GetMoneyFormat(amount)) + " تومان";
    }

    @Test
    public void anOnlineTopUpOpensTheGatewayAndThePaidChargeRaisesTheBalanceAndTheHistory() throws Exception {
        Act_Profile_with_fragment hub = Screens.profileHub();
        Act_WalletCharge wallet = openWallet(hub);
        // The seed user starts with 500000 and no charges, so the empty text shows and only the
        // online form is visible.
        assertEquals(toman("500000"), wallet.valueBagText.getText().toString().trim());
        assertEquals(View.VISIBLE, wallet.emptyText.getVisibility());
        assertEquals(View.VISIBLE, wallet.addPayLayout.getVisibility());
        assertEquals(View.GONE, wallet.cafebazaarLayout.getVisibility());

        wallet.priceEdit.setText("50000");
        wallet.findViewById(R.id.tv_submit).performClick();
        // A valid amount finishes the wallet screen and leaves an ACTION_VIEW intent for the
        // gateway URL, which a browser would open.
        Screens.waitFor(wallet::isFinishing);
        Intent gateway = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        // Asking for the gateway is not paying: the server still reports the seed balance until
        // the gateway page is fetched.
        assertEquals("500000", Screens.me().getAsJsonObject("data").get("wallet").getAsString());
        assertTrue(Screens.get(gateway.getDataString()).contains("paid"));
        // After Screens.get fetches the gateway page, which reports the charge paid, the balance
        // is 500000 + 50000 = 550000.
        assertEquals("550000", Screens.me().getAsJsonObject("data").get("wallet").getAsString());

        // The first screen has finished, so a new one is started to read the history, which now
        // lists the 50,000 charge.
        Act_WalletCharge again = AppHost.start(Act_WalletCharge.class, new Intent(hub, Act_WalletCharge.class));
        Screens.waitFor(() -> AppHost.texts(again).contains("50,000"));
        assertEquals(View.GONE, again.emptyText.getVisibility());
    }

    @Test
    public void anAmountOutsideTheLimitsIsRefusedBeforeAnyPayment() throws Exception {
        Act_Profile_with_fragment hub = Screens.profileHub();
        Act_WalletCharge wallet = openWallet(hub);
        // 5000 is under the lower limit and 9000000 over the upper one. Screens.tap resets toasts
        // and waits for the toast that submit raises.
        wallet.priceEdit.setText("5000");
        Screens.tap(wallet, R.id.tv_submit);
        assertTrue(Screens.toast(), Screens.toast().startsWith("حداقل مبلغ"));
        wallet.priceEdit.setText("9000000");
        Screens.tap(wallet, R.id.tv_submit);
        assertTrue(Screens.toast(), Screens.toast().startsWith("حداکثر مبلغ"));
        // Neither refused amount may lead to the gateway, so no activity was asked for.
        assertNull(shadowOf(wallet).getNextStartedActivity());
        assertNotNull(wallet);
    }

    @Test
    public void theCafeBazaarBuildHidesTheOnlineFormAndAsksForCafeBazaar() throws Exception {
        // Skips the profile hub: this test starts the server, points the app at it and signs in by
        // itself.
        AppHost.startServer();
        AppHost.pointAppAtServer();
        AppHost.signIn("09120000001");
        String build = Global.cafebazaar;
        Global.cafebazaar = "product";
        try {
            Act_WalletCharge wallet = AppHost.start(Act_WalletCharge.class,
                    new Intent(RuntimeEnvironment.getApplication(), Act_WalletCharge.class));
            // With no Bazaar package installed, the online form and the top of the Cafe Bazaar
            // layout are hidden, and the title names Cafe Bazaar.
            assertEquals(View.GONE, wallet.addPayLayout.getVisibility());
            assertEquals(View.VISIBLE, wallet.cafebazaarLayout.getVisibility());
            assertEquals(View.GONE, wallet.cafebazaarTopLayout.getVisibility());
            assertTrue(wallet.tvTitleCafebazaar.getText().toString().contains("کافه بازار"));
        } finally {
            Global.cafebazaar = build;
        }
    }

    @Test
    public void withCafeBazaarInstalledThePacksAreOfferedAndABuyTheBillingLeavesUnpaidChargesNothing() throws Exception {
        AppHost.startServer();
        AppHost.pointAppAtServer();
        AppHost.signIn("09120000001");
        Application app = RuntimeEnvironment.getApplication();
        // Makes Cafe Bazaar look installed: a package named com.farsitel.bazaar, a service in it
        // that answers the billing BIND action, and a bind to that intent that returns a locally
        // built InAppBillingService's binder.
        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        shadowOf(app.getPackageManager()).installPackage(bazaar);
        Intent bind = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND").setPackage("com.farsitel.bazaar");
        ComponentName service = new ComponentName("com.farsitel.bazaar", InAppBillingService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(bind.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service,
                Robolectric.buildService(InAppBillingService.class, bind).create().get().onBind(bind));
        String build = Global.cafebazaar;
        Global.cafebazaar = "product";
        try {
            Act_WalletCharge wallet = AppHost.start(Act_WalletCharge.class, new Intent(app, Act_WalletCharge.class));
            Screens.waitFor(() -> wallet.cafebazaarRecycler.getChildCount() == 2
                    && wallet.cafebazaarRecycler.getChildAt(0).findViewById(R.id.rlPay).getVisibility() == View.VISIBLE);
            View pack = Screens.row(wallet.cafebazaarRecycler, "Charge 50,000");
            pack.findViewById(R.id.tvPay).performClick();
            // The condition never holds, so this runs the app for the whole span and gives the buy
            // every chance to act.
            AppHost.runUntil(() -> false, 1000);

            // No purchase screen was started for a result, and the balance is still the seed
            // 500000, so the buy charged nothing.
            assertNull(shadowOf(wallet).getNextStartedActivityForResult());
            assertEquals("500000", Screens.me().getAsJsonObject("data").get("wallet").getAsString());
        } finally {
            Global.cafebazaar = build;
        }
    }
}
