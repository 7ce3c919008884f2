// Stand-in for the StartApp SDK (an ad service, not rebuilt here): it serves no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    /**
     * Does nothing, while the SDK shows an ad.
     */
    public static void showAd(Context context) {
    }
}
