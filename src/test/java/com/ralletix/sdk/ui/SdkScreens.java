package com.ralletix.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.ralletix.sdk.R;
import com.ralletix.sdk.ui.vgpsdkactivity.VGPSDKActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import vn.ralletix.manga.ba.chay.AppTest;
import vn.ralletix.manga.ba.chay.CommonSDK_Utils;
import vn.ralletix.manga.ba.chay.ZuoYaoJi;

/** What the screen tests share: opening the SDK screen as the game does, typing and clicking. */
abstract class SdkScreens extends AppTest {
    ZuoYaoJi game;

    /** Runs a game call (CommonSDK_Utils.Login, showSDKUserInformation) and creates the SDK screen it starts. */
    VGPSDKActivity open(Runnable gameCall) throws Exception {
        return create(gameCall).get();
    }

    /** As open, but hands back the screen's controller, for configuration changes. */
    ActivityController<VGPSDKActivity> create(Runnable gameCall) throws Exception {
        if (game == null) game = launchGame(null).get();
        gameCall.run();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<VGPSDKActivity> sdk = started(game);
        shadowOf(Looper.getMainLooper()).idle();
        return sdk;
    }

    /** Signs in on the login screen and waits until the game has its LoginCB. */
    VGPSDKActivity signIn(String name, String password) throws Exception {
        int before = lua("LoginCB").size();
        VGPSDKActivity sdk = submitLogin(name, password);
        await(() -> lua("LoginCB").size() > before);
        return sdk;
    }

    /** Fills in and sends the login form, without waiting for the outcome. */
    VGPSDKActivity submitLogin(String name, String password) throws Exception {
        VGPSDKActivity sdk = open(CommonSDK_Utils::Login);
        type(sdk, R.id.tiet_username, name);
        type(sdk, R.id.tiet_password, password);
        click(sdk, R.id.cb_terms);
        click(sdk, R.id.btn_login);
        return sdk;
    }

    /** Lua chunks the game was handed that contain the given text. */
    static List<String> lua(String part) {
        return ShadowLog.getLogsForTag("cocos2dx-lua").stream().map(l -> l.msg).filter(m -> m.contains(part)).toList();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the confirm dialog now shown; its single button then goes back. */
    static String dialog(Activity a) {
        String message = text(a, R.id.tv_message);
        click(a, R.id.btn_cancel);
        return message;
    }

    static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    /** Setup only: an account made straight on the stand-in. */
    static void signUp(String name, String password) throws Exception {
        post("signup", "username=" + name + "&password=" + password);
    }

    /** Setup only: a call straight to the stand-in's account API. */
    static void post(String call, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "101/6/account/" + call).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes());
        try (InputStream in = c.getInputStream()) {
            assertEquals(200, c.getResponseCode());
        }
    }
}
