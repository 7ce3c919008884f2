/*
 * Holds one list row's name text and icon image, found once from the inflated row view so each
 * bind can set them without searching the view tree again.
 */
package renrano.allvideodownloader.videodownloader2019;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AppViewHolder extends RecyclerView.ViewHolder {
    public TextView skyimpex_app_name;
    public ImageView skyimpex_app_icon;

    public AppViewHolder(View view) {
        super(view);
        skyimpex_app_name = view.findViewById(R.id.skyimpex_app_name);
        skyimpex_app_icon = view.findViewById(R.id.skyimpex_aapp_icon);
    }
}
