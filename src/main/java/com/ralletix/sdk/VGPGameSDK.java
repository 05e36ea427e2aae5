/*
 * Acts as the single entry point a game calls into, holding the game's callback, the signed-in
 * user and the SDK's own activity. Most screens are opened by putting a mode string under
 * "base_activity_show_key" in a Bundle and passing it to Utils.startVGPActivity. Login results and
 * payment results come back through onLoginSuccess, onPaymentFinished and onPaymentSuccess, which
 * forward to the callback given to init. Logout clears stored login data, the cached user and the
 * Google sign-in, closes the SDK activity, and then notifies the game.
 */
package com.ralletix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.DataManager;
import com.ralletix.sdk.data.model.User;
import com.ralletix.sdk.data.model.UserInfo;
import com.ralletix.sdk.data.model.VGPPayModel;
import com.ralletix.sdk.data.model.api.response.classes.Ads;
import com.ralletix.sdk.data.remote.implement.LogServerImpl;
import com.ralletix.sdk.initializer.VGPInit;
import com.ralletix.sdk.interfaces.IVGPGameSDK;
import com.ralletix.sdk.interfaces.VGPSDKCallback;
import com.ralletix.sdk.partner.helper.GoogleSignInHelper;
import com.ralletix.sdk.ui.vgpsdkactivity.VGPSDKActivity;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.DialogUtils;
import com.ralletix.sdk.utils.ProgressDialogUtils;
import com.ralletix.sdk.utils.Utils;

import java.util.List;

public class VGPGameSDK implements IVGPGameSDK {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static VGPGameSDK defaultInstance;
    /**
     * Set by init; onLoginSuccess and both payment methods call it without a null check, so init
     * must run before any of them.
     */
    private VGPSDKCallback vgpsdkCallback;
    /**
     * Set on login success and cleared on logout; isSignedIn depends on it.
     */
    private UserInfo userInfo;
    /**
     * Set by the SDK activity through setActivity; it is finished after login success and on
     * logout.
     */
    private VGPSDKActivity baseActivity;

    /**
     * Synchronized so that two threads making the first call at the same time still get one
     * instance.
     */
    public static synchronized IVGPGameSDK getInstance() {
        if (defaultInstance == null) {
            defaultInstance = new VGPGameSDK();
        }
        return defaultInstance;
    }

    @Override
    public void setActivity(VGPSDKActivity activity) {
        this.baseActivity = activity;
    }

    public VGPSDKActivity getActivity() {
        return baseActivity;
    }

    @Override
    public void openNotificationLink(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                String link = intent.getExtras().getString("link");
                if (link != null && !link.isEmpty()) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    // Swapping in an empty Intent removes the "link" extra, so a later call on the
                    // same activity does not open the link again.
                    activity.setIntent(new Intent());
                }
            }
        }
    }

    @Override
    public void showLogin(Activity activity) {
        if (activity == null) return;

        // When the server config is not ready, this starts loading it and returns; the success
        // path calls showLogin again, which then passes this check.
        if (!isServerInitialized(activity)) return;

        Bundle showBundle = new Bundle();
        showBundle.putString("base_activity_show_key", "sign_in_flag");

        Utils.startVGPActivity(activity, showBundle);
    }

    @Override
    public void showUserInformation(Activity activity) {
        Bundle showBundle = new Bundle();
        showBundle.putString("base_activity_show_key", "float_button_click_flag");

        Utils.startVGPActivity(activity, showBundle);
    }

    private boolean isServerInitialized(Activity activity) {
        // All four must hold: the config flag, server config, payment config and the app
        // container.
        boolean isVGPInit = Constants.IS_SERVER_CONFIG_INITIALIZED &&
                AppDataManager.getInstance().getServerConfig() != null &&
                AppDataManager.getInstance().getPaymentConfig() != null &&
                VGPInit.appContainer != null;

        if (!isVGPInit) {
            ProgressDialogUtils.show(activity);
            // On success the progress dialog is closed and login is retried; on failure only the
            // dialog is closed, so login is not shown.
            Utils.initServerSetting(() -> {
                ProgressDialogUtils.dismiss();
                showLogin(activity);
            }, ProgressDialogUtils::dismiss);
        }

        return isVGPInit;
    }

    @Override
    public void logout() {
        // Stored login state is cleared first, so isSignedIn returns false even before userInfo is
        // cleared.
        AppDataManager.getInstance().updateUserLoginInfo(null,
                DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT);

        LogServerImpl.Params.clearUserInfo();

        userInfo = null;
        if (this.baseActivity != null) {
            this.baseActivity.finish();
        }

        GoogleSignInHelper.signOut();

        if (vgpsdkCallback != null) {
            vgpsdkCallback.onUserLogout();
        }
    }

    @Override
    public void init(VGPSDKCallback vgpsdkCallback) {
        this.vgpsdkCallback = vgpsdkCallback;
    }

    @Override
    public void checkPaymentPending(Activity activity) {
        Utils.log();

        Bundle showBundle = new Bundle();
        showBundle.putString("base_activity_show_key", "check_payment_pending");

        Utils.startVGPActivity(activity, showBundle);
    }

    @Override
    public void onLoginSuccess(User user) {
        // Two separate UserInfo objects are made, one cached here and one handed to the game.
        this.userInfo = new UserInfo(user);
        this.vgpsdkCallback.onUserLoginSuccess(new UserInfo(user));
        if (this.baseActivity != null) {
            this.baseActivity.finish();
        }
    }

    @Override
    public boolean isSignedIn() {
        if (userInfo != null &&
                AppDataManager.getInstance()
                        .getCurrentUserLoggedInMode() !=
                        DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void purchase(Activity activity, VGPPayModel vgpPayModel) {
        Utils.log(vgpPayModel.toString());

        Bundle showBundle = new Bundle();
        showBundle.putString("base_activity_show_key", "show_payment_flag");
        // The pay model travels to the SDK activity as a Serializable under "sdk_pay_model_key".
        showBundle.putSerializable("sdk_pay_model_key", vgpPayModel);

        Utils.startVGPActivity(activity, showBundle);
    }

    @Override
    public void showAdsOnLogin(Context context) {
        // Shows one dialog per ad, in list order, each tagged with the current user's id.
        List<Ads> ads = AppDataManager.getInstance().getServerConfig().getAds();
        if (ads != null) {
            for (Ads ad : ads) {
                Utils.log(ad.getImageUrl());
                DialogUtils.showAdsDialog(context, ad.getImageUrl(), ad.getUrl(),
                        AppDataManager.getInstance().getUser().getId());
            }
        }
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void setGameVersion(String gameVersion) {
        Utils.log(gameVersion);
        // Passes the version to the log server parameters.
        LogServerImpl.Params.gameVersion(gameVersion);
    }

    @Override
    public void onPaymentFinished() {
        this.vgpsdkCallback.onPaymentFinished();
    }

    @Override
    public void onPaymentSuccess() {
        this.vgpsdkCallback.onPaymentSuccess();
    }
}
