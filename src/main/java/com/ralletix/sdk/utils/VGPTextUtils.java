/*
 * Text helpers for sign-in forms: title-casing words, and checking credentials in a fixed order
 * while reporting the first problem through a confirm fragment. validateCredentials reads each
 * message from AppDataManager resource strings and passes it to the caller's ShowFragmentCallBack.
 */
package com.ralletix.sdk.utils;

import android.text.TextUtils;

import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.interfaces.ShowFragmentCallBack;
import com.ralletix.sdk.ui.dialog.confirm.FragmentConfirm;

public class VGPTextUtils {
    /**
     * Shared minimum, measured after trimming, for both username and password.
     */
    private static final int MIN_LENGTH = 6;

    /**
     * Uppercases the first letter at the start or after any whitespace and leaves everything else
     * as is: "hello  big world" gives "Hello  Big World", and "(ab) cd" gives "(Ab) Cd" because
     * non-letters do not use up the pending capital. Null and empty input return unchanged.
     */
    public static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    /**
     * Expects username, password and an optional confirmation, none of them null. Checks run in
     * order (count, username, password, confirmation, policy), and only the first failure is shown
     * before returning false; a five-character username "abcde" fails even if the password is also
     * too short.
     */
    public static boolean validateCredentials(ShowFragmentCallBack callback, boolean isPolicyAccepted, boolean checkPassword, String... credentials) {
        if (credentials.length < 2) {
            callback.showFragment(FragmentConfirm.TAG, AppDataManager.getInstance().getResourceString(R.string.com_ralletix_missing_login_info), true);
            return false;
        }
        String username = credentials[0].trim();
        String password = credentials[1].trim();
        String passwordConfirm = credentials.length > 2 ? credentials[2].trim() : null;
        if (username.isEmpty()) {
            callback.showFragment(FragmentConfirm.TAG, AppDataManager.getInstance().getResourceString(R.string.com_ralletix_enter_username), true);
            return false;
        }
        if (username.length() < MIN_LENGTH) {
            callback.showFragment(FragmentConfirm.TAG, AppDataManager.getInstance().getResourceString(R.string.com_ralletix_username_min_length), true);
            return false;
        }
        if (password.isEmpty()) {
            callback.showFragment(FragmentConfirm.TAG, AppDataManager.getInstance().getResourceString(R.string.com_ralletix_enter_password), true);
            return false;
        }
        if (password.length() < MIN_LENGTH) {
            callback.showFragment(FragmentConfirm.TAG, AppDataManager.getInstance().getResourceString(R.string.com_ralletix_password_min_length), true);
            return false;
        }
        // Compared only when checkPassword is true and a third value was given, so a lone username
        // and password pass this step.
        if (checkPassword && passwordConfirm != null && !password.equals(passwordConfirm)) {
            callback.showFragment(FragmentConfirm.TAG, AppDataManager.getInstance().getResourceString(R.string.com_ralletix_password_not_match), true);
            return false;
        }
        if (!isPolicyAccepted) {
            callback.showFragment(FragmentConfirm.TAG, AppDataManager.getInstance().getResourceString(R.string.com_ralletix_policy_not_accepted), true);
            return false;
        }
        return true;
    }
}
