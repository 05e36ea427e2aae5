/*
 * Shows a confirmation dialog whose mode comes from getData(): account confirmation, account
 * deletion, or a plain notice whose message is the data itself. The view model calls back into
 * this fragment through ConfirmNavigator, so each button action branches on the same mode string.
 * In confirm mode, confirm opens the identify-info web page, while cancel and back both log the
 * user out. In delete mode, confirm starts the delete request and cancel goes back. getData() must
 * be non-null in every path here, because equals is called on it.
 */
package com.ralletix.sdk.ui.dialog.confirm;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.ViewModelProvider;

import com.ralletix.sdk.R;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.databinding.ComVgpDialogFragmentConfirmInformationBinding;
import com.ralletix.sdk.ui.base.BaseFragment;
import com.ralletix.sdk.ui.webview.WebViewFragment;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.ViewModelFactory;
import com.ralletix.sdk.utils.rx.AppSchedulerProvider;

public class FragmentConfirm extends BaseFragment<ComVgpDialogFragmentConfirmInformationBinding, ConfirmViewModel> implements ConfirmNavigator {

    public static final String TAG = FragmentConfirm.class.getName();
    public static final String NOTIFY_CONFIRM_ACCOUNT = "NOTIFICATION_CONFIRM";
    public static final String NOTIFY_DELETE_ACCOUNT = "NOTIFICATION_DELETE_ACCOUNT";
    /** The back callback added at the last resume; the next resume replaces it. */
    private OnBackPressedCallback backCallback;

    @Override
    public int getLayoutId() {
        return R.layout.com_ralletix_dialog_fragment_confirm_information;
    }

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public ConfirmViewModel getViewModel() {
        // The factory builds the view model on the shared data manager, and the provider reuses
        // the same instance for this fragment. The navigator is set again on every call, so it
        // points at the current fragment.
        ViewModelFactory<ConfirmViewModel> factory = new ViewModelFactory<>(ConfirmViewModel.class, () -> new ConfirmViewModel(AppDataManager.getInstance(), new AppSchedulerProvider()));
        ConfirmViewModel viewModel = new ViewModelProvider(this, factory).get(ConfirmViewModel.class);
        viewModel.setNavigator(this);
        return viewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is confirm mode for a user who no longer needs identify info. The first branch of
        // checkRequireIdentifyInfo is false for such a user, so it sets and saves the skip flag.
        // It then either completes login, or only refreshes the user LiveData if the user is under
        // age.
        if (getData().equals(NOTIFY_CONFIRM_ACCOUNT) && (!mViewModel.getDataManager().getUser().isRequireIdentifyInfo())) {
            mViewModel.checkRequireIdentifyInfo();
        }
    }

    @Override
    protected void initViews() {
        // Any data other than the two mode constants falls through to the notice layout.
        if (getData().equals(NOTIFY_CONFIRM_ACCOUNT)) {
            setTextConfirmAccount();
        } else if (getData().equals(NOTIFY_DELETE_ACCOUNT)) {
            setTextDeleteAccount();
        } else {
            setTextNotify();
        }
    }

    private void setTextNotify() {
        mBinding.tvTitle.setText(R.string.com_ralletix_info_confirm_notify_title);
        // The notice text is the data itself, so in this mode getData() must hold a String or the
        // cast throws.
        mBinding.tvMessage.setText((String) getData());
        mBinding.btnCancel.setText(R.string.com_ralletix_info_confirm_btn_confirm);
        // Only one button is left, relabelled with the confirm text. Tapping it takes the cancel
        // path, which here goes back.
        mBinding.btnConfirm.setVisibility(View.GONE);
        mBinding.btnCancel.setVisibility(View.VISIBLE);
    }

    private void setTextDeleteAccount() {
        mBinding.tvTitle.setText(R.string.com_ralletix_text_delete_account);
        mBinding.tvMessage.setText(R.string.com_ralletix_text_message_delete_account);
        mBinding.btnConfirm.setVisibility(View.VISIBLE);
        mBinding.btnCancel.setVisibility(View.VISIBLE);
    }

    private void setTextConfirmAccount() {
        mBinding.tvTitle.setText(R.string.com_ralletix_info_confirm_notify_title);
        // The under-age message appears only when the user is under age and identify info is not
        // required. A user who is under age and also requires identify info sees the identify-info
        // message.
        if (mViewModel.getDataManager().getUser().isUnderAge() && (!mViewModel.getDataManager().getUser().isRequireIdentifyInfo())) {
            mBinding.tvMessage.setText(R.string.com_ralletix_info_confirm_under_age);
        } else {
            mBinding.tvMessage.setText(R.string.com_ralletix_info_confirm_tttt_info_required);
        }

        mBinding.btnConfirm.setVisibility(View.VISIBLE);
        mBinding.btnCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void openUpdateIdentifyInfoFragment() {
        // The user's token is appended directly to the identify-info URL. In notice mode nothing
        // happens, and the confirm button is hidden there anyway.
        if (getData().equals(NOTIFY_CONFIRM_ACCOUNT)) {
            getCallback().showFragment(WebViewFragment.TAG, Constants.URL_IDENTIFY_INFO + mViewModel.getDataManager().getUser().getUserToken(), true);
        } else if (getData().equals(NOTIFY_DELETE_ACCOUNT)) {
            mViewModel.deleteAccount();
        }
    }

    @Override
    public void finish() {
        // The fragment may already be detached, in which case there is no activity to finish.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCancelClicked() {
        // Cancelling the account confirmation ends the session instead of just closing the dialog.
        if (getData().equals(NOTIFY_CONFIRM_ACCOUNT)) {
            mViewModel.getDataManager().logout();
        } else {
            mViewModel.onBackClicked();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getData().equals(NOTIFY_CONFIRM_ACCOUNT)) {
            // Each resume adds a new callback, so the previous one is removed first; otherwise
            // callbacks would pile up after every pause and resume.
            if (backCallback != null) {
                backCallback.remove();
            }
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Handle the back button event when in Fragment Confirm
                    mViewModel.getDataManager().logout();
                }
            };
            // Registering with this fragment as the lifecycle owner keeps the callback active only
            // while the fragment is started. The dispatcher drops it when the fragment is
            // destroyed.
            requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
        }
    }

}
