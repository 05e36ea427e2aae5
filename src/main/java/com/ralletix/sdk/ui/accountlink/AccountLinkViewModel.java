/*
 * Links and unlinks Google, Facebook and quick-play logins for the stored user. Each toggle checks
 * the user's connect list to choose between link and unlink, records the login mode and direction
 * in fields, and sends the matching request through getServerData. handleResponse then uses those
 * fields to update the connect list on success, open the account setup web page on code 500, or
 * show the error otherwise. The updated user is saved and pushed to live data so the bound views
 * refresh.
 */
package com.ralletix.sdk.ui.accountlink;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralletix.sdk.R;
import com.ralletix.sdk.data.DataManager;
import com.ralletix.sdk.data.model.api.response.APIResponse;
import com.ralletix.sdk.ui.base.BaseViewModel;
import com.ralletix.sdk.ui.dialog.confirm.FragmentConfirm;
import com.ralletix.sdk.ui.webview.WebViewFragment;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.DeviceUtils;
import com.ralletix.sdk.utils.rx.SchedulerProvider;

import java.util.Collections;
import java.util.List;

public class AccountLinkViewModel extends BaseViewModel<AccountLinkNavigator> {
    /**
     * Mode and direction of the last toggle, read back by handleResponse because the response
     * itself carries neither; each toggle overwrites them.
     */
    private DataManager.LoggedInMode mode;
    private boolean isLinking;

    public AccountLinkViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        updateUserBindingView();
    }

    public void updateUserBindingView() {
        getUserLiveData().setValue(getDataManager().getUser());
    }


    public Fragment getFragment() {
        // Delegates to the navigator, which in AccountLinkFragment returns the fragment itself.
        return getNavigator().getFragment();
    }


    @Override
    protected void toggleGoogleLink(String googleId, String googleToken) {
        mode = DataManager.LoggedInMode.LOGGED_IN_MODE_GOOGLE;
        // Already linked means this press unlinks; unlink requests also carry the device id, while
        // Google link requests do not.
        if (isGoogleLinked()) {
            isLinking = false;
            getServerData(getDataManager().unLinkGoogle(getUserToken(), googleId, googleToken, getDeviceId()), response -> handleResponse(response, null));
        } else {
            isLinking = true;
            getServerData(getDataManager().linkGoogle(getUserToken(), googleId, googleToken), response -> handleResponse(response, null));
        }
    }

    @Override
    protected void toggleFacebookLink(String facebookId, String facebookToken) {
        mode = DataManager.LoggedInMode.LOGGED_IN_MODE_FB;
        if (isFacebookLinked()) {
            isLinking = false;
            getServerData(getDataManager().unLinkFacebook(getUserToken(), facebookId, facebookToken, getDeviceId()), response -> handleResponse(response, null));
        } else {
            isLinking = true;
            getServerData(getDataManager().linkFacebook(getUserToken(), facebookId, facebookToken), response -> handleResponse(response, null));
        }
    }

    /**
     * Quick play takes no id or token, so both link and unlink send only the user token and device
     * id.
     */
    public void toggleQuickPlayLink() {
        mode = DataManager.LoggedInMode.LOGGED_IN_MODE_GUEST;
        if (isQuickPlayLinked()) {
            isLinking = false;
            getServerData(getDataManager().unLinkQuickPlay(getUserToken(), getDeviceId()), response -> handleResponse(response, null));
        } else {
            isLinking = true;
            getServerData(getDataManager().linkQuickPlay(getUserToken(), getDeviceId()), response -> handleResponse(response, null));
        }
    }

    @Override
    protected <T> void handleResponse(T data, String type) {
        // Casts without a check, so any response type other than APIResponse throws here.
        APIResponse response = (APIResponse) data;
        int code = response.getCode();
        if (code == 200) {
            updateUserConnection(mode, isLinking);
        } else if (code == 500) {
            // The account must be set up before it can be linked
            Toast.makeText(getNavigator().getFragment().getContext(), R.string.com_ralletix_account_setup_required, Toast.LENGTH_SHORT).show();
            onShowNav(WebViewFragment.TAG, Constants.URL_IDENTIFY_INFO + getUserToken(), true);
        } else {
            // Shows the server message with the code; for example, message "Invalid token" and
            // code 401 give "Invalid token (401)".
            showError(response.getMessage() + " (" + response.getCode() + ")");
        }
    }


    private void updateUserConnection(DataManager.LoggedInMode mode, boolean isLinking) {
        // Edits the stored user's connect list in place, then saves the user and publishes it
        // again.
        List<Integer> connect = getDataManager().getUser().getConnect();
        if (isLinking) {
            connect.add(mode.getType());
        } else {
            // removeAll with a singleton list removes every entry equal to the type, whereas
            // remove(int) would remove by index instead.
            connect.removeAll(Collections.singletonList(mode.getType()));
        }

        getDataManager().updateUserInfo(getDataManager().getUser());
        // Publishing the user again lets the bound views redraw the link states.
        getUserLiveData().setValue(getDataManager().getUser());
    }

    private boolean isGoogleLinked() {
        return isLinked(DataManager.LoggedInMode.LOGGED_IN_MODE_GOOGLE.getType());
    }

    private boolean isFacebookLinked() {
        return isLinked(DataManager.LoggedInMode.LOGGED_IN_MODE_FB.getType());
    }

    private boolean isQuickPlayLinked() {
        return isLinked(DataManager.LoggedInMode.LOGGED_IN_MODE_GUEST.getType());
    }


    /**
     * Returns true when the type is present in the connect list. With no user it returns false, so
     * a toggle then links.
     */
    private boolean isLinked(int type) {
        if (getDataManager().getUser() != null) {
            return getDataManager().getUser().getConnect().contains(type);
        } else {
            return false;
        }
    }

    private void showError(String message) {
        // Errors are shown by navigating to the confirm fragment with the message as its data.
        onShowNav(FragmentConfirm.TAG, message, true);
    }

    private String getUserToken() {
        if (getDataManager().getUser() != null) {
            return getDataManager().getUser().getUserToken();
        }
        // Falls back to an empty token when no user is stored, so building a request does not hit
        // a null user.
        return "";
    }

    private String getDeviceId() {
        return DeviceUtils.getDeviceIdVGP(getDataManager().getContext());
    }
}
