/*
 * Callbacks the confirm view model uses to open identify info, finish, get context and handle
 * cancel.
 */
package com.ralletix.sdk.ui.dialog.confirm;

import android.content.Context;

public interface ConfirmNavigator {

    void openUpdateIdentifyInfoFragment();

    /**
     * finish the hosting activity
     */
    void finish();

    Context getContext();

    void onCancelClicked();
}
