package com.ralletix.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralletix.sdk.ui.dialog.alert.CustomDialog;

/**
 * Shows the SDK alert dialog and the login ads. Every call builds a new dialog.
 */
public class DialogUtils {

    private DialogUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * A DEFAULT dialog with the layout's own title, so only the cancel button is shown.
     */
    public static void show(Context context, String message, CustomDialog.DialogCallback callback) {
        show(StatusCodes.DialogTypes.DEFAULT, context, null, message, callback);
    }

    /**
     * A null title keeps the title from the layout.
     */
    public static void show(StatusCodes.DialogTypes type, Context context, String title, String message,
                            CustomDialog.DialogCallback callback) {
        new CustomDialog(context).show(type, title, message, callback);
    }

    /**
     * Shows the ad image in a plain dialog. Tapping the image opens url with ACTION_VIEW and closes
     * the dialog; back or a touch outside only closes it. userId is not used.
     */
    public static void showAdsDialog(Context context, String imageUrl, String url, long userId) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(v -> {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            dialog.dismiss();
        });
        dialog.setContentView(imageView);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Glide.with(context).load(imageUrl).into(imageView);
        dialog.show();
    }
}
