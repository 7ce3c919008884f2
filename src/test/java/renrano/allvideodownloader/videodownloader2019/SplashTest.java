/*
 * Checks the launcher splash against the ads server: whatever the reply, the splash finishes and
 * opens the dashboard, and it stores the server's ad IDs in PREF_PROFILE only from a good reply.
 * afterSplash builds the splash, advances the main looper and waits for the intent the splash
 * starts. storedIds reads those preferences for each test to check.
 */
package renrano.allvideodownloader.videodownloader2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class SplashTest extends AppTest {
    private Intent afterSplash() throws InterruptedException {
        BeginingScreenActivity splash = Robolectric.buildActivity(BeginingScreenActivity.class).setup().get();
        // Runs the main-looper work due within 2888 ms. The splash must have started its next
        // screen by then.
        ShadowLooper.idleMainLooper(2888, TimeUnit.MILLISECONDS);
        Intent next = awaitStarted(splash);
        assertTrue(splash.isFinishing());
        return next;
    }

    private static java.util.Map<String, ?> storedIds() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).getAll();
    }

    @Test
    public void onlineStoresTheServersIdsAndOpensTheDashboard() throws Exception {
        assertEquals(DashBoardActivity.class.getName(), afterSplash().getComponent().getClassName());
        // The default reply fills eleven keys, and three of them are checked against the values
        // the served data holds.
        assertEquals(11, storedIds().size());
        assertEquals("stub-fb-native", storedIds().get(PrefsHelper.FBADSNATIVE));
        assertEquals("stub-fb-interstitial-4", storedIds().get(PrefsHelper.FBADSINTERSTITIAL4));
        assertEquals("stub-admob-app", storedIds().get(PrefsHelper.ADMOB_APP_ID));
    }

    @Test
    public void anErrorReplyStillOpensTheDashboardStoringNothing() throws Exception {
        serve("{\"ads_id\": {}, \"lists\": {}}");
        assertEquals(DashBoardActivity.class.getName(), afterSplash().getComponent().getClassName());
        assertTrue(storedIds().isEmpty());
    }

    @Test
    public void badJsonStillOpensTheDashboardStoringNothing() throws Exception {
        // The entry's value is a string, not an object of IDs, so no ID can be read from it.
        serve("{\"ads_id\": {\"free_vid_downloader_sample_api\": \"not json\"}, \"lists\": {}}");
        assertEquals(DashBoardActivity.class.getName(), afterSplash().getComponent().getClassName());
        assertTrue(storedIds().isEmpty());
    }

    @Test
    public void aFailedCallStillOpensTheDashboard() throws Exception {
        // With the server stopped, the call fails outright instead of bringing back an error
        // reply.
        server.stop();
        assertEquals(DashBoardActivity.class.getName(), afterSplash().getComponent().getClassName());
        assertTrue(storedIds().isEmpty());
    }
}
