/*
 * Gson model of the server-location reply: the code and message come from APIResponse, and getData
 * exposes the nested object.
 */
package com.ralletix.sdk.data.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Where the account and payment API lives. The three parts under "data" build Constants.API_URL.
 */
public class ServerInfoResponse extends APIResponse {

    /**
     * Stays null when the reply carries no "data" object.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("protocol")
        private String protocol;

        @SerializedName("domain")
        private String domain;

        /**
         * Kept as a String, exactly as sent; nothing here parses it into a number.
         */
        @SerializedName("port")
        private String port;

        public String getProtocol() {
            return protocol;
        }

        public String getDomain() {
            return domain;
        }

        public String getPort() {
            return port;
        }
    }
}
