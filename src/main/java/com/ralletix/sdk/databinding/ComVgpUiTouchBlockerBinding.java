/*
 * Abstract binding for the touch-blocker layout. Every static inflate and bind method hands the
 * layout id to ViewDataBinding's inflateInternal or bind and returns the concrete subclass, which
 * implements setIsVisible. mIsVisible is the one piece of shared state: the subclass writes it and
 * getIsVisible reads it back. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.ralletix.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralletix.sdk.R;

/**
 * Factories for R.layout.com_ralletix_ui_touch_blocker. The layout has no view fields: the
 * including screen only sets isVisible, which shows or hides the whole overlay.
 */
public abstract class ComVgpUiTouchBlockerBinding extends ViewDataBinding {
  @Bindable
  protected boolean mIsVisible;

  protected ComVgpUiTouchBlockerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so the visibility
   * changes on the next rebind or executePendingBindings, not during this call.
   */
  public abstract void setIsVisible(boolean isVisible);

  public boolean getIsVisible() {
    return mIsVisible;
  }

  @NonNull
  public static ComVgpUiTouchBlockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpUiTouchBlockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater's rules: with a root and false, root only
    // supplies layout params and the caller adds the view itself.
    return ViewDataBinding.<ComVgpUiTouchBlockerBinding>inflateInternal(inflater, R.layout.com_ralletix_ui_touch_blocker, root, attachToRoot, component);
  }

  @NonNull
  public static ComVgpUiTouchBlockerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpUiTouchBlockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<ComVgpUiTouchBlockerBinding>inflateInternal(inflater, R.layout.com_ralletix_ui_touch_blocker, null, false, component);
  }

  @NonNull
  public static ComVgpUiTouchBlockerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpUiTouchBlockerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComVgpUiTouchBlockerBinding)bind(component, view, R.layout.com_ralletix_ui_touch_blocker);
  }
}
