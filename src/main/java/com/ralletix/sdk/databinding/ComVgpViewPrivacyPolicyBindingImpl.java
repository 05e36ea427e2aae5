/*
 * Binds a privacy-policy layout to a BaseViewModel by finding the root ConstraintLayout, two
 * TextViews and a checkbox once, then letting executeBindings write view-model values into the two
 * text views. Changes are kept as bits in mDirtyFlags. Setting the view model, a change on its
 * urlTermsOfUse LiveData, or invalidateAll each sets a bit and requests a rebind, and
 * executeBindings consumes and clears those bits. The checkbox is only looked up by id and is
 * never written here.
 */
package com.ralletix.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralletix.sdk.BR;
import com.ralletix.sdk.R;

public class ComVgpViewPrivacyPolicyBindingImpl extends ComVgpViewPrivacyPolicyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go here, so mapBindings puts the
        // checkbox into slot 3 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_terms, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ComVgpViewPrivacyPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: 0 is the root layout, 1 and 2 are the text views with
        // expressions, and 3 is the checkbox from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ComVgpViewPrivacyPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, which matches the single LiveData that
        // executeBindings registers in slot 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPolicy.setTag(null);
        this.tvVersionSdk.setTag(null);
        setRootTag(root);
        // This sets only bit 0x4, which passes both the 0x7 and 0x6 tests in executeBindings, so
        // the first pass fills both text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.ralletix.sdk.ui.base.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ralletix.sdk.ui.base.BaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUrlTermsOfUse((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) on the LiveData marks bit 0x1; any other field id
     * returns false and triggers no rebind.
     */
    private boolean onChangeViewModelUrlTermsOfUse(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUrlTermsOfUse, int fieldId) {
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
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // rest of this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVersionSdk = null;
        com.ralletix.sdk.ui.base.BaseViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUrlTermsOfUse = null;
        java.lang.String viewModelUrlTermsOfUseGetValue = null;
        java.lang.CharSequence viewModelGetText = null;

        if ((dirtyFlags & 0x7L) != 0) {


                // The version is read only when the model changed or everything is invalid. A
                // LiveData-only change gives 0x1 & 0x6 = 0 and leaves the version text as it is.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.versionSdk
                        viewModelVersionSdk = viewModel.getVersionSdk();
                    }
                }

                if (viewModel != null) {
                    // read viewModel.urlTermsOfUse
                    viewModelUrlTermsOfUse = viewModel.urlTermsOfUse;
                }
                // Registering slot 0 on each pass moves the observer to the current model's
                // LiveData, or drops it when the model or field is null, so onFieldChange case 0
                // refers to this LiveData.
                updateLiveDataRegistration(0, viewModelUrlTermsOfUse);


                if (viewModelUrlTermsOfUse != null) {
                    // read viewModel.urlTermsOfUse.getValue()
                    viewModelUrlTermsOfUseGetValue = viewModelUrlTermsOfUse.getValue();
                }

                // getText is called even when the LiveData value is null, so how a missing URL is
                // shown is up to the view model; with no view model, both text views receive null.
                if (viewModel != null) {
                    // read viewModel.getText(viewModelUrlTermsOfUseGetValue)
                    viewModelGetText = viewModel.getText(viewModelUrlTermsOfUseGetValue);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPolicy, viewModelGetText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersionSdk, viewModelVersionSdk);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.urlTermsOfUse
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
