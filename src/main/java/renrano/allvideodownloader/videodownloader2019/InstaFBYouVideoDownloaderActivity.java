/*
 * Lets the user browse to a page inside an embedded WebView. It watches every URL the page
 * navigates to, loads as a resource or offers as a download, and remembers the last one that looks
 * like a video. The Download button hands that URL to the system DownloadManager, which saves it
 * under Downloads in the folder chosen in the settings. videoUrl is the only state shared between
 * the WebView callbacks and the buttons. It stays null until a video is seen and is never cleared,
 * so a video from an earlier page can still be downloaded after navigating away.
 */
package renrano.allvideodownloader.videodownloader2019;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import renrano.allvideodownloader.videodownloader2019.util.SettingsFragment;
import renrano.allvideodownloader.videodownloader2019.util.ToastHelper;

/**
 * The downloader: opens a page in its WebView, keeps the address of a video the page loads, and
 * hands it to DownloadManager. Opened with the extra "URL", it loads that page.
 */
public class InstaFBYouVideoDownloaderActivity extends AppCompatActivity {
    /**
     * Matched against the lower-cased URL path only, so a query string such as ?t=1 does not hide
     * the extension.
     */
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".webm", ".3gp", ".mkv"};
    EditText addressEdit;
    WebView webView;
    /**
     * Last video URL seen by keepIfVideo or the download listener; each new match overwrites it,
     * and download() refuses while it is null.
     */
    String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta_fb_you_video_downloader_activity);
        addressEdit = findViewById(R.id.address_edit);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself instead of handing it to
                // another app, so the user stays on this screen and the next page's resources are
                // still watched.
                keepIfVideo(url);
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Every sub-resource the page fetches (scripts, images, media) passes through
                // here, which is how a video embedded in a player is noticed.
                keepIfVideo(url);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A download the page starts is kept only for video MIME types; an application/pdf
                // download, for example, leaves videoUrl unchanged.
                if (mimetype != null && mimetype.startsWith("video/")) {
                    videoUrl = url;
                }
            }
        });

        findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(addressEdit.getText().toString());
            }
        });
        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });

        // Loaded only after the client and listener are set, so the first page's resources are
        // already watched.
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            open(url);
        }
    }

    private void open(String address) {
        address = address.trim();
        if (address.isEmpty()) {
            ToastHelper.ShowToast(this, "Enter a page address");
            return;
        }
        if (!address.contains("://")) {
            address = "http://" + address;
        }
        // Writes the normalised address back so the field shows what was actually loaded.
        addressEdit.setText(address);
        webView.loadUrl(address);
    }

    private void keepIfVideo(String url) {
        String path = String.valueOf(Uri.parse(url).getPath()).toLowerCase();
        for (String extension : VIDEO_EXTENSIONS) {
            if (path.endsWith(extension)) {
                videoUrl = url;
            }
        }
    }

    private void download() {
        if (videoUrl == null) {
            ToastHelper.ShowToast(this, "No video found on this page");
            return;
        }
        // The folder comes from the settings screen's preference, falling back to the
        // default_download_folder string when the user never set one.
        String folder = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(SettingsFragment.DOWNLOAD_FOLDER, getString(R.string.default_download_folder));
        Uri uri = Uri.parse(videoUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, folder + "/" + uri.getLastPathSegment());
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        ToastHelper.ShowToast(this, "Downloading " + uri.getLastPathSegment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.downloader_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Bookmarking needs a loaded page; with no URL yet the item falls through to the
        // superclass. The key is the page URL, so bookmarking the same page again only replaces
        // its title.
        if (id == R.id.action_bookmark && webView.getUrl() != null) {
            // Bookmarks are the keys of this file; LocationSaveActivity lists them.
            getSharedPreferences("xmatevidedownloader", MODE_PRIVATE).edit()
                    .putString(webView.getUrl(), String.valueOf(webView.getTitle())).apply();
            ToastHelper.ShowToast(this, "Bookmarked");
        } else if (id == R.id.action_bookmarks) {
            startActivity(new Intent(this, LocationSaveActivity.class));
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, DownloadSettingActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
