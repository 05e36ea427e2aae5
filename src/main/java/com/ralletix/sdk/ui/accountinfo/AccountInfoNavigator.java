/*
 * Navigation actions the account info view model asks its fragment to perform.
 */
package com.ralletix.sdk.ui.accountinfo;

public interface AccountInfoNavigator {
    void openAccountSecurityFragment();
    void openConfirmDeleteAccountFragment();
}
