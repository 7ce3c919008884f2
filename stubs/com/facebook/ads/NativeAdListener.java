// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it serves no ad.
package com.facebook.ads;

public interface NativeAdListener {
    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError error);
}
