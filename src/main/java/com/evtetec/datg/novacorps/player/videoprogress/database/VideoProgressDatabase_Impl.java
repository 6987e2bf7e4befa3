/*
 * Builds the Room database that holds one table, video_progress, at schema version 3.
 * createOpenHelper supplies a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema. createInvalidationTracker watches that table, and videoProgressDao creates its DAO once,
 * on first use. Raw SQL goes through SQLiteInstrumentation when the handle is a framework
 * SQLiteDatabase, and through execSQL on the handle otherwise. clearAllTables deletes all rows off
 * the main thread, checkpoints the write-ahead log, and vacuums once no transaction remains open.
 */
package com.evtetec.datg.novacorps.player.videoprogress.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Instrumented
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoProgressDatabase_Impl extends VideoProgressDatabase {
  // Marked volatile so that videoProgressDao's unlocked read sees a fully built DAO published by
  // another thread.
  private volatile VideoProgressDao _videoProgressDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 3 is the schema version this delegate creates and validates.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Casting to Object lets instanceof compile across the two unrelated types. Only framework
        // SQLiteDatabase handles take the instrumented path.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // videoId is the primary key, which is why the DAO's REPLACE overwrites per video. Every
          // column except parentId is NOT NULL.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `video_progress` (`videoId` TEXT NOT NULL, `progress` INTEGER NOT NULL, `isComplete` INTEGER NOT NULL, `lastWatchTimestamp` INTEGER NOT NULL, `parentId` TEXT, PRIMARY KEY(`videoId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `video_progress` (`videoId` TEXT NOT NULL, `progress` INTEGER NOT NULL, `isComplete` INTEGER NOT NULL, `lastWatchTimestamp` INTEGER NOT NULL, `parentId` TEXT, PRIMARY KEY(`videoId`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Room keeps its identity hash in this table and compares it on open to detect a changed
          // schema.
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // The stored hash must equal the first hash passed to RoomOpenHelper below. REPLACE on
          // the fixed id keeps a single row.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9195c677d84374a56171b65e70156520')");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9195c677d84374a56171b65e70156520')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `video_progress`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `video_progress`");
        }
        // Callbacks may be unset, hence the null check. Each registered callback is told after the
        // drop, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Notifies callbacks only after createAllTables has built the schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so the invalidation tracker and the callbacks see the open
        // handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room drops its full-text sync triggers before migrating. The schema defined here has no
        // full-text tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes a name, a type, whether it is NOT NULL, its position in the primary
        // key (0 if not part of it), a default value and a source flag. For example, videoId is
        // TEXT, NOT NULL and first in the key.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsVideoProgress = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsVideoProgress.put("videoId", new androidx.room.util.TableInfo.Column("videoId", "TEXT", true, 1, null, 1));
        _columnsVideoProgress.put("progress", new androidx.room.util.TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsVideoProgress.put("isComplete", new androidx.room.util.TableInfo.Column("isComplete", "INTEGER", true, 0, null, 1));
        _columnsVideoProgress.put("lastWatchTimestamp", new androidx.room.util.TableInfo.Column("lastWatchTimestamp", "INTEGER", true, 0, null, 1));
        _columnsVideoProgress.put("parentId", new androidx.room.util.TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysVideoProgress = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesVideoProgress = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoVideoProgress = new androidx.room.util.TableInfo("video_progress", _columnsVideoProgress, _foreignKeysVideoProgress, _indicesVideoProgress);
        final androidx.room.util.TableInfo _existingVideoProgress = androidx.room.util.TableInfo.read(_db, "video_progress");
        // Any difference in columns, types, nullability, key position, foreign keys or indices
        // fails validation, and the message includes both the expected and the found description.
        if (! _infoVideoProgress.equals(_existingVideoProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "video_progress(com.evtetec.datg.novacorps.player.videoprogress.VideoProgress).\n"
                  + " Expected:\n" + _infoVideoProgress + "\n"
                  + " Found:\n" + _existingVideoProgress);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9195c677d84374a56171b65e70156520", "1ffc288af1d17c19a48b0e3d23edbe96");
    // The helper uses the configured name and factory, with RoomOpenHelper as its callback so the
    // hooks above run on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only video_progress is watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_progress");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread because the delete, checkpoint and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE keeps the table and its schema while removing every row inside the transaction.
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `video_progress`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `video_progress`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves logged changes into the main database file before it is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped if an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  @Override
  public VideoProgressDao videoProgressDao() {
    // Fast path without the lock. Once the DAO exists, callers never synchronize.
    if (_videoProgressDao != null) {
      return _videoProgressDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing here still create only one DAO.
        if(_videoProgressDao == null) {
          _videoProgressDao = new VideoProgressDao_Impl(this);
        }
        return _videoProgressDao;
      }
    }
  }
}
