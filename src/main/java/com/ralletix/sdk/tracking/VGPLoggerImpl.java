package com.ralletix.sdk.tracking;

import android.content.Context;
import android.os.Bundle;

import com.ralletix.sdk.data.remote.implement.LogServerImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends tracking calls to the SDK's own log server through LogServerImpl. Each event is a map
 * whose "event" key holds the event name; LogServerImpl adds the device, user and attribution
 * values. Hooks without an event name here do nothing.
 */
public class VGPLoggerImpl extends AVGPTracking {
    private static final String KEY_EVENT = "event";
    private static final String KEY_PURCHASE_ITEM_ID = "purchase_item_id";
    private static final String KEY_PURCHASE_VALUE = "purchase_value";

    private static final String PURCHASE_EVENT = "purchase";
    private static final String JOIN_SERVER_EVENT = "join_server";

    public VGPLoggerImpl(Context context) {
        super(context);
    }

    /**
     * Sends a map holding only the event name.
     */
    private void sendEvent(String event) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_EVENT, event);
        LogServerImpl.log(params);
    }

    /**
     * The event name is sent; the Bundle is not.
     */
    @Override
    public void logEvent(String event_name, Bundle params) {
        sendEvent(event_name);
    }

    @Override
    public void setUserProperty(String property_name, String property_value) {

    }

    @Override
    public void logCreatedCharacter() {

    }

    @Override
    public void logLevelUp(long new_level) {

    }

    @Override
    public void logUnlockAchievement(int achievement_id) {

    }

    @Override
    public void logUserHadPurchase() {

    }

    /**
     * The price is sent as its decimal text, for example 20000 gives "20000".
     */
    @Override
    public void logPurchase(int price, String item_id) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_EVENT, PURCHASE_EVENT);
        params.put(KEY_PURCHASE_ITEM_ID, item_id);
        params.put(KEY_PURCHASE_VALUE, String.valueOf(price));
        LogServerImpl.log(params);
    }

    @Override
    public void logSignUpSuccess(String method) {
        sendEvent(SIGNUP_SUCCESS);
    }

    @Override
    public void logStartTutorial() {
        sendEvent(TUTORIAL_BEGIN_EVENT);
    }

    @Override
    public void logEndTutorial() {
        sendEvent(TUTORIAL_END_EVENT);
    }

    /**
     * The percent is part of the name, so 50 gives "vt_resource_download_50".
     */
    @Override
    public void logDownloadResourcePercent(int percent) {
        sendEvent(String.format("%s_%s", RESOURCE_DOWNLOAD_EVENT, percent));
    }

    @Override
    public void logStartDownloadResource() {
        sendEvent(RESOURCE_DOWNLOAD_BEGIN_EVENT);
    }

    @Override
    public void logStartExtractResource() {
        sendEvent(RESOURCE_EXTRACT_BEGIN_EVENT);
    }

    /**
     * The button name is the event name, for example BUTTON_QUICK_LOGIN_CLICKED_EVENT.
     */
    @Override
    public void logLoginButtonClick(String button_name) {
        sendEvent(button_name);
    }

    @Override
    public void logRegisterButtonClick() {
        sendEvent(BUTTON_REGISTER_CLICKED_EVENT);
    }

    @Override
    public void logDownloadResourceSuccess() {
        sendEvent(RESOURCE_DOWNLOAD_SUCCESS_EVENT);
    }

    @Override
    public void logExtractResourceSuccess() {
        sendEvent(RESOURCE_EXTRACT_SUCCESS_EVENT);
    }

    @Override
    public void logExtractResourceFail() {
        sendEvent(RESOURCE_EXTRACT_FAIL_EVENT);
    }

    @Override
    public void logDownloadResourceFail() {
        sendEvent(RESOURCE_DOWNLOAD_FAIL_EVENT);
    }

    @Override
    public void logOpenLoginScreen() {
        sendEvent(FORM_LOGIN_OPEN_EVENT);
    }

    @Override
    public void logOpenPaymentScreen() {
        sendEvent(FORM_PAYMENT_OPEN_EVENT);
    }

    /**
     * The method is not sent.
     */
    @Override
    public void logLoginSuccess(String method) {
        sendEvent(LOGIN_SUCCESS);
    }

    @Override
    public void logSDKLoadSuccess() {
        sendEvent(SDK_LOAD_SUCCESS);
    }

    @Override
    public void logSDKStart() {
        sendEvent(SDK_START);
    }

    @Override
    public void logSDKLoadBegin() {
        sendEvent(SDK_LOAD_BEGIN);
    }

    @Override
    public void logSDKLoadFailed() {
        sendEvent(SDK_LOAD_FAILURE);
    }

    @Override
    public void logStartCheckGameVersionClient() {
        sendEvent(GAME_VERSION_CLIENT_CHECK_BEGIN_EVENT);
    }

    @Override
    public void logCheckGameVersionClientFail() {
        sendEvent(GAME_VERSION_CLIENT_CHECK_FAIL_EVENT);
    }

    @Override
    public void logCheckGameVersionClientSuccess() {
        sendEvent(GAME_VERSION_CLIENT_CHECK_SUCCESS_EVENT);
    }

    @Override
    public void logStartGetServerConfig() {
        sendEvent(GAME_SERVER_CONFIG_BEGIN_EVENT);
    }

    @Override
    public void logGetServerConfigFail() {
        sendEvent(GAME_SERVER_CONFIG_FAIL_EVENT);
    }

    @Override
    public void logGetServerConfigSuccess() {
        sendEvent(GAME_SERVER_CONFIG_SUCCESS_EVENT);
    }

    @Override
    public void logStartGetGameServerList() {
        sendEvent(GAME_SERVER_LIST_BEGIN_EVENT);
    }

    @Override
    public void logGetGameServerListFail() {
        sendEvent(GAME_SERVER_LIST_FAIL_EVENT);
    }

    @Override
    public void logGetGameServerListSuccess() {
        sendEvent(GAME_SERVER_LIST_SUCCESS_EVENT);
    }

    /**
     * Keeps the ids in LogServerImpl.Params, so this and every later event carries them until
     * logout clears them.
     */
    @Override
    public void logJoinServer(String server_id, String character_id) {
        LogServerImpl.Params.server_id = server_id;
        LogServerImpl.Params.character_id = character_id;
        sendEvent(JOIN_SERVER_EVENT);
    }
}
