/*
 * Declares the SDK's public contract for the game: setup with a VGPSDKCallback, login display and
 * status, logout, purchase with a VGPPayModel, reading user info, payment outcome hooks, ads and
 * game version. Only the method signatures are declared here.
 */
package com.ralletix.sdk.interfaces;

import android.app.Activity;
import android.content.Context;

import com.ralletix.sdk.data.model.User;
import com.ralletix.sdk.data.model.UserInfo;
import com.ralletix.sdk.data.model.VGPPayModel;
import com.ralletix.sdk.ui.vgpsdkactivity.VGPSDKActivity;

public interface IVGPGameSDK {
    void init(VGPSDKCallback callback);

    void onLoginSuccess(User user);

    void showLogin(Activity activity);

    boolean isSignedIn();

    void logout();

    void purchase(Activity activity, VGPPayModel vgpPayModel);

    UserInfo getUserInfo();

    void openNotificationLink(Activity activity);

    void showUserInformation(Activity activity);

    /**
     * Takes the concrete VGPSDKActivity type, so implementations are bound to that activity class.
     */
    void setActivity(VGPSDKActivity vgpSdkActivity);

    void onPaymentSuccess();

    void onPaymentFinished();

    void showAdsOnLogin(Context context);

    void checkPaymentPending(Activity activity);

    void setGameVersion(String version);
}
