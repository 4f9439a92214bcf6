/*
 * Room's implementation of MainDatabase at schema version 1, with the single table apk_status.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates that table,
 * then hands it to the configured SQLite open-helper factory. When the file opens, the delegate
 * wires the invalidation tracker to it. appStatusDao lazily builds one ApkStatusDaoImpl per
 * database object. Clearing, invalidation tracking and migration hooks all cover apk_status alone,
 * and there are no auto-migrations.
 */
package com.motorola.mdmclient;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.download.dao.ApkStatusDao;
import app.download.dao.ApkStatusDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MainDatabase_Impl extends MainDatabase {

    public volatile ApkStatusDaoImpl appStatusDaoInstance;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) sets the schema version. The first string after the delegate is the same
        // value written to room_master_table on creation; Room reads it back on open to check that
        // the stored schema matches this code.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {

            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // This column list must agree exactly with onValidateSchema below, or opening an
                // existing file fails validation.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `apk_status` (`url` TEXT, `url_id` TEXT, `package_name` TEXT, `name` TEXT, `size_in_bytes` INTEGER NOT NULL, `should_wait_wifi` INTEGER NOT NULL, `action` TEXT NOT NULL, `server_timestamp` INTEGER, `status` INTEGER NOT NULL, `session_id` INTEGER, `created_timestamp` INTEGER NOT NULL, `is_pending_download` INTEGER NOT NULL, `version` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                // SQLite treats NULLs as distinct in a unique index. Rows whose package_name or
                // version is null therefore never collide; only two rows with the same non-null
                // pair do.
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_apk_status_package_name_version` ON `apk_status` (`package_name`, `version`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 together with INSERT OR REPLACE keeps room_master_table at a
                // single row.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb3eaf151b4248d6d15f63acc3c010e0')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `apk_status`");
                // Each registered callback is only checked for null here; none of its methods is
                // invoked. The same holds in onCreate below.
                List<? extends RoomDatabase.Callback> list = MainDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(MainDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List<? extends RoomDatabase.Callback> list = MainDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(MainDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set before the tracker is initialized on it. Callbacks then get
                // onOpen in list order.
                MainDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                MainDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> list = MainDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        MainDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Room's FTS sync triggers are dropped before any migration runs, and the hook
                // after migration does nothing.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The TableInfo.Column arguments are name, type, notNull, primary-key position,
                // default value and origin. Only id has position 1. It is not marked notNull,
                // which matches the plain AUTOINCREMENT column created above.
                HashMap columns = new HashMap(14);
                columns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                columns.put("url_id", new TableInfo.Column("url_id", "TEXT", false, 0, null, 1));
                columns.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
                columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columns.put("size_in_bytes", new TableInfo.Column("size_in_bytes", "INTEGER", true, 0, null, 1));
                columns.put("should_wait_wifi", new TableInfo.Column("should_wait_wifi", "INTEGER", true, 0, null, 1));
                columns.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
                columns.put("server_timestamp", new TableInfo.Column("server_timestamp", "INTEGER", false, 0, null, 1));
                columns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                columns.put("session_id", new TableInfo.Column("session_id", "INTEGER", false, 0, null, 1));
                columns.put("created_timestamp", new TableInfo.Column("created_timestamp", "INTEGER", true, 0, null, 1));
                columns.put("is_pending_download", new TableInfo.Column("is_pending_download", "INTEGER", true, 0, null, 1));
                columns.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
                columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(1);
                indices.add(new TableInfo.Index("index_apk_status_package_name_version", true, Arrays.asList(new String[]{"package_name", "version"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo expected = new TableInfo("apk_status", columns, foreignKeys, indices);
                TableInfo found = TableInfo.read(supportSQLiteDatabase, "apk_status");
                // TableInfo equality covers columns, foreign keys and indices. Any difference
                // fails validation with both descriptions in the message, and Room reports that as
                // an error on open.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "apk_status(com.motorola.mdmclient.models.AppStatus).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "bb3eaf151b4248d6d15f63acc3c010e0", "009647757c3a710a3aaa7cf30f80cad1");
        Context context = config.context;
        String databaseName = config.name;
        // A null context throws before any file is touched. A null name yields an in-memory
        // database.
        if (context != null) {
            SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, databaseName, openHelper, false, false);
            return config.sqliteOpenHelperFactory.create(configuration);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap typeConverters = new HashMap();
        // ApkStatusDao needs no type converters.
        typeConverters.put(ApkStatusDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public final void clearAllTables() {
        // Empties apk_status in one transaction.
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            // DELETE keeps the AUTOINCREMENT counter in sqlite_sequence. If rows up to id 10 are
            // cleared, the next insert still gets 11.
            db.execSQL("DELETE FROM `apk_status`");
            setTransactionSuccessful();
        } finally {
            // endTransaction in finally rolls the delete back if it threw before
            // setTransactionSuccessful.
            endTransaction();
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only apk_status is tracked; there are no shadow tables or views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "apk_status");
    }

    @Override
    public final List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final ApkStatusDao appStatusDao() {
        // Double-checked locking on a volatile field: later calls skip the lock, and each thread
        // sees a fully constructed DAO. At most one instance is created per database.
        if (this.appStatusDaoInstance != null) {
            return this.appStatusDaoInstance;
        }
        synchronized (this) {
            if (this.appStatusDaoInstance == null) {
                this.appStatusDaoInstance = new ApkStatusDaoImpl(this);
            }
        }
        return this.appStatusDaoInstance;
    }
}
