/*
 * Gives the game one entry point for analytics, spreading calls over Firebase, Facebook, TikTok,
 * Adjust and the SDK's own logger. The constructor builds one logger per service from the
 * application context held by AppDataManager. It links them with setNextLogger and keeps the
 * Firebase logger as the head. Most public methods write a local line through Utils.log; each one
 * not marked deprecated also calls the matching base-class method on that head. getInstance
 * creates the instance on first use and reuses it afterwards, so AppDataManager's context is read
 * only once, at that first call.
 */
package com.ralletix.sdk.tracking;

import android.app.Application;
import android.os.Bundle;

import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.utils.Utils;

public class VGPTracking {

    /**
     * Head of the linked loggers; each forwarded call enters at the Firebase logger.
     */
    private final AVGPTracking loggerChain;

    /**
     * Public and assignable; getInstance returns whatever is stored here and builds a new instance
     * only while it is null.
     */
    public static VGPTracking defaultInstance;

    /**
     * The resulting order is Firebase, then Facebook, then TikTok, then Adjust, then the VGP
     * logger, which is given no next logger here.
     */
    public VGPTracking() {
        Application context = AppDataManager.getInstance().getContext();
        AVGPTracking vgpLogger = new VGPLoggerImpl(context);
        AVGPTracking adLogger = new AdjustLoggerImpl(context);
        AVGPTracking ttLogger = new TikTokLoggerImpl(context);
        AVGPTracking fbLogger = new FacebookLoggerImpl(context);
        AVGPTracking firebaseLogger = new FirebaseLoggerImpl(context);
        //set next logger of adjust
        adLogger.setNextLogger(vgpLogger);
        //set next logger of tik tok
        ttLogger.setNextLogger(adLogger);
        //set next logger of facebook
        fbLogger.setNextLogger(ttLogger);
        //set next logger of firebase
        firebaseLogger.setNextLogger(fbLogger);
        loggerChain = firebaseLogger;
    }

    /**
     * The first call builds the whole logger list; later calls return the stored instance.
     */
    public static VGPTracking getInstance() {
        if (null != defaultInstance) {
            return defaultInstance;
        }
        defaultInstance = new VGPTracking();
        return defaultInstance;
    }

    /**
     * Goes to the head through the base class's event method, and writes no Utils.log line.
     */
    public void logEvent(String event, Bundle bundle) {
        loggerChain.event(event, bundle);
    }

    /**
     * Shorthand that sends the event with a null Bundle.
     */
    public void logSingleEvent(String event) {
        logEvent(event, null);
    }

    /**
     * The amount is always logged locally first. The call then stops if there is no user or
     * isPushData() is false. Otherwise purchase goes to the chain and logUserHadPurchase follows,
     * so one accepted purchase of 50000 makes two chain calls and two local log lines.
     */
    public void logPurchase(final int money, String item_id) {
        Utils.log(money + "", item_id);
        if (null == AppDataManager.getInstance().getUser() || !AppDataManager.getInstance().getUser().isPushData()) {
            return;
        }
        loggerChain.purchase(money, item_id);
        logUserHadPurchase();
    }

    public void logUserHadPurchase() {
        Utils.log();
        loggerChain.userHadPurchase();
    }

    public void logCreatedCharacter() {
        Utils.log();
        loggerChain.createdCharacter();
    }

    public void logSignUpSuccess(String method) {
        Utils.log(method);
        loggerChain.signUpSuccess(method);
    }

    public void logLevelUp(long level) {
        Utils.log(level + "");
        loggerChain.levelUp(level);
    }

    /**
     * Deprecated methods such as this one only write the local log line; nothing is forwarded to
     * the chain.
     */
    @Deprecated
    public void logUnlockAchievement(int level) {
        Utils.log(level + "");
    }

    public void logDownloadResourceSuccess() {
        Utils.log();
        loggerChain.downloadResourceSuccess();
    }

    @Deprecated
    public void logStartTutorial() {
        Utils.log();
    }

    @Deprecated
    public void logEndTutorial() {
        Utils.log();
    }

    @Deprecated
    public void logDownloadResourcePercent(int percent) {
        Utils.log(percent + "");
    }

    public void logStartDownloadResource() {
        Utils.log();
        loggerChain.startDownloadResource();
    }

    public void logStartExtractResource() {
        Utils.log();
        loggerChain.startExtractResource();
    }

    public void logExtractResourceSuccess() {
        Utils.log();
        loggerChain.extractResourceSuccess();
    }

    @Deprecated
    public void logExtractResourceFail() {
        Utils.log();
    }

    public void logLoginButtonClick(String button) {
        Utils.log(button);
        loggerChain.loginButtonClick(button);
    }

    @Deprecated
    public void logRegisterButtonClick() {
        Utils.log();
    }

    @Deprecated
    public void logDownloadResourceFail() {
        Utils.log();
    }

    public void logOpenLoginScreen() {
        Utils.log();
        loggerChain.openLoginScreen();
    }

    @Deprecated
    public void logOpenPaymentScreen() {
        Utils.log();
    }

    public void logLoginSuccess(String method) {
        Utils.log(method);
        loggerChain.loginSuccess(method);
    }

    /**
     * This method and the other SDK-stage methods forward to base-class methods with an m prefix,
     * such as mSDKStart.
     */
    public void logSDKStart() {
        Utils.log();
        loggerChain.mSDKStart();
    }

    public void logSDKLoadSuccess() {
        Utils.log();
        loggerChain.mSDKLoadSuccess();
    }

    public void logSDKLoadBegin() {
        Utils.log();
        loggerChain.mSDKLoadBegin();
    }

    @Deprecated
    public void logSDKLoadFailed() {
        Utils.log();
    }

    public void logStartCheckGameVersionClient() {
        Utils.log();
        loggerChain.startCheckGameVersionClient();
    }

    @Deprecated
    public void logCheckGameVersionClientFail() {
        Utils.log();
    }

    public void logCheckGameVersionClientSuccess() {
        Utils.log();
        loggerChain.checkGameVersionClientSuccess();
    }

    @Deprecated
    public void logStartGetServerConfig() {
        Utils.log();
    }

    @Deprecated
    public void logGetServerConfigFail() {
        Utils.log();
    }

    @Deprecated
    public void logGetServerConfigSuccess() {
        Utils.log();
    }

    public void logStartGetGameServerList() {
        Utils.log();
        loggerChain.startGetGameServerList();
    }

    @Deprecated
    public void logGetGameServerListFail() {
        Utils.log();
    }

    public void logGetGameServerListSuccess() {
        Utils.log();
        loggerChain.getGameServerListSuccess();
    }

    /**
     * Both ids are labeled in the local log line before the call is forwarded.
     */
    public void logJoinServer(String server_id, String character_id) {
        Utils.log("server_id : " + server_id, "character_id : " + character_id);
        loggerChain.joinServer(server_id, character_id);
    }
}
