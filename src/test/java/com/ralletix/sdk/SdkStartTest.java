package com.ralletix.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.DataManager.LoggedInMode;
import com.ralletix.sdk.data.local.prefs.AppPreferenceHelper;
import com.ralletix.sdk.data.model.User;
import com.ralletix.sdk.data.model.api.response.classes.PaymentConfig;
import com.ralletix.sdk.data.model.api.response.classes.ServerConfig;
import com.ralletix.sdk.data.remote.implement.ServerAPIImpl;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.DeviceUtils;
import com.ralletix.sdk.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import vn.ralletix.manga.ba.chay.AppTest;
import vn.ralletix.manga.ba.chay.CommonSDK_Utils;
import vn.ralletix.manga.ba.chay.ZuoYaoJi;

/** SDK start (resources into Constants, the three server settings) and the stored session. */
public class SdkStartTest extends AppTest {
    private static final String[] PRODUCTS = {"vn.ralletix.manga.ba.chay.pack1",
            "vn.ralletix.manga.ba.chay.pack2", "vn.ralletix.manga.ba.chay.pack3"};

    @Test
    public void startReadsTheResourcesAndFetchesTheServerSettings() throws Exception {
        launchGame(null);
        String host = server.url();
        assertEquals("101", Constants.GAME_ID);
        assertEquals(host + "101/6/config", Constants.SERVER_SETTING_URL);
        assertEquals(Map.of(10L, "adjustlvl010", 20L, "adjustlvl020"), Constants.ADJUST_LEVEL_UP);
        assertEquals("sandbox", Constants.ADJUST_ENVIRONMENT);
        assertArrayEquals(new int[]{10, 20}, Constants.TIKTOK_APP_EVENT_LEVEL_UP);
        // 1: server info gives the API base; 2: the SDK settings; 3: the payment settings
        assertEquals(host + "101/6/", Constants.API_URL);
        assertTrue(Constants.IS_SERVER_CONFIG_INITIALIZED);
        assertEquals(host + "pages/forgot", Constants.URL_FORGOT_PASSWORD);
        assertEquals(host + "pages/forgot", AppDataManager.getInstance().getServerConfig().getUrlForgot());
        assertArrayEquals(PRODUCTS, AppDataManager.getInstance().getPaymentConfig().getArrayIAP());
        // the payment settings are kept for the next launch
        assertArrayEquals(PRODUCTS, freshDataManager().getPaymentConfig().getArrayIAP());

        // settings with no item list, where none is stored either, give no product ids
        AppDataManager.getInstance().removeData("payment_config");
        AppDataManager.getInstance().setPaymentConfig(new Gson().fromJson("{}", PaymentConfig.class));
        assertEquals(0, AppDataManager.getInstance().getPaymentConfig().getArrayIAP().length);
    }

    @Test
    public void anOkReplyWithAnEmptyBodyIsPassedOn() throws Exception {
        launchGame(null);
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        Request request = new Request.Builder().url("http://127.0.0.1:" + empty.getAddress().getPort() + "/").build();
        try (Response reply = ServerAPIImpl.getOkHttpClient().newCall(request).execute()) {
            assertEquals(200, reply.code());
            assertEquals("", reply.body().string());
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void aFailingServerStepSkipsTheLaterOnes() throws Exception {
        launchGame(null);
        ServerConfig config = AppDataManager.getInstance().getServerConfig();
        int[] done = new int[2]; // success, failure

        // step 1 fails: the stand-in has no such path
        Constants.IS_SERVER_CONFIG_INITIALIZED = false;
        Constants.SERVER_SETTING_URL = server.url() + "nowhere/config";
        Utils.initServerSetting(() -> done[0]++, () -> done[1]++);
        await(() -> done[1] == 1);
        assertFalse(Constants.IS_SERVER_CONFIG_INITIALIZED);
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());

        // step 2 fails: the API base from step 1 names no game path the stand-in serves
        Constants.SERVER_SETTING_URL = server.url() + "101/6/config";
        Constants.GAME_ID = "101/x";
        Utils.initServerSetting(() -> done[0]++, () -> done[1]++);
        await(() -> done[1] == 2);
        assertEquals(0, done[0]);
        assertEquals(server.url() + "101/x/6/", Constants.API_URL); // step 1's value stays
        assertTrue(Constants.IS_SERVER_CONFIG_INITIALIZED);
        assertSame(config, AppDataManager.getInstance().getServerConfig());
    }

    @Test
    public void aLoginIsStoredAndReadBackByANewDataManager() throws Exception {
        ZuoYaoJi game = launchGame(null).get();
        assertNull(AppDataManager.getInstance().getUser()); // nothing stored yet: no user, no logout
        signInQuickPlay(game);
        Map<String, Object> account = server.user(DeviceUtils.getDeviceIdVGP(app));

        AppDataManager reopened = freshDataManager();
        User user = reopened.getUser();
        assertEquals(((Number) account.get("id")).longValue(), user.getId());
        assertEquals(account.get("user_token"), user.getUserToken());
        assertEquals(LoggedInMode.LOGGED_IN_MODE_GUEST.getType(), reopened.getCurrentUserLoggedInMode());
        assertFalse(luaLines().contains("type=999911"));

        // the stored user is gone while the mode still says signed in: the SDK logs the game out
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .remove(AppPreferenceHelper.PREFS_USER_AUTH).commit();
        assertNull(freshDataManager().getUser());
        assertTrue(luaLines().contains("uiqueue.setresponsetoui({type=999911})"));
        assertEquals(LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType(),
                AppDataManager.getInstance().getCurrentUserLoggedInMode());
        assertFalse(CommonSDK_Utils.checkSDKUserSign());
    }

    /** Signs in as the game does: Login() through the handler, then quick play on the SDK screen. */
    private void signInQuickPlay(ZuoYaoJi game) throws Exception {
        CommonSDK_Utils.Login();
        shadowOf(Looper.getMainLooper()).idle();
        started(game).get().findViewById(R.id.btn_quick_play).performClick();
        await(() -> VGPGameSDK.getInstance().isSignedIn());
    }

    /** A new AppDataManager over the same preferences and database, as after a restart. */
    private AppDataManager freshDataManager() throws Exception {
        Field instance = AppDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppDataManager.getInstance().init(app);
        return AppDataManager.getInstance();
    }
}
