/*
 * Drives the account screens that a newly signed-up and signed-in user reaches through
 * showSDKUserInformation, and compares what they show with the server's record for that user. One
 * test toggles the quick-play link on the account security screen. After each click it checks that
 * the row text, the server's connect list and the stored User agree. It then uses that link from
 * the login screen, and finally has the link refused because another account holds the device. The
 * other tests cover the confirm dialog in its delete and identity modes, and an account deletion
 * that logs the game out.
 */
package com.ralletix.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.model.User;
import com.ralletix.sdk.ui.dialog.confirm.FragmentConfirm;
import com.ralletix.sdk.ui.vgpsdkactivity.VGPSDKActivity;
import com.ralletix.sdk.utils.DeviceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import vn.ralletix.manga.ba.chay.CommonSDK_Utils;

/** The account screens the game opens with showSDKUserInformation(), for a signed-in user. */
public class AccountScreensTest extends SdkScreens {

    @Test
    public void accountScreensShowTheUserAndTheQuickPlayLinkToggles() throws Exception {
        String name = unique("info");
        signUp(name, "secret1");
        signIn(name, "secret1");
        VGPSDKActivity sdk = open(CommonSDK_Utils::showSDKUserInformation);
        // The server's id is read as a Number and written as its long digits, so an id of 1001 is
        // expected on screen as "ID 1001".
        String id = String.valueOf(((Number) server.user(name).get("id")).longValue());
        assertEquals(name, text(sdk, R.id.tv_username));
        assertEquals("ID " + id, text(sdk, R.id.tv_vgp_id));

        click(sdk, R.id.btn_account_security);
        assertEquals(name, text(sdk, R.id.tv_username));
        assertEquals("ID " + id, text(sdk, R.id.tv_vgp_id));
        String unlinked = sdk.getString(R.string.com_ralletix_account_link_unlink_tv);
        String linked = sdk.getString(R.string.com_ralletix_account_link_link_tv);
        // A new account starts unlinked. The toggle below links it, which is why the quick play on
        // the login screen later signs in to this name.
        assertEquals(unlinked, quickPlayRow(sdk));
        toggleQuickPlay(sdk, linked);

        // Linked, quick play on the login screen signs in to this account.
        CommonSDK_Utils.ChangeUser();
        VGPSDKActivity login = open(CommonSDK_Utils::Login);
        click(login, R.id.btn_quick_play);
        // By this point there are two LoginCB lines: the first from signIn and the second from
        // this quick play.
        await(() -> lua("LoginCB").size() == 2);
        assertTrue(lua("LoginCB").get(1).contains("LoginCB(\"" + name + "\""));

        VGPSDKActivity links = open(CommonSDK_Utils::showSDKUserInformation);
        click(links, R.id.btn_account_security);
        assertEquals(linked, quickPlayRow(links));
        toggleQuickPlay(links, unlinked);

        // A device that another account holds is refused with the server's message and code.
        post("quick_play", "username=" + DeviceUtils.getDeviceIdVGP(app));
        click(links, R.id.btn_quick_play_link);
        await(() -> links.findViewById(R.id.tv_message) != null);
        // The refusal dialog shows the server's message followed by its code in brackets.
        assertEquals("Already linked to another account (400)", dialog(links));
        // After the refusal nothing has changed: neither the server nor the stored user gains 3,
        // and the row still reads unlinked.
        assertFalse(connect(name).contains(3));
        assertFalse(AppDataManager.getInstance().getUser().getConnect().contains(3));
        assertEquals(unlinked, quickPlayRow(links));
    }

    /** Clicks the quick-play row and checks that the server, the stored user and the row agree. */
    private void toggleQuickPlay(VGPSDKActivity sdk, String rowAfter) throws Exception {
        // The row text is polled until it flips. The server's connect list must then hold 3
        // exactly when the row reads linked. The stored user's list must equal the server's, order
        // included.
        click(sdk, R.id.btn_quick_play_link);
        await(() -> quickPlayRow(sdk).equals(rowAfter));
        List<Integer> onServer = connect(AppDataManager.getInstance().getUser().getUsername());
        assertEquals(rowAfter.equals(sdk.getString(R.string.com_ralletix_account_link_link_tv)), onServer.contains(3));
        assertEquals(onServer, AppDataManager.getInstance().getUser().getConnect());
    }

    @Test
    public void confirmDialogAsksBeforeDeletingAndAsksForIdentityInfo() throws Exception {
        String name = unique("conf");
        signUp(name, "secret1");
        signIn(name, "secret1");
        VGPSDKActivity sdk = open(CommonSDK_Utils::showSDKUserInformation);

        // Delete mode: its own texts and two buttons; cancel goes back and keeps the account.
        click(sdk, R.id.btn_delete_account);
        assertEquals(sdk.getString(R.string.com_ralletix_text_delete_account), text(sdk, R.id.tv_title));
        assertEquals(sdk.getString(R.string.com_ralletix_text_message_delete_account), text(sdk, R.id.tv_message));
        assertEquals(View.VISIBLE, sdk.findViewById(R.id.btn_confirm).getVisibility());
        click(sdk, R.id.btn_cancel);
        assertEquals(name, text(sdk, R.id.tv_username));
        assertTrue(CommonSDK_Utils.checkSDKUserSign());

        // Confirm-account mode, shown after a login when the server asks for identity info: confirm
        // opens the identity page for this user, cancel logs out.
        Gson gson = new Gson();
        // The stored user is passed through a Gson tree so require_identify_info can be set on it.
        // It is then turned back into a User for updateUserInfo to store.
        JsonObject json = gson.toJsonTree(AppDataManager.getInstance().getUser()).getAsJsonObject();
        json.addProperty("require_identify_info", true);
        AppDataManager.getInstance().updateUserInfo(gson.fromJson(json, User.class));
        sdk.showFragment(FragmentConfirm.TAG, FragmentConfirm.NOTIFY_CONFIRM_ACCOUNT, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sdk.getString(R.string.com_ralletix_info_confirm_tttt_info_required), text(sdk, R.id.tv_message));
        click(sdk, R.id.btn_confirm);
        WebView page = sdk.findViewById(R.id.web_view);
        assertEquals(server.url() + "pages/info?user_token=" + server.user(name).get("user_token"),
                shadowOf(page).getLastLoadedUrl());
        // Backing out of the identity page must not log the user out. Only cancel on the confirm
        // dialog sends the 999911 logout line and finishes the screen.
        sdk.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lua("999911").isEmpty());
        click(sdk, R.id.btn_cancel);
        assertEquals(1, lua("999911").size());
        assertFalse(CommonSDK_Utils.checkSDKUserSign());
        assertTrue(sdk.isFinishing());
    }

    @Test
    public void deleteAccountLogsOut() throws Exception {
        String name = unique("del");
        signUp(name, "secret1");
        signIn(name, "secret1");
        VGPSDKActivity sdk = open(CommonSDK_Utils::showSDKUserInformation);
        click(sdk, R.id.btn_delete_account);
        click(sdk, R.id.btn_confirm);
        // The deletion counts as done once the game has received the logout line.
        await(() -> !lua("999911").isEmpty());
        assertEquals(sdk.getString(R.string.com_ralletix_text_delete_account_success), ShadowToast.getTextOfLatestToast());
        assertFalse(CommonSDK_Utils.checkSDKUserSign());
        assertTrue(sdk.isFinishing());

        // The account is on its way out: signing in again is refused with the SDK's own text.
        VGPSDKActivity login = open(CommonSDK_Utils::Login);
        // The refusal leaves the LoginCB count at one, the line from the earlier signIn.
        type(login, R.id.tiet_username, name);
        type(login, R.id.tiet_password, "secret1");
        click(login, R.id.cb_terms);
        click(login, R.id.btn_login);
        await(() -> login.findViewById(R.id.tv_message) != null);
        assertEquals(login.getString(R.string.com_ralletix_account_delete), dialog(login));
        assertEquals(1, lua("LoginCB").size());
    }

    /**
     * The row's last child is the TextView that holds either the linked or the unlinked string
     * resource.
     */
    private static String quickPlayRow(VGPSDKActivity sdk) {
        ViewGroup row = sdk.findViewById(R.id.btn_quick_play_link);
        return ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString();
    }

    /**
     * Server ids may come back as any Number type, so each is mapped to int before it is compared
     * with User.getConnect(). toList returns an unmodifiable list.
     */
    @SuppressWarnings("unchecked")
    private static List<Integer> connect(String name) {
        return ((List<Number>) server.user(name).get("connect")).stream().map(Number::intValue).toList();
    }
}
