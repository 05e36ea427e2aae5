/*
 * Declares the title bar binding's single variable, titleText, and the factories that inflate or
 * bind R.layout.com_ralletix_fragment_title. Each factory ends in ViewDataBinding with that layout
 * id. getTitleText reads back mTitleText, which the subclass's setTitleText writes.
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
 * Factories for R.layout.com_ralletix_fragment_title, a bar that shows titleText. The text view
 * has no id, so there is no view field.
 */
public abstract class ComVgpFragmentTitleBinding extends ViewDataBinding {
  @Bindable
  protected String mTitleText;

  /**
   * No view references are passed because the layout exposes none, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ComVgpFragmentTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTitleText(@Nullable String titleText);

  @Nullable
  public String getTitleText() {
    return mTitleText;
  }

  @NonNull
  public static ComVgpFragmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with false, root only lends
    // layout parameters.
    return ViewDataBinding.<ComVgpFragmentTitleBinding>inflateInternal(inflater, R.layout.com_ralletix_fragment_title, root, attachToRoot, component);
  }

  @NonNull
  public static ComVgpFragmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the returned root is detached and the caller must place it.
    return ViewDataBinding.<ComVgpFragmentTitleBinding>inflateInternal(inflater, R.layout.com_ralletix_fragment_title, null, false, component);
  }

  @NonNull
  public static ComVgpFragmentTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to have been inflated from the title layout.
    return (ComVgpFragmentTitleBinding)bind(component, view, R.layout.com_ralletix_fragment_title);
  }
}
