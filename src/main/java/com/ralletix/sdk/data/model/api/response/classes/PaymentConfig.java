package com.ralletix.sdk.data.model.api.response.classes;

import com.google.gson.annotations.SerializedName;
import com.ralletix.sdk.data.AppDataManager;

import java.util.List;

/**
 * Gson model of the payment config. The *Int flags are boxed, so an absent key gives null rather
 * than false.
 */
public class PaymentConfig {

    @SerializedName("ws")
    private String ws;

    @SerializedName("iap_items")
    private List<IAPItem> iapItems;

    @SerializedName("facebook_int")
    private Boolean facebookInt;

    @SerializedName("firebase_int")
    private Boolean firebaseInt;

    @SerializedName("appsflyer_int")
    private Boolean appsflyerInt;

    @SerializedName("adjust_int")
    private Boolean adjustInt;

    public String getWs() {
        return ws;
    }

    public void setWs(String ws) {
        this.ws = ws;
    }

    public List<IAPItem> getIapItems() {
        return iapItems;
    }

    public void setIapItems(List<IAPItem> iapItems) {
        this.iapItems = iapItems;
    }

    public Boolean getFacebookInt() {
        return facebookInt;
    }

    public Boolean getFirebaseInt() {
        return firebaseInt;
    }

    public Boolean getAppsflyerInt() {
        return appsflyerInt;
    }

    public Boolean getAdjustInt() {
        return adjustInt;
    }

    public String[] getArrayIAP() {
        // When iapItems is null, the list is taken from the stored copy and kept on this instance,
        // so later calls skip the lookup. With no stored list either, there are no ids.
        if (iapItems == null) {
            // Fall back to the payment config stored in preferences
            PaymentConfig config = AppDataManager.getInstance().getData("payment_config", PaymentConfig.class);
            if (config == null || config.iapItems == null) {
                return new String[0];
            }
            iapItems = config.iapItems;
        }

        // Ids are copied in list order; items with ids "a" and "b" give {"a", "b"}.
        String[] arrayIAP = new String[iapItems.size()];
        int i = 0;
        for (IAPItem item : iapItems) {
            arrayIAP[i] = item.getId();
            i++;
        }
        return arrayIAP;
    }
}
