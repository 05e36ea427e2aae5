package com.ralletix.sdk.data.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the wallet payment. On 402 "iap" names the Play product to buy instead.
 */
public class IAPResponse extends APIResponse {

    @SerializedName("iap")
    private String iap;

    public String getIap() {
        return iap;
    }
}
