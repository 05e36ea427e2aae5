/*
 * Maps IAPCachedInfo objects to rows of iap_cached_infos and back, using the RoomDatabase passed
 * to the constructor. The constructor prepares one insert adapter and one delete-by-id adapter.
 * insert, delete and clearOldIAPCachedInfo run those adapters or raw SQL, block the caller and
 * work inside a write transaction. The two queries return a Single built from a read-only block.
 * Both queries copy columns into setters the same way, and created_at goes through DateConverter
 * in the reverse direction of the insert.
 */
package com.ralletix.sdk.data.local.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.ralletix.sdk.data.model.db.IAPCachedInfo;
import com.ralletix.sdk.utils.DateConverter;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IAPCachedInfoDao_Impl implements IAPCachedInfoDao {
  private final RoomDatabase __db;

  // Both adapters are built once here and reused for every insert and delete call.
  private final EntityInsertAdapter<IAPCachedInfo> __insertAdapterOfIAPCachedInfo;

  private final EntityDeleteOrUpdateAdapter<IAPCachedInfo> __deleteAdapterOfIAPCachedInfo;

  public IAPCachedInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfIAPCachedInfo = new EntityInsertAdapter<IAPCachedInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        // With a null id, AUTOINCREMENT picks a new key; an id that already exists has its old row
        // replaced by this one, so saving a loaded entity again updates it in place.
        return "INSERT OR REPLACE INTO `iap_cached_infos` (`id`,`status`,`receipt_data`,`server_id`,`character_id`,`partner_token`,`item_id`,`created_at`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final IAPCachedInfo entity) {
        // Parameter indexes are 1-based and follow the column order of the query; each nullable
        // value binds NULL instead of being skipped, so every slot is set.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id);
        }
        // status has no null branch, unlike the text columns, so the NOT NULL column always gets a
        // value from here.
        statement.bindLong(2, entity.getStatus());
        if (entity.getReceiptData() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getReceiptData());
        }
        if (entity.getServerId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getServerId());
        }
        if (entity.getCharacterId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getCharacterId());
        }
        if (entity.getPartnerToken() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPartnerToken());
        }
        if (entity.getItemId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getItemId());
        }
        // A null result binds an explicit NULL; because created_at is named in the insert, the
        // column's CURRENT_TIMESTAMP default does not apply in that case.
        final Long _tmp = DateConverter.toTimestamp(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
      }
    };
    this.__deleteAdapterOfIAPCachedInfo = new EntityDeleteOrUpdateAdapter<IAPCachedInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on id alone; an entity with a null id binds NULL, and id = NULL is never true in
        // SQL, so nothing is deleted.
        return "DELETE FROM `iap_cached_infos` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final IAPCachedInfo entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id);
        }
      }
    };
  }

  @Override
  public long insert(@NonNull final IAPCachedInfo iapCachedInfo) {
    // false, true: read-write and inside a transaction, blocking the caller; the result is the
    // rowid of the written row.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfIAPCachedInfo.insertAndReturnId(_connection, iapCachedInfo);
    });
  }

  @Override
  public void delete(@NonNull final IAPCachedInfo iapCachedInfo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The delete has no result, so the block returns null.
      __deleteAdapterOfIAPCachedInfo.handle(_connection, iapCachedInfo);
      return null;
    });
  }

  @Override
  public Single<IAPCachedInfo> getIAPCachedInfoId(final Long iap_cached_info) {
    final String _sql = "SELECT * FROM iap_cached_infos WHERE id = ? LIMIT 1";
    // true, false: a read-only block that does not open a transaction.
    return RxRoom.createSingle(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument binds NULL, which matches no row, so the lookup finds nothing.
        if (iap_cached_info == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, iap_cached_info);
        }
        // Columns are located by name in the SELECT * result, so a missing column throws here
        // instead of filling the wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfReceiptData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receipt_data");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfCharacterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "character_id");
        final int _columnIndexOfPartnerToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "partner_token");
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_id");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final IAPCachedInfo _result;
        // LIMIT 1 allows at most one step; with no row, _result stays null and that null is what
        // the block returns to RxRoom.
        if (_stmt.step()) {
          _result = new IAPCachedInfo();
          if (_stmt.isNull(_columnIndexOfId)) {
            _result.id = null;
          } else {
            _result.id = _stmt.getLong(_columnIndexOfId);
          }
          final int _tmpStatus;
          // Read as long and narrowed to int; a stored value outside int range wraps, e.g.
          // 4294967297 becomes 1.
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          _result.setStatus(_tmpStatus);
          final String _tmpReceiptData;
          if (_stmt.isNull(_columnIndexOfReceiptData)) {
            _tmpReceiptData = null;
          } else {
            _tmpReceiptData = _stmt.getText(_columnIndexOfReceiptData);
          }
          _result.setReceiptData(_tmpReceiptData);
          final String _tmpServerId;
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId);
          }
          _result.setServerId(_tmpServerId);
          final String _tmpCharacterId;
          if (_stmt.isNull(_columnIndexOfCharacterId)) {
            _tmpCharacterId = null;
          } else {
            _tmpCharacterId = _stmt.getText(_columnIndexOfCharacterId);
          }
          _result.setCharacterId(_tmpCharacterId);
          final String _tmpPartnerToken;
          if (_stmt.isNull(_columnIndexOfPartnerToken)) {
            _tmpPartnerToken = null;
          } else {
            _tmpPartnerToken = _stmt.getText(_columnIndexOfPartnerToken);
          }
          _result.setPartnerToken(_tmpPartnerToken);
          final String _tmpItemId;
          if (_stmt.isNull(_columnIndexOfItemId)) {
            _tmpItemId = null;
          } else {
            _tmpItemId = _stmt.getText(_columnIndexOfItemId);
          }
          _result.setItemId(_tmpItemId);
          final Long _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          }
          // The stored number goes back through DateConverter, the reverse of the conversion done
          // on insert.
          _result.setCreatedAt(DateConverter.toDate(_tmpCreatedAt));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released even when a column lookup or read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public Single<List<IAPCachedInfo>> getIAPCachedInfoPurchasedSuccess() {
    // Every row with status 1 is returned, in no stated order; when none match, the loop never
    // runs and the list is empty, not null.
    final String _sql = "SELECT * FROM iap_cached_infos WHERE status = 1";
    return RxRoom.createSingle(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfReceiptData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "receipt_data");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfCharacterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "character_id");
        final int _columnIndexOfPartnerToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "partner_token");
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_id");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final List<IAPCachedInfo> _result = new ArrayList<IAPCachedInfo>();
        while (_stmt.step()) {
          final IAPCachedInfo _item;
          _item = new IAPCachedInfo();
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null;
          } else {
            _item.id = _stmt.getLong(_columnIndexOfId);
          }
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          _item.setStatus(_tmpStatus);
          final String _tmpReceiptData;
          if (_stmt.isNull(_columnIndexOfReceiptData)) {
            _tmpReceiptData = null;
          } else {
            _tmpReceiptData = _stmt.getText(_columnIndexOfReceiptData);
          }
          _item.setReceiptData(_tmpReceiptData);
          final String _tmpServerId;
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId);
          }
          _item.setServerId(_tmpServerId);
          final String _tmpCharacterId;
          if (_stmt.isNull(_columnIndexOfCharacterId)) {
            _tmpCharacterId = null;
          } else {
            _tmpCharacterId = _stmt.getText(_columnIndexOfCharacterId);
          }
          _item.setCharacterId(_tmpCharacterId);
          final String _tmpPartnerToken;
          if (_stmt.isNull(_columnIndexOfPartnerToken)) {
            _tmpPartnerToken = null;
          } else {
            _tmpPartnerToken = _stmt.getText(_columnIndexOfPartnerToken);
          }
          _item.setPartnerToken(_tmpPartnerToken);
          final String _tmpItemId;
          if (_stmt.isNull(_columnIndexOfItemId)) {
            _tmpItemId = null;
          } else {
            _tmpItemId = _stmt.getText(_columnIndexOfItemId);
          }
          _item.setItemId(_tmpItemId);
          final Long _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          }
          _item.setCreatedAt(DateConverter.toDate(_tmpCreatedAt));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clearOldIAPCachedInfo() {
    // Runs as a blocking write transaction, the same way insert and delete do.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Removes cached entries created more than three days ago
      final String _sql = "DELETE FROM iap_cached_infos WHERE created_at <= 1000 * strftime('%s', datetime('now', '-3 day'))";
      // The cutoff is in milliseconds: strftime gives epoch seconds for three days before now,
      // times 1000. With now at 1,700,000,000 s the cutoff is 1,699,740,800,000, and rows at or
      // below it go. A NULL created_at makes the comparison unknown, so those rows stay.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE returns no rows, so a single step runs it to completion.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, so the database supplies no converter instances to this DAO.
    return Collections.emptyList();
  }
}
