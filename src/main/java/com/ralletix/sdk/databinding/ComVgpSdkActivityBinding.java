/*
 * Declares the SDK activity's binding: a typed reference to the fragment container plus a
 * VGPSDKViewModel variable. Every factory resolves to ViewDataBinding with
 * R.layout.com_ralletix_sdk_activity. setViewModel is abstract, and its implementation stores into
 * mViewModel, which getViewModel returns.
 */
package com.ralletix.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralletix.sdk.R;
import com.ralletix.sdk.ui.vgpsdkactivity.VGPSDKViewModel;

/**
 * Typed view references and factories for R.layout.com_ralletix_sdk_activity: the fragment
 * container and, over it, the touch blocker that follows the view model's isLoading.
 */
public abstract class ComVgpSdkActivityBinding extends ViewDataBinding {
  /**
   * Holds the fragments BaseActivity.showFragment replaces by id.
   */
  @NonNull
  public final FrameLayout comRalletixContainer;

  /**
   * Stays null until setViewModel runs. While it is null, the implementing binding treats
   * isLoading as false and hides the touch blocker.
   */
  @Bindable
  protected VGPSDKViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the container view
   * is stored as given.
   */
  protected ComVgpSdkActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout comRalletixContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comRalletixContainer = comRalletixContainer;
  }

  public abstract void setViewModel(@Nullable VGPSDKViewModel viewModel);

  @Nullable
  public VGPSDKViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComVgpSdkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last set, or null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpSdkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with false, root only lends
    // layout parameters.
    return ViewDataBinding.<ComVgpSdkActivityBinding>inflateInternal(inflater, R.layout.com_ralletix_sdk_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ComVgpSdkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpSdkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller, typically an activity's
    // setContentView, must place the root.
    return ViewDataBinding.<ComVgpSdkActivityBinding>inflateInternal(inflater, R.layout.com_ralletix_sdk_activity, null, false, component);
  }

  @NonNull
  public static ComVgpSdkActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpSdkActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout, because the result is cast to this type.
    return (ComVgpSdkActivityBinding)bind(component, view, R.layout.com_ralletix_sdk_activity);
  }
}
