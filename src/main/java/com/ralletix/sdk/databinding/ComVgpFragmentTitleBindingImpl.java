/*
 * Keeps the title text view in step with titleText. setTitleText stores the string, sets a dirty
 * bit and requests a rebind. executeBindings later takes and clears the bits under the lock, and
 * writes the text once if any bit is set. The constructor calls invalidateAll, which forces that
 * first write, so the view starts with the current title, even when it is null.
 */
package com.ralletix.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralletix.sdk.BR;

/**
 * Binds the title bar's text to titleText. Dirty bits are 0x1 for titleText changed and 0x2 for
 * full invalidation.
 */
public class ComVgpFragmentTitleBindingImpl extends ComVgpFragmentTitleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: root (0) and the title text (1). No includes and no id-only views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;

    public ComVgpFragmentTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 2-slot array from the views' binding tags, and the
        // private constructor reads slots 0 and 1 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ComVgpFragmentTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because titleText is a plain String, so nothing observable needs
        // registering.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, so the view carries no binding tag
        // after setup.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone falls within mask 0x3, so the next pass
                // rewrites the text whatever else was pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller can tell the value was not accepted.
        if (BR.titleText == variableId) {
            setTitleText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleText(@Nullable java.lang.String TitleText) {
        this.mTitleText = TitleText;
        synchronized(this) {
            // Setting the bit under the lock means a concurrent executeBindings either takes this
            // bit or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleText);
        // Only schedules a pass; the text view changes when executeBindings runs, or at once
        // through executePendingBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a change to react to.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared here, a setter called during this pass sets a fresh
            // bit and gets its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String titleText = mTitleText;

        // Example: setTitleText("Link") leaves 0x1, and 0x1 & 0x3 is nonzero, so the view shows
        // Link.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null title clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, titleText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): titleText
        flag 1 (0x2L): null
    flag mapping end*/
}
