/*
 * Shows a closing screen with the native ad that the dashboard already loaded, two rate buttons, a
 * yes/no exit panel and a one-column list of other apps from a server. onCreate renders that
 * native ad and starts loading an interstitial. setupViews then wires the clicks and either reuses
 * the item list cached on DashBoardActivity.AppItem or starts LoadAppsTask. That task posts this
 * package name in the background and parses the JSON reply into AppItem entries stored back on the
 * cache. showGrid then builds the list from the cache on the main thread. Tapping No shows the
 * interstitial if it is ready, and closing that ad finishes the activity.
 */
package renrano.allvideodownloader.videodownloader2019;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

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

public class Last_Page_Ads_Activity extends Activity implements View.OnClickListener {

    /**
     * Found and set up only in showGrid, so it stays null when there are no items to show.
     */
    RecyclerView gridRecyclerView;
    /**
     * Set to this activity in setupViews and used by the adapter, Picasso, openPlayStore and
     * fetchApps, so setupViews must run before any of them.
     */
    private Context hostContext;
    private InterstitialAd interstitialAd;
    /**
     * The same activity as hostContext, but assigned when the object is constructed; onClick uses
     * it as the owner of the thanks dialog.
     */
    final Context thisContext = this;
    /**
     * Decoded from _URL_INC in setupViews; fetchApps appends the service path to it.
     */
    String baseUrl;
    /**
     * Base64 text that setupViews decodes into the server base address.
     */
    public static final String _URL_INC="aHR0cDovL3NreWltcGV4Lm9yZy9hbmRyb2lkX2xvY2FsX2Fkcy9za3lpbXBleF9sb2NhbF9hZHMv";

    /**
     * Items shown by the list. setupViews and showGrid reassign it from
     * DashBoardActivity.AppItem.getLocalItems(), and fetchApps appends to it.
     */
    ArrayList<DashBoardActivity.AppItem> appList = new ArrayList<>();

    /**
     * onBackPressed reveals this panel, and only when it is GONE.
     */
    public LinearLayout exitPanel;
    /**
     * Holds the last "success" value read by fetchApps; only 1 lets the data rows be parsed.
     */
    int successCode=0;

    /**
     * Exit panel buttons: yes opens the thanks dialog, and no goes through the interstitial before
     * finishing.
     */
    TextView yesButton,noButton;

    /**
     * Both rate buttons open this app's store page in the same way.
     */
    TextView rateUsButton;
    TextView rateUsSecondButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ads_last);

        exitPanel= findViewById(R.id.exit_dialog);

        // Reuses the native ad held by DashBoardActivity; if it has not loaded, the container is
        // left empty.
        if (DashBoardActivity.BoardAct_NativeAd_load.isAdLoaded()) {
            // Show the ad
            RelativeLayout adContainer = findViewById(R.id.native_ad_container);
            // Renders the ad into a view using the library's fixed 300-height template, then adds
            // it to the container.
            View adView = NativeAdView.render(
                    this,
                    DashBoardActivity.BoardAct_NativeAd_load,
                    NativeAdView.Type.HEIGHT_300);
            adContainer.addView(adView);
        }

        /*
          FaceBook Interstitial Ads
         */
        String fb1 = PrefsHelper.getString(this, PrefsHelper.FBADSINTERSTITIAL, "");
        // The placement id is read through PrefsHelper under FBADSINTERSTITIAL, and an unset key
        // gives an empty id.
        interstitialAd =  new InterstitialAd(this, fb1);
        // Of these callbacks only dismissal acts. It finishes the activity, so on the No path the
        // screen closes only after the ad is closed.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                finish();
                interstitialAd.loadAd();

            }

            // Load errors are ignored here; the No button checks isAdLoaded instead and finishes
            // directly when no ad is ready.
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
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Loading starts right away so the ad may be ready by the time No is tapped.
        interstitialAd.loadAd();
        setupViews();
    }



    private void setupViews() {
        hostContext = this;

        // Base64.DEFAULT decoding; new String turns the bytes into text with the platform default
        // charset.
        byte[] valueDecoded= Base64.decode(_URL_INC, Base64.DEFAULT );
        baseUrl=new String(valueDecoded);
        rateUsButton= findViewById(R.id.rate_us);
        rateUsSecondButton= findViewById(R.id.rate_us1);
        yesButton= findViewById(R.id.txtYes);
        noButton= findViewById(R.id.txtNo);

        rateUsButton.setOnClickListener(this);
        rateUsSecondButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        // Use the cached app list if present, otherwise fetch it from the server
        appList = DashBoardActivity.AppItem.getLocalItems();
        // Any cached item skips the network. An empty cache starts one fetch, after which showGrid
        // reads the cache again.
        if (appList.size() > 0) {
            showGrid();
        } else {
            // AsyncTask runs fetchApps off the main thread and then runs showGrid back on it.
            new LoadAppsTask().execute();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId() )
        {

            case R.id.rate_us:

                // The market: scheme opens the store app. If no activity handles it,
                // ActivityNotFoundException sends the catch to a web address for the same package.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
                // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            // Same flow as rate_us, for the second rate button.
            case R.id.rate_us1:

                Uri uri1 = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
                myAppLinkToMarket1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket1);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case R.id.txtYes:
            {
                // The thanks dialog's exit text dismisses the dialog first, then broadcasts and
                // finishes, so the dialog is not left attached to a finishing activity.
                final Dialog dialog1= new Dialog(thisContext);
                dialog1.setContentView(R.layout.layout_thanks);
                dialog1.setTitle("Title...");

                TextView tvExit = dialog1.findViewById(R.id.tvExit);

                tvExit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                        // An implicit broadcast with the action string ACTION_CLOSE; any receiver
                        // registered for that action gets it.
                        Intent intentClose = new Intent("ACTION_CLOSE");
                        sendBroadcast(intentClose);
                        finish();

                    }
                });

                dialog1.show();
                break;
            }
            case R.id.txtNo:
                // When this check passes, show() is called and finishing waits for
                // onInterstitialDismissed. Otherwise the activity finishes at once.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();

                } else {
                    finish();
                }
                break;
        }
    }


    private void showGrid() {
        // Rereads the cache instead of relying on appList, so after LoadAppsTask it sees the items
        // fetchApps stored with setLocalItems.
        appList = DashBoardActivity.AppItem.getLocalItems();
        boolean show = appList.size() > 0;
        if (show) {
            gridRecyclerView = findViewById(R.id.grid_recyclerview);
            // A fixed size lets the RecyclerView skip resizing itself when the adapter changes.
            // The frozen layout then ignores layout requests and scrolling, so the rows stay where
            // they were first laid out.
            gridRecyclerView.setHasFixedSize(true);
            gridRecyclerView.setLayoutFrozen(true);
            // One span, so the grid is in effect a single vertical column.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(this,1);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            gridRecyclerView.setLayoutManager(gridLayoutManager);

            AppGridAdapter appGridAdapter = new AppGridAdapter(hostContext, appList);
            gridRecyclerView.setAdapter(appGridAdapter);

            // The click position indexes appList, the same list handed to the adapter, so row and
            // item stay matched.
            ItemClickSupport.addTo(gridRecyclerView)
                    .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            openPlayStore(appList.get(position).getPackageName());
                        }
                    });
        } else {
            // Reached when the cache is still empty after a fetch, for example after a network
            // error, success other than 1, or an empty data array; the list area is left blank.
            showEmpty();
        }
    }

    private void showEmpty() {
    }

    /**
     * Same market-then-web fallback as the rate buttons, without the extra flags. It uses
     * hostContext, so setupViews must have run.
     */
    private void openPlayStore(String package_name) {
        try {
            hostContext.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + package_name)));
        } catch (android.content.ActivityNotFoundException e) {
            hostContext.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
        }
    }


    /**
     * Inner AsyncTask holding an implicit reference to the activity; the lint warning for that is
     * suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a background thread; on Android a network call made on the main thread
            // throws.
            fetchApps();
            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the main thread after fetchApps returns, whatever the outcome, so touching
            // views is allowed here.
            showGrid();
        }
    }

    /**
     * POSTs the form field packagename set to this app's package to the service under baseUrl. It
     * expects JSON with success and a data array of objects holding app_name, package_name and
     * app_icon. When success is 1, each row becomes an AppItem appended to appList, and the list
     * is stored back after every row. Errors are swallowed. If the second of three rows lacks
     * app_icon, getString throws and only the first row has been stored.
     */
    private void fetchApps() {

        String url = baseUrl+"example_service_local_service.php";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {
            // Capacity 1 matches the single form field.
            List<NameValuePair> nameValuePair = new ArrayList<>(1);
            nameValuePair.add(new BasicNameValuePair("packagename", hostContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            HttpResponse response = httpClient.execute(httpPost);
            // Reads the whole response body into a string, decoding it with the charset from the
            // entity's content type.
            String responseContent = EntityUtils.toString(response.getEntity());
            Log.i("Local_Service : ","" + responseContent);
            JSONObject jsonObject = new JSONObject(responseContent);
            // getInt throws JSONException when success is missing, which lands in the empty catch
            // below.
            successCode = jsonObject.getInt("success");
            if (successCode == 1) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject getObj = dataArray.getJSONObject(i);
                    String appName = getObj.getString("app_name");
                    String packageName = getObj.getString("package_name");
                    String imageUrl = getObj.getString("app_icon");
                    DashBoardActivity.AppItem appItem = new DashBoardActivity.AppItem();
                    appItem.setApp_name(appName);
                    appItem.setPackageName(packageName);
                    appItem.setIconUrl(imageUrl);
                    appList.add(appItem);
                    DashBoardActivity.AppItem.setLocalItems(appList);
                }
            }

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {

        } finally {
            // Runs after success and after every caught exception, releasing the client's
            // connections.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Binds the list given at construction. It reads apps on each bind and count, so the list must
     * not shrink while it is shown.
     */
    public class AppGridAdapter extends RecyclerView.Adapter<AppViewHolder> {
        Context context;
        ArrayList<DashBoardActivity.AppItem> apps;

        AppGridAdapter(Context context, ArrayList<DashBoardActivity.AppItem> app) {
            this.apps = app;
            this.context = context;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false keeps the row's layout params without
            // adding the row twice.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_item_grid_layout, parent, false);
            AppViewHolder holder = new AppViewHolder(view);
            // Show a random rating on each item
            String[] rate={"5.0","4.8","4.3","4.5","4.0","4.1","4.9","4.6"};
            // The rating is picked once per created holder, not per bind. A recycled row therefore
            // keeps its rating when it shows another app, and with 8 entries nextInt(8) picks an
            // index from 0 to 7.
            TextView rate_tv=view.findViewById(R.id.rate_tv);
            rate_tv.setText(rate[new Random().nextInt(rate.length)]);
            return holder;
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            DashBoardActivity.AppItem appItem = apps.get(position);
            // Picasso loads the icon URL asynchronously into the row's ImageView, and a new bind
            // starts a fresh request for that same view.
            Picasso.with(hostContext).load(appItem.getIconUrl()).into(holder.skyimpex_app_icon);
            holder.skyimpex_app_name.setText(appItem.getApp_name());
            // Selecting the name view lets it scroll as a marquee when its layout sets ellipsize
            // to marquee.
            holder.skyimpex_app_name.setSelected(true);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }

    /**
     * Back is overridden without calling super, so it never closes this screen. The first press
     * slides the exit panel in, and later presses do nothing while the panel is visible.
     */
    @Override
    public void onBackPressed()
    {

        if(exitPanel.getVisibility()==View.GONE)
        {
            exitPanel.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this,R.anim.anim_bottom_slide);
            // The loaded animation has no start time set, so setAnimation makes it play when the
            // panel is next drawn.
            exitPanel.setAnimation(animation);
        }
    }

}
