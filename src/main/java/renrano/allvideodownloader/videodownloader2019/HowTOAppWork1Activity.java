/*
 * First page of the tour of fixed layouts: it shows the shared native ad when one is ready and
 * opens the second page when its image is tapped.
 */
package renrano.allvideodownloader.videodownloader2019;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdView;

public class HowTOAppWork1Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_app_work_1_activity);
        // This reuses the native ad held by DashBoardActivity and adds it only when it exists and
        // isAdLoaded() is true.
        if (DashBoardActivity.BoardAct_NativeAd_load != null && DashBoardActivity.BoardAct_NativeAd_load.isAdLoaded()) {
            RelativeLayout layout = findViewById(R.id.native_ad_container);
            layout.addView(NativeAdView.render(this, DashBoardActivity.BoardAct_NativeAd_load, NativeAdView.Type.HEIGHT_300));
        }
        // The image acts as the next button. FLAG_ACTIVITY_CLEAR_TOP means that if
        // HowTOAppWork2Activity is already in this task, the activities above it are closed
        // instead of another copy being stacked on top.
        ImageView first_Pictures = findViewById(R.id.first_Pictures_img);
        first_Pictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HowTOAppWork1Activity.this, HowTOAppWork2Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }
}
