/*
 * Checks one result row at a time. A helper climbs from a matching text up to the list's direct
 * child, and a ripple helper reads whether the first child inside that row's ripple container is
 * visible. ShadowMediaPlayer's media info provider sets how long a pronunciation lasts, so the
 * looper time that passes decides when playback ends. Each test opens the dictionary through
 * ModuleHost, and tearDown closes its server and Koin.
 */
package garvidor.companyapp.training.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import ir.welnevo.dictionarymodule.R;

import garvidor.companyapp.training.AppHost;

/** A found word (on a tall screen, that shows several words at once): its pronunciation with the ripple, its picture full screen, all its translations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DictionaryWordTest {

    @After
    public void tearDown() {
        ModuleHost.close();
    }

    /** The list row that shows {@code word}. */
    private static View row(Activity dic, String word) {
        // The word must be on screen, since withText gives null otherwise. The loop stops at the
        // list's direct child, which is the whole row.
        View view = Screens.withText(dic.findViewById(R.id.rcSearch), word);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /**
     * True while the ripple container's first child is VISIBLE, which these tests read as the
     * ripple running.
     */
    private static boolean rippling(View row) {
        return ((ViewGroup) row.findViewById(R.id.rippleBackground)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /**
     * Every clip is given 60 seconds, so playback outlives the taps below. settle lets layout
     * finish so both rows exist before they are looked up. Starting book's pronunciation must stop
     * apple's ripple, and 61 seconds of looper time pass the clip's end so book's ripple stops
     * too.
     */
    @Test
    public void aWordsPronunciationPlaysWithTheRippleUntilItEndsOrAnotherStarts() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
        Activity dic = ModuleHost.openDictionary("09120000001");
        assertTrue(AppHost.texts(dic).toString(), Screens.shows(dic, "book"));
        AppHost.settle(dic);
        View apple = row(dic, "apple"), book = row(dic, "book");

        apple.findViewById(R.id.imgBtnVoice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rippling(apple));
        book.findViewById(R.id.imgBtnVoice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rippling(apple));
        assertTrue(rippling(book));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(rippling(book));
    }

    /**
     * A tap on the picture opens a full-screen view, and tapping that view flips the close
     * button's visibility from whatever it was. The first back removes only the full-screen view
     * and keeps the activity, and the second back finishes it.
     */
    @Test
    public void aWordsPictureOpensFullScreenAndBackClosesOnlyThePicture() throws Exception {
        Activity dic = ModuleHost.openDictionary("09120000001");
        assertTrue(Screens.shows(dic, "apple"));
        row(dic, "apple").findViewById(R.id.image).performClick();
        assertTrue(AppHost.runUntil(() -> dic.findViewById(R.id.imgFullscreen) != null, 5000));
        View close = dic.findViewById(R.id.imgClose);
        int shown = close.getVisibility();
        dic.findViewById(R.id.imgFullscreen).performClick();
        assertTrue(close.getVisibility() != shown);

        dic.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dic.findViewById(R.id.imgFullscreen));
        assertFalse(dic.isFinishing());
        dic.onBackPressed();
        assertTrue(dic.isFinishing());
    }

    /**
     * apple has no extra meanings, so its more link is GONE. run has several, so its row shows the
     * link, and the sheet it opens lists each meaning: the comma-joined first line and a further
     * one.
     */
    @Test
    public void aWordWithManyTranslationsShowsThemAllInTheSheet() throws Exception {
        Activity dic = ModuleHost.openDictionary("09120000001");
        assertTrue(Screens.shows(dic, "apple"));
        assertEquals(View.GONE, row(dic, "apple").findViewById(R.id.txtMoreTranslate).getVisibility());

        ((EditText) dic.findViewById(R.id.edtSearch)).setText("run");
        dic.findViewById(R.id.imgBtnSearch).performClick();
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(dic).contains("apple") && AppHost.texts(dic).contains("run"), 10000));
        View more = row(dic, "run").findViewById(R.id.txtMoreTranslate);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        String sheet = Screens.dialogTexts().toString();
        assertTrue(sheet, sheet.contains("دویدن, اداره کردن") && sheet.contains("مسیر"));
    }
}
