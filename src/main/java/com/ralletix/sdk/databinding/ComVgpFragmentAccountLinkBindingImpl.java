/*
 * Keeps the account-link screen in step with an AccountLinkViewModel. Five buttons pass clicks to
 * view model actions, and an included touch-blocker is shown while the model's loading flag is
 * true. Three link-status labels, the username and the id text follow the model's current user.
 * Setters and observer callbacks only set bits in mDirtyFlags and ask for a rebind;
 * executeBindings later takes and clears those bits under the lock and rewrites only the views
 * whose bits are set. The loading flag and the user LiveData are observed from inside
 * executeBindings, so changes are seen only after a bind with a view model present, and the
 * LiveData needs a lifecycle owner.
 */
package com.ralletix.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralletix.sdk.BR;
import com.ralletix.sdk.R;
import com.ralletix.sdk.data.DataManager;
import com.ralletix.sdk.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so each click wrapper built in the constructor can route
 * back into _internalCallbackOnClick with its own source id.
 */
public class ComVgpFragmentAccountLinkBindingImpl extends ComVgpFragmentAccountLinkBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: the root and ten tagged views at 0 to 10, the included touch-blocker
        // binding at 11, and two views found only by id at 12 and 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The root at index 0 includes the touch-blocker layout, and its binding is stored in slot
        // 11.
        sIncludes.setIncludes(0, 
            new String[] {"com_ralletix_ui_touch_blocker"},
            new int[] {11},
            new int[] {R.layout.com_ralletix_ui_touch_blocker});
        // Views with ids but no bound expressions are looked up by id: the title goes to slot 12
        // and the dotted line to slot 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 12);
        sViewsWithIds.put(R.id.iv_dottedLine, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.ralletix.sdk.databinding.ComVgpUiTouchBlockerBinding mboundView01;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView10;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView6;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView8;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ComVgpFragmentAccountLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 14-slot array that the private constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ComVgpFragmentAccountLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 for the loading flag and 1 for the user
        // LiveData, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        // Clearing the tags that mapBindings used to find these views leaves the tags free for
        // other use.
        this.btnBack.setTag(null);
        this.btnClose.setTag(null);
        this.btnFacebookLink.setTag(null);
        this.btnGoogleLink.setTag(null);
        this.btnQuickPlayLink.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.ralletix.sdk.databinding.ComVgpUiTouchBlockerBinding) bindings[11];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView01);
        this.mboundView10 = (com.google.android.material.textview.MaterialTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView6 = (com.google.android.material.textview.MaterialTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.google.android.material.textview.MaterialTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvUsername.setTag(null);
        this.tvVgpId.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 5);
        mCallback9 = new OnClickListener(this, 3);
        mCallback8 = new OnClickListener(this, 2);
        mCallback10 = new OnClickListener(this, 4);
        mCallback7 = new OnClickListener(this, 1);
        // Runs last, after the click wrappers exist, because the first full pass attaches them to
        // the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x8 alone lies inside every mask executeBindings tests
                // (0xe, 0xd, 0xc, 0x8), so one full pass follows.
                mDirtyFlags = 0x8L;
        }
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
        // Changes pending in the included binding count as pending here too.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.ralletix.sdk.ui.accountlink.AccountLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ralletix.sdk.ui.accountlink.AccountLinkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies inside masks 0xc, 0xd and 0xe, so a new model rereads the id, the loading
            // flag and the user and re-registers both observers. It is not 0x8, so listeners are
            // not reattached; the click handlers read mViewModel at click time instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match updateRegistration(0, ...) and updateLiveDataRegistration(1, ...) in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelUserLiveData((androidx.lifecycle.MutableLiveData<com.ralletix.sdk.data.model.User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        // Only a whole-object change (BR._all) marks the loading bit 0x1; any other field id
        // returns false and asks for no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserLiveData(androidx.lifecycle.MutableLiveData<com.ralletix.sdk.data.model.User> ViewModelUserLiveData, int fieldId) {
        // A whole-object change of the user LiveData marks bit 0x2, which drives the three status
        // rows and the username.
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
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int typeFacebook = 0;
        int typeGuest = 0;
        int typeGoogle = 0;
        com.ralletix.sdk.ui.accountlink.AccountLinkViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        boolean viewModelIsLoadingGet = false;
        java.lang.String viewModelUserId = null;
        androidx.lifecycle.MutableLiveData<com.ralletix.sdk.data.model.User> viewModelUserLiveData = null;
        com.ralletix.sdk.data.model.User viewModelUserLiveDataGetValue = null;
        java.util.List<java.lang.Integer> viewModelUserLiveDataConnect = null;
        java.lang.String viewModelUserLiveDataUsername = null;
        boolean facebookConnected = false;
        boolean guestConnected = false;
        boolean googleConnected = false;
        java.lang.String mboundView8Text = null;
        int mboundView8Color = 0;
        java.lang.String mboundView6Text = null;
        int mboundView6Color = 0;
        java.lang.String mboundView10Text = null;
        int mboundView10Color = 0;

        // The three login-mode type values are needed only when the user rows are recomputed (user
        // changed, new model, or full pass).
        if ((dirtyFlags & 0xeL) != 0) {
                // read the login mode types
                typeFacebook = DataManager.LoggedInMode.LOGGED_IN_MODE_FB.getType();
                typeGuest = DataManager.LoggedInMode.LOGGED_IN_MODE_GUEST.getType();
                typeGoogle = DataManager.LoggedInMode.LOGGED_IN_MODE_GOOGLE.getType();
        }

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is set when the loading flag changed, a model was set, or a full pass was asked
            // for.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isLoading
                        viewModelIsLoading = viewModel.getIsLoading();
                    }
                    // Runs even when the flag is null, so the registration on slot 0 always points
                    // at the current model's flag.
                    updateRegistration(0, viewModelIsLoading);

                    if (viewModelIsLoading != null) {
                        // read ViewModel.isLoading.get()
                        viewModelIsLoadingGet = viewModelIsLoading.get();
                    }
            }
            // The user id is read only on a new model or a full pass; it is not observed, so
            // tvVgpId changes only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.userId
                        viewModelUserId = viewModel.getUserId();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.userLiveData
                        viewModelUserLiveData = viewModel.getUserLiveData();
                    }
                    // Re-points observer slot 1 at the current model's LiveData, or at null when
                    // there is no model.
                    updateLiveDataRegistration(1, viewModelUserLiveData);

                    if (viewModelUserLiveData != null) {
                        // read ViewModel.userLiveData.getValue()
                        viewModelUserLiveDataGetValue = viewModelUserLiveData.getValue();
                    }

                    // With no user, connect and username stay null, so all three rows show the
                    // unlinked state and tvUsername is cleared.
                    if (viewModelUserLiveDataGetValue != null) {
                        // read ViewModel.userLiveData.getValue().connect
                        viewModelUserLiveDataConnect = viewModelUserLiveDataGetValue.getConnect();
                        // read ViewModel.userLiveData.getValue().username
                        viewModelUserLiveDataUsername = viewModelUserLiveDataGetValue.getUsername();
                    }

                    // Example: if connect holds only the guest type value, guestConnected is true
                    // and the Facebook and Google flags stay false.
                    if (viewModelUserLiveDataConnect != null) {
                        // read ViewModel.userLiveData.getValue().connect.contains(type)
                        facebookConnected = viewModelUserLiveDataConnect.contains(typeFacebook);
                        guestConnected = viewModelUserLiveDataConnect.contains(typeGuest);
                        googleConnected = viewModelUserLiveDataConnect.contains(typeGoogle);
                    }

                // Each flag adds bits above the four change bits; the row text and colour below
                // are chosen from the booleans themselves.
                if((dirtyFlags & 0xeL) != 0) {
                    if(facebookConnected) {
                            dirtyFlags |= 0xa000L;
                    }
                    else {
                            dirtyFlags |= 0x5000L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(guestConnected) {
                            dirtyFlags |= 0x280L;
                    }
                    else {
                            dirtyFlags |= 0x140L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(googleConnected) {
                            dirtyFlags |= 0x820L;
                    }
                    else {
                            dirtyFlags |= 0x410L;
                    }
                }

                    // Facebook row
                    mboundView8Text = mboundView8.getResources().getString(facebookConnected ? R.string.com_ralletix_account_link_link_tv : R.string.com_ralletix_account_link_unlink_tv);
                    // Rows are computed whenever any bit in 0xf is set, even for a loading-only
                    // change, but are written only under 0xe; connected gives link_tv in gray, not
                    // connected gives unlink_tv in highlight_orange.
                    mboundView8Color = getColorFromResource(mboundView8, facebookConnected ? R.color.gray : R.color.highlight_orange);
                    // Quick play (guest) row
                    mboundView6Text = mboundView6.getResources().getString(guestConnected ? R.string.com_ralletix_account_link_link_tv : R.string.com_ralletix_account_link_unlink_tv);
                    mboundView6Color = getColorFromResource(mboundView6, guestConnected ? R.color.gray : R.color.highlight_orange);
                    // Google row
                    mboundView10Color = getColorFromResource(mboundView10, googleConnected ? R.color.gray : R.color.highlight_orange);
                    mboundView10Text = mboundView10.getResources().getString(googleConnected ? R.string.com_ralletix_account_link_link_tv : R.string.com_ralletix_account_link_unlink_tv);
            }
        }
        // Listeners are attached only on a full pass, which the constructor's invalidateAll
        // triggers.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnBack.setOnClickListener(mCallback7);
            this.btnClose.setOnClickListener(mCallback8);
            this.btnFacebookLink.setOnClickListener(mCallback10);
            this.btnGoogleLink.setOnClickListener(mCallback11);
            this.btnQuickPlayLink.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The touch-blocker shows while the flag is true; with no model or flag it gets false.
            this.mboundView01.setIsVisible(viewModelIsLoadingGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, mboundView10Text);
            this.mboundView10.setTextColor(mboundView10Color);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mboundView6Text);
            this.mboundView6.setTextColor(mboundView6Color);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, mboundView8Text);
            this.mboundView8.setTextColor(mboundView8Color);
            // A null username sets the text to null, clearing the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, viewModelUserLiveDataUsername);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVgpId, viewModelUserId);
        }
        // Runs the included binding's pending work after its visibility has been pushed above.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each OnClickListener was built with in the constructor; an
        // unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel
                com.ralletix.sdk.ui.accountlink.AccountLinkViewModel viewModel = mViewModel;



                // mViewModel is copied to a local once, so the null check and the call use the
                // same reference even if setViewModel runs in between; with no model the click is
                // dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBackClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel
                com.ralletix.sdk.ui.accountlink.AccountLinkViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCloseClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // ViewModel
                com.ralletix.sdk.ui.accountlink.AccountLinkViewModel viewModel = mViewModel;
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleQuickPlayLink();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel
                com.ralletix.sdk.ui.accountlink.AccountLinkViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Passes the model's own fragment together with true.
                    viewModel.onFacebookLogin(viewModel.getFragment(), true);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel
                com.ralletix.sdk.ui.accountlink.AccountLinkViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Google click passes false to onGoogleSign.
                    viewModel.onGoogleSign(false);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
