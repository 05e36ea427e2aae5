package com.ralletix.sdk.partner.helper;

import android.app.Application;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.interfaces.InstallReferrerReadCallback;
import com.ralletix.sdk.utils.StatusCodes;
import com.ralletix.sdk.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the Play install referrer once and hands it to the callback when it comes from a Meta
 * app-install ad for this Facebook app id. The referrer is passed on as read; decoding is left to
 * the server.
 */
public class InstallReferrerMeta {
    private static final String FROM_META = "meta";
    private static final String KEY_INSTALL_REFERRER_VALID = "is_install_referrer_valid";

    private final Application application;
    private final String facebookAppId;
    private final InstallReferrerReadCallback callback;
    private InstallReferrerClient referrerClient;

    public InstallReferrerMeta(Application application, String facebookAppId,
                               InstallReferrerReadCallback callback) {
        this.application = application;
        this.facebookAppId = facebookAppId;
        this.callback = callback;
    }

    /**
     * Connects to the Play install referrer service. The result arrives asynchronously in
     * onInstallReferrerSetupFinished, which reads the referrer, ends the connection and passes
     * the referrer to onReferrerReceived.
     */
    public void readReferrer() {
        referrerClient = InstallReferrerClient.newBuilder(application).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK: {
                        String referrer;
                        try {
                            referrer = referrerClient.getInstallReferrer().getInstallReferrer();
                        } catch (RemoteException e) {
                            // The service went away while reading; treated like a setup failure.
                            Utils.log(StatusCodes.LogLevel.ERROR, "InstallReferrer read failed: " + e.getMessage());
                            referrerClient.endConnection();
                            return;
                        }
                        referrerClient.endConnection();
                        onReferrerReceived(referrer);
                        break;
                    }
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    default:
                        // Setup failures are only logged. The invalid flag is not stored, so the
                        // next launch reads the referrer again; it is stored only for a referrer
                        // that was read and is missing or not from Meta.
                        Utils.log("InstallReferrer setup failed, response code: " + responseCode);
                        referrerClient.endConnection();
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Only logged, for the same reason as a setup failure.
                Utils.log("InstallReferrer service disconnected");
            }
        });
    }

    /**
     * Handles the referrer string as the client returns it. A Meta referrer goes to the callback
     * whole, with "meta" as the source. A missing or non-Meta referrer stores
     * is_install_referrer_valid = false, so later launches do not read it again.
     */
    void onReferrerReceived(String referrer) {
        Utils.log("InstallReferrer: " + referrer);
        if (isMetaReferrer(referrer)) {
            callback.onInstallReferrerRead(referrer, FROM_META);
        } else {
            AppDataManager.getInstance().storeBoolean(KEY_INSTALL_REFERRER_VALID, false);
        }
    }

    /**
     * A Meta referrer is a query string whose utm_content is a JSON object with a "source" object
     * (holding the encrypted "data" and its "nonce") and an "app" field equal to the Facebook app
     * id, for example
     * utm_source=apps.facebook.com&utm_content={"app":123,"t":1,"source":{"data":"..","nonce":".."}}.
     * utm_content may be URL-encoded.
     */
    boolean isMetaReferrer(String referrer) {
        if (TextUtils.isEmpty(referrer)) {
            return false;
        }
        String utmContent = getQueryValue(referrer, "utm_content");
        if (TextUtils.isEmpty(utmContent)) {
            return false;
        }
        try {
            JSONObject content = new JSONObject(utmContent);
            return content.optJSONObject("source") != null
                    && content.optString("app").equals(facebookAppId);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Returns the decoded value of the first parameter named key in a query string such as
     * "a=1&b=2", or null when it is absent.
     */
    private static String getQueryValue(String query, String key) {
        for (String pair : query.split("&")) {
            int index = pair.indexOf('=');
            String name = index < 0 ? pair : pair.substring(0, index);
            if (name.equals(key)) {
                String value = index < 0 ? "" : pair.substring(index + 1);
                try {
                    return URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    // A stray "%" that is not an escape leaves the value as it is.
                    return value;
                }
            }
        }
        return null;
    }
}
