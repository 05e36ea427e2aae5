package com.ralletix.sdk.data.model;

import java.io.Serializable;

/**
 * What the game wants to buy. It travels to the payment screen inside the intent extras, hence
 * Serializable. The game's order id is sent to the server as the partner token.
 */
public class VGPPayModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String serverId;
    private final String characterId;
    private final String orderId;
    private final String itemId;

    public VGPPayModel(String serverId, String characterId, String orderId, String itemId) {
        this.serverId = serverId;
        this.characterId = characterId;
        this.orderId = orderId;
        this.itemId = itemId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getCharacterId() {
        return characterId;
    }

    /**
     * Returns the order id.
     */
    public String getPartnerToken() {
        return orderId;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public String toString() {
        return "VGPPayModel{" +
                "serverId='" + serverId + '\'' +
                ", characterId='" + characterId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", itemId='" + itemId + '\'' +
                '}';
    }
}
