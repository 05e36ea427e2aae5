/*
 * Stand-in for TikTok's business SDK (com.tiktok), an ad and analytics service that no registry
 * here serves. It keeps the configuration it is given and writes each tracked event to the log
 * under one tag; nothing is sent anywhere.
 */
package com.tiktok;

import android.content.Context;
import android.util.Log;

import com.tiktok.appevents.base.EventName;
import com.tiktok.appevents.base.TTBaseEvent;

public class TikTokBusinessSdk {
    public static final String TAG = "TikTokBusinessSdk";

    private static TTConfig config;

    public static class TTConfig {
        private final Context context;
        private String appId;
        private String ttAppId;

        public TTConfig(Context context) {
            this.context = context;
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }
    }

    public interface TTInitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Succeeds once both ids are set; a missing id fails, as the service would refuse it.
     */
    public static void initializeSdk(TTConfig ttConfig, TTInitCallback callback) {
        if (ttConfig.appId == null || ttConfig.ttAppId == null) {
            callback.fail(-1, "app id missing");
            return;
        }
        config = ttConfig;
        Log.i(TAG, "initialized " + ttConfig.appId + " " + ttConfig.ttAppId);
        callback.success();
    }

    public static void trackTTEvent(EventName eventName) {
        trackTTEvent(TTBaseEvent.newBuilder(eventName.name()).build());
    }

    public static void trackTTEvent(TTBaseEvent event) {
        if (config == null) {
            Log.w(TAG, "not initialized, dropped " + event);
            return;
        }
        Log.i(TAG, "track " + event);
    }
}
