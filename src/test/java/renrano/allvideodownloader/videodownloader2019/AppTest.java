/*
 * Base class that runs each test under Robolectric with the app talking to a local ads server.
 * Before each test it starts the server, routes JVM HTTP traffic to it through proxy properties,
 * captures AsyncTasks instead of running them and resets the dashboard's static caches. After each
 * test it stops the server and clears the proxy. Subclasses then set a screen's baseUrl, call
 * runQueuedTasks, and use awaitStarted and launch to follow screen changes.
 */
package renrano.allvideodownloader.videodownloader2019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import adsserver.AdsServer;

/**
 * Runs the app under Robolectric against the ads server stand-in. Retrofit and Picasso reach it
 * through the JVM's proxy settings; the screens' DefaultHttpClient through their own baseUrl field,
 * which a test points at the server before it runs the AsyncTasks the screen queued.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    AdsServer server;
    /**
     * AsyncTasks the app executed, in submission order; they run only when a test calls
     * runQueuedTasks.
     */
    final List<Runnable> queuedTasks = new ArrayList<>();

    @Before
    public void startApp() throws IOException {
        serve(AdsServer.DATA);
        // Collecting tasks instead of running them lets a test point a screen's baseUrl at the
        // server before its requests go out.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                queuedTasks.add(task);
            }
        });
        // As a fresh process has them.
        DashBoardActivity.BoardAct_NativeAd_load = null;
        // Static state survives between tests in one JVM, so a cached native ad or app list from
        // an earlier test would otherwise change what the dashboard shows.
        DashBoardActivity.AppItem.setLocalItems(new ArrayList<DashBoardActivity.AppItem>());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so later tests in the same JVM do not send HTTP to a stopped port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    void serve(Path data) throws IOException {
        // Only one server runs at a time; serving new data replaces the old server and its port.
        if (server != null) {
            server.stop();
        }
        // Port 0 asks for any free port, which port() then reports for the proxy and serverUrl.
        server = AdsServer.start(0, data);
        // With the proxy set, plain-http requests to any host, such as the BASE_URL host, reach
        // the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Serves another data file, written from `json`. */
    void serve(String json) throws IOException {
        // A fresh temp file per call, removed when the JVM exits.
        Path data = Files.createTempFile("ads-data", ".json");
        data.toFile().deleteOnExit();
        serve(Files.write(data, json.getBytes(StandardCharsets.UTF_8)));
    }

    String serverUrl() {
        return "http://127.0.0.1:" + server.port() + "/";
    }

    /** Runs the queued AsyncTasks, and those they queue in turn, letting the main looper deliver. */
    void runQueuedTasks() {
        // Re-checks after each run because a task, or what the looper delivers after it, may queue
        // more.
        while (!queuedTasks.isEmpty()) {
            // remove(0) runs tasks in the order they were queued.
            queuedTasks.remove(0).run();
            // Idling lets onPostExecute and other posted results run before the next task.
            idleMain();
        }
    }

    static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work on other threads (OkHttp, Picasso) until `from` starts an activity. */
    static Intent awaitStarted(Activity from) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, for work on other threads
        // to finish. peek leaves the intent in place for the get below, which returns null if none
        // came.
        for (int i = 0; i < 500 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            idleMain();
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /** Creates and shows the activity that `intent` names, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // Takes the class from the intent's explicit component, so the intent must name one; the
        // cast is unchecked because the type comes from a string.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
