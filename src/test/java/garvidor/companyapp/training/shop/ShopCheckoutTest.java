/*
 * Walks the basket-to-payment path of the shop in Robolectric: basket, checkout with address and
 * delivery way, the address form, the invoice and the order list. Setup that needs no screen, such
 * as filling the basket or placing an order, is done by direct server calls through ShopSteps.call
 * with the session the app stored. The same calls read server state back to check what the screens
 * did. Screens are chained with ShopSteps.next, which takes the activity the previous one started
 * and waits for a given text. Amounts are matched as the app renders them, with Persian digits.
 */
package garvidor.companyapp.training.shop;

import static garvidor.companyapp.training.shop.ShopSteps.call;
import static garvidor.companyapp.training.shop.ShopSteps.next;
import static garvidor.companyapp.training.shop.ShopSteps.open;
import static garvidor.companyapp.training.shop.ShopSteps.row;
import static garvidor.companyapp.training.shop.ShopSteps.signedIn;
import static garvidor.companyapp.training.shop.ShopSteps.toast;
import static garvidor.companyapp.training.shop.ShopSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Base_Partion.Bascket.CreateFactor.Activity.Act_CreateFactor;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity.Act_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Act_OrderList;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;

/** The basket, the checkout (addresses, delivery way), the invoice (discount, wallet, online), orders. */
@RunWith(RobolectricTestRunner.class)
public class ShopCheckoutTest {

    /**
     * Stops the stub server after every test, failed ones included, so each test starts its own.
     */
    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** An unpaid order of one workbook to a Tehran address by post, made on the server as the checkout makes it. */
    private static String unpaidOrder() throws Exception {
        // One workbook at 108,000, so the order totals 108,000 + 25,000 post + 9,720 tax =
        // 142,720.
        call("add_basket", "product_uuid=sh-1&count=1&color=&size=");
        // An empty communication_uuid creates a new address; the uuid in the answer ties the order
        // to it.
        String address = call("set_address", "address=Azadi+St+1&postal_code=1234567890&communication_uuid=&province_id=1&city_id=101")
                .get("uuid").getAsString();
        // Delivery way 1 is the post way; the answer's order_uuid identifies the new unpaid order.
        return call("set_order", "communication_uuid=" + address + "&delivery_way_id=1").get("order_uuid").getAsString();
    }

    @Test
    public void basketToCheckoutWithANewAddressMakesAnOrderWhoseInvoicePaidFromTheWalletListsItOnce() throws Exception {
        signedIn("09120000001");
        // Two workbooks at 108,000 each give the basket total of 216,000 checked below.
        call("add_basket", "product_uuid=sh-1&count=2&color=&size=");
        Act_ShopProductSingle page = open(Act_ShopProductSingle.class, "product_uuid", "sh-1");
        waitFor(page, "English workbook A1");
        page.findViewById(R.id.iv_packet).performClick();
        Activity basket = next(page, "English workbook A1");
        assertTrue(AppHost.texts(basket).toString(), AppHost.texts(basket).contains("۲۱۶,۰۰۰ Toman"));

        basket.findViewById(R.id.tv_continue).performClick();
        Activity checkout = next(basket, "Post");
        // This user has no saved address yet, so the checkout shows its empty-address text.
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.tv_no_address).getVisibility());
        checkout.findViewById(R.id.tv_add_address).performClick();
        Activity form = next(checkout, "Tehran");
        // Waits for the city spinner of the shown province to fill (two entries) so the submit
        // saves city 101; the wait itself is not asserted, the server check below catches a wrong
        // city.
        AppHost.runUntil(() -> ((Spinner) form.findViewById(R.id.sp_city)).getCount() == 2, 10000);
        ((EditText) form.findViewById(R.id.et_address)).setText("Azadi St 1");
        ((EditText) form.findViewById(R.id.et_postal_code)).setText("1234567890");
        form.findViewById(R.id.tv_submit).performClick();
        AppHost.runUntil(form::isFinishing, 10000);
        // Reads back through the server what the form saved, to check the province and city ids
        // went with the address.
        JsonObject saved = call("get_delivery_information", "").getAsJsonArray("communications").get(0).getAsJsonObject();
        assertEquals(1, saved.get("province_id").getAsInt());
        assertEquals(101, saved.get("city_id").getAsInt());

        // onRestart is called by hand as the return from the form; the checkout must reload its
        // addresses then, which the waitFor below relies on.
        new Instrumentation().callActivityOnRestart(checkout);
        waitFor(checkout, "Azadi St 1");
        // Both an address and a delivery way must be chosen, or the submit only shows a toast, as
        // the next test checks.
        row(checkout, R.id.rv_address, 0).findViewById(R.id.tv_title).performClick();
        row(checkout, R.id.rv_send_type, 0).findViewById(R.id.rb_check).performClick();
        checkout.findViewById(R.id.tv_submit).performClick();
        AppHost.runUntil(checkout::isFinishing, 10000);
        // The checkout finishes and starts the invoice; 9% of 216,000 is 19,440, so it shows
        // 216,000 + 25,000 + 19,440 = 260,440.
        Activity invoice = next(checkout, "Azadi St 1");
        assertTrue(invoice instanceof Act_CreateFactor);
        // 216,000 of items, 25,000 post, 9% tax
        assertTrue(AppHost.texts(invoice).toString(), AppHost.texts(invoice).contains("۲۶۰,۴۴۰"));
        // Placing the order empties the server's basket.
        assertEquals(0, call("get_basket_list", "page=1").getAsJsonArray("data").size());

        invoice.findViewById(R.id.rb_wallet).performClick();
        invoice.findViewById(R.id.tv_payment).performClick();
        AppHost.runUntil(invoice::isFinishing, 10000);
        // After the wallet payment the invoice finishes and opens the order list, which shows the
        // order's new status text.
        Activity orders = next(invoice, "در حال بررسی");
        AppHost.settle(orders);
        // The order appears exactly once in the list.
        assertEquals(1, ((RecyclerView) orders.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }

    @Test
    public void removingTheLastItemEmptiesTheBasketAndCheckoutNeedsAnAddressAndAWay() throws Exception {
        signedIn("09120000001");
        // color=1 is the colour the basket lists as Red.
        call("add_basket", "product_uuid=sh-2&count=1&color=1&size=");
        Act_List_Buy_Packet basket = open(Act_List_Buy_Packet.class);
        waitFor(basket, "Red");
        basket.findViewById(R.id.tv_continue).performClick();
        Activity checkout = next(basket, "Post");
        // With no address chosen the submit is refused by a toast before the delivery way is
        // checked.
        assertEquals("Choose an address", toast(checkout.findViewById(R.id.tv_submit)));
        // The address is made on the server, and the checkout re-reads it on restart.
        call("set_address", "address=Azadi+St+1&postal_code=1&communication_uuid=&province_id=1&city_id=101");
        new Instrumentation().callActivityOnRestart(checkout);
        waitFor(checkout, "Azadi St 1");
        row(checkout, R.id.rv_address, 0).findViewById(R.id.tv_title).performClick();
        // An address alone is not enough; the delivery way must be picked too.
        assertEquals("Choose a delivery way", toast(checkout.findViewById(R.id.tv_submit)));

        // Deleting goes through a confirmation dialog; only its OK button removes the row.
        row(basket, R.id.rvList, 0).findViewById(R.id.iv_delete).performClick();
        ((Dialog_Custom) ShadowDialog.getLatestDialog()).okButton.performClick();
        waitFor(basket, "Your basket is empty");
        // The empty basket hides the bottom bar with the continue button, and the server's basket
        // is empty too.
        assertEquals(View.GONE, basket.findViewById(R.id.cl_bottom).getVisibility());
        assertEquals(0, call("get_basket_list", "page=1").getAsJsonArray("data").size());
    }

    @Test
    public void editingAnAddressKeepsItsProvinceAndCityAndAnEmptyAddressIsRefused() throws Exception {
        signedIn("09120000001");
        // An address saved in province 2, city 202, so the edit form must show these and not a
        // default province.
        call("set_address", "address=Azadi+St+1&postal_code=1&communication_uuid=&province_id=2&city_id=202");
        call("add_basket", "product_uuid=sh-1&count=1&color=&size=");
        Act_List_Buy_Packet basket = open(Act_List_Buy_Packet.class);
        waitFor(basket, "English workbook A1");
        basket.findViewById(R.id.tv_continue).performClick();
        // With an address already saved, the checkout lists it at once.
        Activity checkout = next(basket, "Azadi St 1");

        row(checkout, R.id.rv_address, 0).findViewById(R.id.iv_edit).performClick();
        Activity form = next(checkout, "Kashan");
        assertTrue(AppHost.texts(form).contains("Isfahan"));
        EditText address = form.findViewById(R.id.et_address);
        // A single space is refused like an empty address.
        address.setText(" ");
        assertEquals("Enter the address", toast(form.findViewById(R.id.tv_submit)));
        address.setText("Chahar Bagh 7");
        form.findViewById(R.id.tv_submit).performClick();
        AppHost.runUntil(form::isFinishing, 10000);

        JsonArray addresses = call("get_delivery_information", "").getAsJsonArray("communications");
        // Editing updates the one address rather than adding a second, and keeps city 202.
        assertEquals(1, addresses.size());
        JsonObject saved = addresses.get(0).getAsJsonObject();
        assertEquals("Chahar Bagh 7", saved.get("address").getAsString());
        assertEquals(202, saved.get("city_id").getAsInt());
    }

    @Test
    public void invoiceTakesAValidDiscountCodeAndPaysFromTheWalletThenTheOrderListBehindShowsItPaidOnce() throws Exception {
        signedIn("09120000001");
        String order = unpaidOrder();
        // The order list is built through a controller so the test can pause and stop it, then
        // restart it, as if the invoice had covered it and been left.
        ActivityController<Act_OrderList> list = Robolectric.buildActivity(Act_OrderList.class,
                new Intent(RuntimeEnvironment.getApplication(), Act_OrderList.class)).setup();
        Act_OrderList orders = list.get();
        waitFor(orders, "پرداخت نشده");
        row(orders, R.id.rvList, 0).findViewById(R.id.cl_item).performClick();
        // Sends the list to the background while the invoice takes the foreground.
        list.pause().stop();
        Activity invoice = next(orders, "Azadi St 1");
        // The invoice is opened for the clicked order, passed as the order_uuid extra.
        assertEquals(order, invoice.getIntent().getStringExtra("order_uuid"));

        EditText code = invoice.findViewById(R.id.et_discount);
        code.setText("NOPE");
        // An unknown code is refused by a toast once the server answers.
        assertEquals("Invalid discount code", toast(invoice.findViewById(R.id.tv_submit_code)));
        code.setText("SHOP10");
        assertEquals("10% off your order", toast(invoice.findViewById(R.id.tv_submit_code)));
        // 108,000 less 10,800, 25,000 post, 9% tax of 97,200
        waitFor(invoice, "۱۳۰,۹۴۸");
        // 9% of 97,200 is 8,748, so the discounted total is 97,200 + 25,000 + 8,748 = 130,948.
        invoice.findViewById(R.id.rb_wallet).performClick();
        invoice.findViewById(R.id.tv_payment).performClick();
        AppHost.runUntil(invoice::isFinishing, 10000);

        // The user's wallet held 500,000, so 369,052 must remain in the app's stored preferences.
        assertEquals(String.valueOf(500000 - 130948), new ClsSharedPreference(RuntimeEnvironment.getApplication()).getwallet());
        JsonObject paid = call("get_orderSingle", "order_uuid=" + order).getAsJsonObject("data");
        // The test expects status 0 once paid; unpaid orders read -2 in the other tests.
        assertEquals(0, paid.get("status").getAsInt());
        // Bringing the list back to the front makes it reload, now with the paid status.
        list.restart().start().resume();
        waitFor(orders, "در حال بررسی");
        AppHost.settle(orders);
        assertEquals(1, ((RecyclerView) orders.findViewById(R.id.rvList)).getAdapter().getItemCount());
        row(orders, R.id.rvList, 0).findViewById(R.id.cl_item).performClick();
        // The paid order opens its detail screen, which lists the address and the item.
        Activity detail = next(orders, "Azadi St 1");
        assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("English workbook A1"));
    }

    @Test
    public void aSmallWalletIsRefusedAndAnOnlinePaymentReturnsFromTheBankToTheOrderList() throws Exception {
        // This user's wallet holds 20,000, less than the 142,720 order.
        signedIn("09120000002");
        String order = unpaidOrder();
        Act_CreateFactor invoice = open(Act_CreateFactor.class, "order_uuid", order, "lastpage_type", "order_list");
        waitFor(invoice, "Azadi St 1");
        invoice.walletRadio.performClick();
        // The refusal is a toast, and the order stays unpaid at status -2.
        String refused = toast(invoice.paymentView);
        assertTrue(refused, refused.startsWith("Your wallet has 20000"));
        assertEquals(-2, call("get_orderSingle", "order_uuid=" + order).getAsJsonObject("data").get("status").getAsInt());

        invoice.onlineRadio.performClick();
        invoice.paymentView.performClick();
        AppHost.runUntil(invoice::isFinishing, 10000);
        // The online payment starts an ACTION_VIEW intent carrying the gateway URL.
        Intent gateway = shadowOf(invoice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        // returnFromBank brings the app back from the gateway URL; the screen it lands on must be
        // the order list.
        Activity orders = AppHost.returnFromBank(gateway.getDataString());
        assertTrue(orders instanceof Act_OrderList);
        waitFor(orders, "در حال بررسی");
        AppHost.settle(orders);
        assertEquals(1, ((RecyclerView) orders.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }

    @Test
    public void theOrderCheckStopsThePaymentWhenTheStockFellBelowTheOrder() throws Exception {
        signedIn("09120000001");
        // The five-workbook order is placed first; paying a one-workbook order from the wallet
        // then leaves four in stock, below five.
        call("add_basket", "product_uuid=sh-1&count=5&color=&size=");
        String address = call("set_address", "address=Azadi+St+1&postal_code=1&communication_uuid=&province_id=1&city_id=101")
                .get("uuid").getAsString();
        String five = call("set_order", "communication_uuid=" + address + "&delivery_way_id=1").get("order_uuid").getAsString();
        call("add_basket", "product_uuid=sh-1&count=1&color=&size=");
        String one = call("set_order", "communication_uuid=" + address + "&delivery_way_id=1").get("order_uuid").getAsString();
        // The one-workbook payment (108,000 + 25,000 + 9,720 = 142,720) takes stock and money
        // before the larger order is tried.
        call("submit_payment_wallet", "order_uuid=" + one + "&code=&type=");

        Act_CreateFactor invoice = open(Act_CreateFactor.class, "order_uuid", five, "lastpage_type", "order_list");
        waitFor(invoice, "Azadi St 1");
        invoice.walletRadio.performClick();
        invoice.paymentView.performClick();
        // The stock check runs on the server, so the dialog appears only after its answer.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog_Custom dialog = (Dialog_Custom) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("English workbook A1: only 4 left", dialog.getMessage());
        assertEquals(-2, call("get_orderSingle", "order_uuid=" + five).getAsJsonObject("data").get("status").getAsInt());
        // Only the small payment left the wallet: 500,000 − 142,720 = 357,280, read from the
        // server's show call.
        assertEquals(String.valueOf(500000 - 142720), call("show", "fcm_token=&state_code=0&app_id=9").getAsJsonObject("data").get("wallet").getAsString());
    }

    @Test
    public void theCafeBazaarBuildPaysInvoicesFromTheWalletOnly() throws Exception {
        signedIn("09120000001");
        String order = unpaidOrder();
        // Global.cafebazaar is a static value, so the old one is kept and restored in finally,
        // leaving later tests unaffected even if an assert fails.
        String build = Global.cafebazaar;
        Global.cafebazaar = "product";
        try {
            Act_CreateFactor invoice = open(Act_CreateFactor.class, "order_uuid", order, "lastpage_type", "order_list");
            waitFor(invoice, "Azadi St 1");
            // With this build value the invoice hides the online option and preselects the wallet.
            assertEquals(View.GONE, invoice.onlineRadio.getVisibility());
            assertTrue(invoice.walletRadio.isChecked());
        } finally {
            Global.cafebazaar = build;
        }
    }

    @Test
    public void anExpiredSessionLogsOutToSplash() throws Exception {
        signedIn("09120000001");
        // Logging out on the server invalidates the session the app still holds.
        call("logout", "device_id=robolectric-device&mac_address=&type_id=0&app_id=9");
        Act_OrderList orders = open(Act_OrderList.class);
        // The order list finishes once its server call is rejected.
        AppHost.runUntil(orders::isFinishing, 10000);
        Intent splash = shadowOf(orders).getNextStartedActivity();
        // The null guard turns a missing Intent into a plain assert failure instead of a
        // NullPointerException.
        assertEquals(Splash.class.getName(), splash == null ? null : splash.getComponent().getClassName());
        // The app also clears its stored login.
        assertTrue(!new ClsSharedPreference(RuntimeEnvironment.getApplication()).isLoggedIn());
    }
}
