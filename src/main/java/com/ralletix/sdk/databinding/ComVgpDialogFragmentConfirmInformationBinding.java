/*
 * Abstract binding for the confirm dialog layout. It holds the four views found in the inflated
 * tree and the bindable view model. Every static inflate and bind factory ends in ViewDataBinding,
 * which looks up the concrete binding for this layout id through the DataBinderMapper. The
 * overloads without a component pass DataBindingUtil's default component, and the overloads that
 * take one are deprecated.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ralletix.sdk.R;
import com.ralletix.sdk.ui.dialog.confirm.ConfirmViewModel;

/**
 * Typed view references and factories for R.layout.com_ralletix_dialog_fragment_confirm_information.
 * FragmentConfirm fills the texts and the button visibility itself; the subclass only routes the
 * two button clicks to the view model.
 */
public abstract class ComVgpDialogFragmentConfirmInformationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialTextView tvMessage;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Protected so the subclass can store it in setViewModel; getViewModel returns whatever was last
   * set, possibly null.
   */
  @Bindable
  protected ConfirmViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the confirm subclass
   * passes 0 because it observes nothing.
   */
  protected ComVgpDialogFragmentConfirmInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnCancel, MaterialButton btnConfirm,
      MaterialTextView tvMessage, MaterialTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass stores the model, sets dirty bit 0x1 and requests a rebind; its click handlers
   * read the model only when a button is pressed.
   */
  public abstract void setViewModel(@Nullable ConfirmViewModel viewModel);

  @Nullable
  public ConfirmViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComVgpDialogFragmentConfirmInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpDialogFragmentConfirmInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ComVgpDialogFragmentConfirmInformationBinding>inflateInternal(inflater, R.layout.com_ralletix_dialog_fragment_confirm_information, root, attachToRoot, component);
  }

  @NonNull
  public static ComVgpDialogFragmentConfirmInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpDialogFragmentConfirmInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ComVgpDialogFragmentConfirmInformationBinding>inflateInternal(inflater, R.layout.com_ralletix_dialog_fragment_confirm_information, null, false, component);
  }

  @NonNull
  public static ComVgpDialogFragmentConfirmInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpDialogFragmentConfirmInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree inflated from this layout.
    return (ComVgpDialogFragmentConfirmInformationBinding)bind(component, view, R.layout.com_ralletix_dialog_fragment_confirm_information);
  }
}
