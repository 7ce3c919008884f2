/*
 * Checks the downloader screen opened on a fixed page: how typed addresses are normalised, which
 * URLs count as a video, where DownloadManager is told to save it, and the bookmark and settings
 * menu items. Each test drives the screen through its buttons and through the WebView client and
 * download listener Robolectric recorded. It then reads the results from the shadows of the
 * WebView, DownloadManager and started intents.
 */
package renrano.allvideodownloader.videodownloader2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebViewClient;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class DownloaderTest extends AppTest {
    private static final String PAGE = "http://videos.example.com/cats";
    InstaFBYouVideoDownloaderActivity downloader;

    @Before
    public void openDownloader() {
        // The URL extra makes the screen load PAGE on creation, so the bookmark test has a current
        // page.
        downloader = Robolectric.buildActivity(InstaFBYouVideoDownloaderActivity.class,
                new Intent().putExtra("URL", PAGE)).setup().get();
    }

    private String go(String address) {
        downloader.addressEdit.setText(address);
        downloader.findViewById(R.id.btn_go).performClick();
        // Returns the WebView's last loaded URL, which stays unchanged when the address is
        // refused.
        return shadowOf(downloader.webView).getLastLoadedUrl();
    }

    private ShadowDownloadManager download() {
        downloader.findViewById(R.id.btn_download).performClick();
        // Read after the click, so in a fresh test the count covers only what this click enqueued.
        return shadowOf((DownloadManager) downloader.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private Intent chooseMenuItem(int item) {
        shadowOf(downloader).clickMenuItem(item);
        // Null when the item starts no activity, as with bookmarking.
        return shadowOf(downloader).getNextStartedActivity();
    }

    @Test
    public void aTypedAddressLoadsInsideTheScreenAndAnEmptyOneIsRefused() {
        assertEquals("http://example.com/videos", go("example.com/videos"));
        assertEquals("https://example.com/a", go(" https://example.com/a "));
        WebViewClient client = shadowOf(downloader.webView).getWebViewClient();
        // Links followed inside the page stay in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(downloader.webView, "http://example.com/next"));
        assertEquals("https://example.com/a", go("   "));
        assertEquals("Enter a page address", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoThePageLoadsIsDownloadedIntoTheFolderFromTheSettings() {
        // The literal key is the same as SettingsFragment.DOWNLOAD_FOLDER.
        PreferenceManager.getDefaultSharedPreferences(downloader).edit().putString("download_folder", "MyVideos").commit();
        // Upper-case extension plus a query string: the lower-cased path /v/clip.mp4 still
        // matches, and the original URL is what gets kept.
        shadowOf(downloader.webView).getWebViewClient().onLoadResource(downloader.webView, "http://cdn.example.com/v/clip.MP4?t=1");
        ShadowDownloadManager downloads = download();
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://cdn.example.com/v/clip.MP4?t=1", request.getUri().toString());
        // The folder comes from the settings and the file name from the last path segment, with
        // its case kept.
        assertTrue(request.getDestination().getPath(), request.getDestination().getPath().endsWith("/Download/MyVideos/clip.MP4"));
    }

    @Test
    public void aVideoDownloadThePageStartsIsKeptToo() {
        // This URL has no video extension, so only the video/mp4 MIME type makes it count.
        shadowOf(downloader.webView).getDownloadListener().onDownloadStart("http://cdn.example.com/get?id=7", "", "", "video/mp4", 10);
        ShadowDownloadManager downloads = download();
        assertEquals("http://cdn.example.com/get?id=7", shadowOf(downloads.getRequest(0)).getUri().toString());
        // With no folder set the default folder applies, and the last segment get becomes the file
        // name without the query.
        assertTrue(shadowOf(downloads.getRequest(0)).getDestination().getPath().endsWith("/Download/AllVideoDownloader/get"));
    }

    @Test
    public void withNoVideoSeenDownloadEnqueuesNothing() {
        // A script resource and a PDF download are both ignored, so nothing is kept.
        shadowOf(downloader.webView).getWebViewClient().onLoadResource(downloader.webView, "http://videos.example.com/player.js");
        shadowOf(downloader.webView).getDownloadListener().onDownloadStart("http://example.com/a.pdf", "", "", "application/pdf", 10);
        assertEquals(0, download().getRequestCount());
        assertEquals("No video found on this page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkSavesThePageWhichTheBookmarksScreenThenLists() throws Exception {
        // Bookmarking starts no activity; it stores the current page's URL.
        assertNull(chooseMenuItem(R.id.action_bookmark));
        assertTrue(downloader.getSharedPreferences("xmatevidedownloader", 0).contains(PAGE));
        Intent bookmarks = chooseMenuItem(R.id.action_bookmarks);
        // The bookmarks screen launched from the menu's intent lists the saved page.
        ListView list = (ListView) launch(bookmarks).findViewById(R.id.ListView);
        assertEquals(PAGE, list.getAdapter().getItem(0));
    }

    @Test
    public void settingsOpensTheDownloadSettingsTitledSettings() throws Exception {
        DownloadSettingActivity settings = launch(chooseMenuItem(R.id.action_settings));
        // The settings screen's action bar is titled Settings.
        assertEquals("Settings", settings.getSupportActionBar().getTitle());
    }
}
