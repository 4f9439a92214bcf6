/*
 * Implements the Room database for the single `messages` table. createOpenHelper builds an open
 * callback for schema version 1 that creates, drops, validates and opens that table, and hands it
 * to the configured SQLite helper factory. Room drives the delegate methods while opening, and
 * onOpen stores the connection and starts invalidation tracking before any user callback runs. The
 * invalidation tracker watches only `messages`, clearAllTables empties it, and messageDao lazily
 * builds one shared DAO bound to this database. No migrations, auto-migrations or type converters
 * are declared.
 */
package com.motorola.mdmclient.messages.domain;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import messagedao.MessageDao;
import messagedao.MessageDaoImpl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class MessageDatabase_Impl extends MessageDatabase {
    /**
     * Volatile so that the unlocked null check in messageDao sees a fully built DAO published by
     * another thread.
     */
    public volatile MessageDaoImpl messageDaoImpl;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Each registered callback is only checked for null here, and none of its methods
                // is called; a null entry throws NullPointerException.
                if (mCallbacks != null) {
                    final int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored and the invalidation tracker initialised before
                // callbacks run, so a callback that queries through this database already works on
                // a tracked connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    final int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The cast throws ClassCastException if the configured factory supplies a
                // different SupportSQLiteDatabase implementation.
                final FrameworkSQLiteDatabase _sqLiteDatabase = (FrameworkSQLiteDatabase) _db;
                // Booleans isRead and isSelected are stored as INTEGER, and sendingTime is TEXT
                // while receiptTime is INTEGER; onValidateSchema must list the same columns and
                // types.
                _sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `sendingTime` TEXT NOT NULL, `receiptTime` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL)");
                _sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps exactly one row in room_master_table,
                // however often this runs.
                _sqLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32cfa9be16a4907d74c7b20028dd9e97')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                final FrameworkSQLiteDatabase _sqLiteDatabase = (FrameworkSQLiteDatabase) _db;
                // Only `messages` is dropped; room_master_table stays and is rewritten by the next
                // createAllTables.
                _sqLiteDatabase.execSQL("DROP TABLE IF EXISTS `messages`");
                if (mCallbacks != null) {
                    final int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {}

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before a migration runs; this schema declares no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsMessagesEntity = new HashMap<>(7);
                // Column arguments are name, SQL type, not-null flag, primary-key position,
                // default value and creation source; only id has position 1, every other column
                // has 0.
                _columnsMessagesEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsMessagesEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsMessagesEntity.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                _columnsMessagesEntity.put("sendingTime", new TableInfo.Column("sendingTime", "TEXT", true, 0, null, 1));
                _columnsMessagesEntity.put("receiptTime", new TableInfo.Column("receiptTime", "INTEGER", true, 0, null, 1));
                _columnsMessagesEntity.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
                _columnsMessagesEntity.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessagesEntity = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesMessagesEntity = new HashSet<>(0);
                final TableInfo _infoMessagesEntity = new TableInfo("messages", _columnsMessagesEntity, _foreignKeysMessagesEntity, _indicesMessagesEntity);
                final TableInfo _existingMessagesEntity = TableInfo.read(_db, "messages");
                // Comparing against TableInfo.read of the live database catches any column, type,
                // nullability or key difference, and the failure message carries both
                // descriptions.
                if (!_infoMessagesEntity.equals(_existingMessagesEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "messages(com.motorola.mdmclient.messages.domain.models.Message).\n"
                            + " Expected:\n" + _infoMessagesEntity + "\n"
                            + " Found:\n" + _existingMessagesEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "32cfa9be16a4907d74c7b20028dd9e97", "8234cccda7e3e749baaabf70b51eaed8");
        final Context context = config.context;
        final String name = config.name;
        // Checked before the helper configuration is built, so a missing context fails with this
        // message rather than later inside the factory.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, name, _openCallback, false, false);
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final void clearAllTables() {
        // Empties `messages` in one transaction.
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        // endTransaction in finally rolls the delete back if execSQL throws, because
        // setTransactionSuccessful is then never reached.
        beginTransaction();
        try {
            _db.execSQL("DELETE FROM `messages`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // With no shadow tables or views, only writes to `messages` trigger observers, such as
        // LiveData queries, to refresh.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // MessageDao is registered with an empty list, so Room checks that it needs no type
        // converters.
        _typeConvertersMap.put(MessageDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // An empty array, so there are no auto-migrations; a version bump would need migrations
        // supplied elsewhere.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public MessageDao messageDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two threads that both saw null from each creating a DAO.
        if (messageDaoImpl != null) {
            return messageDaoImpl;
        } else {
            synchronized(this) {
                if(messageDaoImpl == null) {
                    messageDaoImpl = new MessageDaoImpl(this);
                }
                return messageDaoImpl;
            }
        }
    }
}
