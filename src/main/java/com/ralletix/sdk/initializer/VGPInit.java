/*
 * Boots the SDK once per process. The first getInstance call stores the Application and loads
 * settings through AppDataManager. It then copies resource values into static Constants and log
 * parameters, starts the Adjust and TikTok SDKs, Google sign-in, the install-referrer read, server
 * settings and a notification channel, and logs an SDK-start event. initSDKConstant must run
 * before the partner setups, because they read the Constants it fills. The class is also the
 * install-referrer callback: a referrer reported from "meta" is sent to the server for decoding,
 * and the decoded result is stored so later launches skip the read.
 */
package com.ralletix.sdk.initializer;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.tiktok.TikTokBusinessSdk;
import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.model.referrer.ReferrerDetail;
import com.ralletix.sdk.data.remote.implement.LogServerImpl;
import com.ralletix.sdk.data.remote.implement.ServerAPIImpl;
import com.ralletix.sdk.interfaces.InstallReferrerReadCallback;
import com.ralletix.sdk.partner.helper.GoogleSignInHelper;
import com.ralletix.sdk.partner.helper.InstallReferrerMeta;
import com.ralletix.sdk.tracking.AVGPTracking;
import com.ralletix.sdk.tracking.VGPTracking;
import com.ralletix.sdk.ui.vgpsdkactivity.billing.VGPBillingRepository;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.DeviceUtils;
import com.ralletix.sdk.utils.StatusCodes;
import com.ralletix.sdk.utils.Utils;
import com.ralletix.sdk.utils.billing.BillingDataSource;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VGPInit implements InstallReferrerReadCallback {

    /**
     * This is set from outside through setAppContainer; nothing in this class creates it.
     */
    public static AppContainer appContainer;
    private static volatile VGPInit defaultInstance;
    private AppDataManager appDataManager;
    private static Application application;

    /**
     * Double-checked locking on the volatile field means only the first caller's Application is
     * kept; later calls return the existing instance whatever argument they pass.
     */
    public static VGPInit getInstance(Application application) {
        if (defaultInstance == null) {
            synchronized (VGPInit.class) {
                if (defaultInstance == null) {
                    // Published only once init has run, so no other thread sees it before.
                    VGPInit instance = new VGPInit();
                    // The Application is stored before init, so getApplication already returns it
                    // while init is running.
                    VGPInit.application = application;
                    instance.init(application);
                    defaultInstance = instance;
                }
            }
        }
        return defaultInstance;
    }

    public static void setAppContainer(AppContainer appContainer) {
        VGPInit.appContainer = appContainer;
    }
    public static Application getApplication() {
        return application;
    }

    public static class AppContainer {
        public BillingDataSource billingDataSource;
        public VGPBillingRepository vGPBillingRepository;

        public AppContainer() {
            // AppDataManager must already be initialised, as init does, because its context and
            // payment config are read here; the same IAP array is passed for two parameters.
            billingDataSource = BillingDataSource.getInstance(
                    AppDataManager.getInstance().getContext(),
                    AppDataManager.getInstance().getPaymentConfig().getArrayIAP(),
                    VGPBillingRepository.subscriptionSkus,
                    AppDataManager.getInstance().getPaymentConfig().getArrayIAP());
            vGPBillingRepository = new VGPBillingRepository(billingDataSource);
        }
    }

    /**
     * AppDataManager.init must come first, because every later step reads resources or stored
     * values through it.
     */
    public void init(Application context) {

        Utils.log("VGPSDK VERSION: 5.0.8");
        appDataManager = AppDataManager.getInstance();
        appDataManager.init(context);

        initSDKConstant(context);

        initAdjust(context);
        initTikTok(context);
        initGoogle(context);
        initMetaConnection(context);
        Utils.initServerSetting(null, null);
        createNotificationChannel(context);
        //Log SDK start
        VGPTracking.getInstance().logSDKStart();
    }

    private void initSDKConstant(Context context) {
        Constants.GAME_ID = appDataManager.getResourceString(R.string.game_id);
        Constants.APP_TOKEN = appDataManager.getResourceString(R.string.app_token);
        Constants.LANG = appDataManager.getResourceString(R.string.vgp_sdk_language);
        Constants.ADJUST_APP_TOKEN = appDataManager.getResourceString(R.string.adjust_app_token);
        Constants.ADJUST_PURCHASE_TOKEN = appDataManager.getResourceString(R.string.adjust_pay_token);
        Constants.ADJUST_CHARACTER_CREATED = appDataManager.getResourceString(R.string.adjust_character_created);
        Constants.ADJUST_REGISTRATION = appDataManager.getResourceString(R.string.adjust_registration);
        Constants.ADJUST_SIGN_IN = appDataManager.getResourceString(R.string.adjust_sign_in);
        Constants.ADJUST_LAUNCH_APP = appDataManager.getResourceString(R.string.adjust_launch_app);
        Constants.ADJUST_LEVEL_UP = appDataManager.parseLevel(R.array.adjust_level_up);
        Constants.ADJUST_ENVIRONMENT = appDataManager.getAdjustEnvironment(R.bool.adjust_development);
        Constants.GOOGLE_SERVICE_AUTH = appDataManager.getResourceString(R.string.google_client_id);
        Constants.TIKTOK_BUSINESS_APP_ID = context.getPackageName();
        Constants.TIKTOK_APP_ID = appDataManager.getResourceString(R.string.tiktok_app_id);
        Constants.TIKTOK_APP_EVENT_LEVEL_UP = appDataManager.tiktokParseLevel(R.array.tiktok_level_up);
        Constants.SERVER_SETTING_HOST = appDataManager.getResourceString(R.string.vgp_sdk_server_setting_domain);
        // With host "h" and game id "g", this gives "h/g/6/config".
        Constants.SERVER_SETTING_URL =
                String.format("%s/%s/%s/config", Constants.SERVER_SETTING_HOST, Constants.GAME_ID, 6);
        // The launch time is taken here during init, not when the process starts.
        AVGPTracking.LAUNCH_TIME = System.currentTimeMillis();

        // Media source and campaign are read from stored values rather than from resources.
        Constants.MEDIA_SOURCE = AppDataManager.getInstance().getString(Constants.MEDIA_SOURCE_KEY);
        Constants.CAMPAIGN = AppDataManager.getInstance().getString(Constants.CAMPAIGN_KEY);
        Constants.CLIPPING_ENABLED = appDataManager.getResourceBoolean(R.bool.clipping_enabled);

        String firebaseToken = AppDataManager.getInstance().getString(Constants.FIREBASE_TOKEN);

        Utils.log(Constants.FIREBASE_TOKEN, firebaseToken);

        // The LogServerImpl parameters are static, so these values apply to every log sent
        // afterwards.
        LogServerImpl.Params.game_id = Constants.GAME_ID;
        LogServerImpl.Params.campaign_name = Constants.CAMPAIGN;
        LogServerImpl.Params.media_source = Constants.MEDIA_SOURCE;
        LogServerImpl.Params.device_id = DeviceUtils.getDeviceId(context);
        LogServerImpl.Params.device = DeviceUtils.getDeviceName();
        LogServerImpl.Params.os_version = Build.VERSION.RELEASE;
    }

    private void initAdjust(Application app) {
        AdjustConfig config = new AdjustConfig(app,
                Constants.ADJUST_APP_TOKEN, Constants.ADJUST_ENVIRONMENT);
        Adjust.initSdk(config);
        // The callbacks forward each activity resume and pause to Adjust; an activity already
        // resumed before registration is not reported.
        app.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    private void initTikTok(Application context) {
        // An empty or null TikTok app id skips TikTok setup entirely; the result of initialization
        // is only logged.
        if (TextUtils.isEmpty(Constants.TIKTOK_APP_ID)) {
            Utils.log("tiktok_app_id is empty!");
            return;
        }
        TikTokBusinessSdk.TTConfig ttConfig = new TikTokBusinessSdk.TTConfig(context)
                .setAppId(Constants.TIKTOK_BUSINESS_APP_ID)
                .setTTAppId(Constants.TIKTOK_APP_ID);

        TikTokBusinessSdk.initializeSdk(ttConfig, new TikTokBusinessSdk.TTInitCallback() {
            @Override
            public void success() {
                Utils.log("Initialization tiktok successful");
            }

            @Override
            public void fail(int code, String msg) {
                Utils.log("Initialization tiktok failed");
            }
        });
    }

    private void initGoogle(Application context) {
        GoogleSignInHelper.initialize(context);
    }

    private void initMetaConnection(Application context) {
        ReferrerDetail referrerDetail = appDataManager.getData("meta", ReferrerDetail.class);

        // The flag defaults to true when it was never stored, so a fresh install attempts the
        // read.
        boolean isInstallReferrerValid = appDataManager.getBoolean("is_install_referrer_valid", true);
        if (isInstallReferrerValid) {
            // A stored "meta" ReferrerDetail means an earlier decode succeeded, so it is loaded
            // into constants instead of reading the referrer again.
            if (referrerDetail == null) {
                // This instance is passed as the callback, so the read result arrives in
                // onInstallReferrerRead.
                new InstallReferrerMeta(context, context.getString(R.string.facebook_app_id), this).readReferrer();
            } else {
                Utils.log("Install Referrer has been stored on the system");
                Utils.initConstantReferrer(referrerDetail);
            }
        } else {
            Utils.log("InstallReferrer is invalid or the referrer is not from Facebook.");
        }
    }

    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // unused
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // unused
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // unused
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // unused
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // unused
        }
    }

    @Override
    public void onInstallReferrerRead(String referrer, String from) {

        CompositeDisposable mDisposable = new CompositeDisposable();
        // Only referrers reported from "meta" are decoded; any other source is ignored.
        if (from.equals("meta")) {
            // The decode runs on the io scheduler and its result is handled on the main thread. On
            // failure only the message is logged and nothing is saved, so the next launch reads
            // the referrer again.
            mDisposable.add(ServerAPIImpl.getDecodeResponseAPI()
                    .decoderInstallReferrer(Constants.GAME_ID, referrer)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(referrerDetail -> {

                        appDataManager.saveData("meta", referrerDetail);
                        appDataManager.storeBoolean("is_install_referrer_valid", true);

                        Utils.initConstantReferrer(referrerDetail);
                    }, throwable -> {
                        Utils.log(StatusCodes.LogLevel.ERROR, throwable.getMessage());
                    }));
        }

    }
    private void createNotificationChannel(Context context) {
        CharSequence name = appDataManager.getResourceString(R.string.com_ralletix_info_confirm_notify_title);

        final String CHANNEL_ID="1";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O; the existence check leaves a channel
        // made on an earlier launch as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
