/*
 * Sends SDK tracking calls to Firebase Analytics, as one link of the logger list that VGPTracking
 * builds. The constructor fetches the FirebaseAnalytics instance for the context. Each override
 * then sends either a Firebase standard event with standard parameter keys, or a fixed vt_ name
 * with the inherited getCommonParamBundle(). Unlike the Facebook link, this one also writes user
 * properties and marks paying users with a PU property. Purchase events depend on the payment
 * configuration's Firebase flag being true.
 */
package com.ralletix.sdk.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralletix.sdk.data.AppDataManager;

public class FirebaseLoggerImpl extends AVGPTracking {

    /**
     * Set once in the constructor and shared by each method that records an event or a property.
     */
    private final FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseLoggerImpl(Context context) {
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Name and Bundle are passed through unchanged, without the common parameters.
     */
    @Override
    public void logEvent(String event, Bundle bundle) {
        mFirebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * The property is written straight to Firebase; the Facebook and TikTok links leave this hook
     * empty.
     */
    @Override
    public void setUserProperty(String key, String value) {
        mFirebaseAnalytics.setUserProperty(key, value);
    }

    /**
     * Character creation maps to the standard SIGN_UP event, with its method parameter fixed to
     * vgp.
     */
    @Override
    public void logCreatedCharacter() {
        Bundle fbp = new Bundle();
        fbp.putString("method", "vgp");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, fbp);
    }

    /**
     * The method argument is unused; signup_success is sent with an empty Bundle.
     */
    @Override
    public void logSignUpSuccess(String method) {
        Bundle fbp = new Bundle();
        mFirebaseAnalytics.logEvent("signup_success", fbp);
    }

    @Override
    public void logStartTutorial() {
        mFirebaseAnalytics.logEvent("vt_tutorial_begin", getCommonParamBundle());
    }

    @Override
    public void logEndTutorial() {
        mFirebaseAnalytics.logEvent("vt_tutorial_end", getCommonParamBundle());
    }

    /**
     * The percentage is joined to the name, so 75 gives vt_resource_download_75 and each reported
     * percent is a separate event.
     */
    @Override
    public void logDownloadResourcePercent(int percent) {
        mFirebaseAnalytics.logEvent(String.format("%s_%s", "vt_resource_download", percent), getCommonParamBundle());
    }

    @Override
    public void logStartDownloadResource() {
        mFirebaseAnalytics.logEvent("vt_resource_download_begin", getCommonParamBundle());
    }

    @Override
    public void logStartExtractResource() {
        mFirebaseAnalytics.logEvent("vt_resource_extract_begin", getCommonParamBundle());
    }

    @Override
    public void logExtractResourceSuccess() {
        mFirebaseAnalytics.logEvent("vt_resource_extract_success", getCommonParamBundle());
    }

    @Override
    public void logExtractResourceFail() {
        mFirebaseAnalytics.logEvent("vt_resource_extract_failed", getCommonParamBundle());
    }

    /**
     * The button text is used directly as the event name.
     */
    @Override
    public void logLoginButtonClick(String button) {
        mFirebaseAnalytics.logEvent(button, getCommonParamBundle());
    }

    @Override
    public void logRegisterButtonClick() {
        mFirebaseAnalytics.logEvent("vt_button_register_click", getCommonParamBundle());
    }

    @Override
    public void logDownloadResourceSuccess() {
        mFirebaseAnalytics.logEvent("vt_resource_download_success", getCommonParamBundle());
    }

    @Override
    public void logDownloadResourceFail() {
        mFirebaseAnalytics.logEvent("vt_resource_download_failed", getCommonParamBundle());
    }

    @Override
    public void logOpenLoginScreen() {
        mFirebaseAnalytics.logEvent("vt_form_login_open", getCommonParamBundle());
    }

    @Override
    public void logOpenPaymentScreen() {
        mFirebaseAnalytics.logEvent("vt_form_payment_open", getCommonParamBundle());
    }

    /**
     * The method argument is dropped; only the common bundle accompanies login_success.
     */
    @Override
    public void logLoginSuccess(String method) {
        mFirebaseAnalytics.logEvent("login_success", getCommonParamBundle());
    }

    @Override
    public void logSDKStart() {
        mFirebaseAnalytics.logEvent("vt_sdk_start", getCommonParamBundle());
    }

    @Override
    public void logSDKLoadSuccess() {
        mFirebaseAnalytics.logEvent("vt_sdk_load_success", getCommonParamBundle());
    }

    @Override
    public void logSDKLoadBegin() {
        mFirebaseAnalytics.logEvent("vt_sdk_load_begin", getCommonParamBundle());
    }

    @Override
    public void logSDKLoadFailed() {
        mFirebaseAnalytics.logEvent("vt_sdk_load_failed", getCommonParamBundle());
    }

    /**
     * The level is stored as a long under the standard LEVEL key, so level 12 gives a LEVEL_UP
     * event carrying 12.
     */
    @Override
    public void logLevelUp(long level) {
        Bundle fbp = new Bundle();
        fbp.putLong(FirebaseAnalytics.Param.LEVEL, level);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, fbp);
    }

    /**
     * Two events per call: for level 3, UNLOCK_ACHIEVEMENT with achievement id "Vip 3", then
     * unlock_achievement_3 with no parameters.
     */
    @Override
    public void logUnlockAchievement(int level) {
        Bundle fbp = new Bundle();
        fbp.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, "Vip " + level);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, fbp);
        mFirebaseAnalytics.logEvent("unlock_achievement" + "_" + level, null);
    }

    /**
     * Tags the user with PU = "Android" as a user property rather than an event;
     * VGPTracking.logPurchase asks for this step after each purchase it forwards.
     */
    @Override
    public void logUserHadPurchase() {
        mFirebaseAnalytics.setUserProperty("PU", "Android");
    }

    /**
     * The amount goes in as a double VALUE with currency VND, so money 20000 gives PURCHASE with
     * value 20000.0; item_id is not included.
     */
    @Override
    public void logPurchase(int money, String item_id) {
        //Firebase checked
        Boolean firebaseChecked = AppDataManager.getInstance().getPaymentConfig().getFirebaseInt();
        // Both a null and a false Firebase flag skip the event, because Boolean.TRUE.equals
        // returns false for each.
        if (Boolean.TRUE.equals(firebaseChecked)) {

            //Add payment event
            Bundle params = new Bundle();
            params.putDouble(FirebaseAnalytics.Param.VALUE, money);
            params.putString(FirebaseAnalytics.Param.CURRENCY, "VND");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);
        }
    }

    /**
     * This hook and the version-check, server-config and server-list hooks below each send one
     * fixed vt_ name with the common bundle.
     */
    @Override
    public void logStartCheckGameVersionClient() {
        mFirebaseAnalytics.logEvent("vt_game_version_client_check_begin", getCommonParamBundle());
    }

    @Override
    public void logCheckGameVersionClientFail() {
        mFirebaseAnalytics.logEvent("vt_game_version_client_check_failed", getCommonParamBundle());
    }

    @Override
    public void logCheckGameVersionClientSuccess() {
        mFirebaseAnalytics.logEvent("vt_game_version_client_check_success", getCommonParamBundle());
    }

    @Override
    public void logStartGetServerConfig() {
        mFirebaseAnalytics.logEvent("vt_game_server_config_begin", getCommonParamBundle());
    }

    @Override
    public void logGetServerConfigFail() {
        mFirebaseAnalytics.logEvent("vt_game_server_config_failed", getCommonParamBundle());
    }

    @Override
    public void logGetServerConfigSuccess() {
        mFirebaseAnalytics.logEvent("vt_game_server_config_success", getCommonParamBundle());
    }

    @Override
    public void logStartGetGameServerList() {
        mFirebaseAnalytics.logEvent("vt_game_server_list_begin", getCommonParamBundle());
    }

    @Override
    public void logGetGameServerListFail() {
        mFirebaseAnalytics.logEvent("vt_game_server_list_failed", getCommonParamBundle());
    }

    @Override
    public void logGetGameServerListSuccess() {
        mFirebaseAnalytics.logEvent("vt_game_server_list_success", getCommonParamBundle());
    }

    /**
     * Joining a server records nothing in Firebase.
     */
    @Override
    public void logJoinServer(String server_id, String character_id) {
        // do nothing
    }
}
