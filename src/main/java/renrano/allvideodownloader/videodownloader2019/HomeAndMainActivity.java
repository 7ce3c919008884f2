/*
 * Home screen that opens the how-to tour on first launch only, then fills two ad slots and wires
 * five image buttons. onCreate sets the layout and calls openOnboardingOnce. It then adds a banner
 * whose placement id is read from PrefsHelper under "FBADSBANNER", and renders the native ad held
 * in DashBoardActivity's static field when one is ready. The first two buttons open the downloader
 * screen and the tour. The third opens the store listing, the fourth a share chooser and the fifth
 * the privacy policy URL from AppConstants.
 */
package renrano.allvideodownloader.videodownloader2019;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdView;

import renrano.allvideodownloader.videodownloader2019.util.AppConstants;

public class HomeAndMainActivity extends AppCompatActivity {

    /**
     * Three-state cache of the first-run flag. It is null until openOnboardingOnce reads
     * preferences, and afterwards holds the value as read. Later calls on the same instance
     * therefore return at once, without rereading the flag or reopening the tour.
     */
    private Boolean firstRunState = null;

    /**
     * Reads the boolean stored under "AndMain_one" in the preference file of the same name,
     * defaulting to true when the key is absent. When it is true, the method starts
     * HowTOAppWork1Activity and stores false. Example: a fresh install has no key, so the read
     * gives true, the tour opens and false is saved; the next new instance of this activity reads
     * false and opens nothing.
     */
    private void openOnboardingOnce() {
        // This guard only stops repeats within one instance; the persisted flag is what stops
        // repeats across instances and launches.
        if (firstRunState != null) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("AndMain_one", MODE_PRIVATE);
        firstRunState = prefs.getBoolean("AndMain_one", true);
        if (firstRunState) {
            Intent usagePattern = new Intent(this, HowTOAppWork1Activity.class);
            usagePattern.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(usagePattern);
            // The flag is cleared after the tour is started. apply() updates the in-memory
            // preferences at once and writes to disk in the background.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("AndMain_one", false);
            editor.apply();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_and_main_activity);
        openOnboardingOnce();
        // An empty string is the fallback when no placement id has been stored; the banner is
        // still created and loaded with it.
        String FBADSBANNER = PrefsHelper.getString(this, "FBADSBANNER", "");
        final RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
        final AdView adView = new AdView(this, FBADSBANNER, AdSize.c);
        // The view is attached before loadAd is called, and no listener is set, so nothing removes
        // or hides the view when a load fails.
        adViewContainer.addView(adView);
        adView.loadAd();
        // The native ad object is owned by DashBoardActivity. It is rendered here only when it
        // exists (the dashboard has run) and isAdLoaded() is true; otherwise the container stays
        // empty.
        if (DashBoardActivity.BoardAct_NativeAd_load != null && DashBoardActivity.BoardAct_NativeAd_load.isAdLoaded()) {
            RelativeLayout layout = findViewById(R.id.native_ad_container);
            layout.addView(NativeAdView.render(this, DashBoardActivity.BoardAct_NativeAd_load, NativeAdView.Type.HEIGHT_300));
        }
        // Each of the five image views gets its own click listener. The first two use
        // FLAG_ACTIVITY_CLEAR_TOP, which closes any activities stacked above an existing instance
        // of the target in this task.
        ImageView one = findViewById(R.id.one_Pictures);
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeAndMainActivity.this, InstaFBYouVideoDownloaderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // Opens the first tour page on demand, whatever the first-run flag holds.
        ImageView two = findViewById(R.id.two_Pictures);
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeAndMainActivity.this, HowTOAppWork1Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        ImageView three = findViewById(R.id.three_Pictures);
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the market: scheme first so a store app can handle the listing. The flags
                // keep that screen out of the history stack and let it open as its own document
                // task.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        ImageView four = findViewById(R.id.four_Pictures);
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a plain-text share with a subject and a body that ends with a store link.
                // The link uses the literal package name rather than getPackageName().
                // createChooser lets the user pick the receiving app, and any exception is
                // swallowed, so a failed share leaves this screen unchanged.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "All Video Downloader");
                    String sAux = "\nAll Video Downloader" +
                            "\n\nThis App is 100+ soical app Support to Direct Video Download.\n if you direct download Video To Use this App. and Also Recommend Your Friend And Family to share App.\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + "renrano.allvideodownloader.videodownloader2019" + "\n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }

            }
        });

        ImageView five = findViewById(R.id.five_Pictures);
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AppConstants.PRIVACY_POLICY_URL));
                startActivity(intent);
            }
        });

    }

}
