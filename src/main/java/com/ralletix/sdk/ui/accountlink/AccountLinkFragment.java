/*
 * Hosts the account linking screen. It builds its view model through a factory, lets the base
 * class bind it, refreshes the user on resume, and hands itself out as the fragment the view model
 * asks for.
 */
package com.ralletix.sdk.ui.accountlink;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralletix.sdk.BR;
import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.databinding.ComVgpFragmentAccountLinkBinding;
import com.ralletix.sdk.ui.base.BaseFragment;
import com.ralletix.sdk.utils.ViewModelFactory;
import com.ralletix.sdk.utils.rx.AppSchedulerProvider;

public class AccountLinkFragment extends BaseFragment<ComVgpFragmentAccountLinkBinding, AccountLinkViewModel> implements AccountLinkNavigator {
    public static final String TAG = AccountLinkFragment.class.getName();

    @Override
    public int getLayoutId() {
        return R.layout.com_ralletix_fragment_account_link;
    }

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public AccountLinkViewModel getViewModel() {
        ViewModelFactory factory = new ViewModelFactory<>(AccountLinkViewModel.class, () -> new AccountLinkViewModel(AppDataManager.getInstance(), new AppSchedulerProvider()));
        AccountLinkViewModel viewModel = new ViewModelProvider(this, factory).get(AccountLinkViewModel.class);
        viewModel.setNavigator(this);
        return viewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh when no view model has been assigned.
        if (mViewModel != null) {
            mViewModel.updateUserBindingView();
        }
    }

    @Override
    public Fragment getFragment() {
        // Returns this fragment so the view model can reach its context, as handleResponse does
        // for the toast.
        return this;
    }
}
