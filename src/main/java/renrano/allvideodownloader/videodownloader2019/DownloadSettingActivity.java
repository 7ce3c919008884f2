/*
 * Settings screen: on KitKat and later it shows the action bar with the title "Settings", then
 * places a SettingsFragment as the whole content view.
 */
package renrano.allvideodownloader.videodownloader2019;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import renrano.allvideodownloader.videodownloader2019.util.SettingsFragment;

public class DownloadSettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().show();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setTitle("Settings");
        }

        // Uses the framework fragment manager, so SettingsFragment must be a platform fragment.
        // Targeting android.R.id.content puts it in the root content view without a layout file.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
}
