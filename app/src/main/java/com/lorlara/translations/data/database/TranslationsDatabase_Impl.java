package com.lorlara.translations.data.database;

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

import com.lorlara.translations.data.database.dao.ApiBaseUrlDao;
import com.lorlara.translations.data.database.dao.ApiBaseUrlDao_Impl;
import com.lorlara.translations.data.database.dao.TranslationsDao;
import com.lorlara.translations.data.database.dao.TranslationsDao_Impl;
import com.lorlara.translations.data.database.dao.TranslationsDownloadDateDao;
import com.lorlara.translations.data.database.dao.TranslationsDownloadDateDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database over three tables. Each DAO is created lazily on first request and then reused for
 * the life of this database object.
 */
public final class TranslationsDatabase_Impl extends TranslationsDatabase {
    private volatile ApiBaseUrlDao _apiBaseUrlDao;
    private volatile TranslationsDao _translationsDao;
    private volatile TranslationsDownloadDateDao _translationsDownloadDateDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The first hash passed after this delegate must equal the identity_hash
        // written in createAllTables, because Room compares it with the stored value on open.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Composite key (viewId, textId): one translation per text within a view.
                // Inserting the same pair again is a key conflict.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TranslationsTable` (`viewId` INTEGER NOT NULL, `textId` INTEGER NOT NULL, `translation` TEXT NOT NULL, `resourceKey` TEXT NOT NULL, PRIMARY KEY(`viewId`, `textId`))");
                // Keyed by id alone, so languageKey and clientId may repeat across rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TranslationDownloadDateTable` (`date` INTEGER NOT NULL, `languageKey` TEXT NOT NULL, `clientId` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ApiBaseUrlTable` (`baseUrl` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The single row of this table holds the schema hash. That hash must stay
                // identical to the one passed to RoomOpenHelper below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f6cb82c0a921d7e458c770c67e06e3e6')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `TranslationsTable`");
                _db.execSQL("DROP TABLE IF EXISTS `TranslationDownloadDateTable`");
                _db.execSQL("DROP TABLE IF EXISTS `ApiBaseUrlTable`");
                // Callbacks are optional, so the list may be null.
                if (TranslationsDatabase_Impl.this.mCallbacks != null) {
                    int _size = TranslationsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) TranslationsDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                if (TranslationsDatabase_Impl.this.mCallbacks != null) {
                    int _size = TranslationsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) TranslationsDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialised and before user
                // callbacks run, so all of them see the open database.
                TranslationsDatabase_Impl.this.mDatabase = _db;
                TranslationsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (TranslationsDatabase_Impl.this.mCallbacks != null) {
                    int _size = TranslationsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) TranslationsDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops any FTS sync triggers before migration steps run. This schema declares no
                // FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsTranslationsTable = new HashMap<>(4);
                // The fourth argument is the column's position in the primary key: viewId is 1,
                // textId is 2, and non-key columns are 0.
                _columnsTranslationsTable.put("viewId", new TableInfo.Column("viewId", "INTEGER", true, 1, null, 1));
                _columnsTranslationsTable.put("textId", new TableInfo.Column("textId", "INTEGER", true, 2, null, 1));
                _columnsTranslationsTable.put("translation", new TableInfo.Column("translation", "TEXT", true, 0, null, 1));
                _columnsTranslationsTable.put("resourceKey", new TableInfo.Column("resourceKey", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTranslationsTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTranslationsTable = new HashSet<>(0);
                TableInfo _infoTranslationsTable = new TableInfo("TranslationsTable", _columnsTranslationsTable, _foreignKeysTranslationsTable, _indicesTranslationsTable);
                TableInfo _existingTranslationsTable = TableInfo.read(_db, "TranslationsTable");
                // A table passes only when its columns, foreign keys and indices all match. An
                // extra or missing column makes it fail.
                if (!_infoTranslationsTable.equals(_existingTranslationsTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "TranslationsTable(com.lorlara.translations.data.database.entity.TranslationEntity).\n Expected:\n" + _infoTranslationsTable + "\n Found:\n" + _existingTranslationsTable);
                }
                HashMap<String, TableInfo.Column> _columnsTranslationDownloadDateTable = new HashMap<>(4);
                _columnsTranslationDownloadDateTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                _columnsTranslationDownloadDateTable.put("languageKey", new TableInfo.Column("languageKey", "TEXT", true, 0, null, 1));
                _columnsTranslationDownloadDateTable.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 0, null, 1));
                _columnsTranslationDownloadDateTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTranslationDownloadDateTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTranslationDownloadDateTable = new HashSet<>(0);
                TableInfo _infoTranslationDownloadDateTable = new TableInfo("TranslationDownloadDateTable", _columnsTranslationDownloadDateTable, _foreignKeysTranslationDownloadDateTable, _indicesTranslationDownloadDateTable);
                TableInfo _existingTranslationDownloadDateTable = TableInfo.read(_db, "TranslationDownloadDateTable");
                if (!_infoTranslationDownloadDateTable.equals(_existingTranslationDownloadDateTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "TranslationDownloadDateTable(com.lorlara.translations.data.database.entity.TranslationsDownloadDateEntity).\n Expected:\n" + _infoTranslationDownloadDateTable + "\n Found:\n" + _existingTranslationDownloadDateTable);
                }
                HashMap<String, TableInfo.Column> _columnsApiBaseUrlTable = new HashMap<>(2);
                _columnsApiBaseUrlTable.put("baseUrl", new TableInfo.Column("baseUrl", "TEXT", true, 0, null, 1));
                _columnsApiBaseUrlTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysApiBaseUrlTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesApiBaseUrlTable = new HashSet<>(0);
                TableInfo _infoApiBaseUrlTable = new TableInfo("ApiBaseUrlTable", _columnsApiBaseUrlTable, _foreignKeysApiBaseUrlTable, _indicesApiBaseUrlTable);
                TableInfo _existingApiBaseUrlTable = TableInfo.read(_db, "ApiBaseUrlTable");
                if (!_infoApiBaseUrlTable.equals(_existingApiBaseUrlTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "ApiBaseUrlTable(com.lorlara.translations.data.database.entity.ApiBaseUrlEntity).\n Expected:\n" + _infoApiBaseUrlTable + "\n Found:\n" + _existingApiBaseUrlTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f6cb82c0a921d7e458c770c67e06e3e6", "a0a756cbe479a08a24945f56e4515e5d");
        // The Room helper is registered as the SQLite callback, so create, upgrade and open all
        // pass through the delegate above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only these three tables are observed. A table added to the schema must also be listed
        // here, or its observers are never notified.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TranslationsTable", "TranslationDownloadDateTable", "ApiBaseUrlTable");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit or roll back together.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `TranslationsTable`");
            _db.execSQL("DELETE FROM `TranslationDownloadDateTable`");
            _db.execSQL("DELETE FROM `ApiBaseUrlTable`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs even if a delete failed. The full checkpoint flushes the write-ahead log
            // so that VACUUM can reclaim the freed pages.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(TranslationsDao.class, TranslationsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TranslationsDownloadDateDao.class, TranslationsDownloadDateDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ApiBaseUrlDao.class, ApiBaseUrlDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations are declared for this database.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[0]);
    }

    @Override // com.lorlara.translations.data.database.TranslationsDatabase
    public TranslationsDao translationsDao() {
        TranslationsDao translationsDao;
        // Once the DAO exists, the volatile read lets callers skip the lock. The second check
        // inside the lock stops two threads from each building a DAO.
        if (this._translationsDao != null) {
            return this._translationsDao;
        }
        synchronized (this) {
            if (this._translationsDao == null) {
                this._translationsDao = new TranslationsDao_Impl(this);
            }
            translationsDao = this._translationsDao;
        }
        return translationsDao;
    }

    @Override // com.lorlara.translations.data.database.TranslationsDatabase
    public TranslationsDownloadDateDao translationsDownloadDateDao() {
        TranslationsDownloadDateDao translationsDownloadDateDao;
        // Same lazy, locked creation as translationsDao().
        if (this._translationsDownloadDateDao != null) {
            return this._translationsDownloadDateDao;
        }
        synchronized (this) {
            if (this._translationsDownloadDateDao == null) {
                this._translationsDownloadDateDao = new TranslationsDownloadDateDao_Impl(this);
            }
            translationsDownloadDateDao = this._translationsDownloadDateDao;
        }
        return translationsDownloadDateDao;
    }

    @Override // com.lorlara.translations.data.database.TranslationsDatabase
    public ApiBaseUrlDao apiBaseUrlDao() {
        ApiBaseUrlDao apiBaseUrlDao;
        // Same lazy, locked creation as translationsDao().
        if (this._apiBaseUrlDao != null) {
            return this._apiBaseUrlDao;
        }
        synchronized (this) {
            if (this._apiBaseUrlDao == null) {
                this._apiBaseUrlDao = new ApiBaseUrlDao_Impl(this);
            }
            apiBaseUrlDao = this._apiBaseUrlDao;
        }
        return apiBaseUrlDao;
    }
}
