/*
 * Exercises the shop product page in Robolectric against a stub server: adding to the basket,
 * colour choice, stock limits and the back-in-stock alert, favourites, rating and comments, and
 * the login prompt shown to a signed-out user. The product helper opens the page with its
 * product_uuid extra and waits for the title, so each test starts from a loaded page. Effects of
 * taps are checked on screen, through toasts, dialogs and started activities, and on the server
 * through ShopSteps.call. The server is stopped after each test.
 */
package garvidor.companyapp.training.shop;

import static garvidor.companyapp.training.shop.ShopSteps.call;
import static garvidor.companyapp.training.shop.ShopSteps.next;
import static garvidor.companyapp.training.shop.ShopSteps.open;
import static garvidor.companyapp.training.shop.ShopSteps.row;
import static garvidor.companyapp.training.shop.ShopSteps.signedIn;
import static garvidor.companyapp.training.shop.ShopSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Base_Partion.FavProduct.Act_FavProduct;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Component.Dialog_Custom;

/** The shop product page: add to basket, price alert, favourite, vote, comments; and the login it asks for. */
@RunWith(RobolectricTestRunner.class)
public class ShopProductPageTest {

    /**
     * Stops the stub server after every test, failed ones included.
     */
    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /**
     * Returns the page only once its title shows, so views filled from the server's answer can be
     * read.
     */
    private static Act_ShopProductSingle product(String uuid, String title) {
        Act_ShopProductSingle page = open(Act_ShopProductSingle.class, "product_uuid", uuid);
        waitFor(page, title);
        return page;
    }

    @Test
    public void homeShopItemOpensItsPageAndAddToBasketPutsItInTheServersBasket() throws Exception {
        signedIn("09120000001");
        Act_Main main = AppHost.home();

        row(main, R.id.rv_shop, 0).findViewById(R.id.layout_clickable).performClick();
        Activity page = next(main, "English workbook A1");
        // The price is matched with Persian digits, as the page renders it.
        assertTrue(AppHost.texts(page).contains("۱۰۸,۰۰۰ Toman"));
        page.findViewById(R.id.tv_add_basket).performClick();
        // The toast appears only after the server answers, so it is awaited before being read.
        AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);

        assertEquals("Added to your basket", ShadowToast.getTextOfLatestToast());
        JsonArray basket = call("get_basket_list", "page=1").getAsJsonArray("data");
        assertEquals(1, basket.size());
        JsonObject row = basket.get(0).getAsJsonObject();
        // The basket row nests the product under shopProduct; a count of 1 shows one tap adds one
        // item.
        assertEquals("sh-1", row.getAsJsonObject("shopProduct").get("shopProduct_uuid").getAsString());
        assertEquals(1, row.get("count").getAsInt());
    }

    @Test
    public void theChosenColourGoesIntoTheBasketAndTheBasketShowsIt() throws Exception {
        signedIn("09120000001");
        Act_ShopProductSingle page = product("sh-2", "Practice T-shirt");
        // Taps the second colour swatch, the one the server names Blue.
        row(page, R.id.rv_colors, 1).findViewById(R.id.root).performClick();
        row(page, R.id.rv_colors, 1);
        page.findViewById(R.id.tv_add_basket).performClick();
        AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);

        JsonObject color = call("get_basket_list", "page=1").getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("color");
        assertEquals("Blue", color.get("name").getAsString());
        page.findViewById(R.id.iv_packet).performClick();
        // The basket screen shows the colour name of the row.
        next(page, "Blue");
    }

    @Test
    public void moreThanTheStockIsRefusedWithTheServersMessageAndSoldOutOffersTheAlert() throws Exception {
        signedIn("09120000001");
        // Five already in the basket reach the stock of five, so one more is refused.
        call("add_basket", "product_uuid=sh-1&count=5&color=&size=");
        Act_ShopProductSingle page = product("sh-1", "English workbook A1");
        page.findViewById(R.id.tv_add_basket).performClick();
        AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("Only 5 left", ShadowToast.getTextOfLatestToast());
        // The refused add leaves the server's count at five.
        assertEquals(5, call("get_basket_list", "page=1").getAsJsonArray("data").get(0).getAsJsonObject().get("count").getAsInt());

        Act_ShopProductSingle soldOut = product("sh-3", "Guitar picks (set of 12)");
        // A sold-out product hides its add-to-basket text and offers the alert instead.
        assertEquals(View.GONE, soldOut.addBasketText.getVisibility());
        assertTrue(AppHost.texts(soldOut).contains("Let me know when it is back"));
        soldOut.existText.performClick();
        waitFor(soldOut, "We will let you know (tap to cancel)");
        // The tap set the alert on the server, and the page text turns into its cancel form.
        assertTrue(call("shopProduct_single", "product_uuid=sh-3").getAsJsonObject("data").get("alert").getAsBoolean());
    }

    @Test
    public void signedOutTheBasketAsksToLogInFirst() throws Exception {
        // Server running and the app pointed at it, but no sign-in, so the app holds no session.
        AppHost.startServer();
        AppHost.pointAppAtServer();
        Act_ShopProductSingle page = product("sh-1", "English workbook A1");

        page.findViewById(R.id.iv_packet).performClick();
        Dialog_Custom dialog = (Dialog_Custom) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing starts until the dialog's OK is pressed.
        assertNull(shadowOf(page).getNextStartedActivity());
        dialog.okButton.performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(Act_Login.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void favouritesStartEmptyAndListWhatTheProductPageMarked() throws Exception {
        signedIn("09120000001");
        Act_FavProduct empty = open(Act_FavProduct.class);
        // With no favourites the screen shows its empty text.
        waitFor(empty, "No favourite product yet");

        Act_ShopProductSingle page = product("sh-2", "Practice T-shirt");
        // The toast marks that the server has answered the favourite tap.
        page.favIcon.performClick();
        AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);

        Act_FavProduct favourites = open(Act_FavProduct.class);
        waitFor(favourites, "Practice T-shirt");
        // With one favourite, the empty text is gone.
        assertFalse(AppHost.texts(favourites).contains("No favourite product yet"));
        row(favourites, R.id.rvList, 0).findViewById(R.id.cl_item).performClick();
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        // The favourite row opens the product page for the same id.
        assertEquals("sh-2", opened.getStringExtra("product_uuid"));
    }

    @Test
    public void voteDialogSendsTheRatingAndThePageShowsTheNewRate() throws Exception {
        signedIn("09120000001");
        Act_ShopProductSingle page = product("sh-1", "English workbook A1");

        page.findViewById(R.id.ll_vote).performClick();
        Activity vote = next(page, "Submit");
        ((RatingBar) vote.findViewById(R.id.rateBar)).setRating(4);
        vote.findViewById(R.id.tvSubmit).performClick();
        AppHost.runUntil(vote::isFinishing, 10000);

        // tv_point is static on the page class, so it is read without the page; a single vote of 4
        // makes the rate 4.
        assertEquals("4", Act_ShopProductSingle.tv_point.getText().toString());
        assertEquals(4, call("shopProduct_single", "product_uuid=sh-1").getAsJsonObject("data").get("rate").getAsInt());
    }

    @Test
    public void commentsOfTheProductAndWritingOne() throws Exception {
        signedIn("09120000001");
        Act_ShopProductSingle page = product("sh-1", "English workbook A1");

        page.findViewById(R.id.tv_comment).performClick();
        Activity comments = next(page, "Comments");
        comments.findViewById(R.id.fabsubmit).performClick();
        Activity write = next(comments, "Write a comment");
        ((EditText) write.findViewById(R.id.et_description_upload_question)).setText("A clear workbook");
        write.findViewById(R.id.tv_submit).performClick();
        AppHost.runUntil(write::isFinishing, 10000);
        // After sending, the write screen finishes and starts the Dialog_Ok activity.
        assertEquals(Dialog_Ok.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());

        // Reopening the comments must list the new one.
        page.findViewById(R.id.tv_comment).performClick();
        next(page, "A clear workbook");
    }

    @Test
    public void theCommentsSecondPageFollowsTheFirst() throws Exception {
        signedIn("09120000001");
        // Eleven comments, numbered 1 to 11, are posted through the server's Submit method.
        for (int i = 1; i <= 11; i++) {
            call("Submit", "type=1&shop_product_uuid=sh-1&description=Comment+" + i);
        }
        Act_ShopProductSingle page = product("sh-1", "English workbook A1");
        page.findViewById(R.id.tv_comment).performClick();
        // Comment 11 shows on the first screen, so the newest comes first.
        Activity comments = next(page, "Comment 11");
        RecyclerView list = comments.findViewById(R.id.rvList);
        // Scrolling near the end makes the list fetch its next page.
        list.scrollToPosition(9);
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == 11, 10000));
        AppHost.settle(comments);
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        AppHost.settle(comments);
        // Comment 1, the oldest, appears only at the end of the list.
        assertTrue(AppHost.texts(comments).toString(), AppHost.texts(comments).contains("Comment 1"));
    }
}
