/*
 * Second tour page, which shows three kinds of ads and puts an interstitial in front of the move
 * to page three. onCreate loads a banner only when AdManager reports a connection. It also
 * requests a batch of native ads, shown in a horizontal scroller once they arrive, and starts
 * loading an interstitial. A tap on the page image either shows the loaded interstitial, whose
 * dismiss callback then opens HowTOAppWork3Activity and loads the next ad, or opens that page
 * directly. Every ad id is read from PrefsHelper with an empty-string default.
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

import renrano.allvideodownloader.videodownloader2019.util.AdManager;
import renrano.allvideodownloader.videodownloader2019.util.AdRequestManager;

public class HowTOAppWork2Activity extends AppCompatActivity {
    /**
     * Created once in onCreate and reused. Each dismissal queues a fresh loadAd, so a later tap on
     * this same instance can show another interstitial.
     */
    private InterstitialAd interstitialAd;
    private NativeAdsManager nativeAd;
    /**
     * Assigned only inside onAdsLoaded, so it stays null if the native batch fails or never
     * arrives.
     */
    private NativeAdScrollView nativeAdView;

    /**
     * Builds a banner AdView in code with the unit id stored under "BANNER", attaches it to
     * adViewRel, and sets that container's visibility from the load result.
     */
    private void loadBannerAd() {
        String bannerId = PrefsHelper.getString(HowTOAppWork2Activity.this, "BANNER", "");
        final RelativeLayout bannerContainer = findViewById(R.id.adViewRel);
        AdRequest adRequest = AdRequestManager.getInstance().newAdRequest();
        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.a);
        mAdView.setAdUnitId(bannerId);
        mAdView.loadAd(adRequest);
        bannerContainer.addView(mAdView);
        // On failure the whole container is hidden and the error code is logged under the tag
        // "error". On success the container is shown again, so its visibility follows the latest
        // load result.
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
        setContentView(R.layout.how_to_app_work_2_activity);
        // Offline, the banner is skipped entirely; the native and interstitial loads below run
        // whatever the connectivity.
        if (AdManager.isInternetOn(HowTOAppWork2Activity.this)) {
            loadBannerAd();
        }
        String FBADSNATIVE = PrefsHelper.getString(HowTOAppWork2Activity.this, "FBADSNATIVE", "");
        // Requests 5 native ads for the stored placement; the scroller pages through whatever this
        // manager loaded.
        nativeAd = new NativeAdsManager(HowTOAppWork2Activity.this, FBADSNATIVE, 5);
        nativeAd.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // The scroller is built only after the batch has loaded, because it reads its ads
                // from the manager. onAdError is empty, so a failed batch leaves hscrollContainer
                // empty.
                nativeAdView = new NativeAdScrollView(HowTOAppWork2Activity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = findViewById(R.id.hscrollContainer);
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onAdError(AdError adError) {
            }
        });
        // MediaCacheFlag.ALL asks the SDK to cache all ad media as part of loading.
        nativeAd.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        // Instantiate an InterstitialAd object
        String FBADSINTERSTITIAL2 = PrefsHelper.getString(HowTOAppWork2Activity.this, "FBADSINTERSTITIAL2", "");
        // This page uses the id stored under "FBADSINTERSTITIAL2", while pages four and six read
        // their own keys, so each interstitial has a separately stored id.
        interstitialAd = new InterstitialAd(HowTOAppWork2Activity.this, FBADSINTERSTITIAL2);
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
                Intent intent = new Intent(HowTOAppWork2Activity.this, HowTOAppWork3Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Reloading after the user leaves keeps an ad ready if this instance is tapped
                // again. Until the new ad loads, isAdLoaded() is false and a tap navigates
                // directly.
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
                // Each tap navigates in exactly one place: here when isAdLoaded() is false, or in
                // onInterstitialDismissed after show(). Both targets must stay the same page.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // show() displays the full-screen ad; nothing here navigates until the user
                    // closes it.
                    interstitialAd.show();
                } else {
                    // Interstitial ad is not loaded yet.
                    Intent intent = new Intent(HowTOAppWork2Activity.this, HowTOAppWork3Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

    }
}
