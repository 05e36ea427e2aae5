package com.ralletix.sdk.data.model.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.ralletix.sdk.data.model.VGPPayModel;
import com.ralletix.sdk.utils.DateConverter;

import java.util.Date;

/**
 * A payment kept in the database from the moment Google Play is chosen until the server has been
 * told about it. The row id is the transaction id given to the Play purchase.
 */
@Entity(tableName = "iap_cached_infos")
@TypeConverters(DateConverter.class)
public class IAPCachedInfo {

    /**
     * null until the row is inserted; AUTOINCREMENT assigns it then.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public Long id;

    /**
     * 0 while the purchase is pending, PurchaseStatus.SUCCESS once Play reported it.
     */
    @ColumnInfo(name = "status", defaultValue = "0")
    private int status;

    @ColumnInfo(name = "receipt_data")
    private String receiptData;

    @ColumnInfo(name = "server_id")
    private String serverId;

    @ColumnInfo(name = "character_id")
    private String characterId;

    @ColumnInfo(name = "partner_token")
    private String partnerToken;

    @ColumnInfo(name = "item_id")
    private String itemId;

    /**
     * Stored as epoch milliseconds.
     */
    @ColumnInfo(name = "created_at", defaultValue = "CURRENT_TIMESTAMP")
    private Date createdAt;

    public IAPCachedInfo() {
    }

    /**
     * Copies the pay model and stamps the creation time with now. The status stays 0.
     */
    @Ignore
    public IAPCachedInfo(VGPPayModel vgpPayModel) {
        this.serverId = vgpPayModel.getServerId();
        this.characterId = vgpPayModel.getCharacterId();
        this.partnerToken = vgpPayModel.getPartnerToken();
        this.itemId = vgpPayModel.getItemId();
        this.createdAt = new Date();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReceiptData() {
        return receiptData;
    }

    public void setReceiptData(String receiptData) {
        this.receiptData = receiptData;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getCharacterId() {
        return characterId;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }

    public String getPartnerToken() {
        return partnerToken;
    }

    public void setPartnerToken(String partnerToken) {
        this.partnerToken = partnerToken;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        return "IAPCachedInfo{" +
                "id=" + id +
                ", status=" + status +
                ", receipt_data='" + receiptData + '\'' +
                ", server_id='" + serverId + '\'' +
                ", character_id='" + characterId + '\'' +
                ", partner_token='" + partnerToken + '\'' +
                ", item_id='" + itemId + '\'' +
                ", created_at=" + createdAt +
                '}';
    }

    /**
     * Values of the status column.
     */
    public static class PurchaseStatus {
        public static final int SUCCESS = 1;

        private PurchaseStatus() {
            throw new IllegalStateException("Utility class");
        }
    }
}
