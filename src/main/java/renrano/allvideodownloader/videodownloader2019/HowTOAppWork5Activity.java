/*
 * Fifth tour page: shows the native ad kept by DashBoardActivity if it has loaded, and a tap on
 * its image opens HowTOAppWork6Activity with no interstitial in between.
 */
package renrano.allvideodownloader.videodownloader2019;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdView;

public class HowTOAppWork5Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_app_work_5_activity);
            // This reuses DashBoardActivity's native ad and adds it only when it exists and
            // isAdLoaded() is true.
            if (DashBoardActivity.BoardAct_NativeAd_load != null && DashBoardActivity.BoardAct_NativeAd_load.isAdLoaded()) {
                RelativeLayout layout = findViewById(R.id.native_ad_container);
                layout.addView(NativeAdView.render(this, DashBoardActivity.BoardAct_NativeAd_load, NativeAdView.Type.HEIGHT_300));

        }

        // This image is the page's only way forward. FLAG_ACTIVITY_CLEAR_TOP closes the activities
        // above an existing instance of page six instead of stacking a new copy on top.
        ImageView five_Pictures = findViewById(R.id.five_Pictures_img);
        five_Pictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HowTOAppWork5Activity.this, HowTOAppWork6Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
