/*
 * Drives the login and register screens that the game opens with CommonSDK_Utils.Login. Results
 * are read from the screens, the server's user records and the lines handed to the game through
 * lua(): LoginCB for a sign-in and 999911 for a logout. The cases cover a login and its later
 * renewal by token, each form validation message, and registering once and then being refused a
 * taken name. They also cover the forgot and terms pages, a Facebook cancel and a failed Facebook
 * profile fetch, an under-age account, screen turns, and a stored token the server no longer
 * accepts.
 */
package com.ralletix.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.DataManager.LoggedInMode;
import com.ralletix.sdk.data.model.User;
import com.ralletix.sdk.partner.helper.FacebookSignInHelper;
import com.ralletix.sdk.ui.vgpsdkactivity.VGPSDKActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import vn.ralletix.manga.ba.chay.CommonSDK_Utils;

/** The login and register screens, opened as the game opens them: CommonSDK_Utils.Login(). */
public class LoginScreensTest extends SdkScreens {

    @Test
    public void loginCallsTheGameBackAndRemembersTheName() throws Exception {
        String name = unique("login");
        signUp(name, "secret1");
        VGPSDKActivity sdk = signIn(name, "secret1");
        // A sign-in by name and password is recorded as LOGGED_IN_MODE_SERVER, not as the guest
        // mode that quick play gives.
        assertEquals(LoggedInMode.LOGGED_IN_MODE_SERVER.getType(), AppDataManager.getInstance().getCurrentUserLoggedInMode());

        Map<String, Object> user = server.user(name);
        String line = lua("LoginCB").get(0);
        // The callback quotes the name, the token and the numeric id in that order. For an id of
        // 1001 the line contains LoginCB("name","token","1001".
        assertTrue(line, line.contains("LoginCB(\"" + name + "\",\"" + user.get("user_token") + "\",\""
                + ((Number) user.get("id")).longValue() + "\""));
        assertTrue(sdk.isFinishing());

        // Signed in, the next Login() renews the session by token without showing the screen.
        VGPSDKActivity again = open(CommonSDK_Utils::Login);
        // A second LoginCB while the screen has no username field shows the session was renewed
        // without the form.
        await(() -> lua("LoginCB").size() == 2);
        assertNull(again.findViewById(R.id.tiet_username));
        assertTrue(again.isFinishing());

        // After a change of user the login screen shows the remembered name.
        CommonSDK_Utils.ChangeUser();
        // ChangeUser sends exactly one logout line. Only after that does Login show the form
        // again, with the name already filled in.
        await(() -> lua("999911").size() == 1);
        VGPSDKActivity third = open(CommonSDK_Utils::Login);
        assertEquals(name, text(third, R.id.tiet_username));
    }

    @Test
    public void eachValidationErrorShowsItsMessage() throws Exception {
        String name = unique("valid");
        signUp(name, "secret1");
        VGPSDKActivity sdk = open(CommonSDK_Utils::Login);
        // The cases run in order on one screen: an empty name, a spaced four-letter name refused
        // as too short, an empty password, a five-character password, unticked terms, and a wrong
        // password rejected with the server's own text.
        String[][] cases = { // user name, password, terms ticked, message shown
                {"", "secret1", "y", sdk.getString(R.string.com_ralletix_enter_username)},
                {" abcd ", "secret1", "y", sdk.getString(R.string.com_ralletix_username_min_length)},
                {name, "", "y", sdk.getString(R.string.com_ralletix_enter_password)},
                {name, "12345", "y", sdk.getString(R.string.com_ralletix_password_min_length)},
                {name, "secret1", "", sdk.getString(R.string.com_ralletix_policy_not_accepted)},
                {name, "wrong12", "y", "wrong username or password"}};
        for (String[] c : cases) {
            type(sdk, R.id.tiet_username, c[0]);
            type(sdk, R.id.tiet_password, c[1]);
            CheckBox terms = sdk.findViewById(R.id.cb_terms);
            terms.setChecked(!c[2].isEmpty());
            click(sdk, R.id.btn_login);
            await(() -> sdk.findViewById(R.id.tv_message) != null);
            // Validation messages use the one-button form of the dialog, so btn_confirm is gone.
            assertEquals(View.GONE, sdk.findViewById(R.id.btn_confirm).getVisibility());
            assertEquals(c[3], dialog(sdk));
            // The typed name must still be in the field after each error.
            assertEquals(c[0], text(sdk, R.id.tiet_username));
        }
        // None of the cases reached the game.
        assertTrue(lua("LoginCB").isEmpty());

        // The register screen checks the confirmation too, and creates nothing on a mismatch.
        click(sdk, R.id.tv_register_link);
        type(sdk, R.id.tiet_username, name + "x");
        type(sdk, R.id.tiet_password, "secret1");
        type(sdk, R.id.tiet_confirmPassword, "secret2");
        click(sdk, R.id.cb_terms);
        click(sdk, R.id.btn_register);
        // The mismatch is checked right after the click, with no wait, and the server holds no
        // user under the new name.
        assertEquals(sdk.getString(R.string.com_ralletix_password_not_match), dialog(sdk));
        assertNull(server.user(name + "x"));
    }

    @Test
    public void registerCreatesTheAccountOnceAndTellsATakenName() throws Exception {
        String name = unique("reg");
        // Round 0 registers and signs in, then ChangeUser logs out. Round 1 therefore sees the
        // remembered name and tries to register the same name again.
        for (int round = 0; round < 2; round++) {
            VGPSDKActivity sdk = open(CommonSDK_Utils::Login);
            assertEquals(round == 0 ? "" : name, text(sdk, R.id.tiet_username)); // remembered
            click(sdk, R.id.tv_register_link);
            type(sdk, R.id.tiet_username, name);
            type(sdk, R.id.tiet_password, "secret1");
            type(sdk, R.id.tiet_confirmPassword, "secret1");
            click(sdk, R.id.cb_terms);
            click(sdk, R.id.btn_register);
            if (round == 0) {
                await(() -> lua("LoginCB").size() == 1);
                Map<String, Object> user = server.user(name);
                assertTrue(lua("LoginCB").get(0).contains("LoginCB(\"" + name + "\",\"" + user.get("user_token")));
                assertTrue(sdk.isFinishing());
                CommonSDK_Utils.ChangeUser();
                await(() -> lua("999911").size() == 1);
            } else {
                await(() -> sdk.findViewById(R.id.tv_message) != null);
                // The taken name is reported with the SDK's own duplicate text, and no second
                // LoginCB is sent.
                assertEquals(sdk.getString(R.string.com_ralletix_duplicate_username), dialog(sdk));
                assertEquals(1, lua("LoginCB").size());
            }
        }
    }

    @Test
    public void webViewLoadsTheUrlItWasGiven() throws Exception {
        VGPSDKActivity sdk = open(CommonSDK_Utils::Login);
        click(sdk, R.id.tv_forgot_password_link);
        WebView page = sdk.findViewById(R.id.web_view);
        // The forgot link loads the server URL plus pages/forgot in the web view, with JavaScript
        // turned on.
        assertEquals(server.url() + "pages/forgot", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // Back on the login screen, the terms link in the policy line opens the terms page.
        sdk.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        TextView policy = sdk.findViewById(R.id.tv_policy);
        // The first ClickableSpan in the policy line is the terms link. Clicking it directly loads
        // pages/terms in the web view, which is looked up again afterwards.
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        links[0].onClick(policy);
        shadowOf(Looper.getMainLooper()).idle();
        page = sdk.findViewById(R.id.web_view);
        assertEquals(server.url() + "pages/terms", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void facebookButtonStartsFacebookAndACancelComesBackToTheLoginScreen() throws Exception {
        VGPSDKActivity sdk = open(CommonSDK_Utils::Login);
        click(sdk, R.id.btn_facebook);
        // The Facebook button starts FacebookActivity for a result, and the test answers that
        // request itself.
        ShadowActivity.IntentForResult facebook = shadowOf(sdk).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());

        ShadowLog.clear();
        shadowOf(sdk).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled result is logged as onCancel. The login form stays visible and nothing is
        // sent to the game.
        assertTrue(ShadowLog.getLogsForTag("vgp_sdk_log").stream().anyMatch(l -> l.msg.contains(" ----- onCancel ----- ")));
        assertFalse(sdk.isFinishing());
        assertEquals(View.VISIBLE, sdk.findViewById(R.id.btn_login).getVisibility());
        assertTrue(lua("LoginCB").isEmpty());
    }

    @Test
    public void aMinorStaysSignedInOnTheConfirmScreenWithItsMessage() throws Exception {
        String name = unique("minor");
        signUp(name, "secret1");
        server.setUnderAge(name);
        // A minor's login stops on the confirm screen with the under-age text. No LoginCB and no
        // logout line reach the game, and the stored user is marked to skip the identity
        // requirement.
        VGPSDKActivity sdk = submitLogin(name, "secret1");
        await(() -> sdk.findViewById(R.id.tv_message) != null);
        assertEquals(sdk.getString(R.string.com_ralletix_info_confirm_under_age), text(sdk, R.id.tv_message));
        assertFalse(sdk.isFinishing());
        assertTrue(lua("999911").isEmpty());
        assertTrue(lua("LoginCB").isEmpty());
        assertTrue(AppDataManager.getInstance().getUser().isSkipRequireIdentifyInfo());
    }

    @Test
    public void aTurnedScreenKeepsItsWayOnAndItsMessage() throws Exception {
        // create returns the controller, so the screen can go through configuration changes while
        // the test keeps hold of it.
        ActivityController<VGPSDKActivity> sdk = create(CommonSDK_Utils::Login);
        turn(sdk);
        click(sdk.get(), R.id.tv_register_link);
        assertNotNull(sdk.get().findViewById(R.id.tiet_confirmPassword));
        // The register form must still open after the first turn. Submitting it empty shows a
        // message, and that same text must still be shown after the second turn.
        click(sdk.get(), R.id.btn_register);
        String message = text(sdk.get(), R.id.tv_message);
        turn(sdk);
        assertEquals(message, text(sdk.get(), R.id.tv_message));
    }

    private static void turn(ActivityController<VGPSDKActivity> sdk) {
        Configuration turned = new Configuration(sdk.get().getResources().getConfiguration());
        // Any orientation other than landscape becomes landscape, and landscape becomes portrait.
        // The looper is idled afterwards so the change is handled before the next check.
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        sdk.configurationChange(turned);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFacebookLoginWhoseProfileCannotBeFetchedEndsInAnError() throws Exception {
        VGPSDKActivity sdk = open(CommonSDK_Utils::Login);
        click(sdk, R.id.btn_facebook);
        ShadowActivity.IntentForResult facebook = shadowOf(sdk).getNextStartedActivityForResult();
        // The request the SDK built is read from the bundle that the login fragment expects. This
        // gives the token below that request's application id and permissions.
        LoginClient.Request request = facebook.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token", request.getApplicationId(), "fb-user", request.getPermissions(),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);

        // Facebook's Graph server can't be reached here, so the profile request fails.
        ShadowLog.clear();
        // The token is returned in the result extra that the login fragment reads, just as a
        // successful Facebook login would return it.
        shadowOf(sdk).receiveResult(facebook.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)));
        // the login screen's onError logs the failure, named after the helper's call that ends it
        await(() -> ShadowLog.getLogsForTag("vgp_sdk_log").stream()
                .anyMatch(l -> l.msg.startsWith(FacebookSignInHelper.class.getName() + " ----- ")));
        // After the failed profile fetch the screen stays open and no LoginCB is sent.
        assertFalse(sdk.isFinishing());
        assertTrue(lua("LoginCB").isEmpty());
    }

    @Test
    public void aStoredSessionWhoseTokenIsForgottenEndsAtTheNextLogin() throws Exception {
        String name = unique("gone");
        signUp(name, "secret1");
        signIn(name, "secret1");
        User stored = AppDataManager.getInstance().getUser();
        // The stored token is replaced with one the server never issued, so the renewal by token
        // at the next Login fails.
        stored.setUserToken("forgotten" + name);
        AppDataManager.getInstance().updateUserInfo(stored);

        VGPSDKActivity again = open(CommonSDK_Utils::Login);
        // That failure ends the session: the game gets one logout line, and the screen closes
        // without a second LoginCB. The next Login then shows the form with the remembered name.
        await(() -> lua("999911").size() == 1);
        assertTrue(again.isFinishing());
        assertEquals(1, lua("LoginCB").size());
        VGPSDKActivity form = open(CommonSDK_Utils::Login);
        assertEquals(name, text(form, R.id.tiet_username));
    }
}
