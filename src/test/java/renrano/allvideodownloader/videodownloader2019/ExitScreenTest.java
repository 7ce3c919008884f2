/*
 * Covers the exit screen the dashboard opens on back: its slide-in panel, the yes, no and rate
 * buttons, and the app list. That list comes either from the dashboard's cache or from the
 * screen's own request to the server. Each test opens the screen through the dashboard's back
 * press, so the two screens are linked as they are in the app.
 */
package renrano.allvideodownloader.videodownloader2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class ExitScreenTest extends AppTest {
    /**
     * Every shown rating must come from this set; the test does not tie a row to one particular
     * value.
     */
    private static final List<String> RATINGS = Arrays.asList("5.0", "4.8", "4.3", "4.5", "4.0", "4.1", "4.9", "4.6");
    DashBoardActivity dashboard;

    @Before
    public void openDashboard() {
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Set in advance so the dashboard's queued tasks, if a test runs them, reach the local
        // server.
        dashboard.baseUrl = serverUrl();
    }

    /** Back on the dashboard opens the exit screen. */
    private Last_Page_Ads_Activity openExitScreen() throws ClassNotFoundException {
        dashboard.onBackPressed();
        // launch builds the started activity from the intent, as Android would.
        return launch(shadowOf(dashboard).getNextStartedActivity());
    }

    private static List<String> rows(Last_Page_Ads_Activity exit, int field) {
        RecyclerView grid = (RecyclerView) exit.findViewById(R.id.grid_recyclerview);
        // Reads only the rows currently laid out as children.
        String[] texts = new String[grid.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((TextView) grid.getChildAt(i).findViewById(field)).getText().toString();
        }
        return Arrays.asList(texts);
    }

    @Test
    public void backSlidesTheExitPanelIn() throws Exception {
        Last_Page_Ads_Activity exit = openExitScreen();
        View panel = exit.findViewById(R.id.exit_dialog);
        // The panel starts hidden; back on the exit screen shows it instead of leaving.
        assertEquals(View.GONE, panel.getVisibility());
        exit.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(exit.isFinishing());
    }

    @Test
    public void yesThenExitClosesTheExitScreenAndTheDashboard() throws Exception {
        Last_Page_Ads_Activity exit = openExitScreen();
        // Yes opens a dialog whose exit view closes both the exit screen and the dashboard behind
        // it.
        exit.findViewById(R.id.txtYes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExit).performClick();
        idleMain();
        assertTrue(exit.isFinishing());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void noFinishesAndRateOpensTheStore() throws Exception {
        Last_Page_Ads_Activity exit = openExitScreen();
        exit.findViewById(R.id.rate_us1).performClick();
        // Rate opens this app's own store page; No then just finishes the exit screen.
        assertEquals("market://details?id=renrano.allvideodownloader.videodownloader2019",
                shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.txtNo).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void withNothingCachedItFetchesItsListAndShowsEachAppWithARating() throws Exception {
        // Drops the dashboard's pending tasks so nothing is cached and only the exit screen's own
        // request runs.
        queuedTasks.clear();
        Last_Page_Ads_Activity exit = openExitScreen();
        // Set before running the queue, since the request reads it when it runs.
        exit.baseUrl = serverUrl();
        runQueuedTasks();
        assertEquals(Arrays.asList("Music Player", "File Manager", "Screen Recorder"), rows(exit, R.id.skyimpex_app_name));
        assertTrue(RATINGS.containsAll(rows(exit, R.id.rate_tv)));
        ((RecyclerView) exit.findViewById(R.id.grid_recyclerview)).getChildAt(2).performClick();
        // The tap on row 2 opens that app's store page.
        assertEquals("market://details?id=com.example.recorder", shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void itShowsTheListTheDashboardCachedWithoutARequest() throws Exception {
        // Running the dashboard's tasks caches its app list, so the exit screen shows that list
        // and queues no request.
        runQueuedTasks();
        Last_Page_Ads_Activity exit = openExitScreen();
        assertTrue(queuedTasks.isEmpty());
        assertEquals(Arrays.asList("Video Player", "Photo Editor"), rows(exit, R.id.skyimpex_app_name));
    }
}
