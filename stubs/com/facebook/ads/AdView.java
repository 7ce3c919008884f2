// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it serves no ad.
// A banner with no listener: its load ends with nothing shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void a() {
    }
}
