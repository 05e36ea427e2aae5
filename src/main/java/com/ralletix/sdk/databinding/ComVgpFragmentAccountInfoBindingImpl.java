/*
 * Concrete account info binding. The constructor maps the inflated views into slots, wraps each
 * button in a numbered click listener and forces a first full rebind. A change arrives through
 * setViewModel, through a new value in the observed user LiveData via onFieldChange, or through
 * invalidateAll. Each of these only ORs a bit into mDirtyFlags under the object lock.
 * executeBindings later takes and clears those bits, reads the model once and updates only the
 * views whose mask matches; clicks are routed through _internalCallbackOnClick.
 */
package com.ralletix.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralletix.sdk.BR;

/**
 * Binds the account info layout to an AccountInfoViewModel. Dirty bits are 0x1 for the user
 * LiveData changed, 0x2 for viewModel replaced and 0x4 for full invalidation.
 */
public class ComVgpFragmentAccountInfoBindingImpl extends ComVgpFragmentAccountInfoBinding implements com.ralletix.sdk.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no expressions follow the seven bound slots: tv_title 8,
        // iv_dottedLine 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralletix.sdk.R.id.tv_title, 8);
        sViewsWithIds.put(com.ralletix.sdk.R.id.iv_dottedLine, 9);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    /**
     * The source id is the field number; for example, mCallback3 carries id 3 for
     * btnAccountSecurity.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings fills a 10-slot array: slot 0 is the root, slots 1 to 7 hold the views that
     * carry expressions or listeners, and slots 8 and 9 come from sViewsWithIds.
     */
    public ComVgpFragmentAccountInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ComVgpFragmentAccountInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: viewModel.userLiveData as local field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.view.View) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        // Clears the tags mapBindings used to locate these views; setRootTag then ties the root
        // view to this binding.
        this.btnAccountSecurity.setTag(null);
        this.btnBack.setTag(null);
        this.btnClose.setTag(null);
        this.btnDeleteAccount.setTag(null);
        this.btnIdentityInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvUsername.setTag(null);
        this.tvVgpId.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 5);
        // Sets 0x4 and schedules the first pass; the views stay empty until it runs or
        // executePendingBindings is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone meets every mask (0x7, 0x6, 0x4), so the next pass rebinds everything.
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several changes
        // before the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit is a change not yet applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel (4) is accepted; any other id returns false and leaves the binding
        // unchanged, and a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.ralletix.sdk.ui.accountinfo.AccountInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ralletix.sdk.ui.accountinfo.AccountInfoViewModel ViewModel) {
        // The field is written before the flag is set; executeBindings reads mViewModel only after
        // taking the flags.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's own Observable interface; this call does not touch
        // the views.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the user LiveData registered in executeBindings, the only field
            // this binding registers.
            case 0 :
                return onChangeViewModelUserLiveData((androidx.lifecycle.MutableLiveData<com.ralletix.sdk.data.model.User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserLiveData(androidx.lifecycle.MutableLiveData<com.ralletix.sdk.data.model.User> ViewModelUserLiveData, int fieldId) {
        // LiveData reports every change as BR._all, so a new User value sets 0x1; returning true
        // makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works against one model.
        com.ralletix.sdk.ui.accountinfo.AccountInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelUserId = null;
        androidx.lifecycle.MutableLiveData<com.ralletix.sdk.data.model.User> viewModelUserLiveData = null;
        com.ralletix.sdk.data.model.User viewModelUserLiveDataGetValue = null;
        java.lang.String viewModelUserLiveDataUsername = null;

        // 0x7 covers all three bits, so any change re-reads the LiveData and its current user.
        if ((dirtyFlags & 0x7L) != 0) {


                // The id is re-read only for a new view model or a full invalidation.
                if ((dirtyFlags & 0x6L) != 0) {
                    // A null model leaves viewModelUserId null, which clears tvVgpId below.
                    if (viewModel != null) {
                        // read viewModel.userId
                        viewModelUserId = viewModel.getUserId();
                    }
                }

                // Fetched on every such pass, so a new model's LiveData replaces the old
                // registration; for a null model, registering null drops the observer.
                if (viewModel != null) {
                    // read viewModel.userLiveData
                    viewModelUserLiveData = viewModel.getUserLiveData();
                }
                // A new User value sets 0x1 and triggers a rebind of the user name.
                updateLiveDataRegistration(0, viewModelUserLiveData);


                // getValue is null until the LiveData gets a value; the username then stays null
                // and tvUsername is cleared.
                if (viewModelUserLiveData != null) {
                    // read viewModel.userLiveData.getValue()
                    viewModelUserLiveDataGetValue = viewModelUserLiveData.getValue();
                }

                if (viewModelUserLiveDataGetValue != null) {
                    // read viewModel.userLiveData.getValue().username
                    viewModelUserLiveDataUsername = viewModelUserLiveDataGetValue.getUsername();
                }
        }
        // The listener objects never change, so they are attached only on full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnAccountSecurity.setOnClickListener(mCallback3);
            this.btnBack.setOnClickListener(mCallback1);
            this.btnClose.setOnClickListener(mCallback2);
            this.btnDeleteAccount.setOnClickListener(mCallback5);
            this.btnIdentityInfo.setOnClickListener(mCallback4);
        }
        // Worked case: a new User posted on its own gives dirtyFlags 0x1. That meets 0x7 but not
        // 0x6, so only tvUsername is rewritten and tvVgpId keeps its text.
        if ((dirtyFlags & 0x7L) != 0) {

            // A null username clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, viewModelUserLiveDataUsername);
        }
        // 0x6 means a new view model or a full invalidation; viewModelUserId was computed only
        // under this same mask, so the two checks must stay in step.
        if ((dirtyFlags & 0x6L) != 0) {

            // A null id clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVgpId, viewModelUserId);
        }
    }
    // callback impls: dispatches clicks by the source id given to each listener
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Ids: 1 btnBack, 2 btnClose, 3 btnAccountSecurity, 4 btnIdentityInfo, 5 btnDeleteAccount.
        // mViewModel is read at click time, and a null model makes the click a no-op.
        switch (sourceId) {
            case 1: {
                com.ralletix.sdk.ui.accountinfo.AccountInfoViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onBackClicked();
                }
                break;
            }
            case 2: {
                com.ralletix.sdk.ui.accountinfo.AccountInfoViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onCloseClicked();
                }
                break;
            }
            case 3: {
                com.ralletix.sdk.ui.accountinfo.AccountInfoViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onAccountSecurityClicked();
                }
                break;
            }
            case 4: {
                com.ralletix.sdk.ui.accountinfo.AccountInfoViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onAccountInfoClick();
                }
                break;
            }
            case 5: {
                com.ralletix.sdk.ui.accountinfo.AccountInfoViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.deleteAccount();
                }
                break;
            }
            // Any other source id is ignored.
            default:
                break;
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.userLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
