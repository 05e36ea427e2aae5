/*
 * Callbacks the login view model uses to reach its screen: start login, open registration, get
 * activity and fragment.
 */
package com.ralletix.sdk.ui.login;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface LoginNavigator {
    /**
     * LoginVgp
     */
    void login();

    /**
     * open fragment signUp
     */
    void openRegisterFragment();

    /**
     * get Activity
     */
    Activity getActivity();
    Fragment getFragmentLogin();
}
