/*
 * Reports a small set of milestones to the TikTok Business SDK through its static trackTTEvent
 * calls, as one link of the logger list that VGPTracking builds. Events come only from character
 * creation, sign-up, listed level milestones, purchases and SDK start. Every other hook is empty,
 * including logEvent and setUserProperty. The class keeps no logger object of its own.
 */
package com.ralletix.sdk.tracking;

import android.content.Context;
import android.os.Bundle;

import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.EventName;
import com.tiktok.appevents.base.TTBaseEvent;
import com.tiktok.appevents.contents.TTContentsEventConstants;
import com.tiktok.appevents.contents.TTPurchaseEvent;
import com.ralletix.sdk.utils.Constants;

public class TikTokLoggerImpl extends AVGPTracking {

    /**
     * The context only goes to the base class; TikTok calls below are static and need no
     * per-instance setup.
     */
    public TikTokLoggerImpl(Context context) {
        super(context);
    }

    @Override
    public void logEvent(String event, Bundle bundle) {
    }

    @Override
    public void setUserProperty(String key, String value) {
    }

    @Override
    public void logCreatedCharacter() {
        // Character creation maps to the standard CREATE_ROLE event.
        TikTokBusinessSdk.trackTTEvent(EventName.CREATE_ROLE);
    }

    @Override
    public void logSignUpSuccess(String method) {
        // The method argument is ignored; only the standard REGISTRATION event is sent.
        TikTokBusinessSdk.trackTTEvent(EventName.REGISTRATION);
    }

    @Override
    public void logLevelUp(long level) {
        // Only the configured level milestones are reported
        for (int lv : Constants.TIKTOK_APP_EVENT_LEVEL_UP) {
            // Each int entry widens to long for the comparison. If the list held 10, level 10
            // would send one ACHIEVE_LEVEL without the level value and level 11 would send
            // nothing; a value listed twice sends twice.
            if (lv == level) {
                TikTokBusinessSdk.trackTTEvent(EventName.ACHIEVE_LEVEL);
            }
        }
    }

    /**
     * No payment-config flag is checked here, unlike the Facebook and Firebase links. item_id
     * becomes the description, money the value in VND, and the content type is inapp.
     */
    @Override
    public void logPurchase(int money, String item_id) {
        TikTokBusinessSdk.trackTTEvent(
                TTPurchaseEvent.newBuilder()
                        .setDescription(item_id)
                        .setCurrency(TTContentsEventConstants.Currency.VND)
                        .setValue(money)
                        .setContentType("inapp")
                        .build()
        );
    }

    @Override
    public void logSDKStart() {
        // SDK start is a custom event named VGP Launch App, built with only its name.
        TikTokBusinessSdk.trackTTEvent(TTBaseEvent.newBuilder("VGP Launch App").build());
    }

    /**
     * This override and the empty ones after it send nothing to TikTok.
     */
    @Override
    public void logEndTutorial() {

    }

    @Override
    public void logUserHadPurchase() {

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
    public void logExtractResourceSuccess() {

    }

    @Override
    public void logExtractResourceFail() {

    }

    @Override
    public void logLoginButtonClick(String button) {

    }

    @Override
    public void logRegisterButtonClick() {

    }

    @Override
    public void logDownloadResourceSuccess() {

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

    }

    @Override
    public void logSDKLoadSuccess() {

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
    public void logUnlockAchievement(int level) {

    }

    @Override
    public void logStartTutorial() {

    }
}
