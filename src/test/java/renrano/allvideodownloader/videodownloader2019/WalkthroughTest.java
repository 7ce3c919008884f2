/*
 * Checks the six-page walkthrough, entered first from home's first start and then, offline,
 * straight from the splash. walk clicks each page's image in turn and launches the intent that
 * click starts. It then asserts that the pages' classes come in order and that the last click
 * returns to home.
 */
package renrano.allvideodownloader.videodownloader2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WalkthroughTest extends AppTest {
    /**
     * One image id per page, in page order. Page 6 clicks the same id as page 2.
     */
    private static final int[] PAGE_IMAGES = {R.id.first_Pictures_img, R.id.two_Pictures_img, R.id.three_Pictures_img,
            R.id.four_Pictures_img, R.id.five_Pictures_img, R.id.two_Pictures_img};

    /** Taps through pages 1 to 6 from `page`, and returns each screen reached, home last. */
    private static List<Activity> walk(Activity page) throws ClassNotFoundException {
        List<Activity> pages = new ArrayList<>();
        for (int image : PAGE_IMAGES) {
            pages.add(page);
            idleMain();
            page.findViewById(image).performClick();
            // The screen just started becomes the next one clicked, so after six clicks it is the
            // screen that page 6 opened.
            page = launch(shadowOf(page).getNextStartedActivity());
        }
        pages.add(page);
        for (int i = 0; i < 6; i++) {
            assertEquals("HowTOAppWork" + (i + 1) + "Activity", pages.get(i).getClass().getSimpleName());
        }
        assertTrue(page instanceof HomeAndMainActivity);
        return pages;
    }

    @Test
    public void fromHomeEachTapGoesToTheNextPageAndTheLastReturnsHome() throws Exception {
        Robolectric.buildActivity(DashBoardActivity.class).setup();
        HomeAndMainActivity home = Robolectric.buildActivity(HomeAndMainActivity.class).setup().get();
        List<Activity> pages = walk(launch(shadowOf(home).getNextStartedActivity()));
        // Indices 1, 3 and 5 are pages 2, 4 and 6, and each of their banner containers must be
        // GONE.
        for (int i : new int[] {1, 3, 5}) {
            assertEquals("a banner that failed to load is hidden", View.GONE, pages.get(i).findViewById(R.id.adViewRel).getVisibility());
        }
    }

    @Test
    public void offlineTheLauncherOpensTheWalkthroughWhichRunsWithoutTheDashboard() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash is expected to open page 1 directly.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BeginingScreenActivity splash = Robolectric.buildActivity(BeginingScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2888, TimeUnit.MILLISECONDS);
        walk(launch(shadowOf(splash).getNextStartedActivity()));
        // The dashboard's static native-ad field stays null through the whole walk.
        assertEquals(null, DashBoardActivity.BoardAct_NativeAd_load);
    }
}
