/*
 * Sends analytics events as JSON bodies to a fixed log host, merging the fields of each call's map
 * with process-wide values held in the static fields of Params. log is the entry point: if no
 * Adjust ID is stored yet, it asks the Adjust SDK for one, stores it and calls itself again;
 * otherwise it builds the body and enqueues the request on a lazily created Retrofit proxy.
 * Responses and failures are only written to the SDK log, so callers never learn whether a send
 * succeeded. Params values are read at send time, and any left null go out as empty strings.
 */
package com.ralletix.sdk.data.remote.implement;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralletix.sdk.data.remote.api.LogServerAPI;
import com.ralletix.sdk.utils.StatusCodes;
import com.ralletix.sdk.utils.Utils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LogServerImpl {
    /**
     * Retrofit requires the base URL to end with a slash, and the relative paths of LogServerAPI
     * resolve against it.
     */
    public static final String LOG_URL = "https://log.sdk-host.example/";

    /**
     * Both fields are set together on the first call to getResponseAPI and then reused for the
     * life of the process, never rebuilt.
     */
    private static LogServerAPI responseAPI;
    private static Retrofit retrofit;

    /**
     * The constructor throws, so the class is only used through its static members.
     */
    private LogServerImpl() {
        throw new IllegalStateException(LogServerImpl.class.getName());
    }

    /**
     * The Gson with serializeNulls is built on every call but only takes effect the first time,
     * because later calls return the cached proxy.
     */
    public static LogServerAPI getResponseAPI() {
        Gson gson = new GsonBuilder().serializeNulls().create();

        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();

            builder.baseUrl(LOG_URL).client(getOkHttpClient());
            builder.addConverterFactory(GsonConverterFactory.create(gson));

            retrofit = builder.build();
            responseAPI = retrofit.create(LogServerAPI.class);
        }

        return responseAPI;
    }

    /**
     * At BODY level, the headers and full JSON of every log request and response are written to
     * the platform log.
     */
    public static OkHttpClient getOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        return httpClient.build();
    }

    /**
     * Shared mutable state read by getRequestBody at send time, where the three private constants
     * serve both as keys looked up in the caller's map and as JSON names.
     */
    public static class Params {
        private static final String event = "event";
        private static final String purchase_item_id = "purchase_item_id";
        private static final String purchase_value = "purchase_value";

        public static String game_version;
        public static String vgp_id;
        public static String game_id;
        public static String device_id;
        public static String device;
        public static String os_version;
        public static String adjust_id;
        public static String media_source;
        public static String campaign_name;
        public static String ad_id;
        public static String ad_objective_name;
        public static String campaign_meta_id;
        public static String campaign_meta_name;
        public static String adgroup_id;
        public static String adgroup_name;
        public static String campaign_group_id;
        public static String campaign_group_name;
        public static String account_id;
        public static boolean is_instagram;
        public static boolean is_an;
        public static String server_id;
        public static String character_id;
        public static String publisher_platform;
        public static String platform_position;

        private Params() {
            throw new IllegalStateException(Params.class.getName());
        }

        /**
         * Only these user-bound values are reset; device and attribution values stay, so the next
         * log sends empty strings for vgp_id, server_id and character_id.
         */
        public static void clearUserInfo() {
            vgp_id = null;
            server_id = null;
            character_id = null;
        }

        public static void gameVersion(String value) {
            game_version = value;
        }

        public static void vgpId(String value) {
            vgp_id = value;
        }
    }

    /**
     * If the Adjust callback delivers a null or empty ID, the recursive call takes this branch
     * again and asks once more.
     */
    public static void log(Map<String, String> mapData) {
        if (TextUtils.isEmpty(Params.adjust_id)) {
            // Fetch the Adjust ID first, then send the log again
            Adjust.getAdid((adid) -> {
                Utils.log("Adjust ID is empty, retrying log...");

                // Storing the ID before recursing lets the second pass take the else branch and
                // send the log.
                Params.adjust_id = adid;
                log(mapData);
            });
        } else {
            try {
                RequestBody requestBody = getRequestBody(mapData);
                // enqueue sends the request off the caller's thread, and EmptyCallback only logs
                // the outcome.
                getResponseAPI().log(requestBody).enqueue(new EmptyCallback<>());
            } catch (JSONException e) {
                Utils.log(StatusCodes.LogLevel.ERROR, e.getMessage());
            }
        }
    }

    /**
     * Values missing from the map default to empty strings, so a map holding only event=login
     * yields "purchase_item_id":"" and "purchase_value":"", while os is always "android".
     */
    private static RequestBody getRequestBody(Map<String, String> mapData) throws JSONException {
        JSONObject object = new JSONObject();
        object = object.put(Params.event, getValue(mapData, Params.event))
                .put(Params.purchase_item_id, getValue(mapData, Params.purchase_item_id))
                .put(Params.purchase_value, getValue(mapData, Params.purchase_value))
                .put("game_version", getValue(Params.game_version))
                .put("game_id", getValue(Params.game_id))
                .put("device_id", getValue(Params.device_id))
                .put("adjust_id", getValue(Params.adjust_id))
                .put("os_version", getValue(Params.os_version))
                .put("device", getValue(Params.device))
                .put("media_source", getValue(Params.media_source))
                .put("campaign_name", getValue(Params.campaign_name))
                .put("server_id", getValue(Params.server_id))
                .put("character_id", getValue(Params.character_id))
                .put("vgp_id", getValue(Params.vgp_id))
                .put("os", "android");

        // The ad fields are added to this same object in place, after the base fields.
        addFacebookAdParams(object);

        object.put("sdk_version", "5.0.8");

        // The raw map and the final JSON are both logged before the body is built.
        Utils.log(mapData.toString(), object.toString());
        return RequestBody.create(object.toString(), MediaType.parse("application/json"));
    }

    /**
     * The two booleans go out as JSON true or false and are false when never set.
     */
    private static void addFacebookAdParams(JSONObject object) throws JSONException {
        object.put("fb_ad_id", getValue(Params.ad_id))
                .put("fb_ad_objective_name", getValue(Params.ad_objective_name))
                .put("fb_adgroup_id", getValue(Params.adgroup_id))
                .put("fb_adgroup_name", getValue(Params.adgroup_name))
                .put("fb_campaign_id", getValue(Params.campaign_meta_id))
                .put("fb_campaign_name", getValue(Params.campaign_meta_name))
                .put("fb_campaign_group_id", getValue(Params.campaign_group_id))
                .put("fb_campaign_group_name", getValue(Params.campaign_group_name))
                .put("fb_account_id", getValue(Params.account_id))
                .put("fb_is_instagram", Params.is_instagram)
                .put("fb_is_an", Params.is_an)
                .put("fb_publisher_platform", getValue(Params.publisher_platform))
                .put("fb_platform_position", getValue(Params.platform_position));
    }

    /**
     * Maps null to an empty string so that every text key is present in the JSON.
     */
    private static String getValue(String param) {
        return param == null ? "" : param;
    }

    /**
     * Returns the mapped value, or an empty string when the key is absent or mapped to null.
     */
    private static String getValue(Map<String, String> params, String key) {
        String defValue = "";
        return params.get(key) != null ? params.get(key) : defValue;
    }

    /**
     * Retrofit routes non-2xx HTTP responses to onResponse, so here they are only logged with
     * their status message, and onFailure covers network or conversion errors.
     */
    static class EmptyCallback<T> implements Callback<T> {
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            Utils.log(response.message());
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Utils.log(StatusCodes.LogLevel.ERROR, t.getMessage());
        }
    }
}
