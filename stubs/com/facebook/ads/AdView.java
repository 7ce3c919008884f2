// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it serves no ad.
// A banner with no listener: its load ends with nothing shown. An empty layout, it takes no room.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    /**
     * The placement ID and size are ignored here.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
