package com.ralletix.sdk.data.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of every server reply: a result code (200 on success) and a message. An absent code
 * reads as 0.
 */
public class APIResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
