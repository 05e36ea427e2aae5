/*
 * Builds and shows a one-off alert dialog from a layout, with the title color and button
 * visibility chosen by dialog type and the SDK version printed beneath the message. Each button
 * first calls the optional callback and then dismisses its own dialog, and the dialog cannot be
 * cancelled by back press or an outside tap.
 */
package com.ralletix.sdk.ui.dialog.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralletix.sdk.R;
import com.ralletix.sdk.utils.StatusCodes;

public class CustomDialog {

    private final Context context;

    public CustomDialog(Context context) {
        this.context = context;
    }

    /**
     * A null title leaves the layout's default title text; message is set as given. callback may
     * be null, in which case the buttons only dismiss.
     */
    public void show(StatusCodes.DialogTypes type, String title, String message, DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.com_ralletix_dialog_alert, null);
        builder.setView(view);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvVersionSdk = view.findViewById(R.id.tv_version_sdk);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);

        // Customize UI based on dialog type
        switch (type) {
            // Payment dialogs show only the confirm button and a light-blue title.
            case PAYMENT:
                tvTitle.setTextColor(context.getResources().getColor(R.color.light_blue));
                btnConfirm.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                break;
            // Delete dialogs show confirm and leave cancel at its layout default.
            case DELETE:
                btnConfirm.setVisibility(View.VISIBLE);
                break;
            // Every other type hides confirm, leaving cancel as the way to close.
            default:
                btnConfirm.setVisibility(View.GONE);
                break;
        }

        // Set title if provided
        if (title != null) {
            tvTitle.setText(title);
        }

        tvMessage.setText(message);
        tvVersionSdk.setText(getVersionSdk());

        // Each show has its own dialog, so a button dismisses the dialog it belongs to.
        AlertDialog dialog = builder.create();
        // The transparent window background lets the inflated layout's own shape show.
        if (null != dialog.getWindow()) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        btnCancel.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancelClicked();
            }
            dialog.dismiss();
        });

        btnConfirm.setOnClickListener(v -> {
            if (callback != null) {
                callback.onConfirmClicked();
            }
            dialog.dismiss();
        });

        // Not cancelable, so the buttons are the only way to close the dialog and a callback is
        // always reached when one is given.
        dialog.setCancelable(false);
        dialog.show();
    }

    private String getVersionSdk() {
        return "Version 5.0.8";
    }

    /**
     * Both methods run before the dialog is dismissed.
     */
    public interface DialogCallback {
        void onCancelClicked();
        void onConfirmClicked();
    }
}
