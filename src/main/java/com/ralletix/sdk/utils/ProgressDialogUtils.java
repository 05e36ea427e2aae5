/*
 * Keeps at most one shared, non-cancelable loading dialog. show dismisses and replaces any dialog
 * already held, and dismiss closes it and clears the reference.
 */
package com.ralletix.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.ralletix.sdk.R;

public class ProgressDialogUtils {
    private static ProgressDialog progressDialog;

    private ProgressDialogUtils() {
        throw new IllegalStateException("Utility class");
    }

    public static void show(Context context) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        progressDialog = new ProgressDialog(context, android.R.style.Theme_Material_Light_Dialog);
        progressDialog.setMessage(context.getResources().getString(R.string.com_facebook_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared only when the dialog was showing; a held dialog that is not showing keeps
            // its reference until the next show dismisses and replaces it.
            progressDialog = null;
        }
    }
}
