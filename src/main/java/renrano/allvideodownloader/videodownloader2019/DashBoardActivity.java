/*
 * Dashboard that shows a terms dialog, a Facebook native ad, an entry into the downloader and a
 * horizontal strip of promoted apps. init decodes a base URL and chains the background work.
 * RemoteAdsTask fetches a list and shows it, then starts LocalAdsTask, whose list replaces the
 * first when it is drawable. CounterTask posts a counter only while the install flag is unset. The
 * fetch methods run on AsyncTask worker threads and write the shared success field and item lists,
 * which onPostExecute then reads on the UI thread. Two broadcast receivers are registered on
 * creation and unregistered in onDestroy.
 */
package renrano.allvideodownloader.videodownloader2019;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import renrano.allvideodownloader.videodownloader2019.util.AppConstants;
import renrano.allvideodownloader.videodownloader2019.util.NetworkReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardActivity extends AppCompatActivity {
    /**
     * Broadcast action that ExitReceiver answers by finishing this activity.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    /**
     * Static, so the ad object outlives the activity instance and is replaced on every onCreate.
     */
    public static NativeAd BoardAct_NativeAd_load;
    /**
     * Base64 text that init decodes into baseUrl; every endpoint URL is that value plus a script
     * name.
     */
    public static final String Base_URL = "aHR0cDovL3NreWltcGV4Lm9yZy9hbmRyb2lkX2xvY2FsX2Fkcy9za3lpbXBleF9sb2NhbF9hZHMv";
    ArrayList<AppItem> remoteItems = new ArrayList<>();
    ArrayList<AppItem> localItems = new ArrayList<>();
    /**
     * Shared by both fetches: each overwrites it with its reply's "success" value, and showAdsGrid
     * draws only when it equals 1. A request that fails before parsing leaves the previous value
     * in place.
     */
    int success = 0;
    String counterResponse = "";
    RecyclerView gridView;
    /**
     * Set in init rather than at the top of onCreate, so helpers that use it must run after init.
     */
    private Context context;
    private ExitReceiver exitReceiver;
    private NetworkReceiver receiver;
    String baseUrl;

    private void showTermsDialog() {
        c.a.a.a.d_2 dialog = new c.a.a.a.d_2(this, AppConstants.PRIVACY_POLICY_URL, AppConstants.PRIVACY_POLICY_URL);

        dialog.a(new c.a.a.a.d_2.b_2() {
            @Override
            public void onAccept(boolean b) {
            }

            // Finishing here closes the dashboard; onDestroy still runs, so the receivers
            // registered in onCreate and init are released.
            @Override
            public void onCancel() {
                finish();
            }
        });
        String paragraph = "We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:";
        dialog.c(paragraph);
        dialog.c("Protecting your privacy is important to us. We hope the following statement will help you understand how examplesoft deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");

        dialog.c("1. Your prior permission.");
        dialog.c("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
        dialog.c("3. By requests from public and governmental authorities.");
        dialog.c("2. Ad Networks and Cross Promotion Ads\n" +
                "\n" +
                "We welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc\u2026). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\n" +
                "\n" +
                "We promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or examplesoft while you are using a different games or apps of ours.\n" +
                "\n" +
                "We display ads to cross promote apps and games of third parties.\n" +
                "\n" +
                "We do not gather or share any of your personal identification information to display ads.");
        dialog.c("Privacy Policy Changes.");
        dialog.c("Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.");

        dialog.a(Color.parseColor("#222222"));

        dialog.b(ContextCompat.getColor(this, R.color.colorPrimary));

        dialog.a("Terms of Service");

        dialog.b("If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{privacy}.");

        dialog.b();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is initialized before the layout is inflated, on every creation of the
        // dashboard.
        StartAppSDK.init(this, AppConstants.STARTAPP_APP_ID, true);

        setContentView(R.layout.dash_board_activity);
        // Shown on every creation; nothing here records an earlier acceptance.
        showTermsDialog();

        receiver = new NetworkReceiver();

        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The ID comes from the splash screen's prefs write; if that never happened, the empty
        // default is passed to NativeAd.
        String FBADSNATIVE = PrefsHelper.getString(DashBoardActivity.this, "FBADSNATIVE", "");
        BoardAct_NativeAd_load = new NativeAd(this, FBADSNATIVE);
        BoardAct_NativeAd_load.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad1) {
                // Create native UI using the ad metadata.
                RelativeLayout adView = findViewById(R.id.native_ad_container);
                // The rendered view is appended to the container at the fixed 300 height type.
                adView.addView(NativeAdView.render(DashBoardActivity.this, BoardAct_NativeAd_load, NativeAdView.Type.HEIGHT_300));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }
        });

        // Request an ad
        BoardAct_NativeAd_load.loadAd();

        LinearLayout downloader_IMGVW = findViewById(R.id.main_IMGVW);
        downloader_IMGVW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DashBoardActivity.this, HomeAndMainActivity.class);
                // With CLEAR_TOP, an existing HomeAndMainActivity in the task is brought forward
                // and activities above it are closed, instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // init runs after setContentView because showAdsGrid later looks up views in this layout.
        init();
    }

    /**
     * context and baseUrl must be set before any task starts, because the background methods read
     * both.
     */
    private void init() {

        context = this;
        byte[] data = Base64.decode(Base_URL, Base64.DEFAULT);
        baseUrl = new String(data);

        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        exitReceiver = new ExitReceiver();
        registerReceiver(exitReceiver, filter);

        // isFirstInstall returns false only when the stored flag is absent, so the counter is
        // posted on the first launch and skipped on all later ones.
        if (!isFirstInstall()) {
            new CounterTask().execute();
        }
        // Only RemoteAdsTask is started here. LocalAdsTask is chained from its onPostExecute, so
        // the two requests run one after the other.
        new RemoteAdsTask().execute();
    }

    /**
     * Reads and sets the flag in one call. For example, a fresh install returns false and writes
     * true, and every later call returns true.
     */
    private boolean isFirstInstall() {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
        boolean firstInstall = prefs.getBoolean("install_pref_infius", false);
        if (!firstInstall) {
            prefs.edit().putBoolean("install_pref_infius", true).apply();
        }
        return firstInstall;
    }

    private void showAdsGrid(final ArrayList<AppItem> items) {
        // With success 1 and three items, the three are drawn. With success 0, or 1 and an empty
        // list, the current strip is left untouched.
        boolean showItems = success == 1 && items.size() > 0;

        if (showItems) {
            RelativeLayout rlItem = findViewById(R.id.RalativeL_Item);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView = inflater.inflate(R.layout.ads_layout_grid_rl, null);

            // Clearing first means a later list replaces the earlier one instead of stacking below
            // it.
            rlItem.removeAllViews();
            rlItem.addView(rootView);
            gridView = rootView.findViewById(R.id.grid_recyclerview);
            gridView.setHasFixedSize(true);
            gridView.setLayoutFrozen(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            gridView.setLayoutManager(linearLayoutManager);

            AppAdapter adapter = new AppAdapter(context, items);
            gridView.setAdapter(adapter);
            ItemClickSupport.addTo(gridView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                    // The position comes from the adapter, which holds this same items list, so
                    // the index matches the tapped row.
                    openStore(items.get(position).getApp_name(), items.get(position).getPackageName());
                }
            });
        } else {
            doNothing();
        }
    }

    /**
     * Runs on a worker thread, since blocking network I/O is refused on the Android UI thread.
     */
    private void fetchRemoteAds() {

        String url = baseUrl + "acme_service_local_service.php";

        HttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {

            List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
            // The only form field sent is this app's package name.
            pairs.add(new BasicNameValuePair("packagename", context.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(pairs));
            HttpResponse response = client.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String responseStr = EntityUtils.toString(entity);
            Log.i("LocalAds : ", "" + responseStr);
            JSONObject jsonObject = new JSONObject(responseStr);
            // A missing "success" key throws JSONException here, leaving success unchanged and
            // nothing added.
            success = jsonObject.getInt("success");
            if (success == 1) {

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // A malformed entry midway throws and ends the loop, but entries already appended
                // remain in the list.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject obj = jsonArray.getJSONObject(i);
                    String appName = obj.getString("app_name");
                    String appPackage = obj.getString("package_name");
                    String iconUrl = obj.getString("app_icon");
                    AppItem appItem = new AppItem();
                    appItem.setApp_name(appName);
                    appItem.setPackageName(appPackage);
                    appItem.setIconUrl(iconUrl);
                    remoteItems.add(appItem);
                    // The same list reference is passed each time, so the static field mirrors
                    // this instance's list.
                    DashBoardActivity.AppItem.setRemoteItems(remoteItems);
                }
            }
        } catch (ClientProtocolException | JSONException e) {
        } catch (IOException ignored) {
        } finally {
            // Runs on every path, releasing the client's connections even after an exception.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Same request, script and parsing as fetchRemoteAds, but it fills localItems and runs only
     * after the remote list has been shown.
     */
    private void fetchLocalAds() {

        String url = baseUrl + "acme_service_local_service.php";

        HttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {

            List<NameValuePair> pairs = new ArrayList<NameValuePair>(4);
            pairs.add(new BasicNameValuePair("packagename", context.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(pairs));
            HttpResponse response = client.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String responseStr = EntityUtils.toString(entity);
            Log.i("Response : ", "" + responseStr);
            JSONObject jsonObject = new JSONObject(responseStr);
            // Overwrites the value the remote fetch left, so showAdsGrid for the local list checks
            // this reply's flag.
            success = jsonObject.getInt("success");
            if (success == 1) {

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject obj = jsonArray.getJSONObject(i);
                    String appName = obj.getString("app_name");
                    String appPackage = obj.getString("package_name");
                    String iconUrl = obj.getString("app_icon");
                    AppItem appItem = new AppItem();
                    appItem.setApp_name(appName);
                    appItem.setPackageName(appPackage);
                    appItem.setIconUrl(iconUrl);
                    localItems.add(appItem);
                    DashBoardActivity.AppItem.setLocalItems(localItems);
                }
            }
        } catch (ClientProtocolException | JSONException e) {
        } catch (IOException ignored) {
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * The reply is stored in counterResponse and logged.
     */
    private void sendCounter() {

        String url = baseUrl + "application_counter_service.php";

        HttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {

            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("packagename", context.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(pairs));
            HttpResponse response = client.execute(httpPost);
            HttpEntity entity = response.getEntity();
            counterResponse = EntityUtils.toString(entity);
            Log.i("Response : ", "" + counterResponse);

        } catch (ClientProtocolException ignored) {
        } catch (IOException ignored) {
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Tries the market: scheme first, which needs an installed store app. Without one,
     * startActivity throws ActivityNotFoundException and the web listing for the same package
     * opens instead.
     */
    private void openStore(String appName, String appPackage) {

        try {

            Intent playIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
            context.startActivity(playIntent);

        } catch (ActivityNotFoundException e) {

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage));
            context.startActivity(browserIntent);
        }
    }

    @Override
    public void onBackPressed() {

        Intent home = new Intent(context, Last_Page_Ads_Activity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Releases both receivers registered in onCreate and init.
        unregisterReceiver(exitReceiver);
        unregisterReceiver(receiver);
    }

    /**
     * Empty; showAdsGrid calls it when it has nothing to draw, leaving the layout as it is.
     */
    private void doNothing() {
    }

    @SuppressLint("StaticFieldLeak")
    private class RemoteAdsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            fetchRemoteAds();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // Shows the remote list first, then starts the local fetch, so the two requests never
            // overlap.
            showAdsGrid(remoteItems);
            new LocalAdsTask().execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class LocalAdsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            fetchLocalAds();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // If the local list can be drawn, it replaces the remote strip; otherwise the remote
            // strip stays.
            showAdsGrid(localItems);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class CounterTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            sendCounter();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
        }
    }

    /**
     * Binds AppItem rows into first_item_grid_layout views for the horizontal strip, holding the
     * caller's list by reference.
     */
    public class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {

        Context context;
        ArrayList<AppItem> items;

        AppAdapter(Context context, ArrayList<AppItem> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_item_grid_layout, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final AppViewHolder holder, int position) {

            final AppItem item = items.get(position);
            // Picasso loads the icon asynchronously and sets it on the image view when ready, so
            // binding does not wait for the network.
            Picasso.with(DashBoardActivity.this.context).load(item.getIconUrl()).into(holder.skyimpex_app_icon);
            holder.skyimpex_app_name.setText(item.getApp_name());
            // Selected state is set so the name can scroll as a marquee if the row layout enables
            // it.
            holder.skyimpex_app_name.setSelected(true);
        }

        @Override
        public int getItemCount() {

            return items.size();
        }
    }

    /**
     * Lets another screen close the dashboard by broadcasting ACTION_CLOSE; the filter set up in
     * init already limits delivery to that action.
     */
    class ExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {

            Log.e("Exit_Receiver", "Exit_Receiver");

            String action = paramIntent.getAction();
            if (action.equals(ACTION_CLOSE)) {
                finish();
            }
        }
    }

    /**
     * Holder for one promoted app. The static lists keep the most recently fetched lists reachable
     * after the activity ends.
     */
    public static class AppItem {

        static ArrayList<AppItem> remoteItems = new ArrayList<>();
        static ArrayList<AppItem> localItems = new ArrayList<>();
        /**
         * Fields start as empty strings, so getters return "" rather than null for values that
         * were never set.
         */
        String packageName = "";
        String iconUrl = "";
        String appName = "";

        /**
         * Stores the reference, not a copy, so later changes to the activity's list show through.
         */
        static void setRemoteItems(ArrayList<AppItem> remoteItems) {

            AppItem.remoteItems = remoteItems;
        }

        static ArrayList<AppItem> getLocalItems() {

            return localItems;
        }

        static void setLocalItems(ArrayList<AppItem> localItems) {

            AppItem.localItems = localItems;
        }

        public String getApp_name() {

            return appName;
        }

        public void setApp_name(String appName) {

            this.appName = appName;
        }

        String getPackageName() {

            return packageName;
        }

        void setPackageName(String packageName) {

            this.packageName = packageName;
        }

        String getIconUrl() {

            return iconUrl;
        }

        void setIconUrl(String iconUrl) {

            this.iconUrl = iconUrl;
        }
    }
}
