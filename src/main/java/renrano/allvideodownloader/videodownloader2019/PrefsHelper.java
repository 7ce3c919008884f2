/*
 * Reads and writes string settings, such as ad placement ids, in a single private preferences file
 * named PREF_PROFILE; the constants are the keys callers pass in. Each call opens the file through
 * the context it is given.
 */
package renrano.allvideodownloader.videodownloader2019;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static final String BANNER = "BANNER";
    public static final String INTERSTITIAL = "INTERSTITIAL";

    //facebook IDs
    public static final String FBADSBANNER = "FBADSBANNER";
    public static final String FBADSINTERSTITIAL1 = "FBADSINTERSTITIAL1";
    public static final String FBADSINTERSTITIAL2 = "FBADSINTERSTITIAL2";
    public static final String FBADSINTERSTITIAL3 = "FBADSINTERSTITIAL3";
    public static final String FBADSNATIVE = "FBADSNATIVE";
    public static final String FBADSINTERSTITIAL4 = "FBADSINTERSTITIAL4";
    public static final String ADMOB_APP_ID = "ADMOB_APP_ID";
    public static final String FBADSINTERSTITIAL = "FBADSINTERSTITIAL";
    public static final String STARTAPPADSID = "STARTAPPADSID";

    public static void setString(Context context, String key, String value) {
        // commit writes synchronously and blocks until the value is stored, unlike apply; its
        // boolean result is dropped.
        getEditor(context).putString(key, value).commit();
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }
}
