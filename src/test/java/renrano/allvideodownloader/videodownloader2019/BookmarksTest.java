/*
 * Checks the bookmarks screen against entries placed in the xmatevidedownloader preferences. A tap
 * sends the chosen URL to the downloader, and the delete menu asks for confirmation before
 * clearing everything.
 */
package renrano.allvideodownloader.videodownloader2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookmarksTest extends AppTest {
    SharedPreferences bookmarks;
    LocationSaveActivity screen;

    @Before
    public void openBookmarks() {
        // The same file the downloader's bookmark item writes, keyed by page URL with the title as
        // value.
        bookmarks = RuntimeEnvironment.getApplication().getSharedPreferences("xmatevidedownloader", 0);
        // commit writes synchronously, so the entries exist before the screen reads them during
        // setup.
        bookmarks.edit().putString("http://videos.example.com/cats", "Cats").putString("http://videos.example.com/dogs", "Dogs").commit();
        screen = Robolectric.buildActivity(LocationSaveActivity.class).setup().get();
    }

    private void answerDelete(int button) {
        // Opens the confirmation dialog and then presses the given button; idleMain lets the
        // click's posted work run.
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idleMain();
    }

    @Test
    public void aTapOnASavedKeyOpensItsPageInTheDownloader() throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.ListView);
        assertEquals(2, list.getAdapter().getCount());
        // Item 1 is read from the adapter rather than assumed, since the list order follows the
        // preference map.
        String url = (String) list.getAdapter().getItem(1);
        assertTrue(bookmarks.contains(url));
        // The tap is expected to toast the URL, finish the bookmarks screen and start the
        // downloader with the URL as its extra.
        shadowOf(list).performItemClick(1);
        assertEquals(url, ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(url, intent.getStringExtra("URL"));
        // Launching that intent shows the extra reaches the WebView, because the downloader loads
        // it on creation.
        InstaFBYouVideoDownloaderActivity downloader = launch(intent);
        assertEquals(url, shadowOf(downloader.webView).getLastLoadedUrl());
    }

    @Test
    public void deleteConfirmedClearsAllBookmarks() {
        answerDelete(DialogInterface.BUTTON_POSITIVE);
        assertTrue(bookmarks.getAll().isEmpty());
        // Confirming also closes the screen, as there is nothing left to list.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deleteCancelledKeepsThem() {
        answerDelete(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, bookmarks.getAll().size());
        assertFalse(screen.isFinishing());
        // Cancelling must leave no dialog open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
