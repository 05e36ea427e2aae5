/*
 * Drives the SDK activity layout from a VGPSDKViewModel by observing its isLoading
 * ObservableBoolean and pushing the value into the included touch blocker binding's isVisible.
 * Replacing the view model and toggling isLoading both set dirty bits and lead to a rebind.
 * isLoading toggles arrive through onFieldChange. executeBindings reads the model, re-registers
 * the observer on the current isLoading and then runs the touch blocker's own pending bindings.
 * The nested binding also follows this one's invalidation, pending state and lifecycle owner.
 */
package com.ralletix.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralletix.sdk.BR;

/**
 * Binds the SDK activity layout to a VGPSDKViewModel. Dirty bits are 0x1 for isLoading changed,
 * 0x2 for viewModel replaced and 0x4 for full invalidation.
 */
public class ComVgpSdkActivityBindingImpl extends ComVgpSdkActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 3 slots. The root (slot 0) includes the touch blocker into slot 1; the container, which
        // has an id but no expressions, takes slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"com_ralletix_ui_touch_blocker"},
            new int[] {1},
            new int[] {com.ralletix.sdk.R.layout.com_ralletix_ui_touch_blocker});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralletix.sdk.R.id.com_ralletix_container, 2);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The included touch blocker's own binding, whose isVisible is the only value this class sets.
     */
    @NonNull
    private final com.ralletix.sdk.databinding.ComVgpUiTouchBlockerBinding mboundView01;

    public ComVgpSdkActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 3-slot array from the views' tags, the include table and
        // sViewsWithIds; slot 1 holds the child binding object rather than a view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ComVgpSdkActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: viewModel.isLoading as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, so it carries no binding tag after
        // setup.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.ralletix.sdk.databinding.ComVgpUiTouchBlockerBinding) bindings[1];
        // Links the child to this binding, so the child's rebind requests go through this binding
        // and its bindings run inside this binding's executeBindings.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // Forces the first pass so the blocker's visibility matches the model from the start:
        // hidden when no view model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone meets the only mask (0x7), so the next pass rebinds everything.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child too makes the next pass redo the whole tree.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding counts as pending when only the child has work, so executePendingBindings
        // still runs the child.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller can tell the value was not accepted.
        if (BR.viewModel == variableId) {
            setViewModel((com.ralletix.sdk.ui.vgpsdkactivity.VGPSDKViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ralletix.sdk.ui.vgpsdkactivity.VGPSDKViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks 0x2 so the next pass reads the new model's isLoading and moves the observer
            // onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so any lifecycle-aware values in the touch blocker follow
        // the activity too.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the ObservableBoolean registered in executeBindings.
            case 0 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        // Setting the ObservableBoolean notifies with BR._all; returning true makes
        // ViewDataBinding request a rebind.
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
            // Because the flags are cleared under the lock, a change that arrives during this pass
            // sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        com.ralletix.sdk.ui.vgpsdkactivity.VGPSDKViewModel viewModel = mViewModel;
        boolean viewModelIsLoadingGet = false;

        // Example: isLoading.set(true) sets 0x1, and 0x1 & 0x7 is nonzero, so the value is read
        // and the blocker is shown.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.getIsLoading();
                }
                // Registering null drops the observer on a replaced model's flag.
                updateRegistration(0, viewModelIsLoading);


                // When the model or its flag is null, viewModelIsLoadingGet stays false and the
                // blocker is hidden.
                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
        }
        // Uses the same mask as the read, so the blocker is updated on every pass that read a
        // value.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView01.setIsVisible(viewModelIsLoadingGet);
        }
        // Runs the child's pending bindings in this same pass, so the setIsVisible call above
        // reaches the touch blocker's views now.
        executeBindingsOn(mboundView01);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
