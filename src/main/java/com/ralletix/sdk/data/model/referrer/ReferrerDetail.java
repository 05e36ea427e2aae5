/*
 * Read-only Gson holder for ad attribution fields. Gson fills the private fields by reflection
 * from the JSON, and the getters only read them back. With no setters, an instance keeps the
 * values it was parsed with.
 */
package com.ralletix.sdk.data.model.referrer;

import com.google.gson.annotations.SerializedName;

/**
 * Decoded Meta install referrer. The JSON keys equal the field names, and the same form is kept in
 * preferences under "meta". Absent keys read as null or false.
 */
public class ReferrerDetail {

    @SerializedName("ad_id")
    private String ad_id;

    @SerializedName("ad_objective_name")
    private String ad_objective_name;

    @SerializedName("adgroup_id")
    private String adgroup_id;

    @SerializedName("adgroup_name")
    private String adgroup_name;

    @SerializedName("campaign_id")
    private String campaign_id;

    @SerializedName("campaign_name")
    private String campaign_name;

    @SerializedName("campaign_group_id")
    private String campaign_group_id;

    @SerializedName("campaign_group_name")
    private String campaign_group_name;

    @SerializedName("account_id")
    private String account_id;

    /**
     * A primitive, so a missing key, or an explicit JSON null, leaves false instead of null; is_an
     * below behaves the same way.
     */
    @SerializedName("is_instagram")
    private boolean is_instagram;

    @SerializedName("is_an")
    private boolean is_an;

    @SerializedName("publisher_platform")
    private String publisher_platform;

    @SerializedName("platform_position")
    private String platform_position;

    /**
     * The getters keep the snake_case field names as they stand, and the booleans take Java's
     * is-prefix on top, so is_instagram is read through isIs_instagram.
     */
    public String getAd_id() {
        return ad_id;
    }

    public String getAd_objective_name() {
        return ad_objective_name;
    }

    public String getAdgroup_id() {
        return adgroup_id;
    }

    public String getAdgroup_name() {
        return adgroup_name;
    }

    public String getCampaign_id() {
        return campaign_id;
    }

    public String getCampaign_name() {
        return campaign_name;
    }

    public String getCampaign_group_id() {
        return campaign_group_id;
    }

    public String getCampaign_group_name() {
        return campaign_group_name;
    }

    public String getAccount_id() {
        return account_id;
    }

    public boolean isIs_instagram() {
        return is_instagram;
    }

    public boolean isIs_an() {
        return is_an;
    }

    public String getPublisher_platform() {
        return publisher_platform;
    }

    public String getPlatform_position() {
        return platform_position;
    }
}
