// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it serves no ad.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    /**
     * Carries no error code or message, unlike the SDK's NO_FILL.
     */
    static final AdError NO_FILL = new AdError();

    /** Delivers a load's outcome later on the main looper, as the SDK does. */
    static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
