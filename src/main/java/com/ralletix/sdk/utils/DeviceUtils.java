package com.ralletix.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import java.util.UUID;

/**
 * Device identifiers and window set-up shared by the SDK screens.
 */
public class DeviceUtils {
    private static final String PREF_KEY_DEVICE_ID_VGP = "com_ralletix_prefs_device_id_vgp";

    private DeviceUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * The Settings.Secure.ANDROID_ID of this device, or null when the system has none.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A random UUID created on the first call and kept in the app's preferences, so the same value
     * comes back on every launch until the app data is cleared. It is also the quick-play account
     * name.
     */
    public static String getDeviceIdVGP(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String deviceId = preferences.getString(PREF_KEY_DEVICE_ID_VGP, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(PREF_KEY_DEVICE_ID_VGP, deviceId).apply();
        }
        return deviceId;
    }

    /**
     * Manufacturer and model separated by a space, for example "Google Pixel 7".
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Runs before setContentView. The window is made fullscreen, hiding the status bar.
     */
    public static void initializeUI(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
