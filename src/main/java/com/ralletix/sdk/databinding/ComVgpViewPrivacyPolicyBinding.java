/*
 * Abstract binding for the privacy-policy include. It holds the three views the subclass found in
 * the inflated layout (the terms check box, the policy text and the SDK version text) and the
 * BaseViewModel variable. Every static inflate and bind method passes the layout id to
 * ViewDataBinding and returns the concrete subclass that implements setViewModel. getViewModel
 * returns whatever that setter stored in mViewModel, and null before any call. The overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.ralletix.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ralletix.sdk.R;
import com.ralletix.sdk.ui.base.BaseViewModel;

/**
 * Typed view references and factories for R.layout.com_ralletix_view_privacy_policy, the terms
 * check box with the policy text that the login and register screens include.
 */
public abstract class ComVgpViewPrivacyPolicyBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never replaced, so a reference held by a screen stays
   * valid for the binding's lifetime.
   */
  @NonNull
  public final MaterialCheckBox cbTerms;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvVersionSdk;

  /**
   * Any screen's view model fits, since only BaseViewModel members are read.
   */
  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * The subclass passes in the views it looked up in the inflated layout; they are stored exactly
   * as given.
   */
  protected ComVgpViewPrivacyPolicyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCheckBox cbTerms, TextView tvPolicy, TextView tvVersionSdk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbTerms = cbTerms;
    this.tvPolicy = tvPolicy;
    this.tvVersionSdk = tvVersionSdk;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    // Returns null until setViewModel has stored a model, since the field starts unset.
    return mViewModel;
  }

  @NonNull
  public static ComVgpViewPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpViewPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater's rules: with a root and false, root only
    // supplies layout params and the caller attaches the view.
    return ViewDataBinding.<ComVgpViewPrivacyPolicyBinding>inflateInternal(inflater, R.layout.com_ralletix_view_privacy_policy, root, attachToRoot, component);
  }

  @NonNull
  public static ComVgpViewPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpViewPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<ComVgpViewPrivacyPolicyBinding>inflateInternal(inflater, R.layout.com_ralletix_view_privacy_policy, null, false, component);
  }

  @NonNull
  public static ComVgpViewPrivacyPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpViewPrivacyPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is this one; bind looks the binding up by the layout id
    // passed here.
    return (ComVgpViewPrivacyPolicyBinding)bind(component, view, R.layout.com_ralletix_view_privacy_policy);
  }
}
