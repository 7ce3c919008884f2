/*
 * Declares the one Retrofit call used to fetch the ad ids.
 */
package renrano.allvideodownloader.videodownloader2019.util;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The ad-config API. Its reply holds the ad ids under "data".
 */
public interface ApiService {
    /**
     * Resolved against the client's base URL, giving GET <base>ads_id.php?app_name=<appName>, with
     * the body parsed by Gson into a JsonObject.
     */
    @GET("ads_id.php")
    Call<JsonObject> getAdId(@Query("app_name") String appName);
}
