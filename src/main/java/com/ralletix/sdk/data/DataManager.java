/*
 * Gathers the server API, preference and database helper contracts with session, config and SDK
 * callback methods into one type, so callers reach remote calls, storage and login state through a
 * single object. LoggedInMode gives each login method the int code that is stored as the current
 * mode and compared through getType.
 */
package com.ralletix.sdk.data;

import android.app.Application;

import com.ralletix.sdk.data.local.db.DbHelper;
import com.ralletix.sdk.data.local.prefs.PreferenceHelper;
import com.ralletix.sdk.data.model.User;
import com.ralletix.sdk.data.model.api.response.classes.PaymentConfig;
import com.ralletix.sdk.data.model.api.response.classes.ServerConfig;
import com.ralletix.sdk.data.remote.api.ServerAPI;

public interface DataManager extends ServerAPI, PreferenceHelper, DbHelper {
    Application getContext();
    User getUser();
    boolean isSignedIn();
    String getResourceString(int stringID, Object... args);
    ServerConfig getServerConfig();
    void setServerConfig(ServerConfig serverConfig);
    PaymentConfig getPaymentConfig();
    void setPaymentConfig(PaymentConfig paymentConfig);
    void updateUserInfo(User user);
    void onLoginSuccess();
    void logout();
    void onPaymentFinished();
    void onPaymentSuccess();
    void updateUserLoginInfo(User user, LoggedInMode lastLoggedInMode);

    enum LoggedInMode {
        LOGGED_IN_MODE_LOGGED_OUT(0),
        LOGGED_IN_MODE_SERVER(1),
        LOGGED_IN_MODE_FB(2),
        LOGGED_IN_MODE_GUEST(3),
        LOGGED_IN_MODE_GOOGLE(4);

        private final int mType;

        LoggedInMode(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * Maps a stored int code to a tracking label. For example, 3 gives "quickplay", and 0 or
         * any unknown code gives an empty string. The case values must match the constructor codes
         * above.
         */
        public static String getLoggedInModeTrackingName(final int type) {
            switch (type) {
                case 1:
                    return "vgp";
                case 2:
                    return "facebook";
                case 3:
                    return "quickplay";
                case 4:
                    return "google";
                default:
                    return "";
            }
        }
    }
}
