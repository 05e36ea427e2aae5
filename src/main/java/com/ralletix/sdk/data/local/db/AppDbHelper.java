package com.ralletix.sdk.data.local.db;

import com.ralletix.sdk.data.model.db.IAPCachedInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * DbHelper over the Room DAO. Writes are wrapped in Observable.fromCallable, so they run on the
 * subscribing scheduler and emit one value; reads are the DAO's Singles as Observables.
 */
public class AppDbHelper implements DbHelper {

    private final AppDatabase mAppDatabase;

    public AppDbHelper(AppDatabase appDatabase) {
        this.mAppDatabase = appDatabase;
    }

    /**
     * Ends with an error instead of a value when no row has this id.
     */
    @Override
    public Observable<IAPCachedInfo> getIAPCachedInfoId(Long purchaseCacheId) {
        return mAppDatabase.IAPCachedInfoDao().getIAPCachedInfoId(purchaseCacheId).toObservable();
    }

    @Override
    public Observable<Long> saveIAPCachedInfo(IAPCachedInfo purchaseInfo) {
        return Observable.fromCallable(() -> mAppDatabase.IAPCachedInfoDao().insert(purchaseInfo));
    }

    @Override
    public Observable<List<IAPCachedInfo>> getIAPCachedInfoPurchasedSuccess() {
        return mAppDatabase.IAPCachedInfoDao().getIAPCachedInfoPurchasedSuccess().toObservable();
    }

    /**
     * Emits true once the delete has run, whether or not a row matched.
     */
    @Override
    public Observable<Boolean> deleteIAPCachedInfo(IAPCachedInfo purchaseInfo) {
        return Observable.fromCallable(() -> {
            mAppDatabase.IAPCachedInfoDao().delete(purchaseInfo);
            return true;
        });
    }

    /**
     * Removes the entries created more than three days ago, then emits true.
     */
    @Override
    public Observable<Boolean> clearOldIAPCachedInfo() {
        return Observable.fromCallable(() -> {
            mAppDatabase.IAPCachedInfoDao().clearOldIAPCachedInfo();
            return true;
        });
    }
}
