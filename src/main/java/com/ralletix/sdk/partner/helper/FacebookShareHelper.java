/*
 * Shares one image to Facebook through the share dialog, starting from either an http(s) URL or an
 * in-memory bitmap. Both entry points store the caller's result callback on the instance, check
 * that the Facebook app is installed, and then reach shareImage, which builds the photo content
 * and registers that callback on a CallbackManager held in a static field. The URL path first
 * downloads the bitmap with Glide while a progress dialog is shown. The hosting activity must pass
 * its activity results to the static onActivityResult so the CallbackManager can deliver the share
 * outcome.
 */
package com.ralletix.sdk.partner.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.ralletix.sdk.R;
import com.ralletix.sdk.utils.ProgressDialogUtils;
import com.ralletix.sdk.utils.Utils;

public class FacebookShareHelper {
    /**
     * Filled lazily by getInstance; because the constructor is public, other instances can exist,
     * and all of them share the static callbackManager.
     */
    public static FacebookShareHelper facebookShareHelper;
    /**
     * Static so that the static onActivityResult and every instance use one manager; it is created
     * by whichever of the constructor or onActivityResult runs first.
     */
    private static CallbackManager callbackManager;
    private final String facebookPackage = "com.facebook.katana";
    /**
     * Set by each shareImageToFB call and read later in shareImage, so a second share started
     * before the first reaches shareImage replaces the callback used by both.
     */
    private FacebookCallback<Sharer.Result> shareCallback;

    public FacebookShareHelper() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
    }

    public static FacebookShareHelper getInstance() {
        if (facebookShareHelper != null)
            return facebookShareHelper;
        return facebookShareHelper = new FacebookShareHelper();
    }

    public void shareImageToFB(Activity mActivity, String urlImage, FacebookCallback<Sharer.Result> callback) {
        Utils.log(urlImage);
        shareCallback = callback;
        // Checked before any download, so no progress dialog appears when Facebook is absent; the
        // error goes to Utils.handleError and the share callback is not invoked here.
        boolean isFacebookMissing = isPackageMissing(mActivity, facebookPackage);
        if (isFacebookMissing) {
            Utils.handleError(mActivity, new Throwable(mActivity.getString(R.string.com_ralletix_facebook_not_found)));
            return;
        }
        // Only absolute http or https URLs are downloaded; a local path such as "/sdcard/a.png"
        // falls to the else branch and is reported as an error.
        if ((urlImage.startsWith("http://") || urlImage.startsWith("https://"))) {
            // The progress dialog stays up while Glide loads the image, so both listener branches
            // dismiss it first. submit() calls the listener on a Glide worker thread, so both
            // branches move to the main thread for the dialogs.
            ProgressDialogUtils.show(mActivity);
            Glide.with(mActivity).asBitmap().load(urlImage).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    mActivity.runOnUiThread(() -> {
                        ProgressDialogUtils.dismiss();
                        Utils.handleError(mActivity, e);
                    });
                    // Returning false tells Glide the event was not consumed, so the future
                    // returned by submit() is still completed as usual.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    mActivity.runOnUiThread(() -> {
                        ProgressDialogUtils.dismiss();
                        shareImage(mActivity, resource);
                    });
                    return false;
                }
            }).submit();
        } else {
            Utils.handleError(mActivity, new Throwable("invalid Facebook share URL"));
        }
    }

    public void shareImageToFB(Activity mActivity, Bitmap bitmap, FacebookCallback<Sharer.Result> callback) {
        shareCallback = callback;
        boolean isFacebookMissing = isPackageMissing(mActivity, facebookPackage);
        if (isFacebookMissing) {
            Utils.handleError(mActivity, new Throwable(mActivity.getString(R.string.com_ralletix_facebook_not_found)));
            return;
        }
        // Facebook availability is checked before the null test, so a missing app is reported even
        // when the bitmap is also null.
        if (bitmap == null) {
            Utils.handleError(mActivity, new Throwable("bitmap facebook share is null"));
            return;
        }
        shareImage(mActivity, bitmap);
    }

    /**
     * Wraps the bitmap in a single SharePhoto inside SharePhotoContent, registers the stored
     * shareCallback with the shared CallbackManager, and shows the dialog for the activity; the
     * outcome arrives later, through onActivityResult.
     */
    private void shareImage(Activity mActivity, Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        ShareDialog shareDialog = new ShareDialog(mActivity);
        shareDialog.registerCallback(callbackManager, shareCallback);
        ShareDialog.show(mActivity, content);
    }

    /**
     * Reports the package as missing only when getPackageInfo throws NameNotFoundException; an
     * installed package such as com.facebook.katana returns false, and the returned info is
     * discarded.
     */
    public static boolean isPackageMissing(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
        return false;
    }

    /**
     * Meant to be called from the hosting activity's result handling; it creates the manager if no
     * helper was ever constructed, so forwarding never hits a null manager.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
