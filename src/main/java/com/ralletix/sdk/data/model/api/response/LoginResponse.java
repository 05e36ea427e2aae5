package com.ralletix.sdk.data.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.ralletix.sdk.data.model.User;

/**
 * Reply of the login and user calls; the user is under "data".
 */
public class LoginResponse extends APIResponse {

    @SerializedName("data")
    private User user;

    public User getUser() {
        return user;
    }
}
