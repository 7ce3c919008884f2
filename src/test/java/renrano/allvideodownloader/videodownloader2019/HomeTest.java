/*
 * Checks the home screen that the dashboard's main tile opens: its five tiles, the walkthrough on
 * first launch, and the fall-back for rating to the web store. openHome runs before each test and
 * leaves home as the activity launched from the intent that click started. tap clicks one of
 * home's tiles and returns the intent that click started.
 */
package renrano.allvideodownloader.videodownloader2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import renrano.allvideodownloader.videodownloader2019.util.AppConstants;

public class HomeTest extends AppTest {
    /**
     * Web address of the store page. The fall-back test gives only this intent a resolver, and it
     * expects the rate tile to end on it.
     */
    private static final String WEB_STORE = "http://play.google.com/store/apps/details?id=renrano.allvideodownloader.videodownloader2019";
    HomeAndMainActivity home;

    /** Online, home is opened from the dashboard's tile. */
    @Before
    public void openHome() throws ClassNotFoundException {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        dashboard.findViewById(R.id.main_IMGVW).performClick();
        home = launch(shadowOf(dashboard).getNextStartedActivity());
    }

    private Intent tap(int tile) {
        home.findViewById(tile).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what the
        // latest click started.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void theWalkthroughOpensOnTheFirstLaunchOnly() {
        assertEquals(HowTOAppWork1Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A second home built in the same test starts nothing, so whatever marks the first launch
        // outlives the first activity.
        HomeAndMainActivity again = Robolectric.buildActivity(HomeAndMainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void eachTileOpensItsScreen() {
        // Drains the walkthrough intent queued by home's first start, so the first tap returns the
        // downloader's intent.
        shadowOf(home).getNextStartedActivity();
        int windowHeight = home.getWindow().getDecorView().getHeight();
        for (int tile : new int[] {R.id.one_Pictures, R.id.two_Pictures, R.id.three_Pictures, R.id.four_Pictures, R.id.five_Pictures}) {
            View view = home.findViewById(tile);
            int[] at = new int[2];
            // Index 1 holds the tile's top in window coordinates. A tile counts as on screen when
            // its height is above zero and its top lies above the window's bottom.
            view.getLocationInWindow(at);
            assertTrue("tile laid out off the screen", view.getHeight() > 0 && at[1] < windowHeight);
        }
        assertEquals(InstaFBYouVideoDownloaderActivity.class.getName(), tap(R.id.one_Pictures).getComponent().getClassName());
        assertEquals(HowTOAppWork1Activity.class.getName(), tap(R.id.two_Pictures).getComponent().getClassName());
        assertEquals("market://details?id=renrano.allvideodownloader.videodownloader2019", tap(R.id.three_Pictures).getDataString());
        Intent chooser = tap(R.id.four_Pictures);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=renrano.allvideodownloader.videodownloader2019"));
        assertEquals(AppConstants.PRIVACY_POLICY_URL, tap(R.id.five_Pictures).getDataString());
    }

    @Test
    public void rateFallsBackToTheWebStoreWhenNoStoreAppAnswers() {
        shadowOf(home).getNextStartedActivity();
        shadowOf(home.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_STORE)), browser);
        assertEquals(WEB_STORE, tap(R.id.three_Pictures).getDataString());
    }
}
