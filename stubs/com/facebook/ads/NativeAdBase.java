// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it serves no ad.
package com.facebook.ads;

public class NativeAdBase {
    /**
     * Only ALL here, while the SDK's enum also has NONE.
     */
    public enum MediaCacheFlag {
        ALL
    }
}
