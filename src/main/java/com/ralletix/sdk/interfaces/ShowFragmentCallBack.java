/*
 * Callback for showing a fragment by tag, optionally adding it to the back stack.
 */
package com.ralletix.sdk.interfaces;

public interface ShowFragmentCallBack {
    void showFragment(String fragmentTag, Object fragment);

    void showFragment(String fragmentTag, Object fragment, boolean isAddToBackStack);
}
