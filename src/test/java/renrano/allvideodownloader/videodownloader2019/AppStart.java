/*
 * Walks the app from its first screen through every screen it starts and prints what each one
 * shows, so it serves as a smoke run rather than an assertion test. Each step waits for the
 * current screen to start another activity and builds that activity from the intent. For the
 * dashboard, it points the HTTP field at the local ads server before running the queued network
 * tasks. The run ends when a screen starts nothing within awaitStarted's wait.
 */
package renrano.allvideodownloader.videodownloader2019;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start, with Robolectric as its Android host and the ads server stand-in as its server:
 * launches BeginingScreenActivity, lets its 2888 ms pass, follows each activity it starts, and
 * prints each screen's class and the texts it shows. Run: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(BeginingScreenActivity.class).setup().get();
        print(screen);
        // Advances the paused main looper's clock so messages posted with that delay run, which is
        // what lets the first screen start the next one.
        ShadowLooper.idleMainLooper(2888, TimeUnit.MILLISECONDS);
        for (Intent next = awaitStarted(screen); next != null; next = awaitStarted(screen)) {
            screen = launch(next);
            // Only the dashboard reads baseUrl here; setting it before runQueuedTasks makes its
            // queued requests reach the local server.
            if (screen instanceof DashBoardActivity) {
                ((DashBoardActivity) screen).baseUrl = serverUrl();
                runQueuedTasks();
            }
            print(screen);
        }
        // Read from the last screen reached; the preference file is app-wide, so any screen would
        // show the same ids.
        System.out.println("Stored ad ids: " + screen.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).getAll());
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView(), "  ");
        // Robolectric keeps the latest dialog globally, so it may belong to an earlier screen; the
        // isShowing check leaves out dismissed ones.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
    }

    private static void printTexts(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
