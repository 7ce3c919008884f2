/*
 * Hands out plain ad requests from one lazily created shared instance.
 */
package renrano.allvideodownloader.videodownloader2019.util;

import com.google.android.gms.ads.AdRequest;

public class AdRequestManager {
    private static AdRequestManager instance;

    public static AdRequestManager getInstance() {
        if (instance == null) {
            instance = new AdRequestManager();
        }
        return instance;
    }

    /**
     * A new request each call, built with no targeting or extras.
     */
    public AdRequest newAdRequest() {
        return new AdRequest.Builder().build();
    }
}
