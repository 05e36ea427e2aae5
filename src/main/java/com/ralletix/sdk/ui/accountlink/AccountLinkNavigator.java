/*
 * Lets the link view model reach the fragment that hosts it.
 */
package com.ralletix.sdk.ui.accountlink;

import androidx.fragment.app.Fragment;

public interface AccountLinkNavigator {

    Fragment getFragment();
}
