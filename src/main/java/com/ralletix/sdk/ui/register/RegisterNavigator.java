/*
 * Lets the register view model reach its fragment and trigger sign-up.
 */
package com.ralletix.sdk.ui.register;

import androidx.fragment.app.Fragment;

public interface RegisterNavigator {
    Fragment getFragment();
    void signUp();
}
