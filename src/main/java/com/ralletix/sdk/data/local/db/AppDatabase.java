package com.ralletix.sdk.data.local.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ralletix.sdk.data.local.db.dao.IAPCachedInfoDao;
import com.ralletix.sdk.data.model.db.IAPCachedInfo;

/**
 * The SDK's Room database; it holds only the IAP cache table. Room builds AppDatabase_Impl from
 * this class.
 */
@Database(entities = {IAPCachedInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract IAPCachedInfoDao IAPCachedInfoDao();
}
