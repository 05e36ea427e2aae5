package com.ralletix.sdk.data.local.db;

import com.ralletix.sdk.data.model.db.IAPCachedInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Database contract of the data layer. Nothing runs until the returned Observable is subscribed.
 */
public interface DbHelper {

    Observable<IAPCachedInfo> getIAPCachedInfoId(Long purchaseCacheId);

    /**
     * Emits the row id of the saved entry.
     */
    Observable<Long> saveIAPCachedInfo(IAPCachedInfo purchaseInfo);

    Observable<List<IAPCachedInfo>> getIAPCachedInfoPurchasedSuccess();

    Observable<Boolean> deleteIAPCachedInfo(IAPCachedInfo purchaseInfo);

    Observable<Boolean> clearOldIAPCachedInfo();
}
