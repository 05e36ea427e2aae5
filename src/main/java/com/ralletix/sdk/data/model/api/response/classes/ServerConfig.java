/*
 * Carries the settings sent by the server for the SDK: URLs for the game, events, help, info,
 * password reset and terms, a list of Ads entries and several feature flags, all bound to JSON
 * keys by Gson. Flags held as Boolean may be absent from the JSON, and their getters turn that
 * null into false, so callers of those getters need no null check. showLog is a primitive and
 * already reads false when it is missing.
 */
package com.ralletix.sdk.data.model.api.response.classes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerConfig {

    @SerializedName("cpp")
    private String cpp;

    @SerializedName("game_url")
    private String gameUrl;

    /**
     * help has a getter but no setter, so only deserialization fills it.
     */
    @SerializedName("help")
    private String help;

    @SerializedName("event_url")
    private String eventUrl;

    private List<Ads> ads;

    @SerializedName("is_intl")
    private Boolean isIntl;

    @SerializedName("info_url")
    private String infoUrl;

    @SerializedName("forget_password_popup")
    private String forgetPasswordPopup;

    /**
     * The JSON key forgot_url maps to urlForgot, whose getter and setter follow the field name
     * rather than the key.
     */
    @SerializedName("forgot_url")
    private String urlForgot;

    @SerializedName("terms_of_use")
    private String termsOfUse;

    @SerializedName("show_mob")
    private Boolean showMob;

    @SerializedName("svh")
    private Boolean svh;

    @SerializedName("show_log")
    private boolean showLog;

    public String getCpp() {
        return cpp;
    }

    public void setCpp(String cpp) {
        this.cpp = cpp;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    /**
     * A missing or null svh reads as false, while the field itself stays null.
     */
    public Boolean getSvh() {
        if (svh == null) {
            return false;
        } else {
            return svh;
        }
    }

    public void setSvh(Boolean svh) {
        this.svh = svh;
    }

    public String getForgetPasswordPopup() {
        return forgetPasswordPopup;
    }

    public void setForgetPasswordPopup(String forgetPasswordPopup) {
        this.forgetPasswordPopup = forgetPasswordPopup;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public List<Ads> getAds() {
        return ads;
    }

    public void setAds(List<Ads> ads) {
        this.ads = ads;
    }

    public Boolean getShowMob() {
        if (showMob == null) {
            return false;
        } else {
            return showMob;
        }
    }

    /**
     * A missing is_intl reads as false, the same as svh and showMob.
     */
    public Boolean getIsIntl() {
        if (isIntl == null) {
            return false;
        } else {
            return isIntl;
        }
    }

    public void setShowMob(Boolean showMob) {
        this.showMob = showMob;
    }

    public String getHelp() {
        return help;
    }

    public boolean getShowLog() {
        return showLog;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getUrlForgot() {
        return urlForgot;
    }

    public void setUrlForgot(String urlForgot) {
        this.urlForgot = urlForgot;
    }

    public String getTermsOfUse() {
        return termsOfUse;
    }

    public void setTermsOfUse(String termsOfUse) {
        this.termsOfUse = termsOfUse;
    }

    @Override
    public String toString() {
        // svh, showMob and isIntl are printed as stored, so an absent flag shows null here while
        // its getter returns false.
        return "ServerConfig{" +
                "cpp='" + cpp + '\'' +
                ", gameUrl='" + gameUrl + '\'' +
                ", help='" + help + '\'' +
                ", svh=" + svh +
                ", show_mob=" + showMob +
                ", forgetPasswordPopup='" + forgetPasswordPopup + '\'' +
                ", eventUrl='" + eventUrl + '\'' +
                ", show_log=" + showLog +
                ", url_forgot='" + urlForgot + '\'' +
                ", terms_of_use='" + termsOfUse + '\'' +
                ", ads=" + ads +
                ", is_intl=" + isIntl +
                ", info_url=" + infoUrl +
                '}';
    }
}
