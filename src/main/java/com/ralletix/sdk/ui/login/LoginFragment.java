/*
 * Login screen that collects username, password and terms acceptance and passes them to
 * LoginViewModel. initViews fills the fields from the view model and then observes its LiveData.
 * onPause writes the current field text and checkbox back, so input survives the view being
 * rebuilt. login() reads the fields, validates them together with the checkbox, and only then
 * calls signIn.
 */
package com.ralletix.sdk.ui.login;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralletix.sdk.BR;
import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.databinding.ComVgpFragmentLoginBinding;
import com.ralletix.sdk.ui.base.BaseFragment;
import com.ralletix.sdk.ui.register.RegisterFragment;
import com.ralletix.sdk.utils.VGPTextUtils;
import com.ralletix.sdk.utils.ViewModelFactory;
import com.ralletix.sdk.utils.rx.AppSchedulerProvider;

public class LoginFragment extends BaseFragment<ComVgpFragmentLoginBinding, LoginViewModel> implements LoginNavigator {

    public static final String TAG = LoginFragment.class.getName();

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public LoginViewModel getViewModel() {
        // The navigator is reset on each call so the view model always calls back into the live
        // fragment.
        ViewModelFactory<LoginViewModel> factory = new ViewModelFactory<>(LoginViewModel.class, () -> new LoginViewModel(AppDataManager.getInstance(), new AppSchedulerProvider()));
        LoginViewModel viewModel = new ViewModelProvider(this, factory).get(LoginViewModel.class);
        viewModel.setNavigator(this);
        return viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.com_ralletix_fragment_login;
    }

    @Override
    protected void initViews() {
        // The fields are seeded first. The observers then overwrite them with the LiveData values
        // stored by onPause, delivered once the view lifecycle becomes active.
        mBinding.tietUsername.setText(mViewModel.getUserName());
        mBinding.tietPassword.setText(mViewModel.getPassWord());
        mViewModel.getUsername().observe(getViewLifecycleOwner(), mBinding.tietUsername::setText);
        mViewModel.getPassword().observe(getViewLifecycleOwner(), mBinding.tietPassword::setText);
        mViewModel.getCheckBok().observe(getViewLifecycleOwner(), mBinding.iclPolicy.cbTerms::setChecked);
    }

    @Override
    public void login() {
        // A null Editable becomes an empty string, so validation always receives non-null text.
        String userName = mBinding.tietUsername.getText() != null ? mBinding.tietUsername.getText().toString() : "";
        String passWord = mBinding.tietPassword.getText() != null ? mBinding.tietPassword.getText().toString() : "";
        boolean checkBok = mBinding.iclPolicy.cbTerms.isChecked();

        // signIn is called only when validation passes. Any exception it throws synchronously is
        // passed to handleError instead of escaping the click.
        if (VGPTextUtils.validateCredentials(getCallback(), checkBok, false, userName, passWord)) {
            try {
                mViewModel.signIn(userName, passWord);
            } catch (Exception e) {
                handleError(e);
            }
        }
    }

    @Override
    public void openRegisterFragment() {
        getCallback().showFragment(RegisterFragment.TAG, null, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // These saved values are the ones initViews observes, restoring the input when the view
        // comes back.
        mViewModel.setUsername(mBinding.tietUsername.getText() != null ? mBinding.tietUsername.getText().toString() : "");
        mViewModel.setPassword(mBinding.tietPassword.getText() != null ? mBinding.tietPassword.getText().toString() : "");
        mViewModel.setCheckBok(mBinding.iclPolicy.cbTerms.isChecked());
    }

    @Override
    public Fragment getFragmentLogin() {
        // Returns itself so the view model can reach this fragment through the navigator.
        return this;
    }

}
