/*
 * Checks that sharing an image by its URL to Facebook first shows a ProgressDialog while the image
 * loads. When the server has no image at that path, the test expects that dialog to close and the
 * SDK's message dialog to open with some text in it. The Facebook app's package is registered as
 * installed in the package manager before the share starts.
 */
package com.ralletix.sdk.partner.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.ralletix.sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vn.ralletix.manga.ba.chay.AppTest;
import vn.ralletix.manga.ba.chay.ZuoYaoJi;

/** Sharing an image by its URL: the image is loaded first, and a failed load is shown on the screen. */
public class FacebookShareHelperTest extends AppTest {

    @Test
    public void anImageThatCannotBeLoadedIsReportedOnTheScreen() throws Exception {
        ZuoYaoJi game = launchGame(null).get();
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebookApp);

        FacebookShareHelper.getInstance().shareImageToFB(game, server.url() + "no-image.png", null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(ProgressDialog.class, loading.getClass());
        // The message dialog becomes the latest dialog after the progress one, so the wait ends
        // once a dialog with a tv_message view exists.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        assertFalse(loading.isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertFalse(message.getText().toString().isEmpty());
    }
}
