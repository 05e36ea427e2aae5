/*
 * Static helpers shared across the SDK: tagged logging, error-to-dialog reporting, network and
 * process checks, hashing, locale-aware string lookup, and the start-up sequence that loads server
 * configuration. The three logging entry points all funnel into regularLog, which is gated by
 * Constants.SHOW_LOG except for error calls. handleError turns a failure into a dialog through
 * showDialog. initServerSetting chains three requests, writes their results into Constants and
 * AppDataManager, and then invokes one of the two callbacks it was given.
 */
package com.ralletix.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.model.api.response.PaymentSettingResponse;
import com.ralletix.sdk.data.model.api.response.ServerInfoResponse;
import com.ralletix.sdk.data.model.api.response.ServerSettingResponse;
import com.ralletix.sdk.data.model.referrer.ReferrerDetail;
import com.ralletix.sdk.data.remote.implement.LogServerImpl;
import com.ralletix.sdk.data.remote.implement.ServerAPIImpl;
import com.ralletix.sdk.interfaces.SingleActionCallback;
import com.ralletix.sdk.tracking.VGPTracking;
import com.ralletix.sdk.ui.dialog.alert.CustomDialog;
import com.ralletix.sdk.ui.vgpsdkactivity.VGPSDKActivity;
import com.ralletix.sdk.utils.rx.AppSchedulerProvider;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.HttpException;

public class Utils {
    /**
     * Mutable static, so reassigning it changes the tag for all later lines from regularLog.
     */
    public static String VGP_LOG_TAG = "vgp_sdk_log";

    public static void log(String... messages) {
        regularLog(false, StatusCodes.LogLevel.DEBUG, messages);
    }

    public static void logError(StatusCodes.LogLevel logLevel, String... messages) {
        regularLog(true, logLevel, messages);
    }

    public static void log(StatusCodes.LogLevel logLevel, String... messages) {
        regularLog(false, logLevel, messages);
    }

    /**
     * Writes only when logging is enabled globally or isError is true, so logError output appears
     * even when SHOW_LOG is false. The line is caller class, caller method and each message, every
     * part followed by " ----- ".
     */
    public static void regularLog(boolean isError, StatusCodes.LogLevel logLevel, String... messages) {
        if (Constants.SHOW_LOG || isError) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Frame 4 is taken as the caller of the public log wrapper, which relies on exactly
            // one wrapper frame between that caller and this method; calling regularLog directly
            // reports a frame one level further up.
            StringBuilder stringBuilder = new StringBuilder(stackTrace[4].getClassName());
            stringBuilder.append(" ----- ");
            stringBuilder.append(stackTrace[4].getMethodName());
            stringBuilder.append(" ----- ");
            for (String element : messages) {
                stringBuilder.append(element);
                stringBuilder.append(" ----- ");
            }
            switch (logLevel) {
                case DEBUG:
                    Log.d(VGP_LOG_TAG, stringBuilder.toString());
                    break;
                case ERROR:
                    Log.e(VGP_LOG_TAG, stringBuilder.toString());
                    break;
                case INFO:
                    Log.i(VGP_LOG_TAG, stringBuilder.toString());
                    break;
                case WARN:
                    Log.w(VGP_LOG_TAG, stringBuilder.toString());
                    break;
            }
        }
    }

    /**
     * A null message becomes empty: (null, 500) gives " (500)" and ("Timeout", 408) gives "Timeout
     * (408)". Locale.ENGLISH keeps the digits ASCII whatever the device locale.
     */
    public static String getMessage(String errorMessage, int errorCode) {
        if (errorMessage == null) {
            errorMessage = "";
        }
        return String.format(Locale.ENGLISH, "%s (%d)", errorMessage, errorCode);
    }

    public static boolean isNetworkConnected(Context context) {
        // requireNonNull throws here if the system returns no connectivity service; no active
        // network counts as disconnected.
        ConnectivityManager cm = (ConnectivityManager) Objects.requireNonNull(context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, 32
     * characters long; the empty string is returned only if MD5 is unavailable.
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps a negative byte into 0 to 255, and the loop pads single
                // digits: byte -1 gives "ff", byte 10 gives "a", padded to "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True when a running process name equals this package name exactly, so a process with a
     * suffix after the package name does not match; a null list yields false.
     */
    public static boolean isAppRunning(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getStringByLocal(Context context, int id, Object... formatArgs) {
        // Copies the configuration so the locale change affects only the derived context, not the
        // caller's resources; the string is then resolved and formatted in Constants.LANG instead
        // of the device language.
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(new Locale(Constants.LANG));
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources().getString(id, formatArgs);
    }

    public static int getDrawableByName(Context context, String resourceName) {
        // getIdentifier returns 0 when no drawable of that name exists in the app package, so
        // callers must check for 0.
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    public static void startVGPActivity(Activity activity, Bundle bundle) {
        activity.startActivity(VGPSDKActivity.newIntent(activity, bundle));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void handleError(Context context, Throwable throwable) {
        handleError(context, throwable, null);
    }


    /**
     * Chooses the dialog text by type: an HTTP error gets its message plus the status code, a
     * socket timeout gets a localized string, and anything else shows the throwable's own message,
     * which may be null. The callback runs only when the dialog is canceled.
     */
    public static void handleError(Context context, Throwable throwable, SingleActionCallback callback) {
        String message;
        if (throwable instanceof HttpException) {
            message = throwable.getMessage();
            int code = ((HttpException) throwable).code();
            showDialog(context, message + " (" + code + ")", callback);
        } else if (throwable instanceof SocketTimeoutException) {
            showDialog(context, context.getString(R.string.com_ralletix_connection_timeout), callback);
        } else if (throwable instanceof IOException) {
            message = throwable.getMessage();
            showDialog(context, message, callback);
        } else {
            message = throwable.getMessage();
            showDialog(context, message, callback);
        }
    }

    /**
     * Confirming only writes the message to the debug log; canceling runs the callback, which may
     * be null.
     */
    private static void showDialog(Context context, String message, SingleActionCallback callback) {
        DialogUtils.show(context, message, new CustomDialog.DialogCallback() {
            @Override
            public void onConfirmClicked() {
                log(message);
            }

            @Override
            public void onCancelClicked() {
                if (callback != null) {
                    callback.done();
                }
            }
        });
    }

    public static void copyToClipBoard(Context context, String s) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", s);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Runs server info, then server settings, then payment settings in sequence on the IO
     * scheduler, delivering the outcome on the UI scheduler. A failure at any step skips the rest
     * and goes to the error handler, so at most one of the two callbacks runs.
     */
    public static void initServerSetting(SingleActionCallback initSuccessCallback, SingleActionCallback initFailCallback) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        AppSchedulerProvider schedulerProvider = new AppSchedulerProvider();
        VGPTracking.getInstance().logSDKLoadBegin();
        compositeDisposable.add(ServerAPIImpl.getResponseAPI()
                .getServerInfo(Constants.SERVER_SETTING_URL)
                .flatMap((ServerInfoResponse response) -> {
                    Constants.API_URL = String.format("%s://%s:%s/%s/%s/", response.getData().getProtocol(), response.getData().getDomain(), response.getData().getPort(), Constants.GAME_ID, 6);
                    Constants.IS_SERVER_CONFIG_INITIALIZED = true;
                    return ServerAPIImpl.getResponseAPI().getServerSetting();
                })
                .flatMap((ServerSettingResponse settingResponse) -> {
                    Utils.log(settingResponse.getConfig().toString());
                    AppDataManager.getInstance().setServerConfig(settingResponse.getConfig());
                    // From here on SHOW_LOG follows the server value, so debug output from
                    // regularLog can switch on or off mid-session.
                    Constants.SHOW_LOG = settingResponse.getConfig().getShowLog();
                    Constants.URL_FORGOT_PASSWORD = settingResponse.getConfig().getUrlForgot();
                    Constants.URL_TERMS_OF_USE = settingResponse.getConfig().getTermsOfUse();
                    Constants.URL_IDENTIFY_INFO = settingResponse.getConfig().getInfoUrl();
                    return ServerAPIImpl.getResponseAPI().getPaymentSetting();
                })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe((PaymentSettingResponse paymentSettingResponse) -> {
                    VGPTracking.getInstance().logSDKLoadSuccess();
                    AppDataManager.getInstance().setPaymentConfig(paymentSettingResponse.getConfig());
                    // Kept in memory and persisted under the key payment_config before the success
                    // callback runs.
                    AppDataManager.getInstance().saveData("payment_config", paymentSettingResponse.getConfig());
                    if (initSuccessCallback != null) initSuccessCallback.done();
                }, (Throwable e) -> {
                    // The fail callback runs before the failure is tracked; the error text then
                    // appears as a short toast through a helper meant for non-UI threads.
                    if (initFailCallback != null) initFailCallback.done();
                    VGPTracking.getInstance().logSDKLoadFailed();
                    ToastUtils.backgroundThreadShortToast(AppDataManager.getInstance().getContext(), e.getMessage());
                }));

    }

    /**
     * Copies each referrer attribute into static fields of LogServerImpl.Params, overwriting
     * earlier values; referrerDetail must not be null. Campaign id and name go into the
     * campaign_meta fields.
     */
    public static void initConstantReferrer(ReferrerDetail referrerDetail) {
        LogServerImpl.Params.ad_id = referrerDetail.getAd_id();
        LogServerImpl.Params.ad_objective_name = referrerDetail.getAd_objective_name();
        LogServerImpl.Params.adgroup_id = referrerDetail.getAdgroup_id();
        LogServerImpl.Params.adgroup_name = referrerDetail.getAdgroup_name();
        LogServerImpl.Params.campaign_meta_id = referrerDetail.getCampaign_id();
        LogServerImpl.Params.campaign_meta_name = referrerDetail.getCampaign_name();
        LogServerImpl.Params.campaign_group_id = referrerDetail.getCampaign_group_id();
        LogServerImpl.Params.campaign_group_name = referrerDetail.getCampaign_group_name();
        LogServerImpl.Params.account_id = referrerDetail.getAccount_id();
        LogServerImpl.Params.is_instagram = referrerDetail.isIs_instagram();
        LogServerImpl.Params.is_an = referrerDetail.isIs_an();
        LogServerImpl.Params.publisher_platform = referrerDetail.getPublisher_platform();
        LogServerImpl.Params.platform_position = referrerDetail.getPlatform_position();
    }
    
}
