/*
 * Names the three options-menu callbacks so a screen can be handled through this type.
 */
package renrano.allvideodownloader.videodownloader2019.util;

import android.view.Menu;
import android.view.MenuItem;

/**
 * The options-menu callbacks a screen with a menu answers.
 */
public interface OptionsMenuCallbacks {
    /**
     * Same signatures as Activity's own methods, so an Activity subclass satisfies the interface
     * with the overrides it already has.
     */
    boolean onCreateOptionsMenu(Menu menu);

    boolean onOptionsItemSelected(MenuItem item);

    boolean onPrepareOptionsMenu(Menu menu);
}
