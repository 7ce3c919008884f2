/*
 * Shows a short toast with the given text.
 */
package renrano.allvideodownloader.videodownloader2019.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    /**
     * Always LENGTH_SHORT, shown at once.
     */
    public static void ShowToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
