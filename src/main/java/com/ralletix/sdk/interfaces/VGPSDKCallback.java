/*
 * Callback the game implements to learn of login with non-null UserInfo, logout and payment
 * events.
 */
package com.ralletix.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ralletix.sdk.data.model.UserInfo;

public interface VGPSDKCallback {

    void onUserLoginSuccess(@NonNull UserInfo info);

    void onUserLogout();

    void onPaymentSuccess();

    void onPaymentFinished();
}
