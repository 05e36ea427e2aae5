package com.ralletix.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.DataManager.LoggedInMode;
import com.ralletix.sdk.data.model.User;
import com.ralletix.sdk.data.remote.implement.LogServerImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import vn.ralletix.manga.ba.chay.AppTest;
import vn.ralletix.manga.ba.chay.CommonSDK_Utils;

/**
 * Events the game reports go down the logger chain, TikTok (stand-in) on the way and VGPLoggerImpl
 * last, which has LogServerImpl build the log server's body (written to the SDK log).
 */
public class TrackingTest extends AppTest {

    @Test
    public void roleAndPurchaseEventsReachTikTokAndTheLogServer() throws Exception {
        launchGame(null);
        LogServerImpl.Params.adjust_id = "adid-1"; // Adjust cannot hand one out here
        ShadowLog.clear();

        CommonSDK_Utils.CreateRole("Hero");
        CommonSDK_Utils.UserInformationAllData("r1", "Hero", "9", 7, "S7", "0", "0", "", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("track CREATE_ROLE{}"), tiktok()); // on the way down the chain
        List<JSONObject> sent = logServerBodies();
        assertEquals(1, sent.size());
        JSONObject join = sent.get(0);
        assertEquals("join_server", join.getString("event"));
        assertEquals("7", join.getString("server_id"));
        assertEquals("r1", join.getString("character_id"));
        assertEquals("101", join.getString("game_id"));
        assertEquals("adid-1", join.getString("adjust_id"));
        assertEquals("", join.getString("purchase_value"));

        // a purchase by a user who allows pushed data; the joined ids go with it
        User user = new User();
        user.setId(1001);
        user.setPushData(true);
        AppDataManager.getInstance().updateUserLoginInfo(user, LoggedInMode.LOGGED_IN_MODE_GUEST);
        CommonSDK_Utils.paySuccess("o2", 20000.9f, "Pack", "", "", "pack1", "", "", "", "", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject purchase = logServerBodies().get(1);
        assertEquals("purchase", purchase.getString("event"));
        assertEquals("pack1", purchase.getString("purchase_item_id"));
        assertEquals("20000", purchase.getString("purchase_value"));
        assertEquals("7", purchase.getString("server_id"));
        assertEquals("r1", purchase.getString("character_id"));
    }

    private static List<String> tiktok() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TikTokBusinessSdk")) out.add(item.msg);
        return out;
    }

    /** The JSON bodies LogServerImpl built for the log server, as it writes them to the SDK log. */
    private static List<JSONObject> logServerBodies() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("vgp_sdk_log")) {
            for (String part : item.msg.split(" ----- ")) {
                if (part.startsWith("{\"event\"")) out.add(new JSONObject(part));
            }
        }
        return out;
    }
}
