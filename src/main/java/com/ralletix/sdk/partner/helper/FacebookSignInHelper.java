/*
 * Runs Facebook login with the public_profile permission and turns the result into the Facebook
 * user id plus access token for a FacebookLoginCallback. logInWithFacebook stores the callback
 * statically, logs out any earlier session, starts the login from a fragment, and registers result
 * handling on a static CallbackManager. A successful login triggers an asynchronous Graph "me"
 * request, and its id field is passed to the callback; cancel and error go straight to the
 * callback. The host must forward activity results to onActivityResult, or no outcome is
 * delivered.
 */
package com.ralletix.sdk.partner.helper;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ralletix.sdk.interfaces.FacebookLoginCallback;
import com.ralletix.sdk.utils.StatusCodes;
import com.ralletix.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.json.JSONException;

public class FacebookSignInHelper {
    /**
     * Created once when the class loads and shared by all calls, so the login start, the callback
     * registration and result forwarding always use the same manager.
     */
    private static final CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * Static and replaced on every login, so only the most recent caller receives results.
     */
    private static FacebookLoginCallback callback;
    private static FacebookSignInHelper instance;
    private final Collection<String> permissions = new ArrayList<>(Collections.singletonList("public_profile"));

    public static FacebookSignInHelper getInstance() {
        if (instance == null) {
            instance =  new FacebookSignInHelper();
        }
        return instance;
    }

    public static void setCallback(FacebookLoginCallback callback) {
        FacebookSignInHelper.callback = callback;
    }

    public void logInWithFacebook(Fragment fragment, FacebookLoginCallback callback) {
        setCallback(callback);
        // Logging out first clears any cached Facebook session, so the user goes through login
        // again instead of reusing the previous token.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(fragment, callbackManager, permissions);
        // Registered after the login is started; this still works because the result only reaches
        // this handler later, when onActivityResult forwards it to the same manager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Success is not reported yet; the profile id is fetched first and
                        // reported from the Graph response.
                        getFacebookInfo(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        FacebookSignInHelper.callback.onCancel();
                    }

                    @Override
                    public void onError(@NonNull FacebookException error) {
                        FacebookSignInHelper.callback.onError(error);
                    }
                });
    }

    private void getFacebookInfo(final AccessToken facebookAccessToken) {
        GraphRequest request = GraphRequest
                .newMeRequest(facebookAccessToken, (object, response) -> {
                    if (object != null) {
                        try {
                            // getString throws JSONException if the id field is absent, and that
                            // is reported through onError instead of success.
                            final String facebookId = object.getString("id");
                            final String accessToken = facebookAccessToken.getToken();
                            callback.onFacebookLoginSuccess(facebookId, accessToken);
                        } catch (JSONException e) {
                            Utils.log(StatusCodes.LogLevel.ERROR, e.getMessage());
                            callback.onError(e);
                        }
                    } else {
                        callback.onError(response.getError() != null ? response.getError().getException()
                                : new FacebookException("no Facebook profile"));
                    }
                });
        request.executeAsync();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
