/*
 * Holds the sign-up form and sends the registration. The form fields live in LiveData the layout
 * can read, and onSignUpClicked goes through the navigator to the fragment, which checks the input
 * and then calls signUp. signUp turns loading on, stores the credentials in remember and passes
 * the register request to getServerData, whose response goes to handleResponse with the tag "vgp".
 */
package com.ralletix.sdk.ui.register;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralletix.sdk.data.DataManager;
import com.ralletix.sdk.ui.base.BaseViewModel;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.DeviceUtils;
import com.ralletix.sdk.utils.rx.SchedulerProvider;

public class RegisterViewModel extends BaseViewModel<RegisterNavigator> {

    /**
     * These fields are private and mutable. Callers read them through the LiveData getters and
     * write them only through the setters, which use setValue and so must run on the main thread.
     */
    private final MutableLiveData<String> username = new MutableLiveData<>();
    private final MutableLiveData<String> password = new MutableLiveData<>();
    private final MutableLiveData<String> confirmPassword = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isCheckBok = new MutableLiveData<>();

    public RegisterViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        // Constants.URL_TERMS_OF_USE is read once here, so a value set after this view model is
        // built is not shown.
        urlTermsOfUse.setValue(Constants.URL_TERMS_OF_USE);
    }

    public LiveData<String> getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username.setValue(username);
    }

    public LiveData<String> getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password.setValue(password);
    }

    public LiveData<String> getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword.setValue(confirmPassword);
    }

    public LiveData<Boolean> getCheckBok() {
        return isCheckBok;
    }

    public void setCheckBok(boolean checkBok) {
        isCheckBok.setValue(checkBok);
    }

    /**
     * Nothing is sent from here; the navigator decides whether signUp runs.
     */
    public void onSignUpClicked() {
        getNavigator().signUp();
    }

    /**
     * Package-private; RegisterFragment calls it only after its input checks pass.
     */
    void signUp(String userName, String passWord) {
        setIsLoading(true);
        // Remembered as for a sign-in, so a successful sign-up saves the new credentials.
        remember.setValue(new String[]{userName, passWord});

        // The answer is a login response: 200 signs the new user in, 201 reports a taken name.
        getServerData(getDataManager().register(
                        userName,
                        passWord,
                        DeviceUtils.getDeviceIdVGP(getDataManager().getContext()),
                        "VGP",
                        Constants.CAMPAIGN,
                        Constants.MEDIA_SOURCE,
                        Constants.APPSFLYER_ID),
                response -> handleResponse(response, "vgp"));
    }
}
