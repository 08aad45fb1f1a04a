/*
 * Walks the webinar screens under Robolectric against AppHost's server: from home's webinar button
 * to the categories, a category's paged list, and a webinar's page, plus a deep link through
 * Splash. The static helpers click, next, openList and openWebinar chain those steps, and
 * WebinarCommentsTest and WebinarDetailTest import click and next. Each step taps a view, follows
 * the activity it started and settles it before the next assertion. Paging is checked by the
 * adapter's row count, and tearDown stops the server after each test.
 */
package garvidor.companyapp.training.webinar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvidor.companyapp.training.AppHost;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;
import webinar.category.WebinarCategoryActivity;
import webinar.list.WebinarActivity;
import webinar.single.WebinarSingleActivity;

/** The webinar jobs from home: the categories, the webinar list of a category and a webinar's page; a webinar link. */
@RunWith(RobolectricTestRunner.class)
public class WebinarBrowseTest {

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** Clicks the clickable view (or its nearest clickable ancestor) that shows {@code text}. */
    static void click(Activity activity, String text) {
        // The search runs over the whole decor view, so any visible text can be found, not only
        // clickable views.
        View v = AppHost.find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text + " in " + AppHost.texts(activity), v);
        // Climbs from the view holding the text to the nearest ancestor with a click listener. A
        // row's title is usually a child of the clickable row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Returns the activity the last tap started, settled so its server data is loaded, and fails
     * if nothing was opened.
     */
    static Activity next(Activity from) throws Exception {
        Activity next = AppHost.follow(from);
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", next);
        AppHost.settle(next);
        return next;
    }

    /** Home's webinar button, its category and the category's webinars. */
    static WebinarActivity openList() throws Exception {
        AppHost.startServer();
        // The phone number here has a leading zero, unlike the one used in the training tests.
        AppHost.signIn("09120000001");
        Act_Main main = AppHost.home();
        // Home's webinar button is found by its string resource text rather than by an id.
        click(main, main.getString(R.string.main_btn_webinar));
        Activity categories = next(main);
        assertTrue(categories instanceof WebinarCategoryActivity);
        // "Live classes" is the category whose list the server serves in pages.
        click(categories, "Live classes");
        Activity list = next(categories);
        assertTrue(list instanceof WebinarActivity);
        return (WebinarActivity) list;
    }

    /** The list of {@link #openList()}, then the webinar's page. */
    static WebinarSingleActivity openWebinar(String title) throws Exception {
        WebinarActivity list = openList();
        click(list, title);
        Activity single = next(list);
        assertTrue(single instanceof WebinarSingleActivity);
        return (WebinarSingleActivity) single;
    }

    @Test
    public void homeOpensTheCategoriesTheListAndAWebinarsPage() throws Exception {
        WebinarSingleActivity single = openWebinar("Live: speaking practice");
        List<String> texts = AppHost.texts(single);
        assertTrue(texts.toString(), texts.contains("One hour of speaking."));
        assertTrue(texts.toString(), texts.contains("Session 1"));
        assertTrue(texts.toString(), texts.contains("Ticket + recording"));
        assertTrue(texts.toString(), texts.contains("Live: Q and A"));
        // Before a ticket is bought, the join link stays hidden.
        assertEquals(View.GONE, single.joinText.getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPageAndThenStopsAsking() throws Exception {
        WebinarActivity list = openList();
        RecyclerView rows = list.listView;
        // The first page holds 10 webinars.
        assertEquals(10, rows.getAdapter().getItemCount());
        // Scrolling to the last row, index 9, triggers the load of the next page. The wait of up
        // to 10000 ms ends when row 11 arrives.
        rows.scrollToPosition(9);
        assertTrue(AppHost.runUntil(() -> rows.getAdapter().getItemCount() == 11, 10000));
        rows.scrollToPosition(10);
        AppHost.settle(list);
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("Live: lesson 11"));
        // The second page held only one webinar, so the list stops asking for more.
        assertFalse(WebinarActivity.hasMoreDataToLoad(list));
    }

    @Test
    public void retryShowsTheFirstPageOnceAndPagingGoesOnFromIt() throws Exception {
        WebinarActivity list = openList();
        RecyclerView rows = list.listView;
        // A retry reloads the first page. The count is still 10 afterwards, so the page replaced
        // the rows instead of being appended to them.
        list.findViewById(R.id.tvRetry).performClick();
        AppHost.settle(list);
        assertEquals(10, rows.getAdapter().getItemCount());
        rows.scrollToPosition(9);
        // Paging continues from the reloaded page: the next page adds exactly one row, giving 11.
        assertTrue(AppHost.runUntil(() -> rows.getAdapter().getItemCount() == 11, 10000));
        AppHost.settle(list);
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    @Test
    public void aWebinarLinkOpensItsPageFromHome() throws Exception {
        AppHost.startServer();
        // Deep links go through the app's configured server address, so it is pointed at the local
        // server first.
        AppHost.pointAppAtServer();
        AppHost.signIn("09120000001");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), Splash.class);
        // The link names the kind of screen and the webinar's uuid, we-2, as Splash's intent
        // extras.
        link.putExtra("type_link", "webinar_single");
        link.putExtra("value_link", "we-2");
        Splash splash = AppHost.start(Splash.class, link);
        // Splash finishes once it hands off, which can take up to 10000 ms; home is then followed,
        // and home opens the linked webinar.
        assertTrue(AppHost.runUntil(splash::isFinishing, 10000));
        Activity main = next(splash);
        assertTrue(main instanceof Act_Main);
        Activity single = next(main);
        assertTrue(single instanceof WebinarSingleActivity);
        // "Ask anything." is text from we-2's page, which shows that the link's uuid was used.
        assertTrue(AppHost.texts(single).contains("Ask anything."));
    }
}
