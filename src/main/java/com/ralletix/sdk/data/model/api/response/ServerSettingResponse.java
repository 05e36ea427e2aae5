package com.ralletix.sdk.data.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.ralletix.sdk.data.model.api.response.classes.ServerConfig;

/**
 * Reply of the SDK settings call; the settings are under "config".
 */
public class ServerSettingResponse extends APIResponse {

    @SerializedName("config")
    private ServerConfig config;

    public ServerConfig getConfig() {
        return config;
    }
}
