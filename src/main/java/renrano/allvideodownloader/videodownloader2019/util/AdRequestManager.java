package renrano.allvideodownloader.videodownloader2019.util;

import com.google.android.gms.ads.AdRequest;

public class AdRequestManager {
    private static AdRequestManager instance;

    public static AdRequestManager getI() {
        if (instance == null) {
            instance = new AdRequestManager();
        }
        return instance;
    }

    public AdRequest myreq() {
        return new AdRequest.Builder().build();
    }
}
