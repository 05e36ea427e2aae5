/*
 * Drives the game activity ZuoYaoJi under Robolectric and checks four things: what it posts to the
 * collect server, how it asks for the phone-state and storage permissions, what its device helper
 * calls answer, and how it handles a toast message and a configuration change. Report checks take
 * an endpoint's count before acting, then wait through nextReports for exactly the expected number
 * of new entries, so older reports are never mistaken for new ones. Permission tests step the flow
 * by hand: allow presses a dialog's positive button and drains the main looper, answer replies to
 * the pending request as granted or denied, and assertAsked checks which permission and request
 * code were asked for last.
 */
package vn.ralletix.manga.ba.chay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The game shell: collect reports, the permission flow, the device answers and the in-game toast. */
public class GameShellTest extends AppTest {

    /**
     * The two runtime permissions the flow asks for, phone state first and storage second.
     */
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Starts the game and waits for its start report, so later counts are not raced by it. */
    private ZuoYaoJi start() throws Exception {
        // Launching posts one collect_init, so counting first lets the wait below pick out exactly
        // that report.
        int before = server.reports("collect_init").size();
        ZuoYaoJi game = launchGame(null).get();
        nextReport("collect_init", before);
        return game;
    }

    /** Waits for one more accepted report (the stand-in keeps only correctly signed ones) and returns it. */
    private static Map<String, String> nextReport(String endpoint, int before) throws Exception {
        return nextReports(endpoint, before, 1).get(0);
    }

    /** Waits for that many more accepted reports and returns them, oldest first. */
    private static List<Map<String, String>> nextReports(String endpoint, int before, int count) throws Exception {
        // Example: before 3 and count 2 waits until 5 reports exist; the assertion below then
        // fails if a sixth arrived too, and subList(3, 5) returns the two new ones.
        await(() -> server.reports(endpoint).size() >= before + count);
        List<Map<String, String>> reports = server.reports(endpoint);
        assertEquals(before + count, reports.size());
        return reports.subList(before, before + count);
    }

    @Test
    public void startPostsSignedCollectInit() throws Exception {
        int before = server.reports("collect_init").size();
        launchGame(null);
        Map<String, String> init = nextReport("collect_init", before);
        assertEquals("android", init.get("platform"));
        assertEquals("official", init.get("channel"));
        assertEquals(Build.MODEL, init.get("device_model"));
        assertEquals(Build.VERSION.RELEASE, init.get("sys_version"));
        // Ten digits means whole seconds since the epoch; a millisecond value would have thirteen.
        assertTrue(init.get("timestamp").matches("\\d{10}"));
    }

    @Test
    public void loginEnterGameAndErrorReportsCarryTheirFields() throws Exception {
        start();
        // Each stage counts its own endpoint first, so only the report its call caused is
        // returned.
        int logins = server.reports("collect_login_register").size();
        GameSendDataPT.SendLogin("u77");
        assertEquals("u77", nextReport("collect_login_register", logins).get("uid"));

        int enters = server.reports("collect_enter_game").size();
        GameSendDataPT.SendEnterGame("s3", "r9");
        Map<String, String> enter = nextReport("collect_enter_game", enters);
        assertEquals("s3", enter.get("server"));
        assertEquals("r9", enter.get("rid"));
        // The enter-game report still carries the uid from the earlier SendLogin, so the login's
        // uid is kept for later reports.
        assertEquals("u77", enter.get("uid"));

        // two quick errors each send their own text, which may hold "&" and "="
        int errors = server.reports("collect_error_msg").size();
        GameSendDataPT.GameErrorData("lua", "nil value at line 12");
        GameSendDataPT.GameErrorData("http", "GET a.php?x=1&y=2 failed");
        // The two reports come back oldest first, so the lua error is index 0 and the http error
        // index 1.
        List<Map<String, String>> sent = nextReports("collect_error_msg", errors, 2);
        assertEquals("lua", sent.get(0).get("type"));
        assertEquals("nil value at line 12", sent.get(0).get("msg"));
        // An error report carries the server and role id from SendEnterGame as well as the uid
        // from SendLogin.
        assertEquals("r9", sent.get(0).get("rid"));
        assertEquals("s3", sent.get(0).get("server"));
        assertEquals("http", sent.get(1).get("type"));
        assertEquals("GET a.php?x=1&y=2 failed", sent.get(1).get("msg"));
        assertEquals("u77", sent.get(1).get("uid"));
    }

    @Test
    public void permissionFlowAsksPhoneThenStorageThenInits() throws Exception {
        ZuoYaoJi game = start();
        int before = server.reports("collect_init").size();

        assertTrue(game.permissionCheck());
        // The first check shows the intro dialog with permission_first_content; allowing it sends
        // the phone-state request.
        AlertDialog intro = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.permission_first_content), shadowOf(intro).getMessage().toString());
        allow(intro);
        assertAsked(game, PHONE, ZuoYaoJi.MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);

        answer(game, true);
        assertAsked(game, STORAGE, ZuoYaoJi.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        // No collect_init yet: the init comes only after the storage answer as well.
        assertEquals(before, server.reports("collect_init").size());

        answer(game, true);
        nextReport("collect_init", before);

        // a later check skips the intro and goes straight on, as both are held now
        ShadowAlertDialog.reset();
        // Both permissions are now held, so this check shows no dialog and posts another init;
        // that makes before + 1, because the grant above already added one.
        game.permissionCheck();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        nextReport("collect_init", before + 1);
    }

    @Test
    public void deniedPhoneStateIsExplainedThenSentToSettings() throws Exception {
        ZuoYaoJi game = start();
        // Storage is granted up front, so the flow asks only for phone state.
        shadowOf(app).grantPermissions(STORAGE);
        game.checkPermission();
        assertAsked(game, PHONE, ZuoYaoJi.MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);

        // denied once: the system would explain now, so the game's own dialog asks again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        answer(game, false);
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.permission_request_content), shadowOf(explain).getMessage().toString());
        allow(explain);
        assertAsked(game, PHONE, ZuoYaoJi.MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);

        // denied for good: the dialog now leads to the app's settings
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, false);
        answer(game, false);
        // A second denial while no rationale is due replaces the explanation with a new dialog
        // whose positive button opens this package's app-details settings.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != explain);
        allow(ShadowAlertDialog.getLatestAlertDialog());
        Intent settings = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());

        // allowed there: coming back ends the flow
        int before = server.reports("collect_init").size();
        shadowOf(app).grantPermissions(PHONE);
        // RESULT_CANCELED is delivered, so the game acts on the return from settings whatever the
        // result code; the phone-state grant made just before is what lets the flow finish.
        shadowOf(game).receiveResult(settings, Activity.RESULT_CANCELED, null);
        nextReport("collect_init", before);
    }

    private static void assertAsked(ZuoYaoJi game, String permission, int requestCode) {
        // Only the first requested name and the request code are compared; each request in this
        // flow carries one permission.
        ShadowActivity.PermissionsRequest ask = shadowOf(game).getLastRequestedPermission();
        assertEquals(permission, ask.requestedPermissions[0]);
        assertEquals(requestCode, ask.requestCode);
    }

    private static void allow(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click queued, so the dialog's listener and any
        // request or activity start it makes are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user's answer to the pending permission request, returned the way the system does
     * (through the activity's result dispatch, which ends the request, to onRequestPermissionsResult).
     */
    private void answer(ZuoYaoJi game, boolean grant) {
        // Robolectric records requestPermissions as an activity started for result, whose intent
        // holds the requested names; the answer is built from that intent.
        Intent ask = shadowOf(game).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // The grant state changes before the result is delivered, so a permission check inside the
        // callback already sees the answer.
        if (grant) shadowOf(app).grantPermissions(names);
        else shadowOf(app).denyPermissions(names);
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(game).receiveResult(ask, Activity.RESULT_OK, result);
    }

    @Test
    public void luaDeviceCallsAnswerFromTheDevice() throws Exception {
        launchGame(null);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // NetworkSt gives 0 with no active network, 1 for Wi-Fi and 2 for mobile data.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, AndroidUtils.NetworkSt());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, AndroidUtils.NetworkSt());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, AndroidUtils.NetworkSt());

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        // An absent SIM reads as noSIM, and a CDMA phone type as CDMA.
        assertEquals("noSIM", MobileUtils.SimState());
        assertEquals("CDMA", MobileUtils.PhoneType());

        assertTrue(Long.parseLong(MobileUtils.getTotalMemory()) > 0);
        // The writable path the Lua side gets is the app's cache directory.
        assertEquals(app.getCacheDir().getPath(), MobileUtils.getWritablePath());
        assertEquals(Build.VERSION.RELEASE, MobileUtils.getSystemVersion());
        MobileUtils.setStringToPasteBoard("gift-CODE-42");
        assertEquals("gift-CODE-42",
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void toastMessageShowsItsText() throws Exception {
        launchGame(null);
        // Posting HANDLER_DIALOG with a DialogMessage to the game's main handler is how game code
        // asks for a toast; the wait covers the handler running the message.
        Message.obtain(ZuoYaoJi.mainHandler, NewGameHandler.HANDLER_DIALOG,
                new NewGameHandler.DialogMessage("Server is busy")).sendToTarget();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Server is busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConfigurationChangeReachesTheRunningGame() throws Exception {
        ActivityController<ZuoYaoJi> controller = launchGame(null);
        ZuoYaoJi game = controller.get();
        Configuration night = new Configuration(game.getResources().getConfiguration());
        // Night mode and font scale both change; the same instance must still be current
        // afterwards, and because the log was cleared first, SDKonConfigurationChanged must come
        // from this change.
        night.uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES;
        night.fontScale = 1.3f;
        ShadowLog.clear();
        controller.configurationChange(night);
        assertSame(game, controller.get());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("SDKonConfigurationChanged")));
    }
}
