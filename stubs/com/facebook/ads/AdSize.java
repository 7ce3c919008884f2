// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it serves no ad.
package com.facebook.ads;

public class AdSize {
    public static final AdSize c = new AdSize();
}
