/*
 * Storage contract for the SDK: typed key-value reads and writes, the saved User, the login mode
 * as its int type, and generic objects kept as JSON under a key the caller chooses.
 */
package com.ralletix.sdk.data.local.prefs;

import com.ralletix.sdk.data.DataManager;
import com.ralletix.sdk.data.model.User;

public interface PreferenceHelper {
    String getString(String key);

    void storeString(String key, String val);

    void storeInteger(String key, int val);

    boolean getBoolean(String key, boolean defVal);

    void storeBoolean(String key, boolean val);

    void storeUserAuthInfo(User user);

    User getUserAuthInfo();

    void deleteUserAuthInfo();

    int getCurrentUserLoggedInMode();

    void setCurrentUserLoggedInMode(DataManager.LoggedInMode mode);

    <T> void saveData(String key, T data);

    void removeData(String key);

    <T> T getData(String key, Class<T> clazz);
}
