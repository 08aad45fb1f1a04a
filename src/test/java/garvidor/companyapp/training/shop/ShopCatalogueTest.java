/*
 * Drives the shop's browsing screens in Robolectric against a stub server and checks what they
 * list and which screen each tap starts. Each test reaches a screen either from the home activity
 * or by opening it directly with ShopSteps.open. It then waits on the main looper for an expected
 * text, lays out list rows with ShopSteps.row and clicks views inside them. Activities a tap
 * starts are read back from the Robolectric shadow of the activity that launched them. Results
 * that arrive over the network are polled with AppHost.runUntil.
 */
package garvidor.companyapp.training.shop;

import static garvidor.companyapp.training.shop.ShopSteps.next;
import static garvidor.companyapp.training.shop.ShopSteps.open;
import static garvidor.companyapp.training.shop.ShopSteps.row;
import static garvidor.companyapp.training.shop.ShopSteps.signedIn;
import static garvidor.companyapp.training.shop.ShopSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Act_OrderList;
import garvidor.companyapp.training.Base_Partion.Installment.Act_Installment;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;

/** Browsing the shop: all products of a store, categories, special offers; the instalments; empty lists. */
@RunWith(RobolectricTestRunner.class)
public class ShopCatalogueTest {

    /**
     * Runs after every test, failed ones included, so the server one test started is not left
     * running for the next.
     */
    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void homeMoreShopListsTheStoresAndOneStoreShowsOnlyItsProducts() throws Exception {
        Act_Main main = AppHost.home();
        main.findViewById(R.id.tv_more_shop).performClick();
        // next waits until the started store screen shows this product title, so the product list
        // has loaded before the counts below are read.
        Activity shop = next(main, "English workbook A1");
        assertTrue(AppHost.texts(shop).toString(), AppHost.texts(shop).containsAll(List.of("Books", "Instruments")));
        RecyclerView products = shop.findViewById(R.id.recycler_Train_Product);
        // The store's unfiltered list holds three products; the first category tap below narrows
        // it to two.
        assertEquals(3, products.getAdapter().getItemCount());

        row(shop, R.id.recycler_categories, 0).findViewById(R.id.cv_parent_category_allTrains).performClick();
        // The filtered list arrives asynchronously, so the count is polled; runUntil returns false
        // if its bound passes first, which fails the assert.
        assertTrue(AppHost.runUntil(() -> products.getAdapter().getItemCount() == 2, 10000));
        assertEquals("Practice T-shirt", ((TextView) row(shop, R.id.recycler_Train_Product, 1)
                .findViewById(R.id.tv_title_item_trains_allTrains)).getText().toString());

        // Opening a product passes its id as the product_uuid extra; shop products carry the sh-
        // prefix, unlike the tr- training id in the offers test.
        row(shop, R.id.recycler_Train_Product, 0).findViewById(R.id.cl_item).performClick();
        Intent product = shadowOf(shop).getNextStartedActivity();
        assertEquals(Act_ShopProductSingle.class.getName(), product.getComponent().getClassName());
        assertTrue(product.getStringExtra("product_uuid").startsWith("sh-"));
    }

    @Test
    public void homeCategoryListOpensOneCategoryWithItsItems() throws Exception {
        Act_Main main = AppHost.home();
        main.findViewById(R.id.tv_more_category).performClick();
        Activity categories = next(main, "Music");
        row(categories, R.id.rvList, 0).findViewById(R.id.iv_image_background).performClick();
        // follow picks up the activity the category list started, and settle runs before its texts
        // are read.
        Activity category = AppHost.follow(categories);
        AppHost.settle(category);
        assertTrue(AppHost.texts(category).toString(), AppHost.texts(category).contains("English from zero"));
    }

    @Test
    public void homeSpecialOffersOpenTheOfferedTraining() throws Exception {
        Act_Main main = AppHost.home();
        main.findViewById(R.id.tv_more_special_offer).performClick();
        Activity offers = AppHost.follow(main);
        RecyclerView list = offers.findViewById(R.id.rvList);
        // The adapter can still be null until the offers load, so it is checked before its count.
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000));
        row(offers, R.id.rvList, 0).findViewById(R.id.cv_parent_offers).performClick();
        Intent training = shadowOf(offers).getNextStartedActivity();
        // The single offer is a training, so its id carries the tr- prefix.
        assertEquals("tr-2", training.getStringExtra("product_uuid"));
    }

    @Test
    public void instalmentsShowTheReceiptOfThePaidOneAndPayTheOtherOnline() throws Exception {
        signedIn("09120000001");
        AppHost.home();
        Act_Installment instalments = open(Act_Installment.class);
        // Waiting for a text of the rows confirms both instalments have loaded before rows 0 and 1
        // are taken.
        waitFor(instalments, "1403/06/01");
        View paid = row(instalments, R.id.rvList, 0);
        View due = row(instalments, R.id.rvList, 1);
        // A paid instalment hides its pay button and a due one hides its receipt link; these two
        // checks tell the rows apart.
        assertEquals(View.GONE, paid.findViewById(R.id.cvPay).getVisibility());
        assertEquals(View.GONE, due.findViewById(R.id.llFile).getVisibility());

        paid.findViewById(R.id.tvFile).performClick();
        Intent receipt = shadowOf(instalments).getNextStartedActivity();
        // The receipt viewer gets the image URL as the first entry of a string-list extra.
        String receiptUrl = receipt.getStringArrayListExtra("img_url").get(0);
        assertTrue(receiptUrl, receiptUrl.endsWith("files/img/receipt-in-1.png"));

        due.findViewById(R.id.tvPay).performClick();
        // The gateway Intent is started only after the server answers, so it is polled with peek
        // before being taken.
        assertTrue(AppHost.runUntil(() -> shadowOf(instalments).peekNextStartedActivity() != null, 10000));
        Intent gateway = shadowOf(instalments).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        // the bank's page confirms the payment when opened
        HttpURLConnection bank = (HttpURLConnection) new URL(gateway.getDataString()).openConnection();
        // Robolectric does not follow an ACTION_VIEW intent to a browser, so the test opens the
        // gateway URL itself and needs a 200 answer.
        assertEquals(200, bank.getResponseCode());

        // A fresh instalment screen reloads from the server; the formerly due row now shows the
        // receipt link and no pay button.
        Act_Installment again = open(Act_Installment.class);
        waitFor(again, "1403/06/01");
        assertEquals(View.GONE, row(again, R.id.rvList, 1).findViewById(R.id.cvPay).getVisibility());
        assertEquals(View.VISIBLE, row(again, R.id.rvList, 1).findViewById(R.id.llFile).getVisibility());
    }

    @Test
    public void aUserWithoutInstalmentsOrOrdersSeesTheEmptyViews() throws Exception {
        // This seed user has neither instalments nor orders on the stub server.
        signedIn("09120000002");
        Act_Installment instalments = open(Act_Installment.class);
        waitFor(instalments, "No instalment");
        Act_OrderList orders = open(Act_OrderList.class);
        // noItemView turns visible only once the empty answer arrives, hence the polling before
        // the adapter count is read.
        assertTrue(AppHost.runUntil(() -> orders.noItemView.getVisibility() == View.VISIBLE, 10000));
        assertEquals(0, ((RecyclerView) orders.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }
}
