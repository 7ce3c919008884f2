/*
 * Splash screen that waits a little under three seconds and then either fetches ad unit IDs from a
 * remote service or, when offline, goes straight to the walkthrough. The delayed Runnable is
 * posted on a Handler owned by the activity and cancelled in onDestroy. On success, the Retrofit
 * callback parses the reply, copies each ID into PrefsHelper under a fixed key, starts
 * interstitial loading through AdManager and opens DashBoardActivity. Each handled failure path,
 * whether an HTTP error, bad JSON or a network failure, also loads interstitials and opens the
 * dashboard, so this screen always finishes.
 */
package renrano.allvideodownloader.videodownloader2019;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import renrano.allvideodownloader.videodownloader2019.util.AdManager;
import renrano.allvideodownloader.videodownloader2019.util.ApiService;
import renrano.allvideodownloader.videodownloader2019.util.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class BeginingScreenActivity extends AppCompatActivity {
    /**
     * Built during construction on the main thread, so the posted Runnable runs on the UI thread
     * and can start activities directly. It is kept as a field so onDestroy can cancel it.
     */
    private final Handler handler = new Handler();

    /**
     * Called only after a connection is reported. The request is asynchronous, and every callback
     * branch below ends by finishing this activity.
     */
    public void requestAdIds() {
        //retrofit ids
        AppConstants.getClient().create(ApiService.class).getAdId("free_vid_downloader_sample_api").enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                int statusCode = response.code();
                // isSuccessful accepts any 2xx code, but IDs are stored only for exactly 200. A
                // 204, for example, takes the else branch and opens the dashboard with whatever
                // IDs an earlier launch saved.
                if (response.isSuccessful()) {
                    try {
                        if (statusCode == 200) {
                            Gson gson = new Gson();

                            // The typed body is serialized back to JSON text with Gson so that
                            // org.json can read it by key name.
                            String jsonInString = gson.toJson(response.body());
                            JSONObject jobj = new JSONObject(jsonInString);
                            // The "data" value is read as text and parsed a second time to reach
                            // the individual IDs.
                            String data = jobj.getString("data");

                            JSONObject json = new JSONObject(data);
                            // All keys are read before anything is written. A single missing key
                            // therefore throws JSONException before any setString call, and prefs
                            // keep their earlier values.
                            String Admob_Ads_Banner_ID = json.getString("Admob_Ads_Banner_ID");
                            String Admob_Ads_Interstitial_ID = json.getString("Admob_Ads_Interstitial_ID");
                            String StartApp_AdsID = json.getString("StartApp_AdsID");

                            String FacebookAds_RectangleBanner_ID = json.getString("Facebook_Ads_Banner_ID");
                            String FacebookAds_Classic_ID = json.getString("Facebook_Ads_Interstitial_ID");
                            String FacebookAds_Classic_ID1 = json.getString("Facebook_Ads_Interstitial_ID1");
                            String FacebookAds_Classic_ID2 = json.getString("Facebook_Ads_Interstitial_ID2");
                            String FacebookAds_Classic_ID3 = json.getString("Facebook_Ads_Interstitial_ID3");
                            String FacebookAds_Classic_ID4 = json.getString("Facebook_Ads_Interstitial_ID4");
                            String FacebookAds_Native_ID = json.getString("Facebook_Ads_Native_ID");
                            String ADMOB_APP_ID = json.getString("Admob_Ads_Appli_ID");

                            // These preference keys must match the ones read elsewhere, such as
                            // "FBADSNATIVE", which DashBoardActivity reads for its native ad.
                            PrefsHelper.setString(BeginingScreenActivity.this, "BANNER", Admob_Ads_Banner_ID);
                            PrefsHelper.setString(BeginingScreenActivity.this, "INTERSTITIAL", Admob_Ads_Interstitial_ID);
                            PrefsHelper.setString(BeginingScreenActivity.this, "STARTAPPADSID", StartApp_AdsID);

                            PrefsHelper.setString(BeginingScreenActivity.this, "FBADSBANNER", FacebookAds_RectangleBanner_ID);
                            PrefsHelper.setString(BeginingScreenActivity.this, "FBADSINTERSTITIAL", FacebookAds_Classic_ID);
                            PrefsHelper.setString(BeginingScreenActivity.this, "FBADSINTERSTITIAL1", FacebookAds_Classic_ID1);
                            PrefsHelper.setString(BeginingScreenActivity.this, "FBADSINTERSTITIAL2", FacebookAds_Classic_ID2);
                            PrefsHelper.setString(BeginingScreenActivity.this, "FBADSINTERSTITIAL3", FacebookAds_Classic_ID3);
                            PrefsHelper.setString(BeginingScreenActivity.this, "FBADSINTERSTITIAL4", FacebookAds_Classic_ID4);
                            PrefsHelper.setString(BeginingScreenActivity.this, "FBADSNATIVE", FacebookAds_Native_ID);
                            PrefsHelper.setString(BeginingScreenActivity.this, "ADMOB_APP_ID", ADMOB_APP_ID);

                            AdManager.getInstance().loadintertialads(BeginingScreenActivity.this);

                            Intent ondashboard = new Intent(BeginingScreenActivity.this, DashBoardActivity.class);
                            startActivity(ondashboard);
                            // Finishing removes the splash from the back stack so it cannot be
                            // returned to.
                            finish();

                        } else {
                            AdManager.getInstance().loadintertialads(BeginingScreenActivity.this);

                            Intent ondashboard = new Intent(BeginingScreenActivity.this, DashBoardActivity.class);
                            startActivity(ondashboard);
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        AdManager.getInstance().loadintertialads(BeginingScreenActivity.this);

                        Intent ondashboard = new Intent(BeginingScreenActivity.this, DashBoardActivity.class);
                        startActivity(ondashboard);
                        finish();
                    }
                } else {
                    AdManager.getInstance().loadintertialads(BeginingScreenActivity.this);

                    Intent ondashboard = new Intent(BeginingScreenActivity.this, DashBoardActivity.class);
                    startActivity(ondashboard);
                    finish();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                AdManager.getInstance().loadintertialads(BeginingScreenActivity.this);
                Intent ondashboard = new Intent(BeginingScreenActivity.this, DashBoardActivity.class);
                startActivity(ondashboard);
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begining_screen_activity);


        // The 2888 ms delay is how long the splash stays up, and connectivity is checked when it
        // elapses, not at creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AdManager.isInternetOn(BeginingScreenActivity.this)) {
                    requestAdIds();
                } else {
                    AdManager.getInstance().loadintertialads(BeginingScreenActivity.this);

                    // Offline launches open the first walkthrough screen instead of the dashboard,
                    // and no IDs are fetched.
                    Intent walkthrough = new Intent(BeginingScreenActivity.this, HowTOAppWork1Activity.class);
                    startActivity(walkthrough);
                    finish();
                }
            }
        }, 2888);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, so the delayed Runnable cannot start
        // another activity after the user backs out during the wait.
        handler.removeCallbacksAndMessages(null);
    }
}
