/*
 * Exposes the stored user through live data for the account screen and forwards clicks to
 * navigation: two go through the navigator, and one opens a web view directly.
 */
package com.ralletix.sdk.ui.accountinfo;

import com.ralletix.sdk.data.DataManager;
import com.ralletix.sdk.ui.base.BaseViewModel;
import com.ralletix.sdk.ui.webview.WebViewFragment;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.rx.SchedulerProvider;

public class AccountInfoViewModel extends BaseViewModel<AccountInfoNavigator> {



    public AccountInfoViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        // Filled once at construction so the binding has a user before the first resume.
        updateUserBindingView();

    }

    public void updateUserBindingView() {
        getUserLiveData().setValue(getDataManager().getUser());
    }

    public void onAccountSecurityClicked(){
        getNavigator().openAccountSecurityFragment();
    }

    public void onAccountInfoClick(){
        // Builds the web view address by appending the current user's token to URL_IDENTIFY_INFO.
        onShowNav(WebViewFragment.TAG, Constants.URL_IDENTIFY_INFO + getDataManager().getUser().getUserToken(), true);
    }

    public void deleteAccount(){
        getNavigator().openConfirmDeleteAccountFragment();
    }

}
