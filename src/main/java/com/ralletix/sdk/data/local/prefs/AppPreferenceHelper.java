/*
 * Persists SDK settings and the signed-in user in one private SharedPreferences file named after
 * the app package. Strings, ints and booleans are written straight through. The User is turned
 * into JSON by the shared Gson instance and kept under PREFS_USER_AUTH, while saveData and getData
 * pass other objects through JSONConvector as JSON strings. Each write uses a fresh editor and
 * apply(), so it returns before the disk write finishes.
 */
package com.ralletix.sdk.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralletix.sdk.data.DataManager;
import com.ralletix.sdk.data.model.User;
import com.ralletix.sdk.utils.JSONConvector;
import com.ralletix.sdk.utils.StatusCodes;
import com.ralletix.sdk.utils.Utils;

public class AppPreferenceHelper implements PreferenceHelper {

    public static final String PREFS_USER_AUTH = "com_ralletix_prefs_user_auth";

    private static final String PREF_KEY_USER_LOGGED_IN_MODE = "om_vgp_prefs_user_logged_in_mode";

    public final Gson gson;
    public final SharedPreferences preferences;

    public AppPreferenceHelper(Context appContext) {
        // There is one file per package, so every helper built from the same app reads and writes
        // the same entries.
        preferences = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
        gson = new Gson();
    }

    @Override
    public String getString(String key) {
        // A missing key yields an empty string rather than null, so callers that parse the result
        // receive an empty string.
        return preferences.getString(key, "");
    }

    @Override
    public void storeString(String key, String val) {
        preferences.edit().putString(key, val).apply();
    }

    @Override
    public void storeInteger(String key, int val) {
        preferences.edit().putInt(key, val).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defVal) {
        return preferences.getBoolean(key, defVal);
    }

    @Override
    public void storeBoolean(String key, boolean val) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(key, val);
        prefsEditor.apply();
    }

    @Override
    public void storeUserAuthInfo(User user) {
        storeString(PREFS_USER_AUTH, gson.toJson(user));
    }

    @Override
    public User getUserAuthInfo() {
        return gson.fromJson(getString(PREFS_USER_AUTH), User.class);
    }

    @Override
    public void deleteUserAuthInfo() {
        // Clearing stores an empty string instead of removing the key, so a later getUserAuthInfo
        // parses that string rather than finding no entry.
        storeString(PREFS_USER_AUTH, "");
    }

    @Override
    public int getCurrentUserLoggedInMode() {
        // Before any mode has been set, this reports the logged-out type.
        return preferences.getInt(PREF_KEY_USER_LOGGED_IN_MODE, DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType());
    }

    @Override
    public void setCurrentUserLoggedInMode(DataManager.LoggedInMode mode) {
        storeInteger(PREF_KEY_USER_LOGGED_IN_MODE, mode.getType());
    }

    @Override
    public <T> void saveData(String key, T data) {
        try {
            storeString(key, JSONConvector.convertObjectToJson(data));
        } catch (Exception e) {
            Utils.log(StatusCodes.LogLevel.ERROR, e.getMessage());
        }
    }

    @Override
    public void removeData(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public <T> T getData(String key, Class<T> clazz) {
        try {
            return JSONConvector.convertJsonToObject(getString(key), clazz);
        } catch (ClassCastException e) {
            Utils.log(StatusCodes.LogLevel.ERROR, e.getMessage());
        }
        return null;
    }
}
