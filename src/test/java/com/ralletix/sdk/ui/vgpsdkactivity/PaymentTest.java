/*
 * Drives the game's purchase flow end to end under Robolectric. Each test first calls signIn,
 * which sets game and registers a callback that appends every SDK report to events in order. The
 * test then has the game's Lua request an item and creates the payment screen that request starts.
 * Wallet outcomes are checked through the latest dialog and the events list. Google Play outcomes
 * are checked through the Room cache rows, the SDK log and the receipts the server recorded.
 */
package com.ralletix.sdk.ui.vgpsdkactivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ralletix.sdk.R;
import com.ralletix.sdk.VGPGameSDK;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.model.UserInfo;
import com.ralletix.sdk.data.model.db.IAPCachedInfo;
import com.ralletix.sdk.initializer.VGPInit;
import com.ralletix.sdk.interfaces.VGPSDKCallback;
import com.ralletix.sdk.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import vn.ralletix.manga.ba.chay.AppTest;
import vn.ralletix.manga.ba.chay.CommonSDK_Utils;
import vn.ralletix.manga.ba.chay.ZuoYaoJi;

/** The game's purchase through the SDK: wallet first, then Google Play with the Room cache. */
public class PaymentTest extends AppTest {
    /**
     * 86,400,000 ms; used to date cached rows one, two and four days back.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Set by signIn; pay and started(game) need it to find the screen the game opened.
     */
    private ZuoYaoJi game;
    /**
     * Compared as a whole list, so a test fails on a missing report, an extra one or the wrong
     * order.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void walletPaymentShowsSuccessAndReportsIt() throws Exception {
        signIn();
        // Credits the signed-in user's wallet so the wallet can cover pack1.
        server.creditWallet(AppDataManager.getInstance().getUser().getUsername());
        VGPSDKActivity screen = pay("pack1");
        // Success is reported off the main thread, so the test polls before reading the dialog.
        await(() -> events.contains("success"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Paid for pack1 from the wallet", message(dialog));
        // Confirming is what ends the screen, which adds "finished" after "success".
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(List.of("success", "finished"), events);
    }

    @Test
    public void unknownItemShowsInvalidPackage() throws Exception {
        signIn();
        VGPSDKActivity screen = pay("pack9");
        // The rejection arrives asynchronously, so the test waits until some dialog exists.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.com_ralletix_invalid_package) + "pack9", message(dialog));
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(List.of("finished"), events);
        // The rejected item must leave no order in the cache.
        assertNull(row(1));
    }

    @Test
    public void unpaidWalletCachesOrderAndPlayPurchaseEndsUnpaid_unverifiedPurchaseDropped() throws Exception {
        signIn();
        // Character data sent first: the cached row's serverId "5" comes from the int argument 5,
        // not "S5", and characterId comes from "77".
        CommonSDK_Utils.UserInformationAllData("77", "Hero", "12", 5, "S5", "0", "0", "", "", "");
        VGPSDKActivity screen = pay("pack2");
        // With the wallet unpaid, the flow goes on to Play and ends by finishing the screen.
        await(screen::isFinishing);
        assertEquals(List.of("finished"), events);
        IAPCachedInfo row = row(1);
        assertEquals("pack2", row.getItemId());
        // The order id that pay passes to the game call becomes the row's partner token.
        assertEquals("order-pack2", row.getPartnerToken());
        assertEquals("5", row.getServerId());
        assertEquals("77", row.getCharacterId());
        assertEquals(0, row.getStatus());
        // the Play purchase was asked for the product the wallet named; Play has no details for it here
        assertTrue(logged("Product details not found for: vn.ralletix.manga.ba.chay.pack2"));

        int receipts = server.receipts().size();
        // Play reports a paid purchase of that order whose signature is not the key's.
        List<Purchase> handedOn = new ArrayList<>();
        // Catches any purchase the billing source would hand on after its checks.
        VGPInit.appContainer.billingDataSource.getNewPurchase().observeForever(handedOn::add);
        // Same product and account id as the cached order, with purchaseState 0, so only the
        // signature can make it rejected.
        String json = "{\"orderId\":\"GPA.1\",\"packageName\":\"" + app.getPackageName() + "\","
                + "\"productId\":\"vn.ralletix.manga.ba.chay.pack2\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\",\"quantity\":1,\"obfuscatedAccountId\":\""
                + AppDataManager.getInstance().getUser().getId() + "\",\"obfuscatedProfileId\":\"1\"}";
        // Calls the billing listener directly with an OK result, as Play would.
        VGPInit.appContainer.billingDataSource.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                List.of(new Purchase(json, "c2lnbmF0dXJl")));
        // Lets any main-thread posts from the update run before the asserts.
        shadowOf(getMainLooper()).idle();
        assertTrue(handedOn.isEmpty());
        assertEquals(0, row(1).getStatus());
        assertEquals(receipts, server.receipts().size());
    }

    @Test
    public void pendingCheckSendsEachCachedPurchasePurgesOldRowsAndCloses() throws Exception {
        signIn();
        long now = System.currentTimeMillis();
        String receipt = "receipt-" + AppDataManager.getInstance().getUser().getUsername();
        // Four rows: two paid (status 1) with receipts from a day ago, one unpaid row four days
        // old and one unpaid row two days old.
        long paid1 = save(1, receipt + "-1", now - DAY);
        long paid2 = save(1, receipt + "-2", now - DAY);
        long old = save(0, null, now - 4 * DAY);
        long recent = save(0, null, now - 2 * DAY);

        // The check opens the SDK screen, which sends paid rows and prunes old ones in the
        // background.
        CommonSDK_Utils.checkSDKUserPending();
        VGPSDKActivity screen = this.<VGPSDKActivity>started(game).get();
        // Deletion and finishing happen in no fixed order, so all three are awaited together.
        await(() -> screen.isFinishing() && row(paid1) == null && row(paid2) == null);
        assertTrue(server.receipts().containsAll(List.of(receipt + "-1", receipt + "-2")));
        assertNull(row(old));
        // The two-day-old unpaid row survives, while the four-day-old one is purged.
        assertEquals(0, row(recent).getStatus());
    }

    /** Signs in by quick play on the SDK's login screen, then records what the SDK reports to the game. */
    private void signIn() throws Exception {
        game = launchGame(null).get();
        CommonSDK_Utils.Login();
        shadowOf(getMainLooper()).idle();
        VGPSDKActivity login = this.<VGPSDKActivity>started(game).get();
        // Quick play signs in without typing credentials.
        login.findViewById(R.id.btn_quick_play).performClick();
        await(() -> VGPGameSDK.getInstance().isSignedIn());
        // Registered only after sign-in completes, so events holds only the reports that come
        // later.
        VGPGameSDK.getInstance().init(new VGPSDKCallback() {
            public void onUserLoginSuccess(UserInfo info) { events.add("login"); }
            public void onUserLogout() { events.add("logout"); }
            public void onPaymentSuccess() { events.add("success"); }
            public void onPaymentFinished() { events.add("finished"); }
        });
    }

    /** The game's Lua asks to buy the item; returns the payment screen it opens. */
    private VGPSDKActivity pay(String item) throws Exception {
        // The first argument is the order id and the sixth is the item id; 0.99 is the price.
        CommonSDK_Utils.RechargeAllData("order-" + item, 0.99f, "Pack", "A pack", "100", item, "", "", "", "", "", "");
        shadowOf(getMainLooper()).idle();
        return this.<VGPSDKActivity>started(game).get();
    }

    private static boolean logged(String text) {
        // Searches only the SDK's own log tag.
        return ShadowLog.getLogsForTag(Utils.VGP_LOG_TAG).stream().anyMatch(item -> item.msg.contains(text));
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    private static long save(int status, String receipt, long created) throws Exception {
        IAPCachedInfo info = new IAPCachedInfo();
        info.setStatus(status);
        info.setReceiptData(receipt);
        info.setItemId("pack1");
        info.setCreatedAt(new Date(created));
        // blockingFirst yields the new row's id; the call runs off the main thread through
        // offMain.
        return offMain(() -> AppDataManager.getInstance().saveIAPCachedInfo(info).blockingFirst());
    }

    /** The cached row with this id, or null when there is none. */
    private static IAPCachedInfo row(long id) {
        try {
            return offMain(() -> AppDataManager.getInstance().getIAPCachedInfoId(id).blockingFirst());
        } catch (ExecutionException e) {
            // An empty result makes blockingFirst throw NoSuchElementException, which FutureTask
            // wraps in ExecutionException; that case means the row is gone.
            if (e.getCause() instanceof NoSuchElementException) return null;
            throw new AssertionError(e);
        } catch (Exception e) {
            // Any other failure, including the timeout, fails the test.
            throw new AssertionError(e);
        }
    }

    private static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // Waits at most 10 s and throws TimeoutException if the call has not finished by then.
        return task.get(10, TimeUnit.SECONDS);
    }
}
