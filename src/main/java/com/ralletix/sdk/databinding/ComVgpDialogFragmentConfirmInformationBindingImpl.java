/*
 * Data binding for the confirm dialog, linking its two buttons to a ConfirmViewModel. The
 * constructor maps five views from the root into slots, with the root at 0 and the buttons at 1
 * and 2, and creates one click listener per button. It then marks everything dirty.
 * executeBindings attaches those listeners when a full invalidation is pending. Each click reaches
 * _internalCallbackOnClick through the generated OnClickListener, so a view model set later is
 * used without rebinding.
 */
package com.ralletix.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralletix.sdk.BR;

/**
 * Binds the confirm dialog's buttons to a ConfirmViewModel. Dirty bits are 0x1 for viewModel
 * replaced and 0x2 for full invalidation. Nothing is read from the view model while binding; the
 * clicks read it when they happen.
 */
public class ComVgpDialogFragmentConfirmInformationBindingImpl extends ComVgpDialogFragmentConfirmInformationBinding implements com.ralletix.sdk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two texts have ids but no expressions: slots 3 and 4, after the root and the
        // buttons.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralletix.sdk.R.id.tv_title, 3);
        sViewsWithIds.put(com.ralletix.sdk.R.id.tv_message, 4);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;

    public ComVgpDialogFragmentConfirmInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills an array of five slots: the root, the two
        // tagged buttons and the two id views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ComVgpDialogFragmentConfirmInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so no observable is tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        // The binding tags were only needed to find these views and are cleared once mapped;
        // setRootTag then links the root view to this binding.
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 1);
        // Both listeners are built once, so every rebind attaches the same instances, and ids 1
        // and 2 select the cases below.
        mCallback20 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 2);
        // Sets 0x2, so the first executeBindings attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, since a full invalidation already covers the
                // viewModel bit.
                mDirtyFlags = 0x2L;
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
        // Only viewModel is accepted; any other id returns false, and a value of the wrong type
        // throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.ralletix.sdk.ui.dialog.confirm.ConfirmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ralletix.sdk.ui.dialog.confirm.ConfirmViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 alone leads to no view work in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a bit set while binding runs
            // waits for the next pass. Example: 0x2 after construction attaches the listeners; 0x1
            // after setViewModel gives 0x1 & 0x2 == 0, and nothing is done.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnCancel.setOnClickListener(mCallback19);
            this.btnConfirm.setOnClickListener(mCallback20);
        }
    }
    // callback impls: dispatches clicks by the source id given to each listener
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Ids: 1 is btnCancel and 2 is btnConfirm. A null model makes the click a no-op.
        switch (sourceId) {
            case 1: {
                // The field is read into a local once, so the null check and the call see the same
                // model.
                com.ralletix.sdk.ui.dialog.confirm.ConfirmViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onCancelClicked();
                }
                break;
            }
            case 2: {
                com.ralletix.sdk.ui.dialog.confirm.ConfirmViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onConfirmClicked();
                }
                break;
            }
            // Only ids 1 and 2 are ever given to the listeners.
            default:
                break;
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
