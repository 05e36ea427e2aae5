package com.ralletix.sdk.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralletix.sdk.data.model.db.IAPCachedInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Access to iap_cached_infos. insert, delete and clearOldIAPCachedInfo block the calling thread;
 * the queries run when their Single is subscribed.
 */
@Dao
public interface IAPCachedInfoDao {

    /**
     * A row with the same id is replaced. Returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(IAPCachedInfo iapCachedInfo);

    @Delete
    void delete(IAPCachedInfo iapCachedInfo);

    /**
     * The Single fails when no row has this id.
     */
    @Query("SELECT * FROM iap_cached_infos WHERE id = :iap_cached_info LIMIT 1")
    Single<IAPCachedInfo> getIAPCachedInfoId(Long iap_cached_info);

    @Query("SELECT * FROM iap_cached_infos WHERE status = 1")
    Single<List<IAPCachedInfo>> getIAPCachedInfoPurchasedSuccess();

    /**
     * Deletes the rows created three days ago or earlier.
     */
    @Query("DELETE FROM iap_cached_infos WHERE created_at <= 1000 * strftime('%s', datetime('now', '-3 day'))")
    void clearOldIAPCachedInfo();
}
