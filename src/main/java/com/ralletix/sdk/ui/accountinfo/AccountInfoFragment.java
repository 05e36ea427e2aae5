/*
 * Shows the signed-in user's account screen and turns its view model's navigation requests into
 * fragment changes through the host callback. The view model is built through a factory, bound to
 * the layout by the base class, and refreshed with the stored user on every resume.
 */
package com.ralletix.sdk.ui.accountinfo;

import androidx.lifecycle.ViewModelProvider;

import com.ralletix.sdk.BR;
import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.databinding.ComVgpFragmentAccountInfoBinding;
import com.ralletix.sdk.ui.accountlink.AccountLinkFragment;
import com.ralletix.sdk.ui.base.BaseFragment;
import com.ralletix.sdk.ui.dialog.confirm.FragmentConfirm;
import com.ralletix.sdk.utils.ViewModelFactory;
import com.ralletix.sdk.utils.rx.AppSchedulerProvider;

public class AccountInfoFragment extends BaseFragment<ComVgpFragmentAccountInfoBinding, AccountInfoViewModel> implements AccountInfoNavigator {
    public static final String TAG = AccountInfoFragment.class.getName();


    @Override
    public int getLayoutId() {
        return R.layout.com_ralletix_fragment_account_info;
    }

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public AccountInfoViewModel getViewModel() {
        // The factory lambda runs only when the provider has no instance for this fragment yet;
        // later calls get the same view model back.
        ViewModelFactory factory = new ViewModelFactory<>(AccountInfoViewModel.class, () -> new AccountInfoViewModel(AppDataManager.getInstance(), new AppSchedulerProvider()));
        AccountInfoViewModel viewModel = new ViewModelProvider(this, factory).get(AccountInfoViewModel.class);
        // Set on every call so the navigator points at the current fragment instance.
        viewModel.setNavigator(this);
        return viewModel;
    }



    @Override
    public void openAccountSecurityFragment() {
        getCallback().showFragment(AccountLinkFragment.TAG, null, true);
    }

    @Override
    public void openConfirmDeleteAccountFragment() {
        // NOTIFY_DELETE_ACCOUNT becomes the data the confirm fragment receives through setData;
        // true adds the change to the back stack.
        getCallback().showFragment(FragmentConfirm.TAG, FragmentConfirm.NOTIFY_DELETE_ACCOUNT, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user on each resume, so changes saved by other screens, such as the link
        // screen, appear here.
        mViewModel.updateUserBindingView();
    }
}
