package com.ralletix.sdk.ui.webview;

import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.ralletix.sdk.BR;
import com.ralletix.sdk.R;
import com.ralletix.sdk.databinding.ComVgpFragmentWebviewBinding;
import com.ralletix.sdk.ui.base.BaseFragment;
import com.ralletix.sdk.ui.base.BaseViewModel;

/**
 * Shows a web page inside the SDK screen: forgot password, terms of use or identity info. The URL
 * comes as the fragment's data (a String).
 */
public class WebViewFragment extends BaseFragment<ComVgpFragmentWebviewBinding, BaseViewModel<?>> {

    public static final String TAG = WebViewFragment.class.getName();

    @Override
    public int getLayoutId() {
        return R.layout.com_ralletix_fragment_webview;
    }

    @Override
    public int getBindingVariable() {
        // The layout declares no view model, so BaseFragment's setVariable leaves it unset.
        return BR.viewModel;
    }

    @Override
    public BaseViewModel<?> getViewModel() {
        // The page needs no view model.
        return null;
    }

    @Override
    protected void initViews() {
        mBinding.setUrl((String) getData());
        WebSettings settings = mBinding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this web view instead of an outside browser.
        mBinding.webView.setWebViewClient(new WebViewClient());
        mBinding.webView.loadUrl(mBinding.getUrl());
    }
}
