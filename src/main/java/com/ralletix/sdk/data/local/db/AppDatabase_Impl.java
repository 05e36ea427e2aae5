/*
 * Creates, checks and clears the SQLite schema for a database with one table, iap_cached_infos,
 * and hands out the DAO that reads and writes it. The open delegate from createOpenDelegate builds
 * the tables, validates their live shape on open and prepares the connection. The invalidation
 * tracker and clearAllTables work on the same table. The DAO is built the first time it is asked
 * for, and every later caller shares it through a volatile field.
 */
package com.ralletix.sdk.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.ralletix.sdk.data.local.db.dao.IAPCachedInfoDao;
import com.ralletix.sdk.data.local.db.dao.IAPCachedInfoDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until IAPCachedInfoDao() first runs; volatile so a thread reading it outside the lock
  // sees a fully built instance.
  private volatile IAPCachedInfoDao _iAPCachedInfoDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version is 1; the first hash string is the same value createAllTables stores in
    // room_master_table.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "9cedfb4af0ea7b9ce4af935db43007b8", "63e0fd2ec60bd2c8a309c7bbab938e09") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // IF NOT EXISTS lets this run against a file that already has the table; a null id gets a
        // fresh AUTOINCREMENT key, and an omitted status becomes 0.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `iap_cached_infos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `status` INTEGER NOT NULL DEFAULT 0, `receipt_data` TEXT, `server_id` TEXT, `character_id` TEXT, `partner_token` TEXT, `item_id` TEXT, `created_at` INTEGER DEFAULT CURRENT_TIMESTAMP)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed key 42 with INSERT OR REPLACE keeps a single identity row, overwritten rather
        // than duplicated on each run.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9cedfb4af0ea7b9ce4af935db43007b8')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `iap_cached_infos`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up change tracking on every opened connection, so later writes to iap_cached_infos
        // can be reported.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Clears any FTS sync triggers before migration steps run; this schema declares no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each Column gives name, SQL type, not-null flag, primary key position (1 for id, 0
        // otherwise) and default; these must mirror createAllTables, so changing one side alone
        // makes validation fail on the next open.
        final Map<String, TableInfo.Column> _columnsIapCachedInfos = new HashMap<String, TableInfo.Column>(8);
        _columnsIapCachedInfos.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIapCachedInfos.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsIapCachedInfos.put("receipt_data", new TableInfo.Column("receipt_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIapCachedInfos.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIapCachedInfos.put("character_id", new TableInfo.Column("character_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIapCachedInfos.put("partner_token", new TableInfo.Column("partner_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIapCachedInfos.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIapCachedInfos.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysIapCachedInfos = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesIapCachedInfos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIapCachedInfos = new TableInfo("iap_cached_infos", _columnsIapCachedInfos, _foreignKeysIapCachedInfos, _indicesIapCachedInfos);
        final TableInfo _existingIapCachedInfos = TableInfo.read(connection, "iap_cached_infos");
        // Compares the expected shape with the one read from the file; a mismatch returns both in
        // the message, a match passes with no message.
        if (!_infoIapCachedInfos.equals(_existingIapCachedInfos)) {
          return new RoomOpenDelegate.ValidationResult(false, "iap_cached_infos(com.ralletix.sdk.data.model.db.IAPCachedInfo).\n"
                  + " Expected:\n" + _infoIapCachedInfos + "\n"
                  + " Found:\n" + _existingIapCachedInfos);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "iap_cached_infos");
  }

  @Override
  public void clearAllTables() {
    // false because the table has no foreign keys, matching the empty foreign key set used in
    // validation.
    super.performClear(false, "iap_cached_infos");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's list is empty, since it calls DateConverter statically rather than taking
    // converter instances.
    _typeConvertersMap.put(IAPCachedInfoDao.class, IAPCachedInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public IAPCachedInfoDao IAPCachedInfoDao() {
    // Double-checked locking: once built, the fast path skips the lock; the second check inside
    // the lock stops two threads that both saw null from building two instances.
    if (_iAPCachedInfoDao != null) {
      return _iAPCachedInfoDao;
    } else {
      synchronized(this) {
        if(_iAPCachedInfoDao == null) {
          _iAPCachedInfoDao = new IAPCachedInfoDao_Impl(this);
        }
        return _iAPCachedInfoDao;
      }
    }
  }
}
