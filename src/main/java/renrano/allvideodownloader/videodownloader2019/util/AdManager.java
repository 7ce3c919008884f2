/*
 * Loads interstitial ads and checks connectivity. loadintertialads reads the placement id saved in
 * PrefsHelper under FBADSINTERSTITIAL, builds a com.facebook.ads InterstitialAd and shows it as
 * soon as it finishes loading. isInternetOn is static, so callers such as NetworkReceiver use it
 * without the singleton.
 */
package renrano.allvideodownloader.videodownloader2019.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import renrano.allvideodownloader.videodownloader2019.PrefsHelper;

public class AdManager {
    private static AdManager instance;

    /**
     * Created on first call and reused afterwards; the class keeps no other state.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Loads the interstitial stored under FBADSINTERSTITIAL and shows it once it has loaded.
     */
    public void loadintertialads(Context context) {
        // The id comes from preferences, so which ad loads depends on what was stored there
        // earlier; when the key is missing the default is passed on.
        String FBADSINTERSTITIAL = PrefsHelper.getString(context, PrefsHelper.FBADSINTERSTITIAL, "");
        final InterstitialAd interstitialAd = new InterstitialAd(context, FBADSINTERSTITIAL);
        // The listener is set before loadAd so the load result cannot arrive unheard.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad the moment it loads, wherever the user is by then; a failed load
                // only reaches onError, which does nothing, so no ad appears.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network gives null and so false; a network that exists but is not yet
        // connected also gives false.
        return network != null && network.isConnected();
    }
}
