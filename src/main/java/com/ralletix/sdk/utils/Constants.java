package com.ralletix.sdk.utils;

import java.util.Map;

/**
 * Process-wide SDK settings. Most fields are filled by VGPInit from resources and by
 * Utils.initServerSetting from the server; the *_KEY fields and FIREBASE_TOKEN are fixed
 * preference keys.
 */
public class Constants {
    public static String GAME_ID;
    public static String APP_TOKEN;
    /**
     * Read before VGPInit runs (for example by new Locale(LANG)), so it starts as "en".
     */
    public static String LANG = "en";

    public static String ADJUST_APP_TOKEN;
    public static String ADJUST_PURCHASE_TOKEN;
    public static String ADJUST_CHARACTER_CREATED;
    public static String ADJUST_REGISTRATION;
    public static String ADJUST_SIGN_IN;
    public static String ADJUST_LAUNCH_APP;
    /**
     * Level to Adjust event token, parsed from the adjust_level_up array.
     */
    public static Map<Long, String> ADJUST_LEVEL_UP;
    /**
     * "sandbox" or "production".
     */
    public static String ADJUST_ENVIRONMENT;

    public static String GOOGLE_SERVICE_AUTH;

    public static String TIKTOK_BUSINESS_APP_ID;
    public static String TIKTOK_APP_ID;
    public static int[] TIKTOK_APP_EVENT_LEVEL_UP;

    public static String SERVER_SETTING_HOST;
    public static String SERVER_SETTING_URL;

    public static final String MEDIA_SOURCE_KEY = "media_source";
    public static final String CAMPAIGN_KEY = "campaign";
    public static String MEDIA_SOURCE;
    public static String CAMPAIGN;

    public static boolean CLIPPING_ENABLED;

    /**
     * Preference key of the Firebase messaging token.
     */
    public static final String FIREBASE_TOKEN = "firebase_token";

    /**
     * Base URL of the account and payment API. Replaced once the server info arrives; until then
     * Retrofit is built on this default.
     */
    public static String API_URL = "http://127.0.0.1:18080/";
    public static boolean IS_SERVER_CONFIG_INITIALIZED = false;

    /**
     * Non-error logs print while this is true. The server setting can change it at runtime.
     */
    public static boolean SHOW_LOG = true;

    public static String URL_FORGOT_PASSWORD;
    public static String URL_TERMS_OF_USE;
    public static String URL_IDENTIFY_INFO;

    /**
     * Sent as the "afid" field of the login calls. Nothing sets it, so the field is left out.
     */
    public static String APPSFLYER_ID;

    /**
     * Base URL of the install referrer decode call.
     */
    public static String REFERRER_META_URL = "http://127.0.0.1:18080/";
}
