/*
 * Activity that runs a payment or account flow for the SDK. On creation it registers itself with
 * the SDK singleton, may request notification permission, reads an optional VGPPayModel and a mode
 * string from the intent extras, and passes both to the view model to decide the next step. It
 * observes view model LiveData for purchases, purchase state, a profile id and billing progress,
 * and reacts by calling back into the view model or closing. isFirstResume suppresses the closing
 * and purchasing reactions until the first onResume has finished. The view model drives the UI
 * through the VGPSDKNavigator methods.
 */
package com.ralletix.sdk.ui.vgpsdkactivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.ralletix.sdk.BR;
import com.ralletix.sdk.R;
import com.ralletix.sdk.VGPGameSDK;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.model.VGPPayModel;
import com.ralletix.sdk.databinding.ComVgpSdkActivityBinding;
import com.ralletix.sdk.initializer.VGPInit;
import com.ralletix.sdk.interfaces.SingleActionCallback;
import com.ralletix.sdk.ui.accountinfo.AccountInfoFragment;
import com.ralletix.sdk.ui.base.BaseActivity;
import com.ralletix.sdk.ui.dialog.alert.CustomDialog;
import com.ralletix.sdk.ui.login.LoginFragment;
import com.ralletix.sdk.utils.DialogUtils;
import com.ralletix.sdk.utils.StatusCodes;
import com.ralletix.sdk.utils.ToastUtils;
import com.ralletix.sdk.utils.Utils;
import com.ralletix.sdk.utils.ViewModelFactory;
import com.ralletix.sdk.utils.rx.AppSchedulerProvider;

public class VGPSDKActivity extends BaseActivity<ComVgpSdkActivityBinding, VGPSDKViewModel>
        implements VGPSDKNavigator, SingleActionCallback {

    /**
     * Null when the extras are absent or hold no VGPPayModel; then no purchase is started and the
     * billing observer never calls done.
     */
    VGPPayModel vgpPayModel;
    boolean isFirstResume = true;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
                if (Boolean.TRUE.equals(result)) {
                    // Notification permission is granted
                    ToastUtils.showToast(getActivity(), getString(R.string.com_ralletix_notification_success));
                } else {
                    // Notification permission is denied
                    Utils.log(getString(R.string.com_ralletix_notification_failed));
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VGPGameSDK.getInstance().setActivity(this);
        requestPermission();

        // If any step throws, the error is only logged and the observers after that step are never
        // registered.
        try {
            vgpPayModel = getVGPPayModel();

            mViewModel.decideNextAction(vgpPayModel, getDeviceKey());

            observerBillingFlow();
            observerPaymentHistory();
            observerPurchaseConsume();
            // Gives the billing repository this activity's lifecycle events.
            getLifecycle().addObserver(VGPInit.appContainer.vGPBillingRepository.getBillingLifecycleObserver());

        } catch (Exception e) {
            Utils.log(StatusCodes.LogLevel.ERROR, e.getMessage());
        }

    }

    private VGPPayModel getVGPPayModel() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return null;
        }

        // A missing key yields null, which fails instanceof, so both absence and a wrong type
        // return null.
        Object object = bundle.getSerializable("sdk_pay_model_key");
        return object instanceof VGPPayModel ? (VGPPayModel) object : null;
    }

    private String getDeviceKey() {
        Bundle bundle = getIntent().getExtras();
        // Null when there are no extras or no such key; observerPaymentHistory compares it with
        // "check_payment_pending".
        return bundle == null ? null : bundle.getString("base_activity_show_key");
    }

    @Override
    public VGPSDKViewModel getViewModel() {
        ViewModelFactory<VGPSDKViewModel> factory = new ViewModelFactory<>(
                VGPSDKViewModel.class,
                () -> new VGPSDKViewModel(
                        AppDataManager.getInstance(),
                        new AppSchedulerProvider()
                )
        );

        VGPSDKViewModel vm = new ViewModelProvider(this, factory).get(VGPSDKViewModel.class);
        vm.setNavigator(this);
        return vm;
    }

    private void requestPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices are never
        // prompted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Request for notification permission if not granted
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    public void observerPaymentHistory(){
        mViewModel.getIsPurchase().observe(this, isPurchase -> {
            // In "check_payment_pending" mode, a true purchase flag after the first resume clears
            // loading and closes the activity; the null check must come before equals.
            if ((!isFirstResume && isPurchase && getDeviceKey() != null) && getDeviceKey().equals("check_payment_pending")) {
                Utils.log("Check payment pending success");
                mViewModel.setIsLoading(false);
                finish();
            }

            // Independent of the check above: with a pay model present, a true flag after the
            // first resume starts the purchase.
            if (!isFirstResume && isPurchase && vgpPayModel != null) {
                mViewModel.purchase(vgpPayModel);
            }
        });
    }

    private void observerPurchaseConsume() {
        mViewModel.getObfuscatedProfileId().observe(this, obfuscatedProfileId -> {
            // An empty id is ignored, so the cache lookup only runs for a non-empty id.
            if (!obfuscatedProfileId.isEmpty()) {
                mViewModel.getIAPCacheInfo(obfuscatedProfileId);
            }
        });
    }

    public void observerBillingFlow() {
        // Every emitted purchase list is passed on unfiltered.
        mViewModel.getPurchases().observe(this, purchases -> mViewModel.getIAPTransactionCached(purchases));
    }

    public static Intent newIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VGPSDKActivity.class);
        // Callers put the pay model under "sdk_pay_model_key" and the mode string under
        // "base_activity_show_key", the keys read above.
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.com_ralletix_sdk_activity;
    }

    @Override
    public void showPurchaseSuccessDialog(String productInfo) {
        // Confirm closes the activity through done; cancel only logs and the activity stays open.
        DialogUtils.show(StatusCodes.DialogTypes.PAYMENT, this, getString(R.string.com_ralletix_info_confirm_notify_title), productInfo, new CustomDialog.DialogCallback() {
            @Override
            public void onConfirmClicked() {
                VGPSDKActivity.this.done();
            }

            @Override
            public void onCancelClicked() {
                Utils.log("onCancelClicked");
            }
        });
    }

    @Override
    public void openLoginFragment() {
        showFragment(LoginFragment.TAG, null);
    }

    @Override
    public void openAccountInfoFragment() {
        showFragment(AccountInfoFragment.TAG, null);
    }

    @Override
    public void purchase(long transactionID, String sku) {
        // Requires AppDataManager to hold a current user, whose numeric id is sent as a string
        // along with the transaction id.
        mViewModel.buySku(
                this,
                sku,
                String.valueOf(AppDataManager.getInstance().getUser().getId()),
                String.valueOf(transactionID)
        );
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // A delivery during the first resume sees isFirstResume still true and is ignored,
            // because the flag is cleared only at the end of this method; later, with a pay model
            // and billing no longer in progress, done closes the activity.
            mViewModel.getBillingFlowInProcess().observe(this, billingProcess -> {
                if (vgpPayModel != null && !isFirstResume && !billingProcess) {
                    done();
                }
            });
        } catch (Exception e) {
            Utils.log(StatusCodes.LogLevel.ERROR, e.getMessage());
        }

        // Runs on every resume: old cached purchase info is cleared first, then cached successful
        // purchases are sent to the server.
        mViewModel.clearOldIAPCachedInfo();
        mViewModel.sendCachedPurchasedSuccessToServer();

        isFirstResume = false;
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void done() {
        // Clears loading and reports the finished payment before finishing, so both happen while
        // the activity is still alive.
        mViewModel.setIsLoading(false);
        AppDataManager.getInstance().onPaymentFinished();
        finish();
    }

    @Override
    public VGPSDKActivity getActivity() {
        return this;
    }

    @Override
    public SingleActionCallback getPaymentClosedCallback() {
        return this;
    }
}
