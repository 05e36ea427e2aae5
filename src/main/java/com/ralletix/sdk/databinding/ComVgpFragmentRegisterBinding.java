/*
 * Declares the data-binding type for the registration fragment layout. It holds the layout's views
 * as public final fields, alongside the url and view-model variables and static helpers that
 * inflate or bind that one layout resource. A generated subclass supplies the setters and the
 * logic that pushes variable changes into the views.
 */
package com.ralletix.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralletix.sdk.R;
import com.ralletix.sdk.ui.register.RegisterViewModel;

public abstract class ComVgpFragmentRegisterBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected String mUrl;
  @Bindable
  protected RegisterViewModel mViewModel;

  // views
  public final AppCompatImageButton btnBack;
  public final MaterialButton btnRegister;
  public final ImageButton globeIcon;
  /**
   * The privacy-policy layout is included as its own binding rather than a plain view.
   */
  public final ComVgpViewPrivacyPolicyBinding iclPolicy;
  public final View ivDottedLine;
  public final ImageView ivLogo;
  public final TextInputEditText tietConfirmPassword;
  public final TextInputEditText tietPassword;
  public final TextInputEditText tietUsername;
  public final TextInputLayout tilConfirmPassword;
  public final TextInputLayout tilPassword;
  public final TextInputLayout tilUsername;

  /**
   * _localFieldCount is the number of observables the subclass may register; the view arguments
   * arrive already cast from the subclass's bindings array.
   */
  protected ComVgpFragmentRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton btnBack, MaterialButton btnRegister,
      ImageButton globeIcon, ComVgpViewPrivacyPolicyBinding iclPolicy, View ivDottedLine,
      ImageView ivLogo, TextInputEditText tietConfirmPassword, TextInputEditText tietPassword,
      TextInputEditText tietUsername, TextInputLayout tilConfirmPassword,
      TextInputLayout tilPassword, TextInputLayout tilUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnRegister = btnRegister;
    this.globeIcon = globeIcon;
    this.iclPolicy = iclPolicy;
    this.ivDottedLine = ivDottedLine;
    this.ivLogo = ivLogo;
    this.tietConfirmPassword = tietConfirmPassword;
    this.tietPassword = tietPassword;
    this.tietUsername = tietUsername;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilPassword = tilPassword;
    this.tilUsername = tilUsername;
  }

  /**
   * Left abstract so the subclass decides what, if anything, a new value marks dirty.
   */
  public abstract void setUrl(@Nullable String url);
  public String getUrl() {
    return mUrl;
  }

  public abstract void setViewModel(@Nullable RegisterViewModel viewModel);
  public RegisterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the default DataBindingComponent; root and attachToRoot act as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ComVgpFragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Variant taking the component as a plain Object; every inflate overload ends in inflateInternal
   * with the register layout id.
   */
  @NonNull
  @Deprecated
  public static ComVgpFragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComVgpFragmentRegisterBinding>inflateInternal(inflater, R.layout.com_ralletix_fragment_register, root, attachToRoot, component);
  }
  /**
   * Inflates without a parent, the same as passing a null root and attachToRoot false.
   */
  @NonNull
  public static ComVgpFragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ComVgpFragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComVgpFragmentRegisterBinding>inflateInternal(inflater, R.layout.com_ralletix_fragment_register, null, false, component);
  }
  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  @NonNull
  public static ComVgpFragmentRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ComVgpFragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to have been inflated from the register layout.
    return (ComVgpFragmentRegisterBinding)bind(component, view, R.layout.com_ralletix_fragment_register);
  }
}
