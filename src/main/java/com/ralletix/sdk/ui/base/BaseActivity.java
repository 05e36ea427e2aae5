/*
 * Base for SDK activities. On create it takes the view model from the subclass, binds it to the
 * subclass layout and installs a back handler, while attachBaseContext applies the locale from
 * Constants.LANG. Fragments are opened by class name through reflection, and the class name
 * doubles as the fragment tag, so a fragment already shown is not created twice. On configuration
 * changes the fragment in the container is rebuilt, and Google sign-in results arriving in
 * onActivityResult are handed to GoogleSignInHelper.
 */
package com.ralletix.sdk.ui.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.LocaleList;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralletix.sdk.R;
import com.ralletix.sdk.interfaces.ShowFragmentCallBack;
import com.ralletix.sdk.interfaces.SingleActionCallback;
import com.ralletix.sdk.partner.helper.GoogleSignInHelper;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.DeviceUtils;
import com.ralletix.sdk.utils.StatusCodes;
import com.ralletix.sdk.utils.Utils;

import java.util.Locale;
import java.util.Objects;

/**
 * Binds the layout to the view model and hosts fragments in com_ralletix_container, each tagged by its
 * class name.
 */
public abstract class BaseActivity<T extends ViewDataBinding, V extends BaseViewModel<?>> extends AppCompatActivity implements ShowFragmentCallBack {

    protected T mBinding;
    protected V mViewModel;

    /**
     * While the view model reports loading, back presses are swallowed. Otherwise the callback
     * disables itself so the dispatcher's onBackPressed falls through to the next handler or the
     * default behaviour, then re-enables itself for the next press; without the toggle the
     * dispatcher would call this callback again.
     */
    OnBackPressedCallback callback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (!mViewModel.getIsLoading().get()) {
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.initializeUI(getWindow());
        getOnBackPressedDispatcher().addCallback(this, callback);

        // The view model must exist before performDataBinding, which sets it as the binding
        // variable; the back callback also reads it.
        mViewModel = getViewModel();
        performDataBinding();
        setLanguage(Constants.LANG);
    }

    public void handleError(Throwable throwable) {
        Utils.handleError(this, throwable);
    }

    public void handleError(Throwable throwable, SingleActionCallback callback) {
        Utils.handleError(this, throwable, callback);
    }


    public abstract int getLayoutId();

    public abstract int getBindingVariable();

    public abstract V getViewModel();

    @Override
    public void showFragment(String className, Object data) {
        showFragment(className, data, false);
    }

    @Override
    public void showFragment(String className, Object data, boolean isAddBackStack) {
        // The class name is also the tag, so when a fragment is already added under it, that
        // fragment is left as is and nothing new is shown.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(className);
        if (fragment == null) {
            try {
                // Needs a public no-argument constructor. Callers pass TAG constants that equal
                // getName(), for example AccountLinkFragment.TAG, so Class.forName resolves them.
                // Any reflection or cast failure is only logged.
                BaseFragment fragmentCreate = (BaseFragment) Class.forName(className).getConstructor().newInstance();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Callback and data are set before the transaction commits, so the fragment has
                // them when it is attached.
                fragmentCreate.setCallback(this);
                fragmentCreate.setData(data);
                if (isAddBackStack) {
                    // With true, pressing back undoes the replace and returns to the previous
                    // fragment.
                    transaction.addToBackStack(null);
                }
                transaction.setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_exit);
                transaction.replace(R.id.com_ralletix_container, fragmentCreate, className);
                transaction.commit();
            } catch (Exception e) {
                Utils.log(StatusCodes.LogLevel.ERROR, e.getMessage());
            }

        }
    }

    private void setLanguage(String lang) {
        Utils.log(lang);
        Locale myLocale = new Locale(lang);
        Configuration conf = getResources().getConfiguration();
        conf.setLocale(myLocale);
        getBaseContext().createConfigurationContext(conf);
    }

    private void performDataBinding() {
        // setContentView inflates the layout and returns its binding; executePendingBindings
        // applies the view model at once instead of on the next frame.
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        mBinding.setVariable(getBindingVariable(), mViewModel);
        mBinding.executePendingBindings();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLanguage(Constants.LANG);
        try {
            // Recreate the current fragment so it is laid out again with the new configuration,
            // with the callback and data that the current one was given
            BaseFragment current = (BaseFragment) Objects.requireNonNull(getSupportFragmentManager().findFragmentById(R.id.com_ralletix_container));
            // requireNonNull turns an empty container into an exception that the catch below logs,
            // so nothing is replaced.
            BaseFragment fragment = current.getClass().getConstructor().newInstance();
            fragment.setCallback(this);
            fragment.setData(current.getData());
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_exit)
                    .replace(R.id.com_ralletix_container, fragment)
                    .commit();

        } catch (Exception e) {
            Utils.log(StatusCodes.LogLevel.ERROR, e.getMessage());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here applies the Constants.LANG locale to the context that resources are loaded
        // from, before onCreate runs.
        super.attachBaseContext(VGPSDKContextWrapper.wrap(newBase, new Locale(Constants.LANG)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the Google sign-in flow
        if (requestCode == GoogleSignInHelper.GOOGLE_REQUEST_CODE) {
            GoogleSignInHelper.handleSignInResult(data);
        }


    }


    static class VGPSDKContextWrapper extends ContextWrapper {

        public VGPSDKContextWrapper(Context base) {
            super(base);
        }

        public static ContextWrapper wrap(Context context, Locale newLocale) {

            // Sets the locale on the configuration, sets the default LocaleList, and builds a
            // context from that configuration; the returned wrapper wraps that new context.
            Configuration config = context.getResources().getConfiguration();
            config.setLocale(newLocale);

            LocaleList localeList = new LocaleList(newLocale);
            // LocaleList.setDefault changes the default for the whole process, not only for this
            // context.
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            context = context.createConfigurationContext(config);

            return new ContextWrapper(context);
        }
    }


}
