/*
 * Operations the SDK activity exposes to its view model: switching fragments, the success dialog,
 * starting a SKU purchase, error handling and the close callback.
 */
package com.ralletix.sdk.ui.vgpsdkactivity;

import com.ralletix.sdk.interfaces.SingleActionCallback;

public interface VGPSDKNavigator {
    VGPSDKActivity getActivity();
    SingleActionCallback getPaymentClosedCallback();
    void handleError(Throwable throwable, SingleActionCallback callback);
    void openLoginFragment();
    void openAccountInfoFragment();
    void showPurchaseSuccessDialog(String message);
    void purchase(long transactionID, String sku);
}
