package com.ralletix.sdk.data.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.ralletix.sdk.data.model.api.response.classes.PaymentConfig;

/**
 * Reply of the payment settings call; the settings are under "config".
 */
public class PaymentSettingResponse extends APIResponse {

    @SerializedName("config")
    private PaymentConfig config;

    public PaymentConfig getConfig() {
        return config;
    }
}
