package com.ralletix.sdk.data.model.api.response.classes;

import com.google.gson.annotations.SerializedName;

/**
 * One ad of the server config: the image shown after login and the link it opens.
 */
public class Ads {

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("url")
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "Ads{" +
                "image_url='" + imageUrl + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
