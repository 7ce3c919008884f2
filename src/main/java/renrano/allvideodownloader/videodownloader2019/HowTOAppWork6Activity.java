/*
 * Last tour page, set up like page four: a StartAppAd on creation, a banner loaded only when
 * online, a scroller of five native ads, and an interstitial in front of the exit. The exit leads
 * back to HomeAndMainActivity rather than to another tour page. It happens directly on a tap when
 * no interstitial is ready, or from the dismiss callback after one is shown. The home screen opens
 * the tour only while its stored first-run flag is true, and that flag was set to false when the
 * tour began, so arriving home from here does not start the tour again.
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

public class HowTOAppWork6Activity extends AppCompatActivity {
    /**
     * Shared by the tap handler and the dismiss callback, and reloaded after every dismissal.
     */
    private InterstitialAd interstitialAd;
    private NativeAdsManager nativeAd;
    /**
     * Null until the native batch loads.
     */
    private NativeAdScrollView nativeAdView;

    /**
     * Same banner flow as pages two and four, with the unit id read under "BANNER".
     */
    private void loadBannerAd() {
        String bannerId = PrefsHelper.getString(HowTOAppWork6Activity.this, "BANNER", "");
        final RelativeLayout bannerContainer = findViewById(R.id.adViewRel);

        AdRequest adRequest = AdRequestManager.getInstance().newAdRequest();
        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.a);
        mAdView.setAdUnitId(bannerId);
        mAdView.loadAd(adRequest);
        // The AdView is added before any result arrives, so the container keeps its layout
        // visibility until the listener sets it.
        bannerContainer.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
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
        setContentView(R.layout.how_to_app_work_6_activity);
        // Shown on each creation of this page, before the other ads are requested.
        StartAppAd.showAd(this);
        if (AdManager.isInternetOn(HowTOAppWork6Activity.this)) {
            loadBannerAd();
        }
        String FBADSNATIVE = PrefsHelper.getString(HowTOAppWork6Activity.this, "FBADSNATIVE", "");
        // Requests 5 native ads from the shared "FBADSNATIVE" id. The scroller is built in
        // onAdsLoaded below, and nothing is shown on error.
        nativeAd = new NativeAdsManager(HowTOAppWork6Activity.this, FBADSNATIVE, 5);
        nativeAd.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {

                nativeAdView = new NativeAdScrollView(HowTOAppWork6Activity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = findViewById(R.id.hscrollContainer);
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onAdError(AdError adError) {
            }
        });
        nativeAd.loadAds(NativeAdBase.MediaCacheFlag.ALL);

        // The third stored interstitial id, read under a different key from those of pages two and
        // four.
        String FBADSINTERSTITIAL3 = PrefsHelper.getString(HowTOAppWork6Activity.this, "FBADSINTERSTITIAL3", "");
        interstitialAd = new InterstitialAd(HowTOAppWork6Activity.this, FBADSINTERSTITIAL3);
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
                // If a home screen already exists in this task, FLAG_ACTIVITY_CLEAR_TOP closes the
                // tour pages stacked above it, so going back from home does not step through the
                // tour again.
                Intent intent = new Intent(HowTOAppWork6Activity.this, HomeAndMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Queues a replacement interstitial so a later tap on this instance can show one.
                interstitialAd.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // load initial interstitial
        interstitialAd.loadAd();

        ImageView two_Pictures = findViewById(R.id.two_Pictures_img);
        two_Pictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates here only when isAdLoaded() is false. Otherwise the return to home
                // happens in onInterstitialDismissed, which must use the same target.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // Home opens only from onInterstitialDismissed once this ad is closed.
                    interstitialAd.show();
                } else {
                    // Interstitial ad is not loaded yet.
                    Intent intent = new Intent(HowTOAppWork6Activity.this, HomeAndMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

    }
}
