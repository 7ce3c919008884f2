/*
 * Shows a toast whenever a received broadcast finds no connected network, using
 * AdManager.isInternetOn for the check.
 */
package renrano.allvideodownloader.videodownloader2019.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears connectivity changes and tells the user when the connection is lost.
 */
public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast is checked; regaining a connection is silent, and each broadcast
        // received while offline repeats the toast.
        if (!AdManager.isInternetOn(context)) {
            ToastHelper.ShowToast(context, "No internet connection");
        }
    }
}
