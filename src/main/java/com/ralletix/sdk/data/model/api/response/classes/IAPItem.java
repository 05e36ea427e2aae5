package com.ralletix.sdk.data.model.api.response.classes;

import com.google.gson.annotations.SerializedName;

/**
 * One in-app product of the payment config; id is the Play product id.
 */
public class IAPItem {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
