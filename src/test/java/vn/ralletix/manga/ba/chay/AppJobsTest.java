/*
 * Exercises the app-level jobs outside purchases: the messaging service's token and message
 * handling, the launch intent's link, and how 401 and 500 API answers end the session or show a
 * toast. Each test first launches the game so the SDK singletons exist. It then calls the service
 * or data manager directly and waits with await for results produced on background schedulers.
 * Adjust's push token is read by reflection, because the test reaches it through private fields.
 */
package vn.ralletix.manga.ba.chay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.ActivityState;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustInstance;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.ralletix.sdk.VGPGameSDK;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.DataManager;
import com.ralletix.sdk.data.model.User;
import com.ralletix.sdk.push.VGPMessagingService;
import com.ralletix.sdk.utils.Constants;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import io.reactivex.rxjava3.schedulers.Schedulers;

/** The app-level jobs: push token and messages, the launch link, and the API's 401 and 500. */
public class AppJobsTest extends AppTest {

    @Test
    public void pushTokenIsStoredSubscribedAndGivenToAdjust() throws Exception {
        launchGame(null);
        // Robolectric builds and creates the service, and onNewToken is called as Firebase would
        // call it.
        Robolectric.buildService(VGPMessagingService.class).create().get().onNewToken("push-token-1");

        // The token is stored synchronously, while Adjust and the topic subscription follow
        // asynchronously.
        assertEquals("push-token-1", AppDataManager.getInstance().getString(Constants.FIREBASE_TOKEN));
        await(() -> {
            try {
                return "push-token-1".equals(adjustPushToken());
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so reflection failures become
                // AssertionError.
                throw new AssertionError(e);
            }
        });
        // Pending topic subscriptions are queued in this preferences file, and the test expects
        // topic "news" followed by game_id.
        await(() -> app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "").contains("news" + app.getString(R.string.game_id)));
    }

    @Test
    public void pushMessageWithTextPostsANotificationThatOpensItsLink() throws Exception {
        launchGame(null);
        VGPMessagingService service = Robolectric.buildService(VGPMessagingService.class).create().get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(new RemoteMessage.Builder("sender").addData("Title", "Event").build());
        // A message with a title but no text posts nothing.
        assertEquals(0, shadowOf(notifications).size());

        service.onMessageReceived(new RemoteMessage.Builder("sender").addData("Title", "Event")
                .addData("Message", "Double gold today").addData("link", "https://example.org/event").build());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Event", shadowOf(posted).getContentTitle().toString());
        assertEquals("Double gold today", shadowOf(posted).getContentText().toString());
        // The saved intent is the one the notification would fire when tapped.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("https://example.org/event", opens.getDataString());
    }

    @Test
    public void launchLinkOpensOnce() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("link", "https://example.org/news");
        ZuoYaoJi game = launchGame(extras).get();

        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/news", opened.getDataString());
        VGPGameSDK.getInstance().openNotificationLink(game);
        // A second request finds nothing to open, so the link is used only once.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void unauthorizedAnswerLogsOutAndServerErrorShowsItsToast() throws Exception {
        launchGame(null);
        // A user with a token the server does not know, so the next user call answers 401.
        User user = new Gson().fromJson("{\"id\":7,\"username\":\"player7\",\"user_token\":\"stale\"}", User.class);
        // Puts the SDK in the signed-in state directly, without the login screen.
        AppDataManager.getInstance().updateUserLoginInfo(user, DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER);
        VGPGameSDK.getInstance().onLoginSuccess(user);
        assertTrue(VGPGameSDK.getInstance().isSignedIn());

        // 401 in the body of a 200 answer: the stand-in's answer for a token it doesn't know
        AppDataManager.getInstance().getUserInfo("stale").subscribeOn(Schedulers.io()).subscribe((r, e) -> { });
        // The test expects the logout to reach the game as this Lua call.
        await(() -> luaLines().contains("uiqueue.setresponsetoui({type=999911})"));
        assertFalse(VGPGameSDK.getInstance().isSignedIn());
        assertEquals(app.getString(com.ralletix.sdk.R.string.com_ralletix_session_end), ShadowToast.getTextOfLatestToast());

        // Port 0 picks any free loopback port; the handler answers 401 to paths ending in /user
        // and 500 to others, and -1 means an empty body.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("/user") ? 401 : 500, -1);
            exchange.close();
        });
        failing.start();
        try {
            // Keeps the /101/6/ prefix so request paths still end as the handler expects.
            Constants.API_URL = "http://127.0.0.1:" + failing.getAddress().getPort() + "/101/6/";
            // Signs in again, because the earlier 401 signed the user out.
            AppDataManager.getInstance().updateUserLoginInfo(user, DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER);
            VGPGameSDK.getInstance().onLoginSuccess(user);
            // Clears the earlier Lua line so that the await below can only pass on a new logout.
            ShadowLog.clear();
            AppDataManager.getInstance().getUserInfo("stale").subscribeOn(Schedulers.io()).subscribe((r, e) -> { });
            await(() -> luaLines().contains("uiqueue.setresponsetoui({type=999911})"));
            assertFalse(VGPGameSDK.getInstance().isSignedIn());

            // A 500 answer leads to the network-error toast rather than a logout.
            AppDataManager.getInstance().getServerSetting().subscribeOn(Schedulers.io()).subscribe((r, e) -> { });
            await(() -> app.getString(com.ralletix.sdk.R.string.com_ralletix_network_500_error)
                    .equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stopped in finally so the port is released even when an await times out.
            failing.stop(0);
        }
    }

    private static String adjustPushToken() throws Exception {
        Field handler = AdjustInstance.class.getDeclaredField("activityHandler");
        handler.setAccessible(true);
        ActivityState state = ((ActivityHandler) handler.get(Adjust.getDefaultInstance())).getActivityState();
        Field token = ActivityState.class.getDeclaredField("pushToken");
        token.setAccessible(true);
        // ActivityState is null until Adjust has built it; returning null then keeps the await
        // polling.
        return state == null ? null : (String) token.get(state);
    }
}
