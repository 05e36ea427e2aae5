/*
 * Binds the login screen layout to a LoginViewModel. It maps the inflated views into fields and
 * wires seven click listeners that forward to view-model methods. It also shows a touch-blocking
 * overlay while the view model's loading flag is true. Each change to the view model, its loading
 * flag or the privacy-policy include ORs a bit into mDirtyFlags and schedules a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose mask matches,
 * and the two included bindings are invalidated, given the lifecycle owner and executed together
 * with this one.
 */
package com.ralletix.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralletix.sdk.BR;

public class ComVgpFragmentLoginBindingImpl extends ComVgpFragmentLoginBinding implements com.ralletix.sdk.generated.callback.OnClickListener.Listener {

    /**
     * Describes the 19-slot bindings array: the touch-blocker layout is included in the view at
     * slot 0 and fills slot 10, and the privacy-policy layout is included in the view at slot 1
     * and fills slot 9.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the id of each view that mapBindings finds by id rather than by binding tag to its
     * slot, 11 through 18, after the tagged views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"com_ralletix_ui_touch_blocker"},
            new int[] {10},
            new int[] {com.ralletix.sdk.R.layout.com_ralletix_ui_touch_blocker});
        sIncludes.setIncludes(1, 
            new String[] {"com_ralletix_view_privacy_policy"},
            new int[] {9},
            new int[] {com.ralletix.sdk.R.layout.com_ralletix_view_privacy_policy});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralletix.sdk.R.id.scv_dialog, 11);
        sViewsWithIds.put(com.ralletix.sdk.R.id.iv_logo, 12);
        sViewsWithIds.put(com.ralletix.sdk.R.id.iv_dottedLine, 13);
        sViewsWithIds.put(com.ralletix.sdk.R.id.til_username, 14);
        sViewsWithIds.put(com.ralletix.sdk.R.id.tiet_username, 15);
        sViewsWithIds.put(com.ralletix.sdk.R.id.til_password, 16);
        sViewsWithIds.put(com.ralletix.sdk.R.id.tiet_password, 17);
        sViewsWithIds.put(com.ralletix.sdk.R.id.tv_orLogin, 18);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.ralletix.sdk.databinding.ComVgpUiTouchBlockerBinding mboundView0;
    /**
     * The ConstraintLayout at slot 1 that hosts the privacy-policy include; it has no public
     * field.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Each listener is built once in the constructor with a source id and routes clicks to
     * _internalCallbackOnClick; the number in a field name is not its source id, e.g. mCallback15
     * carries id 4.
     */
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback18;

    /**
     * mapBindings walks the root's view tree into a 19-element array using sIncludes and
     * sViewsWithIds, and the private constructor then casts each slot into its field.
     */
    public ComVgpFragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ComVgpFragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: id 0 for the view model's loading flag and
        // id 1 for the privacy-policy include, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[2]
            , (com.ralletix.sdk.databinding.ComVgpViewPrivacyPolicyBinding) bindings[9]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        // Resets the tags that marked these views for mapBindings, now that they have been found.
        this.btnFacebook.setTag(null);
        this.btnGoogle.setTag(null);
        this.btnLogin.setTag(null);
        this.btnQuickPlay.setTag(null);
        this.globeIcon.setTag(null);
        // Makes the include a child of this binding, so its rebinds run as part of this binding's
        // pass.
        setContainedBinding(this.iclPolicy);
        this.mboundView0 = (com.ralletix.sdk.databinding.ComVgpUiTouchBlockerBinding) bindings[10];
        setContainedBinding(this.mboundView0);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        this.tvForgotPasswordLink.setTag(null);
        this.tvRegisterLink.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback17 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 6);
        mCallback15 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 4);
        mCallback13 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 2);
        mCallback16 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 5);
        mCallback14 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 3);
        mCallback12 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.ralletix.sdk.generated.callback.OnClickListener(this, 7);
        // Marks everything dirty and schedules the first pass; the listeners must exist before
        // this because that pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x8 is the full-rebind bit, and every mask tested in
                // executeBindings (0x8, 0xc, 0xd) contains it. The other bits are 0x1 for a
                // loading-flag change, 0x2 for an include change and 0x4 for a new view model.
                mDirtyFlags = 0x8L;
        }
        // Both includes are fully invalidated too, so their own views are redone in the same pass.
        iclPolicy.invalidateAll();
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has any dirty bit or either include does.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (iclPolicy.hasPendingBindings()) {
            return true;
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false and the value is
        // dropped, and a value that is not a LoginViewModel fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.ralletix.sdk.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ralletix.sdk.ui.login.LoginViewModel ViewModel) {
        // The model is stored before bit 0x4 is set, so the pass reads the new one; the lock is
        // the same one executeBindings holds while it swaps the flags out.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both includes so all three bindings share one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        iclPolicy.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observable registered under a local field id changes; returning true asks
        // for a rebind, and an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIclPolicy((com.ralletix.sdk.databinding.ComVgpViewPrivacyPolicyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        // Only a change reported as BR._all sets bit 0x1; a single-property change returns false
        // and triggers nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIclPolicy(com.ralletix.sdk.databinding.ComVgpViewPrivacyPolicyBinding IclPolicy, int fieldId) {
        // Same rule for the include: a BR._all change sets bit 0x2.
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
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        com.ralletix.sdk.ui.login.LoginViewModel viewModel = mViewModel;
        boolean viewModelIsLoadingGet = false;
        com.ralletix.sdk.ui.login.LoginViewModel viewModelForIclPolicy = null;

        // Example: after setViewModel the flags are 0x4, so 0x4 & 0xc and 0x4 & 0xd are nonzero
        // and the include and overlay update, while 0x4 & 0x8 is zero and the listeners are left
        // alone; a loading-flag change leaves 0x1, which only 0xd matches.
        if ((dirtyFlags & 0xcL) != 0) {
            // read viewModel
            viewModelForIclPolicy = viewModel;
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // With a null view model the flag stays null and the overlay receives false.
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.getIsLoading();
                }
                // Registers the current flag as local field 0 in place of any earlier one, so its
                // later changes reach onFieldChange with id 0; with null the old registration is
                // simply dropped.
                updateRegistration(0, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
        }
        // Listeners are attached only on a full rebind, because they read mViewModel when clicked
        // and so need no change when the model is replaced.
        if ((dirtyFlags & 0x8L) != 0) {

            // Source ids: 1 globe icon, 2 register link, 3 forgot-password link, 4 login button, 5
            // and 6 the first two buttons set here, 7 quick-play button.
            this.btnFacebook.setOnClickListener(mCallback17);
            this.btnGoogle.setOnClickListener(mCallback16);
            this.btnLogin.setOnClickListener(mCallback15);
            this.btnQuickPlay.setOnClickListener(mCallback18);
            this.globeIcon.setOnClickListener(mCallback12);
            this.tvForgotPasswordLink.setOnClickListener(mCallback14);
            this.tvRegisterLink.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The include gets the same LoginViewModel instance, or null when none is set.
            this.iclPolicy.setViewModel(viewModelForIclPolicy);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Shows the touch blocker while the flag is true; with no model or no flag the value
            // is false.
            this.mboundView0.setIsVisible(viewModelIsLoadingGet);
        }
        // Runs the includes' pending bindings after this binding's own updates, within the same
        // pass.
        executeBindingsOn(iclPolicy);
        executeBindingsOn(mboundView0);
    }
    // callback impls: dispatches clicks by the source id given to each listener
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Each case copies mViewModel to a local and does nothing when it is null, so a click
        // before a view model is set is ignored.
        switch (sourceId) {
            case 1: {
                com.ralletix.sdk.ui.login.LoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onCloseClicked();
                }
                break;
            }
            case 2: {
                com.ralletix.sdk.ui.login.LoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRegisterClicked();
                }
                break;
            }
            case 3: {
                com.ralletix.sdk.ui.login.LoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // The URL is the LiveData's value at click time; a null LiveData field skips
                    // the call, but a null value inside it is passed on.
                    java.lang.String viewModelTAG = viewModel.getTAG();
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUrlForgotPassword = viewModel.urlForgotPassword;
                    if (viewModelUrlForgotPassword != null) {
                        viewModel.onShowNav(viewModelTAG, viewModelUrlForgotPassword.getValue(), true);
                    }
                }
                break;
            }
            case 4: {
                com.ralletix.sdk.ui.login.LoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onLoginVgp();
                }
                break;
            }
            case 5: {
                com.ralletix.sdk.ui.login.LoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // Id 5 passes true, while id 6 below passes the model's own getFragmentLogin
                    // result and false.
                    viewModel.onGoogleSign(true);
                }
                break;
            }
            case 6: {
                com.ralletix.sdk.ui.login.LoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onFacebookLogin(viewModel.getFragmentLogin(), false);
                }
                break;
            }
            case 7: {
                com.ralletix.sdk.ui.login.LoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onQuickLogin();
                }
                break;
            }
            default:
                break;
        }
    }
}
