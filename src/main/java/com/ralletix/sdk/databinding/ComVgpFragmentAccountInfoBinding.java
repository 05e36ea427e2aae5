/*
 * Abstract binding for the account info layout. It keeps typed references to the nine views with
 * ids plus the bindable AccountInfoViewModel. Its inflate and bind factories go through
 * ViewDataBinding, which builds the concrete binding for this layout id. The overloads without a
 * component fall back to DataBindingUtil's default component.
 */
package com.ralletix.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ralletix.sdk.R;
import com.ralletix.sdk.ui.accountinfo.AccountInfoViewModel;

/**
 * Typed view references and factories for R.layout.com_ralletix_fragment_account_info: the
 * signed-in user's name and id, and the buttons to account security, identity info and account
 * deletion.
 */
public abstract class ComVgpFragmentAccountInfoBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAccountSecurity;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnDeleteAccount;

  @NonNull
  public final MaterialButton btnIdentityInfo;

  /**
   * Typed as a plain View, so only View methods are available; the subclass gives it an id slot
   * but binds nothing to it.
   */
  @NonNull
  public final View ivDottedLine;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * The subclass fills this from the username of the user LiveData's current value; tvVgpId takes
   * the view model's user id instead.
   */
  @NonNull
  public final MaterialTextView tvUsername;

  @NonNull
  public final MaterialTextView tvVgpId;

  /**
   * Protected so the subclass can assign it in setViewModel; it may be null, and then the clicks
   * do nothing.
   */
  @Bindable
  protected AccountInfoViewModel mViewModel;

  /**
   * The view parameters come in alphabetical order of their ids, not in layout order: the subclass
   * passes bindings[5] for btnAccountSecurity, then [1] for btnBack, [2] for btnClose, and so on.
   */
  protected ComVgpFragmentAccountInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnAccountSecurity, ImageButton btnBack,
      ImageButton btnClose, MaterialButton btnDeleteAccount, MaterialButton btnIdentityInfo,
      View ivDottedLine, MaterialTextView tvTitle, MaterialTextView tvUsername,
      MaterialTextView tvVgpId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccountSecurity = btnAccountSecurity;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnIdentityInfo = btnIdentityInfo;
    this.ivDottedLine = ivDottedLine;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.tvVgpId = tvVgpId;
  }

  /**
   * The subclass stores the model, sets dirty bit 0x2 and requests a rebind.
   */
  public abstract void setViewModel(@Nullable AccountInfoViewModel viewModel);

  @Nullable
  public AccountInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComVgpFragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ComVgpFragmentAccountInfoBinding>inflateInternal(inflater, R.layout.com_ralletix_fragment_account_info, root, attachToRoot, component);
  }

  @NonNull
  public static ComVgpFragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComVgpFragmentAccountInfoBinding>inflateInternal(inflater, R.layout.com_ralletix_fragment_account_info, null, false, component);
  }

  @NonNull
  public static ComVgpFragmentAccountInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentAccountInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from this layout.
    return (ComVgpFragmentAccountInfoBinding)bind(component, view, R.layout.com_ralletix_fragment_account_info);
  }
}
