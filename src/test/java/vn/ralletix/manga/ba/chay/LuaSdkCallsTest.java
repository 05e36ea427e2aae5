/*
 * Drives the Lua-facing CommonSDK_Utils calls through a launched game and reads their effects from
 * the log: Lua chunks the game hands back appear under cocos2dx-lua, SDK tracking under
 * vgp_sdk_log and ad events under TikTokBusinessSdk. signIn is the shared first step: it calls
 * Login, takes the SDK activity the game starts, presses quick play and returns the LoginCB match.
 * After signing in, each test checks one feature: the account screen and logout, role and level
 * tracking, or purchase tracking gated by the user's push-data flag.
 */
package vn.ralletix.manga.ba.chay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.ui.vgpsdkactivity.VGPSDKActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** The Lua-facing CommonSDK_Utils calls, through the game's handler into the SDK and back to Lua. */
public class LuaSdkCallsTest extends AppTest {

    /**
     * Captures the first four quoted arguments of uc:LoginCB, and the fifth must be empty. Group 1
     * names the account on the server, group 2 is its user_token and group 3 its id, as the first
     * test checks.
     */
    private static final Pattern LOGIN_CB =
            Pattern.compile("uc:LoginCB\\(\"([^\"]*)\",\"([^\"]*)\",\"([^\"]*)\",\"([^\"]*)\",\"\"\\);");

    /**
     * Joins every message under one tag with newlines, so a test can search the whole run's output
     * for one Lua line.
     */
    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    /** Login() from Lua, then the quick-play button on the SDK's login screen; returns the LoginCB line's match. */
    private Matcher signIn(ZuoYaoJi game) throws Exception {
        CommonSDK_Utils.Login();
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        VGPSDKActivity sdk = this.<VGPSDKActivity>started(game).get();
        // Idling lets the SDK activity finish its queued start-up work before its button is looked
        // up and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        sdk.findViewById(com.ralletix.sdk.R.id.btn_quick_play).performClick();
        await(() -> LOGIN_CB.matcher(logs("cocos2dx-lua")).find());
        // A fresh matcher is needed after the wait; find() returns the first LoginCB in the log,
        // which is this sign-in's, since each test signs in once.
        Matcher m = LOGIN_CB.matcher(logs("cocos2dx-lua"));
        assertTrue(m.find());
        return m;
    }

    @Test
    public void loginReachesLuaThenAccountScreenThenChangeUserLogsOut() throws Exception {
        ZuoYaoJi game = launchGame(null).get();
        assertFalse(CommonSDK_Utils.checkSDKUserSign());

        Matcher cb = signIn(game);
        Map<String, Object> user = server.user(cb.group(1));
        assertEquals(user.get("user_token"), cb.group(2));
        assertEquals(String.valueOf(user.get("id")), cb.group(3));
        assertTrue(CommonSDK_Utils.checkSDKUserSign());

        CommonSDK_Utils.showSDKUserInformation();
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        VGPSDKActivity info = this.<VGPSDKActivity>started(game).get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = info.findViewById(com.ralletix.sdk.R.id.tv_username);
        assertTrue(name.getText().toString().contains(cb.group(1)));

        CommonSDK_Utils.ChangeUser();
        // type=999911 is the Lua-side response to ChangeUser; after it the SDK no longer reports a
        // signed-in user.
        await(() -> logs("cocos2dx-lua").contains("uiqueue.setresponsetoui({type=999911});"));
        assertFalse(CommonSDK_Utils.checkSDKUserSign());
    }

    @Test
    public void roleReportsTrackCreatedCharacterJoinAndHigherLevelsOnly() throws Exception {
        ZuoYaoJi game = launchGame(null).get();
        signIn(game); // the game's login starts a fresh round of role reports
        // Clearing after sign-in keeps the sign-in's own log lines out of the counts below.
        ShadowLog.clear();

        // Utils.log names the caller, so the tracking lines read "UserInformationAllData2 ----- <args>"
        CommonSDK_Utils.CreateRole("Hero");
        CommonSDK_Utils.UserInformationAllData("r1", "Hero", "5", 7, "S7", "0", "100", "", "", "");
        await(() -> logs("vgp_sdk_log").contains("server_id : 7 ----- character_id : r1"));
        // Level 5 is the first report for r1, so it logs the character join but tracks no
        // ACHIEVE_LEVEL; only CREATE_ROLE is tracked so far.
        assertEquals("track CREATE_ROLE{}", logs("TikTokBusinessSdk"));

        CommonSDK_Utils.UserInformationAllData("r1", "Hero", "10", 7, "S7", "0", "100", "", "", "");
        CommonSDK_Utils.UserInformationAllData("r1", "Hero", "8", 7, "S7", "0", "100", "", "", "");
        // Levels 10, 8 and 9 follow 5: only 10 is higher than the last level kept, so 8 and 9 are
        // dropped.
        CommonSDK_Utils.UserInformationAllData("r1", "Hero", "9", 7, "S7", "0", "100", "", "", "");
        shadowOf(Looper.getMainLooper()).idle(); // the game's handler runs them
        String sdk = logs("vgp_sdk_log");
        assertTrue(sdk.contains("UserInformationAllData2 ----- 10 ----- "));
        assertFalse(sdk.contains("UserInformationAllData2 ----- 8 ") || sdk.contains("UserInformationAllData2 ----- 9 "));
        // Splitting with limit -1 keeps the trailing pieces, so pieces minus one counts the
        // occurrences: the join is logged once for all four calls.
        assertEquals(1, sdk.split("character_id", -1).length - 1);
        assertEquals("track CREATE_ROLE{}\ntrack ACHIEVE_LEVEL{}", logs("TikTokBusinessSdk"));
    }

    @Test
    public void paySuccessIsTrackedOnlyForAUserWhoAllowsPushedData() throws Exception {
        ZuoYaoJi game = launchGame(null).get();
        signIn(game); // the server's account allows pushed data
        ShadowLog.clear();
        FacebookSdk.setIsDebugEnabled(true); // Facebook then logs each app event it creates
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        CommonSDK_Utils.paySuccess("o1", 4.99f, "Gems", "", "50", "pack1", "", "", "", "", "", "");
        await(() -> logs("TikTokBusinessSdk").contains("track Purchase"));
        // Price 4.99 reaches tracking as 4, the same whole number paySuccess2 logs below, and
        // appears as 4.0 because setValue takes a double; the currency is VND.
        assertTrue(logs("TikTokBusinessSdk").contains("description=pack1, currency=VND, value=4.0"));
        assertTrue(logs("FacebookSDK.AppEvents").contains("\"_eventName\":\"fb_mobile_purchase\""));
        // Debug logging is switched back off once the Facebook purchase event has been seen.
        FacebookSdk.setIsDebugEnabled(false);

        // With push data off for the SDK's stored user, the TikTok purchase is not tracked;
        // waiting for paySuccess2 first shows the call was handled before the absence is checked.
        AppDataManager.getInstance().getUser().setPushData(false);
        ShadowLog.clear();
        CommonSDK_Utils.paySuccess("o2", 4.99f, "Gems", "", "50", "pack1", "", "", "", "", "", "");
        await(() -> logs("vgp_sdk_log").contains("paySuccess2 ----- 4 ----- pack1 ----- "));
        assertFalse(logs("TikTokBusinessSdk").contains("track Purchase"));
    }
}
