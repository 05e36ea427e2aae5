/*
 * Holds typed references to every view of the login layout and the bound LoginViewModel, and
 * offers the static inflate and bind entry points. Each entry point hands the layout id to
 * ViewDataBinding, which builds the concrete binding and passes the views to the protected
 * constructor. The overloads without a component use DataBindingUtil's default component.
 */
package com.ralletix.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ralletix.sdk.R;
import com.ralletix.sdk.ui.login.LoginViewModel;

/**
 * Typed view references and factories for R.layout.com_ralletix_fragment_login. The concrete subclass
 * supplies setViewModel and the expression updates.
 */
public abstract class ComVgpFragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnFacebook;

  @NonNull
  public final ImageButton btnGoogle;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final ImageButton btnQuickPlay;

  @NonNull
  public final ImageButton globeIcon;

  @NonNull
  public final ComVgpViewPrivacyPolicyBinding iclPolicy;

  @NonNull
  public final View ivDottedLine;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ScrollView scvDialog;

  @NonNull
  public final TextInputEditText tietPassword;

  @NonNull
  public final TextInputEditText tietUsername;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilUsername;

  @NonNull
  public final MaterialTextView tvForgotPasswordLink;

  @NonNull
  public final MaterialTextView tvOrLogin;

  @NonNull
  public final MaterialTextView tvRegisterLink;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * Takes the views in a fixed order from the concrete subclass; _localFieldCount is how many
   * observables that subclass registers.
   */
  protected ComVgpFragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnFacebook, ImageButton btnGoogle, MaterialButton btnLogin,
      ImageButton btnQuickPlay, ImageButton globeIcon, ComVgpViewPrivacyPolicyBinding iclPolicy,
      View ivDottedLine, ImageView ivLogo, ConstraintLayout rootLayout, ScrollView scvDialog,
      TextInputEditText tietPassword, TextInputEditText tietUsername, TextInputLayout tilPassword,
      TextInputLayout tilUsername, MaterialTextView tvForgotPasswordLink,
      MaterialTextView tvOrLogin, MaterialTextView tvRegisterLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnLogin = btnLogin;
    this.btnQuickPlay = btnQuickPlay;
    this.globeIcon = globeIcon;
    this.iclPolicy = iclPolicy;
    this.ivDottedLine = ivDottedLine;
    this.ivLogo = ivLogo;
    this.rootLayout = rootLayout;
    this.scvDialog = scvDialog;
    this.tietPassword = tietPassword;
    this.tietUsername = tietUsername;
    this.tilPassword = tilPassword;
    this.tilUsername = tilUsername;
    this.tvForgotPasswordLink = tvForgotPasswordLink;
    this.tvOrLogin = tvOrLogin;
    this.tvRegisterLink = tvRegisterLink;
  }

  /**
   * The concrete subclass stores the model, marks its expressions dirty and asks for a rebind.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static ComVgpFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot true the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the login layout and returns its binding, cast to this type.
    return ViewDataBinding.<ComVgpFragmentLoginBinding>inflateInternal(inflater, R.layout.com_ralletix_fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static ComVgpFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means layout parameters from the layout root are not applied against
    // any container.
    return ViewDataBinding.<ComVgpFragmentLoginBinding>inflateInternal(inflater, R.layout.com_ralletix_fragment_login, null, false, component);
  }

  @NonNull
  public static ComVgpFragmentLoginBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from the login layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding bind call checks the view against the login layout id before the cast.
    return (ComVgpFragmentLoginBinding)bind(component, view, R.layout.com_ralletix_fragment_login);
  }
}
