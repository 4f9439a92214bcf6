/*
 * Maps AppStatus objects to rows of the apk_status table and back through Room, with each public
 * method handing its work to CoroutinesRoom.execute and returning through a Continuation. Writes
 * use two adapters built in the constructor, and each adapter binds the fourteen entity fields to
 * numbered parameters in one fixed column order. Reads bind their arguments into a pooled
 * RoomSQLiteQuery and pass a Callable that turns cursor rows back into AppStatus objects, then
 * releases the query. The database field, the update adapter and the action converters are public
 * so the callable classes in this package can reach them. Status is stored as the integer that
 * StatusConverter gives, action as its constant's name, and booleans as 1 or 0.
 */
package app.download.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.status.AppAction;
import app.download.status.AppStatus;
import app.download.status.DownloadStatus;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ranges.IntRange;

@SuppressWarnings("unchecked")
public final class ApkStatusDaoImpl implements ApkStatusDao {
  /**
   * Every query and transaction runs on this database; the separate callable classes read it as
   * dao.__db, so it must stay public.
   */
  public final RoomDatabase __db;

  /**
   * Holds a compiled insert statement that insertAll acquires once and rebinds for every item in a
   * batch.
   */
  public final AppStatusInsertionAdapter __insertionAdapterOfAppStatus;

  /**
   * Read directly by UpdateApkStatusCallable, which acquires its statement, binds one item and
   * releases the statement again.
   */
  public final AppStatusUpdateAdapter __updateAdapterOfAppStatus;

  /**
   * Both adapters are built here against the same database, and every write method depends on
   * them, so the adapters exist before any call can reach the DAO.
   */
  public ApkStatusDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppStatus = new AppStatusInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a new row which would break a uniqueness constraint first deletes
        // the row it clashes with, so inserting an existing key overwrites that row instead of
        // failing. The column order here fixes parameter numbers 1 to 14, and bind() below must
        // follow the same order.
        return "INSERT OR REPLACE INTO `apk_status` (`url`,`url_id`,`package_name`,`name`,`size_in_bytes`,`should_wait_wifi`,`action`,`server_timestamp`,`status`,`session_id`,`created_timestamp`,`is_pending_download`,`version`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppStatus item) {
        // A null string field binds SQL NULL rather than text, so reads get null back through
        // their isNull checks.
        final AppStatus value = item;
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        if (value.urlId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.urlId);
        }
        if (value.packageName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.packageName);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        // The primitive fields have no null case. Booleans go in as 1 or 0, so shouldWaitWifi true
        // becomes 1, and reads turn any nonzero value back into true.
        stmt.bindLong(5, value.sizeInBytes);
        final int _tmp;
        _tmp = value.shouldWaitWifi ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final String _tmp_1;
        // Action is stored as its constant's name, for example INSTALL as "INSTALL". A null action
        // stays NULL, because the converter is skipped entirely.
        if (value.action == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = __AppAction_actionToString(ApkStatusDaoImpl.this, value.action);
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.serverTimestamp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.serverTimestamp);
        }
        final long _tmp_2;
        // Status is stored as the long that ordinalOf returns, and reads map it back with
        // fromOrdinal, so the two must stay inverse. The BETWEEN query in queryByStatusRange also
        // depends on the order of these integers.
        _tmp_2 = DownloadStatus.StatusConverter.ordinalOf(value.status);
        stmt.bindLong(9, _tmp_2);
        if (value.sessionId == null) {
          stmt.bindNull(10);
        } else {
          // Session id is a boxed Integer, unboxed only after the null check so a missing id binds
          // NULL and does not throw.
          stmt.bindLong(10, value.sessionId.intValue());
        }
        stmt.bindLong(11, value.createdTimestamp);
        final int _tmp_3;
        _tmp_3 = value.isPendingDownload ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        if (value.version == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.version);
        }
        if (value.id == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.id);
        }
      }
    };
    this.__updateAdapterOfAppStatus = new AppStatusUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Parameter 15 feeds the WHERE clause, and SET also writes id back from parameter 14,
        // which receives the same value. OR ABORT makes a constraint violation undo this
        // statement's changes and raise an exception.
        return "UPDATE OR ABORT `apk_status` SET `url` = ?,`url_id` = ?,`package_name` = ?,`name` = ?,`size_in_bytes` = ?,`should_wait_wifi` = ?,`action` = ?,`server_timestamp` = ?,`status` = ?,`session_id` = ?,`created_timestamp` = ?,`is_pending_download` = ?,`version` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppStatus item) {
        final AppStatus value = item;
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        if (value.urlId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.urlId);
        }
        if (value.packageName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.packageName);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        stmt.bindLong(5, value.sizeInBytes);
        final int _tmp;
        _tmp = value.shouldWaitWifi ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final String _tmp_1;
        if (value.action == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = __AppAction_actionToString(ApkStatusDaoImpl.this, value.action);
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.serverTimestamp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.serverTimestamp);
        }
        final long _tmp_2;
        _tmp_2 = DownloadStatus.StatusConverter.ordinalOf(value.status);
        stmt.bindLong(9, _tmp_2);
        if (value.sessionId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.sessionId.intValue());
        }
        stmt.bindLong(11, value.createdTimestamp);
        final int _tmp_3;
        _tmp_3 = value.isPendingDownload ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        if (value.version == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.version);
        }
        if (value.id == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.id);
        }
        // The id is bound a second time for the WHERE clause. When id is null this binds NULL, and
        // `id = NULL` is never true in SQL, so no row changes.
        if (value.id == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.id);
        }
      }
    };
  }

  /**
   * The true argument asks Room to run the write inside a transaction, and the caller resumes with
   * Unit once the update has finished.
   */
  @Override
  public Object update(final AppStatus apkStatus, Continuation<? super Unit> $completion) {
    // Delegates to UpdateApkStatusCallable, which runs the update adapter's statement for this
    // item.
    return CoroutinesRoom.execute(__db, true, new UpdateApkStatusCallable(this, apkStatus), $completion);
  }

  /**
   * Returns one row id per item, in the same order as the items were given.
   */
  @Override
  public Object insertAll(final List<? extends AppStatus> items,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The batch is all or nothing. If any insert throws, setTransactionSuccessful is skipped,
        // and endTransaction then rolls back every row inserted earlier in the same call.
        __db.beginTransaction();
        List<Long> _result;
        try {
          final AppStatusInsertionAdapter _adapter = __insertionAdapterOfAppStatus;
          // A single statement serves the whole batch, and it is released in the finally block
          // even when an insert throws.
          final SupportSQLiteStatement _stmt = _adapter.acquire();
          try {
            // For three items the result holds three row ids at positions 0, 1 and 2. An empty
            // list gives an empty result, and the transaction commits without any change.
            _result = new ArrayList<Long>(items.size());
            int _index = 0;
            for (AppStatus _item : items) {
              _adapter.bind(_stmt, _item);
              // executeInsert returns the row id of the row just written, and adding at _index
              // keeps that id aligned with the item's position.
              _result.add(_index, Long.valueOf(_stmt.executeInsert()));
              _index++;
            }
          } finally {
            _adapter.release(_stmt);
          }
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return _result;
      }
    }, $completion);
  }

  @Override
  public Object getByStatusRange(final IntRange range, final Continuation<? super List<AppStatus>> $completion) {
    // Both ends of the IntRange are inclusive, and so is BETWEEN. For example, 2..4 matches the
    // stored statuses 2, 3 and 4. An empty range such as 5..1 becomes BETWEEN 5 AND 1, which
    // matches no row.
    final int _originalValue = range.getFirst();
    final int _endInclusiveValue = range.getLast();
    return queryByStatusRange(_originalValue, _endInclusiveValue, $completion);
  }

  @Override
  public Object getInstalled(final Continuation $completion) {
    final DownloadStatus _installedStatus = DownloadStatus.INSTALLED;
    // IS compares like = but also treats NULL as a comparable value. The argument is the stored
    // integer form of INSTALLED, produced by the same converter the writes use.
    final String _sql = "SELECT * FROM apk_status WHERE status IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, DownloadStatus.StatusConverter.ordinalOf(_installedStatus));
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // InstalledQueryCallable releases _statement when it finishes, so nothing here releases it
    // again.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new InstalledQueryCallable(this, _statement), $completion);
  }

  @Override
  public Object getPendingDownload(final Continuation $completion) {
    final String _sql = "SELECT * FROM apk_status WHERE is_pending_download = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // 1 is how true is stored for is_pending_download, so this selects the rows written with
    // isPendingDownload set.
    _statement.bindLong(_argIndex, 1);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new PendingDownloadQueryCallable(this, _statement), $completion);
  }

  @Override
  public Object getByPackageName(final String packageName,
      final Continuation<? super AppStatus> $completion) {
    final String _sql = "SELECT * FROM apk_status WHERE package_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null packageName binds NULL. Since `package_name = NULL` never holds, the query then finds
    // no row and the result is null.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppStatus>() {
      @Override
      public AppStatus call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once, before any row is read, so the decoding
          // steps below read each field by index.
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
          final int _cursorIndexOfUrlId = CursorUtil.getColumnIndex(_cursor, "url_id");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "package_name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfSizeInBytes = CursorUtil.getColumnIndex(_cursor, "size_in_bytes");
          final int _cursorIndexOfShouldWaitWifi = CursorUtil.getColumnIndex(_cursor, "should_wait_wifi");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndex(_cursor, "action");
          final int _cursorIndexOfServerTimestamp = CursorUtil.getColumnIndex(_cursor, "server_timestamp");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndex(_cursor, "session_id");
          final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndex(_cursor, "created_timestamp");
          final int _cursorIndexOfIsPendingDownload = CursorUtil.getColumnIndex(_cursor, "is_pending_download");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "version");
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final AppStatus _result;
          // Only the first matching row is decoded, and any further matches are ignored. With no
          // match the caller receives null.
          if (_cursor.moveToFirst()) {
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlId;
            if (_cursor.isNull(_cursorIndexOfUrlId)) {
              _tmpUrlId = null;
            } else {
              _tmpUrlId = _cursor.getString(_cursorIndexOfUrlId);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpSizeInBytes;
            _tmpSizeInBytes = _cursor.getLong(_cursorIndexOfSizeInBytes);
            final boolean _tmpShouldWaitWifi;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShouldWaitWifi);
            // Any nonzero stored value reads back as true, not only the 1 that bind() writes.
            _tmpShouldWaitWifi = _tmp != 0;
            final AppAction _tmpAction;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAction);
            }
            // The converter maps null to null and the three known names to their constants. Any
            // other text throws IllegalArgumentException, which leaves call() through the finally
            // block below.
            _tmpAction = __AppAction_actionFromString(ApkStatusDaoImpl.this, _tmp_1);
            final Long _tmpServerTimestamp;
            if (_cursor.isNull(_cursorIndexOfServerTimestamp)) {
              _tmpServerTimestamp = null;
            } else {
              _tmpServerTimestamp = _cursor.getLong(_cursorIndexOfServerTimestamp);
            }
            final DownloadStatus _tmpStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
            // This is the inverse of the ordinalOf call used when the row was bound.
            _tmpStatus = DownloadStatus.StatusConverter.fromOrdinal(_tmp_2);
            final Integer _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            }
            final long _tmpCreatedTimestamp;
            _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
            final boolean _tmpIsPendingDownload;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPendingDownload);
            _tmpIsPendingDownload = _tmp_3 != 0;
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _result = new AppStatus(_tmpUrl,_tmpUrlId,_tmpPackageName,_tmpName,_tmpSizeInBytes,_tmpShouldWaitWifi,_tmpAction,_tmpServerTimestamp,_tmpStatus,_tmpSessionId,_tmpCreatedTimestamp,_tmpIsPendingDownload,_tmpVersion,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query is released exactly once, on success or
          // failure. The query must not be used after this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Binds both bounds as inclusive limits on the stored status integer; getByStatusRange reaches
   * this method after unpacking its IntRange.
   */
  public Object queryByStatusRange(final int from, final int to,
      final Continuation<? super List<AppStatus>> $completion) {
    final String _sql = "SELECT * FROM apk_status WHERE status BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppStatus>>() {
      @Override
      public List<AppStatus> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
          final int _cursorIndexOfUrlId = CursorUtil.getColumnIndex(_cursor, "url_id");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "package_name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfSizeInBytes = CursorUtil.getColumnIndex(_cursor, "size_in_bytes");
          final int _cursorIndexOfShouldWaitWifi = CursorUtil.getColumnIndex(_cursor, "should_wait_wifi");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndex(_cursor, "action");
          final int _cursorIndexOfServerTimestamp = CursorUtil.getColumnIndex(_cursor, "server_timestamp");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndex(_cursor, "session_id");
          final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndex(_cursor, "created_timestamp");
          final int _cursorIndexOfIsPendingDownload = CursorUtil.getColumnIndex(_cursor, "is_pending_download");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "version");
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          // The list is sized to the row count up front. moveToNext, starting from before the
          // first row, visits each row once, and no rows gives an empty list.
          final List<AppStatus> _result = new ArrayList<AppStatus>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppStatus _item;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlId;
            if (_cursor.isNull(_cursorIndexOfUrlId)) {
              _tmpUrlId = null;
            } else {
              _tmpUrlId = _cursor.getString(_cursorIndexOfUrlId);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpSizeInBytes;
            _tmpSizeInBytes = _cursor.getLong(_cursorIndexOfSizeInBytes);
            final boolean _tmpShouldWaitWifi;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShouldWaitWifi);
            _tmpShouldWaitWifi = _tmp != 0;
            final AppAction _tmpAction;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAction);
            }
            _tmpAction = __AppAction_actionFromString(ApkStatusDaoImpl.this, _tmp_1);
            final Long _tmpServerTimestamp;
            if (_cursor.isNull(_cursorIndexOfServerTimestamp)) {
              _tmpServerTimestamp = null;
            } else {
              _tmpServerTimestamp = _cursor.getLong(_cursorIndexOfServerTimestamp);
            }
            final DownloadStatus _tmpStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = DownloadStatus.StatusConverter.fromOrdinal(_tmp_2);
            final Integer _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            }
            final long _tmpCreatedTimestamp;
            _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
            final boolean _tmpIsPendingDownload;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPendingDownload);
            _tmpIsPendingDownload = _tmp_3 != 0;
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item = new AppStatus(_tmpUrl,_tmpUrlId,_tmpPackageName,_tmpName,_tmpSizeInBytes,_tmpShouldWaitWifi,_tmpAction,_tmpServerTimestamp,_tmpStatus,_tmpSessionId,_tmpCreatedTimestamp,_tmpIsPendingDownload,_tmpVersion,_tmpId);
            // Rows are added in the order the cursor returns them, and the SQL sets no ORDER BY.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The release is in the finally block, so an unknown action name that throws mid-loop
          // still frees the pooled query.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Maps each of the three AppAction constants to its exact name, for example REMOVE to "REMOVE".
   * Null gives null, and any other constant throws IllegalArgumentException. The method is public
   * and static so that the callable classes can call it.
   */
  public static String __AppAction_actionToString(final ApkStatusDaoImpl _dao, final AppAction _value) {
    final String _result;
    if (_value == null) {
      _result = null;
    } else {
      switch (_value) {
        case DOWNLOAD: {
          _result = "DOWNLOAD";
        } break;
        case INSTALL: {
          _result = "INSTALL";
        } break;
        case REMOVE: {
          _result = "REMOVE";
        } break;
        default: {
          throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
      }
    }
    return _result;
  }

  /**
   * Matching is exact and case-sensitive, so "INSTALL" gives INSTALL, while "install" or any
   * unlisted text throws IllegalArgumentException. Null gives null, which mirrors actionToString.
   */
  public static AppAction __AppAction_actionFromString(final ApkStatusDaoImpl _dao, final String _value) {
    final AppAction _result;
    if (_value == null) {
      _result = null;
    } else {
      switch (_value) {
        case "DOWNLOAD": {
          _result = AppAction.DOWNLOAD;
        } break;
        case "INSTALL": {
          _result = AppAction.INSTALL;
        } break;
        case "REMOVE": {
          _result = AppAction.REMOVE;
        } break;
        default: {
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
      }
    }
    return _result;
  }

  /**
   * Room's insertion adapter with bind() open to the DAO, so that insertAll can rebind the one
   * statement it acquired for every item.
   */
  public abstract static class AppStatusInsertionAdapter extends EntityInsertionAdapter<AppStatus> {
    public AppStatusInsertionAdapter(RoomDatabase db) {
      super(db);
    }

    /**
     * Redeclaring the method public widens it from Room's protected access. It stays abstract, so
     * the anonymous subclass in the constructor must supply the binding.
     */
    @Override
    public abstract void bind(SupportSQLiteStatement stmt, AppStatus item);
  }

  /**
   * Room's update adapter with bind() open to the DAO, so that UpdateApkStatusCallable can bind
   * the statement it acquired.
   */
  public abstract static class AppStatusUpdateAdapter extends EntityDeletionOrUpdateAdapter<AppStatus> {
    public AppStatusUpdateAdapter(RoomDatabase db) {
      super(db);
    }

    /**
     * As with the insertion adapter, this public abstract redeclaration lets code outside the
     * subclass call bind while the constructor's anonymous class supplies the body.
     */
    @Override
    public abstract void bind(SupportSQLiteStatement stmt, AppStatus item);
  }
}
