/*
 * Shows a sign-up form backed by a RegisterViewModel that outlives the view: observers copy the
 * view model's username, password, confirm-password and terms values into the form, and onPause
 * copies the form back, so entered values can be restored when the view is recreated. The view
 * model is built by a factory with the shared AppDataManager and a scheduler provider, and the
 * fragment registers itself as its navigator. signUp reads the fields, validates them, and only on
 * success asks the view model to register.
 */
package com.ralletix.sdk.ui.register;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralletix.sdk.BR;
import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.databinding.ComVgpFragmentRegisterBinding;
import com.ralletix.sdk.ui.base.BaseFragment;
import com.ralletix.sdk.utils.VGPTextUtils;
import com.ralletix.sdk.utils.ViewModelFactory;
import com.ralletix.sdk.utils.rx.AppSchedulerProvider;

import java.util.Objects;

public class RegisterFragment extends BaseFragment<ComVgpFragmentRegisterBinding, RegisterViewModel>
        implements RegisterNavigator {

    /**
     * Fully qualified class name, so the tag is distinct per class.
     */
    public static final String TAG = RegisterFragment.class.getName();

    @Override
    public int getLayoutId() {
        return R.layout.com_ralletix_fragment_register;
    }

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public RegisterViewModel getViewModel() {
        // The factory lambda only runs when no RegisterViewModel exists yet for this fragment;
        // otherwise ViewModelProvider returns the retained instance.
        ViewModelFactory<RegisterViewModel> factory = new ViewModelFactory<>(
                RegisterViewModel.class,
                () -> new RegisterViewModel(
                        AppDataManager.getInstance(),
                        new AppSchedulerProvider()
                )
        );

        RegisterViewModel vm = new ViewModelProvider(this, factory).get(RegisterViewModel.class);
        // Set on every call so a retained view model always points at the current fragment
        // instance.
        vm.setNavigator(this);
        return vm;
    }

    @Override
    protected void initViews() {
        // Observers are tied to the view lifecycle, so they are dropped when the view is
        // destroyed; each emission overwrites whatever the field currently shows.
        mViewModel.getUsername().observe(getViewLifecycleOwner(), s -> mBinding.tietUsername.setText(s));
        mViewModel.getPassword().observe(getViewLifecycleOwner(), s -> mBinding.tietPassword.setText(s));
        mViewModel.getConfirmPassword().observe(getViewLifecycleOwner(), s -> mBinding.tietConfirmPassword.setText(s));
        mViewModel.getCheckBok().observe(getViewLifecycleOwner(), s -> mBinding.iclPolicy.cbTerms.setChecked(s));
    }

    @Override
    public void signUp() {
        // getText can be null, which becomes an empty string, so validation always gets three
        // non-null strings.
        String username = !Objects.isNull(mBinding.tietUsername.getText()) ? mBinding.tietUsername.getText().toString() : "";
        String password = !Objects.isNull(mBinding.tietPassword.getText()) ? mBinding.tietPassword.getText().toString() : "";
        String confirmPassword = !Objects.isNull(mBinding.tietConfirmPassword.getText()) ? mBinding.tietConfirmPassword.getText().toString() : "";
        boolean isCheck = mBinding.iclPolicy.cbTerms.isChecked();

        // The view model is only called when validation returns true; a false result stops here
        // with no further action in this method.
        if(VGPTextUtils.validateCredentials(getCallback(), isCheck, true, username, password, confirmPassword)) {
            // Only exceptions thrown synchronously by the view model's signUp are caught here and
            // passed to handleError.
            try {
                mViewModel.signUp(username, password);
            } catch (Exception e) {
                handleError(e);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause, with the same null-to-empty rule as signUp, so the observers above
        // can restore the values.
        mViewModel.setUsername(!Objects.isNull(mBinding.tietUsername.getText()) ? mBinding.tietUsername.getText().toString() : "");
        mViewModel.setPassword(!Objects.isNull(mBinding.tietPassword.getText()) ? mBinding.tietPassword.getText().toString() : "");
        mViewModel.setConfirmPassword(!Objects.isNull(mBinding.tietConfirmPassword.getText()) ? mBinding.tietConfirmPassword.getText().toString() : "");
        mViewModel.setCheckBok(mBinding.iclPolicy.cbTerms.isChecked());
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
