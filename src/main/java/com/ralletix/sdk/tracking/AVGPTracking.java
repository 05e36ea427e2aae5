/*
 * Defines a chain of tracking back ends for SDK and game lifecycle events. Each public method
 * first calls its own abstract log* hook on this instance, then repeats the same public call on
 * nextLogger. One call at the head therefore reaches every linked logger in order, head first.
 * Subclasses implement the hooks for one analytics service and may leave any of them empty, and
 * setNextLogger links the instances together. The string constants are shared event names and
 * sign-up method values.
 */
package com.ralletix.sdk.tracking;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AVGPTracking {
    /**
     * Each multi-stage operation has a begin name plus a success and a failed name, all prefixed
     * vt_, e.g. vt_game_server_list_begin, vt_game_server_list_success and
     * vt_game_server_list_failed.
     */
    public static final String BUTTON_REGISTER_CLICKED_EVENT = "vt_button_register_click";
    public static final String BUTTON_QUICK_LOGIN_CLICKED_EVENT = "vt_button_quick_login_click";
    public static final String BUTTON_VGP_LOGIN_CLICKED_EVENT = "vt_button_vgp_login_click";
    public static final String BUTTON_FACEBOOK_LOGIN_CLICKED_EVENT = "vt_button_facebook_login_click";
    public static final String SDK_LOAD_BEGIN = "vt_sdk_load_begin";
    public static final String SDK_START = "vt_sdk_start";
    public static final String SDK_LOAD_SUCCESS = "vt_sdk_load_success";
    public static final String SDK_LOAD_FAILURE = "vt_sdk_load_failed";
    public static final String GAME_VERSION_CLIENT_CHECK_BEGIN_EVENT = "vt_game_version_client_check_begin";
    public static final String GAME_VERSION_CLIENT_CHECK_SUCCESS_EVENT = "vt_game_version_client_check_success";
    public static final String GAME_VERSION_CLIENT_CHECK_FAIL_EVENT = "vt_game_version_client_check_failed";
    public static final String GAME_SERVER_CONFIG_BEGIN_EVENT = "vt_game_server_config_begin";
    public static final String GAME_SERVER_CONFIG_SUCCESS_EVENT = "vt_game_server_config_success";
    public static final String GAME_SERVER_CONFIG_FAIL_EVENT = "vt_game_server_config_failed";
    public static final String GAME_SERVER_LIST_BEGIN_EVENT = "vt_game_server_list_begin";
    public static final String GAME_SERVER_LIST_FAIL_EVENT = "vt_game_server_list_failed";
    public static final String GAME_SERVER_LIST_SUCCESS_EVENT = "vt_game_server_list_success";
    public static final String FORM_LOGIN_OPEN_EVENT = "vt_form_login_open";
    public static final String FORM_PAYMENT_OPEN_EVENT = "vt_form_payment_open";
    public static final String RESOURCE_DOWNLOAD_EVENT = "vt_resource_download";
    public static final String RESOURCE_DOWNLOAD_BEGIN_EVENT = "vt_resource_download_begin";
    public static final String RESOURCE_DOWNLOAD_SUCCESS_EVENT = "vt_resource_download_success";
    public static final String RESOURCE_DOWNLOAD_FAIL_EVENT = "vt_resource_download_failed";
    public static final String RESOURCE_EXTRACT_BEGIN_EVENT = "vt_resource_extract_begin";
    public static final String RESOURCE_EXTRACT_SUCCESS_EVENT = "vt_resource_extract_success";
    public static final String RESOURCE_EXTRACT_FAIL_EVENT = "vt_resource_extract_failed";
    /**
     * SIGNUP_SUCCESS and LOGIN_SUCCESS carry no vt_ prefix. The four SIGNUP_ values after them are
     * short method identifiers rather than event names.
     */
    public static final String SIGNUP_SUCCESS = "signup_success";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String SIGNUP_QUICKPLAY = "quickplay";
    public static final String SIGNUP_VGP = "vgp";
    public static final String SIGNUP_FACEBOOK = "facebook";
    public static final String SIGNUP_GOOGLE = "google";
    public static final String TUTORIAL_BEGIN_EVENT = "vt_tutorial_begin";
    public static final String TUTORIAL_END_EVENT = "vt_tutorial_end";
    public static long LAUNCH_TIME;

    /**
     * Context given at construction and exposed to subclasses through getContext.
     */
    private final Context context;

    /**
     * Next link in the chain, or null at the tail. The chain must not loop back to an earlier
     * instance, or each forwarding method would call itself without end and overflow the stack.
     */
    protected AVGPTracking nextLogger;

    public AVGPTracking(final Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces any earlier successor, so a second call on one instance drops the first link and
     * everything after it. Passing null makes this instance the tail.
     */
    public void setNextLogger(AVGPTracking nextLogger) {
        this.nextLogger = nextLogger;
    }

    /**
     * Generic named event: this logger's logEvent runs first, then the same name and Bundle go
     * down the chain. Every link receives the same Bundle object, so a logger that changes it
     * changes what later loggers receive.
     */
    public void event(String event_name, Bundle params) {
        this.logEvent(event_name, params);

        if (nextLogger != null) {
            nextLogger.event(event_name, params);
        }
    }

    /**
     * Per-service hook behind event(); an implementation may ignore it.
     */
    public abstract void logEvent(String event_name, Bundle params);

    /**
     * Same order as event(): log locally, then forward. An exception thrown by a hook ends the
     * call there, so later loggers in the chain never see the event.
     */
    public void createdCharacter() {
        this.logCreatedCharacter();

        if (nextLogger != null) {
            nextLogger.createdCharacter();
        }
    }

    /**
     * The level reaches every link unchanged; each implementation decides which levels it reports.
     */
    public void levelUp(long new_level) {
        this.logLevelUp(new_level);

        if (nextLogger != null) {
            nextLogger.levelUp(new_level);
        }
    }

    public void unlockAchievement(int achievement_id) {
        this.logUnlockAchievement(achievement_id);

        if (nextLogger != null) {
            nextLogger.unlockAchievement(achievement_id);
        }
    }

    public void userHadPurchase() {
        this.logUserHadPurchase();

        if (nextLogger != null) {
            nextLogger.userHadPurchase();
        }
    }

    /**
     * Price and item id are forwarded as given. No currency or range is fixed here, so each
     * implementation decides what price means.
     */
    public void purchase(int price, String item_id) {
        this.logPurchase(price, item_id);

        if (nextLogger != null) {
            nextLogger.purchase(price, item_id);
        }
    }

    /**
     * method is passed unchanged to every link; for example, a SIGNUP_FACEBOOK value reaches each
     * logger as "facebook".
     */
    public void signUpSuccess(String method) {
        this.logSignUpSuccess(method);

        if (nextLogger != null) {
            nextLogger.signUpSuccess(method);
        }
    }

    public void startTutorial() {
        this.logStartTutorial();
        if (nextLogger != null) {
            nextLogger.startTutorial();
        }
    }

    public void endTutorial() {
        this.logEndTutorial();
        if (nextLogger != null) {
            nextLogger.endTutorial();
        }
    }

    /**
     * percent is forwarded unchecked. Nothing here limits it to 0–100 or drops repeated values, so
     * every call reaches every link.
     */
    public void downloadResourcePercent(int percent) {
        this.logDownloadResourcePercent(percent);
        if (nextLogger != null) {
            nextLogger.downloadResourcePercent(percent);
        }
    }

    public void startDownloadResource() {
        this.logStartDownloadResource();
        if (nextLogger != null) {
            nextLogger.startDownloadResource();
        }
    }

    public void startExtractResource() {
        this.logStartExtractResource();
        if (nextLogger != null) {
            nextLogger.startExtractResource();
        }
    }

    /**
     * button_name is a free string forwarded as given; this class does not tie it to the BUTTON_
     * constants.
     */
    public void loginButtonClick(String button_name) {
        this.logLoginButtonClick(button_name);
        if (nextLogger != null) {
            nextLogger.loginButtonClick(button_name);
        }
    }

    public void registerButtonClick() {
        this.logRegisterButtonClick();
        if (nextLogger != null) {
            nextLogger.registerButtonClick();
        }
    }

    public void downloadResourceSuccess() {
        this.logDownloadResourceSuccess();
        if (nextLogger != null) {
            nextLogger.downloadResourceSuccess();
        }
    }

    public void extractResourceSuccess() {
        this.logExtractResourceSuccess();
        if (nextLogger != null) {
            nextLogger.extractResourceSuccess();
        }
    }

    public void extractResourceFail() {
        this.logExtractResourceFail();
        if (nextLogger != null) {
            nextLogger.extractResourceFail();
        }
    }

    public void downloadResourceFail() {
        this.logDownloadResourceFail();
        if (nextLogger != null) {
            nextLogger.downloadResourceFail();
        }
    }

    public void openLoginScreen() {
        this.logOpenLoginScreen();
        if (nextLogger != null) {
            nextLogger.openLoginScreen();
        }
    }

    public void openPaymentScreen() {
        this.logOpenPaymentScreen();
        if (nextLogger != null) {
            nextLogger.openPaymentScreen();
        }
    }

    public void loginSuccess(String method) {
        this.logLoginSuccess(method);
        if (nextLogger != null) {
            nextLogger.loginSuccess(method);
        }
    }

    public void mSDKLoadSuccess() {
        this.logSDKLoadSuccess();
        if (nextLogger != null) {
            nextLogger.mSDKLoadSuccess();
        }
    }

    public void mSDKLoadBegin() {
        this.logSDKLoadBegin();
        if (nextLogger != null) {
            nextLogger.mSDKLoadBegin();
        }
    }

    public void mSDKStart() {
        this.logSDKStart();
        if (nextLogger != null) {
            nextLogger.mSDKStart();
        }
    }

    public void mSDKLoadFailed() {
        this.logSDKLoadFailed();
        if (nextLogger != null) {
            nextLogger.mSDKLoadFailed();
        }
    }

    /**
     * The version check, server config and server list steps each have a start, a fail and a
     * success forwarder, all logging locally before forwarding.
     */
    public void startCheckGameVersionClient() {
        this.logStartCheckGameVersionClient();
        if (nextLogger != null) {
            nextLogger.startCheckGameVersionClient();
        }
    }

    public void checkGameVersionClientFail() {
        this.logCheckGameVersionClientFail();
        if (nextLogger != null) {
            nextLogger.checkGameVersionClientFail();
        }
    }

    public void checkGameVersionClientSuccess() {
        this.logCheckGameVersionClientSuccess();
        if (nextLogger != null) {
            nextLogger.checkGameVersionClientSuccess();
        }
    }

    public void startGetServerConfig() {
        this.logStartGetServerConfig();
        if (nextLogger != null) {
            nextLogger.startGetServerConfig();
        }
    }

    public void getServerConfigFail() {
        this.logGetServerConfigFail();
        if (nextLogger != null) {
            nextLogger.getServerConfigFail();
        }
    }

    public void getServerConfigSuccess() {
        this.logGetServerConfigSuccess();
        if (nextLogger != null) {
            nextLogger.getServerConfigSuccess();
        }
    }

    public void startGetGameServerList() {
        this.logStartGetGameServerList();
        if (nextLogger != null) {
            nextLogger.startGetGameServerList();
        }
    }

    public void getGameServerListFail() {
        this.logGetGameServerListFail();
        if (nextLogger != null) {
            nextLogger.getGameServerListFail();
        }
    }

    public void getGameServerListSuccess() {
        this.logGetGameServerListSuccess();
        if (nextLogger != null) {
            nextLogger.getGameServerListSuccess();
        }
    }

    /**
     * Both ids are forwarded together as a pair; neither is checked for null here.
     */
    public void joinServer(String server_id, String character_id) {
        this.logJoinServer(server_id, character_id);
        if (nextLogger != null) {
            nextLogger.joinServer(server_id, character_id);
        }
    }

    /**
     * One hook for each public forwarder, called on this instance alone. A hook must not call its
     * matching public method on the same instance, or the two would recurse without end.
     */
    public abstract void logCreatedCharacter();

    public abstract void logLevelUp(long new_level);

    public abstract void logUnlockAchievement(int achievement_id);

    public abstract void logUserHadPurchase();

    public abstract void logPurchase(int price, String item_id);

    public abstract void logSignUpSuccess(String method);

    public abstract void logStartTutorial();

    public abstract void logEndTutorial();

    public abstract void logDownloadResourcePercent(int percent);

    public abstract void logStartDownloadResource();

    public abstract void logStartExtractResource();

    public abstract void logLoginButtonClick(String button_name);

    public abstract void logRegisterButtonClick();

    public abstract void logDownloadResourceSuccess();

    public abstract void logExtractResourceSuccess();

    public abstract void logExtractResourceFail();

    public abstract void logDownloadResourceFail();

    public abstract void logOpenLoginScreen();

    public abstract void logOpenPaymentScreen();

    public abstract void logLoginSuccess(String method);

    public abstract void logSDKLoadSuccess();

    public abstract void logSDKStart();

    public abstract void logSDKLoadBegin();

    public abstract void logSDKLoadFailed();

    public abstract void logStartCheckGameVersionClient();

    public abstract void logCheckGameVersionClientFail();

    public abstract void logCheckGameVersionClientSuccess();

    public abstract void logStartGetServerConfig();

    public abstract void logGetServerConfigFail();

    public abstract void logGetServerConfigSuccess();

    public abstract void logStartGetGameServerList();

    public abstract void logGetGameServerListFail();

    public abstract void logGetGameServerListSuccess();

    public abstract void logJoinServer(String server_id, String character_id);

    /**
     * Unlike the other hooks, setUserProperty has no forwarding wrapper, so it reaches only the
     * instance it is called on.
     */
    public abstract void setUserProperty(String property_name, String property_value);

    /**
     * Returns a new empty map on every call, so callers may fill it freely. Subclasses can
     * override it to supply shared parameters.
     */
    public Map<String, Object> getCommonParamHashMap() {
        Map<String, Object> params = new HashMap<>();
        return params;
    }

    /**
     * Bundle counterpart of getCommonParamHashMap; it is likewise new and empty on each call.
     */
    public Bundle getCommonParamBundle() {
        Bundle params = new Bundle();

        return params;
    }
}
