/*
 * Shows the download preferences defined in the download_settings XML and names the key the
 * downloader reads its folder from.
 */
package renrano.allvideodownloader.videodownloader2019.util;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import renrano.allvideodownloader.videodownloader2019.R;

/**
 * The download settings, kept in the default shared preferences, where the downloader reads them.
 */
public class SettingsFragment extends PreferenceFragment {
    /**
     * The downloader looks this key up in the default shared preferences; the tests write the same
     * literal directly.
     */
    public static final String DOWNLOAD_FOLDER = "download_folder";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PreferenceFragment saves edits to the default shared preferences, which is where the
        // downloader reads them.
        addPreferencesFromResource(R.xml.download_settings);
    }
}
