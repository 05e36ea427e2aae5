/*
 * Exposes the web view of R.layout.com_ralletix_fragment_webview as webView and carries a url
 * variable. Every factory goes through ViewDataBinding with that layout id, and the constructor
 * stores the WebView found there. setUrl is left to the subclass, and getUrl returns whatever it
 * stored.
 */
package com.ralletix.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralletix.sdk.R;

/**
 * Typed view references and factories for R.layout.com_ralletix_fragment_webview. The url
 * variable holds the address the fragment loads into webView.
 */
public abstract class ComVgpFragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  /**
   * Stays null until setUrl runs. Nothing in this class hands the value to webView, so loading it
   * is up to the caller.
   */
  @Bindable
  protected String mUrl;

  /**
   * webView is the view the caller located for the web_view id, stored as given.
   */
  protected ComVgpFragmentWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public abstract void setUrl(@Nullable String url);

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  @NonNull
  public static ComVgpFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless
    // DataBindingUtil.setDefaultComponent set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with false, root only lends
    // layout parameters.
    return ViewDataBinding.<ComVgpFragmentWebviewBinding>inflateInternal(inflater, R.layout.com_ralletix_fragment_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ComVgpFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the root view itself.
    return ViewDataBinding.<ComVgpFragmentWebviewBinding>inflateInternal(inflater, R.layout.com_ralletix_fragment_webview, null, false, component);
  }

  @NonNull
  public static ComVgpFragmentWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComVgpFragmentWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be this layout's root, because the result is cast to this type.
    return (ComVgpFragmentWebviewBinding)bind(component, view, R.layout.com_ralletix_fragment_webview);
  }
}
