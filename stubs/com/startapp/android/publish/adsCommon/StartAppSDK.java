// Stand-in for the StartApp SDK (an ad service, not rebuilt here): it serves no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    /**
     * Ignores its arguments, while the SDK initialises with the app ID.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
