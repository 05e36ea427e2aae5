/*
 * Sends some of the chain's events to Adjust, each as an AdjustEvent built from a token held in
 * Constants. Six hooks send something: character created, level up for mapped levels, purchase
 * when the payment config enables it, sign-up, login and SDK start. Every other hook, including
 * logEvent and setUserProperty, is empty. Because the base class forwards after each hook, events
 * this logger ignores still reach the next logger.
 */
package com.ralletix.sdk.tracking;

import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.utils.Constants;

public class AdjustLoggerImpl extends AVGPTracking {
    public AdjustLoggerImpl(Context context) {
        super(context);
    }

    /**
     * Generic named events are not sent to Adjust.
     */
    @Override
    public void logEvent(String event_name, Bundle params) {

    }

    @Override
    public void logCreatedCharacter() {
        Adjust.trackEvent(new AdjustEvent(Constants.ADJUST_CHARACTER_CREATED));
    }

    @Override
    public void logLevelUp(long new_level) {
        // Only levels that have an entry in ADJUST_LEVEL_UP are sent, each with its own token. If
        // the map held entries for 10 and 20, reaching level 15 would send nothing.
        if (Constants.ADJUST_LEVEL_UP.containsKey(new_level)) {
            Adjust.trackEvent(new AdjustEvent(Constants.ADJUST_LEVEL_UP.get(new_level)));
        }
    }

    @Override
    public void logUnlockAchievement(int achievement_id) {

    }

    @Override
    public void logUserHadPurchase() {

    }

    @Override
    public void logPurchase(int price, String item_id) {
        // Boolean.TRUE.equals treats a null flag as false, so a purchase is reported only when the
        // payment config sets the Adjust flag to true.
        if (Boolean.TRUE.equals(AppDataManager.getInstance().getPaymentConfig().getAdjustInt())) {
            AdjustEvent adjustEvent = new AdjustEvent(Constants.ADJUST_PURCHASE_TOKEN);
            // The int price becomes the revenue amount in Vietnamese dong; a price of 50000 is
            // reported as 50000.0 VND.
            adjustEvent.setRevenue(price, "VND");
            Adjust.trackEvent(adjustEvent);
        }
    }

    @Override
    public void logSignUpSuccess(String method) {
        // Every sign-up method maps to the same registration token, and the method itself is not
        // sent.
        Adjust.trackEvent(new AdjustEvent(Constants.ADJUST_REGISTRATION));
    }

    @Override
    public void logStartTutorial() {

    }

    @Override
    public void logEndTutorial() {

    }

    @Override
    public void logDownloadResourcePercent(int percent) {

    }

    @Override
    public void logStartDownloadResource() {

    }

    @Override
    public void logStartExtractResource() {

    }

    @Override
    public void logLoginButtonClick(String button_name) {

    }

    @Override
    public void logRegisterButtonClick() {

    }

    @Override
    public void logDownloadResourceSuccess() {

    }

    @Override
    public void logExtractResourceSuccess() {

    }

    @Override
    public void logExtractResourceFail() {

    }

    @Override
    public void logDownloadResourceFail() {

    }

    @Override
    public void logOpenLoginScreen() {

    }

    @Override
    public void logOpenPaymentScreen() {

    }

    @Override
    public void logLoginSuccess(String method) {
        // As with sign-up, one sign-in token covers every login method.
        Adjust.trackEvent(new AdjustEvent(Constants.ADJUST_SIGN_IN));
    }

    @Override
    public void logSDKLoadSuccess() {

    }

    @Override
    public void logSDKStart() {
        // The launch event is sent from logSDKStart; the other SDK load hooks send nothing.
        Adjust.trackEvent(new AdjustEvent(Constants.ADJUST_LAUNCH_APP));
    }

    @Override
    public void logSDKLoadBegin() {

    }

    @Override
    public void logSDKLoadFailed() {

    }

    @Override
    public void logStartCheckGameVersionClient() {

    }

    @Override
    public void logCheckGameVersionClientFail() {

    }

    @Override
    public void logCheckGameVersionClientSuccess() {

    }

    @Override
    public void logStartGetServerConfig() {

    }

    @Override
    public void logGetServerConfigFail() {

    }

    @Override
    public void logGetServerConfigSuccess() {

    }

    @Override
    public void logStartGetGameServerList() {

    }

    @Override
    public void logGetGameServerListFail() {

    }

    @Override
    public void logGetGameServerListSuccess() {

    }

    @Override
    public void logJoinServer(String server_id, String character_id) {

    }

    @Override
    public void setUserProperty(String property_name, String property_value) {

    }
}
