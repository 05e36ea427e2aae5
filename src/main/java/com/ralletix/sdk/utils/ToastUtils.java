package com.ralletix.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. showToast must be called on the main thread; backgroundThreadShortToast may be
 * called from any thread.
 */
public class ToastUtils {

    private ToastUtils() {
        throw new IllegalStateException("Utility class");
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the toast to the main looper, so it appears once the main thread gets to it.
     */
    public static void backgroundThreadShortToast(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
