/*
 * Holds the login form state as LiveData and sends the login request. The constructor sets the
 * inherited terms-of-use and forgot-password URL LiveData from constants. A login click flows
 * through onLoginVgp to the fragment, which reads and validates the fields and then calls signIn.
 * signIn shows loading, stores the credentials in the inherited remember LiveData, and sends the
 * request, tagging the response with "vgp".
 */
package com.ralletix.sdk.ui.login;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralletix.sdk.data.DataManager;
import com.ralletix.sdk.ui.base.BaseViewModel;
import com.ralletix.sdk.ui.webview.WebViewFragment;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.DeviceUtils;
import com.ralletix.sdk.utils.rx.SchedulerProvider;

public class LoginViewModel extends BaseViewModel<LoginNavigator> {

    /**
     * username LiveData
     */
    private final MutableLiveData<String> username = new MutableLiveData<>();
    /**
     * Password LiveData
     */
    private final MutableLiveData<String> password = new MutableLiveData<>();
    /**
     * CheckBok LiveData
     */
    private final MutableLiveData<Boolean> isCheckBok = new MutableLiveData<>();

    public LoginViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        urlTermsOfUse.setValue(Constants.URL_TERMS_OF_USE);
        urlForgotPassword.setValue(Constants.URL_FORGOT_PASSWORD);
    }

    public LiveData<String> getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password.setValue(password);
    }

    public void setUsername(String username) {
        this.username.setValue(username);
    }

    public LiveData<String> getUsername() {
        return username;
    }

    public LiveData<Boolean> getCheckBok() {
        return isCheckBok;
    }

    public void setCheckBok(boolean checkBok) {
        isCheckBok.setValue(checkBok);
    }

    /**
     * Only delegates, because the field values live in the fragment's views, not here.
     */
    public void onLoginVgp() {
        getNavigator().login();
    }

    /**
     * Package-private, so it is called only from within this package, such as by
     * LoginFragment.login after validation. Loading is set before the request, and the credentials
     * are kept as a two-element array of username then password. The request also carries a device
     * id, the fixed "VGP" value and three tracking constants.
     */
    void signIn(String userName, String passWord) {
        setIsLoading(true);
        remember.setValue(new String[]{userName, passWord});

        getServerData(getDataManager().login(
                        userName,
                        passWord,
                        DeviceUtils.getDeviceIdVGP(getDataManager().getContext()),
                        "VGP",
                        Constants.CAMPAIGN,
                        Constants.MEDIA_SOURCE,
                        Constants.APPSFLYER_ID),
                response -> handleResponse(response, "vgp"));
    }

    public void onRegisterClicked() {
        getNavigator().openRegisterFragment();
    }

    public Fragment getFragmentLogin() {
        return getNavigator().getFragmentLogin();
    }

    /**
     * Returns the web view fragment's tag, not this screen's.
     */
    public String getTAG() {
        return WebViewFragment.TAG;
    }

}
