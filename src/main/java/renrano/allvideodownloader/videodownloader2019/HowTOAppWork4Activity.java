/*
 * Fourth tour page, set up like page two but with one more ad at start-up. onCreate shows a
 * StartAppAd, then loads a banner only when online, a scroller of five native ads and an
 * interstitial. A tap on the image shows the interstitial when one is ready, and its dismiss
 * callback opens HowTOAppWork5Activity and loads a replacement. When no interstitial is ready, the
 * tap opens page five at once.
 */
package renrano.allvideodownloader.videodownloader2019;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import renrano.allvideodownloader.videodownloader2019.util.AdManager;
import renrano.allvideodownloader.videodownloader2019.util.AdRequestManager;

public class HowTOAppWork4Activity extends AppCompatActivity {
    /**
     * Held for the activity's whole life so the click handler and the dismiss callback act on the
     * same ad.
     */
    private InterstitialAd interstitialAd;
    private NativeAdsManager nativeAd;
    /**
     * Set only when the native batch loads; null otherwise.
     */
    private NativeAdScrollView nativeAdView;

    /**
     * Same banner setup as the other ad pages: the unit id is read under "BANNER", the AdView is
     * created in code, and the listener drives the container's visibility.
     */
    private void loadBannerAd() {
        String bannerId = PrefsHelper.getString(HowTOAppWork4Activity.this, "BANNER", "");
        final RelativeLayout bannerContainer = findViewById(R.id.adViewRel);
        AdRequest adRequest = AdRequestManager.getInstance().newAdRequest();
        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.a);
        mAdView.setAdUnitId(bannerId);
        mAdView.loadAd(adRequest);
        bannerContainer.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Hiding adViewRel on failure stops an empty banner slot from taking up space; the
                // int error code is only logged.
                bannerContainer.setVisibility(View.GONE);
                Log.e("error", "" + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_app_work_4_activity);
        // Shown on every onCreate of this activity, before any other ad on the page is requested.
        StartAppAd.showAd(this);
        // Only the banner depends on this connectivity check; the native and interstitial requests
        // below always run.
        if (AdManager.isInternetOn(HowTOAppWork4Activity.this)) {
            loadBannerAd();
        }
        String FBADSNATIVE = PrefsHelper.getString(HowTOAppWork4Activity.this, "FBADSNATIVE", "");
        // Uses the same native placement key, "FBADSNATIVE", as the other scroller pages and
        // requests 5 ads.
        nativeAd = new NativeAdsManager(HowTOAppWork4Activity.this, FBADSNATIVE, 5);
        nativeAd.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // This is the only place the scroller is added to hscrollContainer. onAdError is
                // empty, so a failed batch leaves the page with no native ads.
                nativeAdView = new NativeAdScrollView(HowTOAppWork4Activity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = findViewById(R.id.hscrollContainer);
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onAdError(AdError adError) {
            }
        });
        nativeAd.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        // Instantiate an InterstitialAd object
        String FBADSINTERSTITIAL1 = PrefsHelper.getString(HowTOAppWork4Activity.this, "FBADSINTERSTITIAL1", "");
        // This page's interstitial uses the id stored under "FBADSINTERSTITIAL1".
        interstitialAd = new InterstitialAd(HowTOAppWork4Activity.this, FBADSINTERSTITIAL1);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal is the only route to page five when show() was called, so this target
                // must match the one in the tap handler.
                Intent intent = new Intent(HowTOAppWork4Activity.this, HowTOAppWork5Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Starts loading the next interstitial after navigating, so a later tap on this
                // instance can show one again.
                interstitialAd.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // load initial interstitial
        interstitialAd.loadAd();

        ImageView four_Pictures = findViewById(R.id.four_Pictures_img);
        four_Pictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates here only when isAdLoaded() is false. Otherwise navigation waits for
                // onInterstitialDismissed.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // The ad covers the screen, and page five opens only after the user dismisses
                    // it.
                    interstitialAd.show();
                } else {
                    // Interstitial ad is not loaded yet.
                    Intent intent = new Intent(HowTOAppWork4Activity.this, HowTOAppWork5Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

    }
}
