/*
 * Sends SDK tracking calls to the Facebook App Events logger, as one link of the logger list that
 * VGPTracking builds. Each override passes a fixed event name to one AppEventsLogger made in the
 * constructor. The parameters are either a Bundle built in the method or the inherited
 * getCommonParamBundle(). Purchases go out only when the payment configuration's Facebook flag is
 * true, and a few hooks are empty, so those calls send nothing to Facebook.
 */
package com.ralletix.sdk.tracking;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.ralletix.sdk.data.AppDataManager;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookLoggerImpl extends AVGPTracking {

    /**
     * Created once from the constructor's Context and used by each method that sends an event;
     * being final, it is never swapped for another logger.
     */
    private final AppEventsLogger logger;

    public FacebookLoggerImpl(Context context) {
        super(context);
        logger = AppEventsLogger.newLogger(context);
    }

    /**
     * Empty, so user properties are never recorded on Facebook.
     */
    @Override
    public void setUserProperty(String key, String value) {
    }

    /**
     * The whole-number amount becomes a BigDecimal reported in VND with an empty Bundle, and
     * item_id is not sent; money 50000 goes out as 50000 VND.
     */
    @Override
    public void logPurchase(int money, String item_id) {
        // Add payment event
        Boolean fbChecked = AppDataManager.getInstance().getPaymentConfig().getFacebookInt();
        // Boolean.TRUE.equals is false for both null and false, so a missing Facebook setting
        // skips the purchase instead of failing on unboxing.
        if (Boolean.TRUE.equals(fbChecked)) {
            logger.logPurchase(BigDecimal.valueOf(money), Currency.getInstance("VND"), new Bundle());
        }
    }

    @Override
    public void logUserHadPurchase() {

    }

    /**
     * Name and Bundle go to the logger unchanged with no common parameters added; a null Bundle is
     * passed through as null.
     */
    @Override
    public void logEvent(String event, Bundle bundle) {
        logger.logEvent(event, bundle);
    }

    /**
     * Character creation is reported as the complete-registration event, with the registration
     * method fixed to the string vgp.
     */
    @Override
    public void logCreatedCharacter() {
        Bundle fbp = new Bundle();
        fbp.putString("fb_registration_method", "vgp");
        logger.logEvent("fb_mobile_complete_registration", fbp);
    }

    /**
     * The method argument is ignored; signup_success goes out with an empty Bundle.
     */
    @Override
    public void logSignUpSuccess(String method) {
        Bundle fbp = new Bundle();
        logger.logEvent("signup_success", fbp);
    }

    /**
     * The level is sent as a string, so level 12 gives fb_level = "12".
     */
    @Override
    public void logLevelUp(long level) {
        Bundle fbp = new Bundle();
        fbp.putString("fb_level", level + "");
        logger.logEvent("fb_mobile_level_achieved", fbp);
    }

    /**
     * Two events per call: for level 3, fb_mobile_achievement_unlocked with description "Vip 3",
     * then fb_mobile_achievement_unlocked_3 with no parameters.
     */
    @Override
    public void logUnlockAchievement(int level) {
        Bundle fbp = new Bundle();
        fbp.putString("fb_description", "Vip " + level);
        logger.logEvent("fb_mobile_achievement_unlocked", fbp);
        logger.logEvent("fb_mobile_achievement_unlocked_" + level, null);
    }

    /**
     * This hook and the lifecycle hooks below each send one fixed vt_ name, calling
     * getCommonParamBundle() again on every call.
     */
    @Override
    public void logStartTutorial() {
        logger.logEvent("vt_tutorial_begin", getCommonParamBundle());
    }

    @Override
    public void logEndTutorial() {
        logger.logEvent("vt_tutorial_end", getCommonParamBundle());
    }

    /**
     * The percentage is appended to the name, so 50 gives vt_resource_download_50 and each
     * distinct percent is its own event name.
     */
    @Override
    public void logDownloadResourcePercent(int percent) {
        logger.logEvent(String.format("%s_%s", "vt_resource_download", percent), getCommonParamBundle());
    }

    @Override
    public void logStartDownloadResource() {
        logger.logEvent("vt_resource_download_begin", getCommonParamBundle());
    }

    @Override
    public void logStartExtractResource() {
        logger.logEvent("vt_resource_extract_begin", getCommonParamBundle());
    }

    @Override
    public void logExtractResourceSuccess() {
        logger.logEvent("vt_resource_extract_success", getCommonParamBundle());
    }

    @Override
    public void logExtractResourceFail() {
        logger.logEvent("vt_resource_extract_failed", getCommonParamBundle());
    }

    /**
     * The button argument itself becomes the event name, so the caller chooses what is recorded.
     */
    @Override
    public void logLoginButtonClick(String button) {
        logger.logEvent(button, getCommonParamBundle());
    }

    @Override
    public void logRegisterButtonClick() {
        logger.logEvent("vt_button_register_click", getCommonParamBundle());
    }

    @Override
    public void logDownloadResourceSuccess() {
        logger.logEvent("vt_resource_download_success", getCommonParamBundle());
    }

    @Override
    public void logDownloadResourceFail() {
        logger.logEvent("vt_resource_download_failed", getCommonParamBundle());
    }

    @Override
    public void logOpenLoginScreen() {
        logger.logEvent("vt_form_login_open", getCommonParamBundle());
    }

    @Override
    public void logOpenPaymentScreen() {
        logger.logEvent("vt_form_payment_open", getCommonParamBundle());
    }

    /**
     * The method argument is not sent; only the common bundle goes with login_success.
     */
    @Override
    public void logLoginSuccess(String method) {
        logger.logEvent("login_success", getCommonParamBundle());
    }

    @Override
    public void logSDKStart() {
        logger.logEvent("vt_sdk_start", getCommonParamBundle());
    }

    @Override
    public void logSDKLoadSuccess() {
        logger.logEvent("vt_sdk_load_success", getCommonParamBundle());
    }

    @Override
    public void logSDKLoadBegin() {
        logger.logEvent("vt_sdk_load_begin", getCommonParamBundle());
    }

    @Override
    public void logSDKLoadFailed() {
        logger.logEvent("vt_sdk_load_failed", getCommonParamBundle());
    }

    @Override
    public void logStartCheckGameVersionClient() {
        logger.logEvent("vt_game_version_client_check_begin", getCommonParamBundle());
    }

    @Override
    public void logCheckGameVersionClientFail() {
        logger.logEvent("vt_game_version_client_check_failed", getCommonParamBundle());
    }

    @Override
    public void logCheckGameVersionClientSuccess() {
        logger.logEvent("vt_game_version_client_check_success", getCommonParamBundle());
    }

    @Override
    public void logStartGetServerConfig() {
        logger.logEvent("vt_game_server_config_begin", getCommonParamBundle());
    }

    @Override
    public void logGetServerConfigFail() {
        logger.logEvent("vt_game_server_config_failed", getCommonParamBundle());
    }

    @Override
    public void logGetServerConfigSuccess() {
        logger.logEvent("vt_game_server_config_success", getCommonParamBundle());
    }

    @Override
    public void logStartGetGameServerList() {
        logger.logEvent("vt_game_server_list_begin", getCommonParamBundle());
    }

    @Override
    public void logGetGameServerListFail() {
        logger.logEvent("vt_game_server_list_failed", getCommonParamBundle());
    }

    @Override
    public void logGetGameServerListSuccess() {
        logger.logEvent("vt_game_server_list_success", getCommonParamBundle());
    }

    /**
     * Joining a server sends nothing to Facebook.
     */
    @Override
    public void logJoinServer(String server_id, String character_id) {
        // do nothing
    }
}
