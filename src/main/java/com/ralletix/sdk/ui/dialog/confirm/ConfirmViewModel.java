package com.ralletix.sdk.ui.dialog.confirm;

import com.ralletix.sdk.R;
import com.ralletix.sdk.data.DataManager;
import com.ralletix.sdk.data.model.User;
import com.ralletix.sdk.data.model.api.response.APIResponse;
import com.ralletix.sdk.ui.base.BaseViewModel;
import com.ralletix.sdk.utils.DeviceUtils;
import com.ralletix.sdk.utils.ToastUtils;
import com.ralletix.sdk.utils.rx.SchedulerProvider;

public class ConfirmViewModel extends BaseViewModel<ConfirmNavigator> {

    private final User user;

    public ConfirmViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        // The user is read once and cached. The checks below use this copy, while deleteAccount
        // reads the user afresh from the data manager.
        user = getDataManager().getUser();
        getUserLiveData().setValue(user);
    }

    public void onConfirmClicked() {
        getNavigator().openUpdateIdentifyInfoFragment();
    }

    /**
     * Skips the identify info requirement once, otherwise logs the user out and closes the screen.
     */
    public void checkRequireIdentifyInfo() {
        // A user who needs identification and already skipped once is logged out. Otherwise the
        // skip flag is set and saved, so the next pass ends the session of a user who needs it.
        if (user.isRequireIdentifyInfo() && user.isSkipRequireIdentifyInfo()) {
            getDataManager().updateUserLoginInfo(null, DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT);
            getNavigator().finish();
        } else {
            user.setSkipRequireIdentifyInfo(true);
            getDataManager().updateUserInfo(user);
            // Under-age users are not logged in here; the user is posted again so observers can
            // refresh.
            if (!user.isUnderAge()){
                getDataManager().onLoginSuccess();
            } else {
                getUserLiveData().setValue(user);
            }
        }
    }

    public void onCancelClicked() {
        getNavigator().onCancelClicked();
    }

    public void deleteAccount() {
        getServerData(getDataManager().deleteAccount(DeviceUtils.getDeviceId(getNavigator().getContext()), getDataManager().getUser().getUserToken()),
                response -> handleResponse(response, null));
    }

    @Override
    protected <T> void handleResponse(T response, String type) {
        APIResponse value = (APIResponse) response;
        // Only code 200 counts as success; any other code is added to the end of the failure
        // toast.
        if (value.getCode() == 200) {
            ToastUtils.showToast(getNavigator().getContext(), getNavigator().getContext().getString(R.string.com_ralletix_text_delete_account_success));
            getDataManager().logout();
        } else {
            ToastUtils.showToast(getNavigator().getContext(), getNavigator().getContext().getString(R.string.com_ralletix_text_delete_account_fails) + value.getCode());
        }
    }
}
