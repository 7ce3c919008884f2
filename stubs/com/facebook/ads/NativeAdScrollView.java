// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it serves no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdScrollView extends View {
    /**
     * An empty view, while the SDK's version shows the manager's ads.
     */
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
