/*
 * Holds the fixed addresses and ids the app uses, and builds the Retrofit client for the ad-config
 * service from BASE_URL.
 */
package renrano.allvideodownloader.videodownloader2019.util;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Addresses and ids the app is built with. The values are placeholders: the real ones are not part
 * of the source.
 */
public class AppConstants {
    /**
     * Ends with a slash so relative endpoints such as ads_id.php are appended to it rather than
     * replacing its last segment.
     */
    public static final String BASE_URL = "http://adconfig.example.com/";
    public static final String PRIVACY_POLICY_URL = "http://privacy.example.com/privacy_policy.html";
    public static final String STARTAPP_APP_ID = "000000000";

    /** The ad-config API's client, reading its replies with Gson. */
    public static Retrofit getClient() {
        // Builds a new Retrofit instance on every call; nothing is cached here.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
