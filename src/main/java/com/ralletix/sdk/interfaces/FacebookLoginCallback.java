/*
 * Callback that receives the Facebook user id and access token on success, or a cancel or error
 * event.
 */
package com.ralletix.sdk.interfaces;

public interface FacebookLoginCallback {
    void onFacebookLoginSuccess(String userId, String accessToken);

    void onCancel();

    void onError(Throwable throwable);
}
