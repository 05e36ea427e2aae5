/*
 * Binds the registration screen layout to a RegisterViewModel. Three click listeners forward to
 * the view model, and a touch-blocking overlay follows the model's loading flag. Bits in
 * mDirtyFlags record what changed: 0x1 loading flag, 0x2 privacy-policy include, 0x8 view model,
 * 0x10 full rebind. executeBindings clears them and updates only the views whose mask matches. The
 * url variable is only stored: no binding here reads it, and setting it schedules nothing.
 */
package com.ralletix.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralletix.sdk.BR;

public class ComVgpFragmentRegisterBindingImpl extends ComVgpFragmentRegisterBinding implements com.ralletix.sdk.generated.callback.OnClickListener.Listener {

    /**
     * Slot 0 is the root ConstraintLayout that includes the touch blocker at slot 6, and slot 1
     * hosts the privacy-policy include at slot 5, out of a 15-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag fill slots 7 through 14.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"com_ralletix_ui_touch_blocker"},
            new int[] {6},
            new int[] {com.ralletix.sdk.R.layout.com_ralletix_ui_touch_blocker});
        sIncludes.setIncludes(1, 
            new String[] {"com_ralletix_view_privacy_policy"},
            new int[] {5},
            new int[] {com.ralletix.sdk.R.layout.com_ralletix_view_privacy_policy});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralletix.sdk.R.id.iv_logo, 7);
        sViewsWithIds.put(com.ralletix.sdk.R.id.iv_dottedLine, 8);
        sViewsWithIds.put(com.ralletix.sdk.R.id.til_username, 9);
        sViewsWithIds.put(com.ralletix.sdk.R.id.tiet_username, 10);
        sViewsWithIds.put(com.ralletix.sdk.R.id.til_password, 11);
        sViewsWithIds.put(com.ralletix.sdk.R.id.tiet_password, 12);
        sViewsWithIds.put(com.ralletix.sdk.R.id.til_confirmPassword, 13);
        sViewsWithIds.put(com.ralletix.sdk.R.id.tiet_confirmPassword, 14);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The touch-blocker include, private to this class; its visibility is driven by the loading
     * flag.
     */
    @NonNull
    private final com.ralletix.sdk.databinding.ComVgpUiTouchBlockerBinding mboundView01;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback25;
    /**
     * Source ids: mCallback23 carries 1, mCallback24 carries 2, mCallback25 carries 3.
     */
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback24;

    /**
     * mapBindings walks the root into a 15-element array, which the private constructor casts into
     * fields.
     */
    public ComVgpFragmentRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ComVgpFragmentRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: id 0 for the loading flag and id 1 for the privacy-policy
        // include.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (com.ralletix.sdk.databinding.ComVgpViewPrivacyPolicyBinding) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            );
        // Resets the tags that marked these views for mapBindings.
        this.btnBack.setTag(null);
        this.btnRegister.setTag(null);
        this.globeIcon.setTag(null);
        // Makes the include a child of this binding so its rebinds run in this binding's pass.
        setContainedBinding(this.iclPolicy);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.ralletix.sdk.databinding.ComVgpUiTouchBlockerBinding) bindings[6];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        // listeners
        mCallback25 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 3);
        mCallback23 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 1);
        mCallback24 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 2);
        // The listeners are created first because the full pass scheduled here attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites with the full-rebind bit; every mask in executeBindings (0x10, 0x18,
                // 0x19) contains it, so the first pass updates all views.
                mDirtyFlags = 0x10L;
        }
        // Both includes are fully invalidated so they are redone in the same pass.
        iclPolicy.invalidateAll();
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
        // Pending work in either include counts as pending for this binding.
        if (iclPolicy.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts the url and viewModel ids; any other id returns false and stores nothing.
        if (BR.url == variableId) {
            setUrl((java.lang.String) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.ralletix.sdk.ui.register.RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUrl(@Nullable java.lang.String Url) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.mUrl = Url;
    }
    @Override
    public void setViewModel(@Nullable com.ralletix.sdk.ui.register.RegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lets the 0x18 and 0x19 branches of executeBindings pick up the new model on
            // the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner goes to both includes so all three bindings share one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        iclPolicy.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loading flag and 1 the include; returning true asks for a rebind,
        // and an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIclPolicy((com.ralletix.sdk.databinding.ComVgpViewPrivacyPolicyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        // Only a BR._all change sets bit 0x1; a single-property change is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIclPolicy(com.ralletix.sdk.databinding.ComVgpViewPrivacyPolicyBinding IclPolicy, int fieldId) {
        // A BR._all change from the include sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags out under the lock keeps changes that arrive mid-pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        com.ralletix.sdk.ui.register.RegisterViewModel viewModel = mViewModel;
        boolean viewModelIsLoadingGet = false;
        com.ralletix.sdk.ui.register.RegisterViewModel viewModelForIclPolicy = null;

        // Example: a new view model leaves 0x8; 0x8 & 0x18 and 0x8 & 0x19 are nonzero, so the
        // include and overlay update, while 0x8 & 0x10 is zero and the listeners stay; a loading
        // change leaves 0x1, which only 0x19 matches.
        if ((dirtyFlags & 0x18L) != 0) {
            // read viewModel
            viewModelForIclPolicy = viewModel;
        }
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.getIsLoading();
                }
                // Registers the flag as local field 0 in place of any earlier flag; with null the
                // old registration is just removed.
                updateRegistration(0, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
        }
        // Attached only on a full rebind, since the listeners read mViewModel at click time: id 1
        // on btnBack, 3 on btnRegister, 2 on globeIcon.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnBack.setOnClickListener(mCallback23);
            this.btnRegister.setOnClickListener(mCallback25);
            this.globeIcon.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The include receives the same RegisterViewModel, or null.
            this.iclPolicy.setViewModel(viewModelForIclPolicy);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The overlay is visible while the flag is true; without a model or flag it gets
            // false.
            this.mboundView01.setIsVisible(viewModelIsLoadingGet);
        }
        // The includes' pending bindings run after this binding's own updates.
        executeBindingsOn(iclPolicy);
        executeBindingsOn(mboundView01);
    }
    // callback impls: dispatches clicks by the source id given to each listener
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads mViewModel at click time and ignores the click when it is null: 1 goes
        // back, 2 closes, 3 signs up.
        switch (sourceId) {
            case 1: {
                com.ralletix.sdk.ui.register.RegisterViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onBackClicked();
                }
                break;
            }
            case 2: {
                com.ralletix.sdk.ui.register.RegisterViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onCloseClicked();
                }
                break;
            }
            case 3: {
                com.ralletix.sdk.ui.register.RegisterViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSignUpClicked();
                }
                break;
            }
            default:
                break;
        }
    }
}
