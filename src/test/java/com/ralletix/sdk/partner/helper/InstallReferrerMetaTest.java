/*
 * Hands Meta install referrer strings straight to InstallReferrerMeta.onReferrerReceived and
 * checks what reaches LogServerImpl.Params and the stored preferences. When the referrer's encoded
 * content names this app's Facebook app id, it is decoded into campaign, ad id and platform. That
 * detail is stored under "meta" with the valid flag set, and it is applied again when VGPInit
 * starts over. A referrer for another app id, an organic referrer or null each leave the flag
 * false, and the next start then reports the referrer as invalid.
 */
package com.ralletix.sdk.partner.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.model.referrer.ReferrerDetail;
import com.ralletix.sdk.data.remote.implement.LogServerImpl;
import com.ralletix.sdk.initializer.VGPInit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import vn.ralletix.manga.ba.chay.AppTest;

/**
 * The Meta install referrer. With no Play Store here the client cannot connect, so each test hands
 * the referrer to InstallReferrerMeta's result handling as the client would after a read.
 */
public class InstallReferrerMetaTest extends AppTest {

    private static final String VALID = "is_install_referrer_valid";

    /**
     * The utm_source and utm_campaign values are plain, while utm_content holds URL-encoded JSON.
     * The app id is inserted into that JSON raw, so a digit string goes in as a number:
     * metaReferrer("999") gives content that starts with {"app":999, and names an app other than
     * ours.
     */
    private String metaReferrer(String appId) {
        String content = "{\"app\":" + appId + ",\"t\":1700000000,"
                + "\"source\":{\"data\":\"a1b2c3\",\"nonce\":\"n0nce\"},\"ad_id\":\"6001\"}";
        return "utm_source=instagram&utm_campaign=summer_sale&utm_content="
                + URLEncoder.encode(content, StandardCharsets.UTF_8);
    }

    /**
     * Each call gets a new handler built with the app's own Facebook app id. The valid case passes
     * that same id to metaReferrer, and the invalid case passes another one.
     */
    private InstallReferrerMeta handler() {
        return new InstallReferrerMeta(app, app.getString(R.string.facebook_app_id), VGPInit.getInstance(app));
    }

    /**
     * Joins every vgp_sdk_log message, one per line, so a check can find a phrase anywhere in the
     * SDK log.
     */
    private static String sdkLog() {
        return ShadowLog.getLogsForTag("vgp_sdk_log").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    /** A later start of the app: the SDK starts again over the stored preferences, and fetches its settings. */
    private void restartSdk() throws Exception {
        // Clearing the singleton and appContainer makes getInstance run a whole new start. The
        // await holds until that start has set appContainer again.
        Field instance = VGPInit.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        VGPInit.appContainer = null;
        // The log is cleared here so the later checks see only this start's messages.
        ShadowLog.clear();
        VGPInit.getInstance(app);
        await(() -> VGPInit.appContainer != null);
    }

    @Test
    public void metaReferrerIsDecodedStoredAndReusedOnTheNextStart() throws Exception {
        launchGame(null);
        LogServerImpl.Params.campaign_meta_name = null;

        handler().onReferrerReceived(metaReferrer(app.getString(R.string.facebook_app_id)));
        // the decoded detail is applied on the main thread: never while its looper stands still
        long end = System.currentTimeMillis() + 10_000;
        // Each pass sleeps first, then checks that the value is still unset before the main looper
        // runs, which shows it was not applied from another thread. It then idles the looper. The
        // loop ends once the value appears or after ten seconds.
        while (LogServerImpl.Params.campaign_meta_name == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            assertNull("applied off the main thread", LogServerImpl.Params.campaign_meta_name);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("summer_sale", LogServerImpl.Params.campaign_meta_name);
        assertEquals("6001", LogServerImpl.Params.ad_id);
        assertEquals("instagram", LogServerImpl.Params.publisher_platform);
        assertTrue(LogServerImpl.Params.is_instagram);
        ReferrerDetail stored = AppDataManager.getInstance().getData("meta", ReferrerDetail.class);
        assertEquals("summer_sale", stored.getCampaign_name());
        assertTrue(AppDataManager.getInstance().getBoolean(VALID, false));

        // These two are cleared so that the values seen after restartSdk can only come from the
        // stored detail.
        LogServerImpl.Params.campaign_meta_name = null;
        LogServerImpl.Params.ad_id = null;
        restartSdk();
        assertEquals("summer_sale", LogServerImpl.Params.campaign_meta_name);
        assertEquals("6001", LogServerImpl.Params.ad_id);
        assertFalse(sdkLog().contains("InstallReferrer setup failed"));
    }

    @Test
    public void referrerFromElsewhereStoresTheInvalidFlag() throws Exception {
        launchGame(null);
        assertTrue(sdkLog().contains("InstallReferrer setup failed")); // the start tried to read it

        handler().onReferrerReceived(metaReferrer("999"));                             // another app's ad
        assertFalse(AppDataManager.getInstance().getBoolean(VALID, true));
        // The flag is set back to true before each case, so a false afterwards can only come from
        // that case.
        AppDataManager.getInstance().storeBoolean(VALID, true);
        handler().onReferrerReceived("utm_source=google-play&utm_medium=organic");    // not an ad
        assertFalse(AppDataManager.getInstance().getBoolean(VALID, true));
        AppDataManager.getInstance().storeBoolean(VALID, true);
        handler().onReferrerReceived(null);                                            // nothing read
        assertFalse(AppDataManager.getInstance().getBoolean(VALID, true));

        // With the invalid flag stored, the next start logs that the referrer is invalid, and
        // there is no setup failure in the log.
        restartSdk();
        assertFalse(sdkLog().contains("InstallReferrer setup failed"));
        assertTrue(sdkLog().contains("InstallReferrer is invalid"));
        assertNull(AppDataManager.getInstance().getData("meta", ReferrerDetail.class));
    }
}
