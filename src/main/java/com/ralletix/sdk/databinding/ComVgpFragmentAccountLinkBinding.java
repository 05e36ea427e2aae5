/*
 * Holds typed references to the account link screen's views and its AccountLinkViewModel, and
 * builds instances for R.layout.com_ralletix_fragment_account_link. Every inflate and bind factory
 * ends in ViewDataBinding with that layout id, and ViewDataBinding creates the concrete subclass.
 * That subclass's constructor passes in the views it found, and they are stored in the final
 * fields. The view model goes in through the abstract setViewModel, which the subclass implements,
 * and is read back through getViewModel.
 */
package com.ralletix.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ralletix.sdk.R;
import com.ralletix.sdk.ui.accountlink.AccountLinkViewModel;

/**
 * Typed view references and factories for R.layout.com_ralletix_fragment_account_link. Each
 * btn*Link field is the whole row; its link state text has no field and is set by the subclass.
 */
public abstract class ComVgpFragmentAccountLinkBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final LinearLayout btnFacebookLink;

  @NonNull
  public final LinearLayout btnGoogleLink;

  @NonNull
  public final LinearLayout btnQuickPlayLink;

  @NonNull
  public final View ivDottedLine;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvUsername;

  @NonNull
  public final MaterialTextView tvVgpId;

  /**
   * Written by the subclass's setViewModel, so getViewModel returns null until that has been
   * called.
   */
  @Bindable
  protected AccountLinkViewModel mViewModel;

  /**
   * The caller matches each view argument to the layout's views. _localFieldCount is the number of
   * observable fields the subclass tracks and is handed unchanged to ViewDataBinding.
   */
  protected ComVgpFragmentAccountLinkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, ImageButton btnClose,
      LinearLayout btnFacebookLink, LinearLayout btnGoogleLink, LinearLayout btnQuickPlayLink,
      View ivDottedLine, MaterialTextView tvTitle, MaterialTextView tvUsername,
      MaterialTextView tvVgpId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnFacebookLink = btnFacebookLink;
    this.btnGoogleLink = btnGoogleLink;
    this.btnQuickPlayLink = btnQuickPlayLink;
    this.ivDottedLine = ivDottedLine;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.tvVgpId = tvVgpId;
  }

  public abstract void setViewModel(@Nullable AccountLinkViewModel viewModel);

  @Nullable
  public AccountLinkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComVgpFragmentAccountLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentAccountLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view is
    // not added to it, as in LayoutInflater.inflate.
    return ViewDataBinding.<ComVgpFragmentAccountLinkBinding>inflateInternal(inflater, R.layout.com_ralletix_fragment_account_link, root, attachToRoot, component);
  }

  @NonNull
  public static ComVgpFragmentAccountLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentAccountLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view gets no parent layout parameters and is
    // attached nowhere; the caller must add it.
    return ViewDataBinding.<ComVgpFragmentAccountLinkBinding>inflateInternal(inflater, R.layout.com_ralletix_fragment_account_link, null, false, component);
  }

  @NonNull
  public static ComVgpFragmentAccountLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentAccountLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // view must have been inflated from this layout, because the result is cast to this type.
    return (ComVgpFragmentAccountLinkBinding)bind(component, view, R.layout.com_ralletix_fragment_account_link);
  }
}
