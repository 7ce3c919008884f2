/*
 * Exercises the dashboard: the terms dialog it shows on creation, its tile and back navigation,
 * the close broadcast, the app grid filled from the ads server, the one-time launch counter and
 * the connectivity toast. Tests that need server data call fetchFromServer, which points the
 * screen's baseUrl at the local server and then runs the AsyncTasks it queued.
 */
package renrano.allvideodownloader.videodownloader2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DashBoardTest extends AppTest {
    DashBoardActivity dashboard;

    @Before
    public void openDashboard() {
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    /**
     * Runs after setup because the tasks were queued during creation and read baseUrl only when
     * they run.
     */
    private void fetchFromServer(DashBoardActivity screen) {
        screen.baseUrl = serverUrl();
        runQueuedTasks();
    }

    private Intent started() {
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void acceptingTheTermsKeepsTheDashboard() {
        // The terms dialog is the latest alert after setup; accepting it only dismisses it.
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMain();
        assertFalse(terms.isShowing());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void cancellingTheTermsFinishesTheDashboard() {
        // Declining the terms closes the whole dashboard.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMain();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void theTileOpensHomeAndBackOpensTheExitScreen() {
        // started() consumes the started intents in order: first the home screen, then the exit
        // screen.
        dashboard.findViewById(R.id.main_IMGVW).performClick();
        assertEquals(HomeAndMainActivity.class.getName(), started().getComponent().getClassName());
        dashboard.onBackPressed();
        assertEquals(Last_Page_Ads_Activity.class.getName(), started().getComponent().getClassName());
        // Back opens the exit screen instead of finishing; closing is left to that screen.
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void theCloseBroadcastFinishesIt() {
        // Delivered during idleMain, after which the dashboard has finished itself.
        dashboard.sendBroadcast(new Intent(DashBoardActivity.ACTION_CLOSE));
        idleMain();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void theGridShowsTheServersAppsAndATapOpensThatAppsStorePage() {
        fetchFromServer(dashboard);
        RecyclerView grid = dashboard.gridView;
        // One view is added to the item container once data arrives. The default server data lists
        // two apps, and the adapter shares the activity's localItems list rather than a copy.
        assertEquals(1, ((ViewGroup) dashboard.findViewById(R.id.RalativeL_Item)).getChildCount());
        assertSame(dashboard.localItems, ((DashBoardActivity.AppAdapter) grid.getAdapter()).items);
        assertEquals(2, grid.getChildCount());
        assertEquals("Video Player", ((TextView) grid.getChildAt(0).findViewById(R.id.skyimpex_app_name)).getText().toString());
        // The tap on row 1 opens the store page for that app's package.
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.photoeditor", started().getDataString());
    }

    @Test
    public void aPackageTheServerDoesNotListShowsNoGrid() throws Exception {
        // With an empty lists object there is no entry for this package, so the grid is never
        // created and nothing is added to the container.
        serve("{\"ads_id\": {}, \"lists\": {}}");
        fetchFromServer(dashboard);
        assertNull(dashboard.gridView);
        assertEquals(0, ((ViewGroup) dashboard.findViewById(R.id.RalativeL_Item)).getChildCount());
    }

    @Test
    public void theCounterIsSentOnTheFirstLaunchOnly() {
        fetchFromServer(dashboard);
        // On the first launch the counter request goes out and the server's reply holds count 1;
        // the reply is the failure message.
        assertTrue(dashboard.counterResponse, dashboard.counterResponse.contains("\"count\":1"));
        // A second dashboard in the same app finds the first launch already recorded, sends
        // nothing and keeps an empty reply.
        DashBoardActivity second = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        fetchFromServer(second);
        assertEquals("", second.counterResponse);
    }

    @Test
    public void losingTheConnectionToasts() {
        ConnectivityManager connectivity = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity broadcast sent from the dashboard produces the
        // offline toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        dashboard.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleMain();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
