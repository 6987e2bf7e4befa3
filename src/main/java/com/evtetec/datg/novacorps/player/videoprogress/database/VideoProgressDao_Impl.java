/*
 * Implements VideoProgressDao on a Room database. Inserts bind a VideoProgress into an INSERT OR
 * REPLACE adapter inside a transaction, and deleteAll reuses one shared DELETE statement. Reads
 * return Singles whose query runs when they are subscribed. Each read maps cursor columns by name
 * into VideoProgress. It turns the 0/1 isComplete column into a boolean and converts the stored
 * long timestamp to a Date through DatabaseTypeConverters. Every write first calls
 * assertNotSuspendingTransaction, so it must not run inside a suspending transaction.
 */
package com.evtetec.datg.novacorps.player.videoprogress.database;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoProgressDao_Impl implements VideoProgressDao {
  // Database that owns the adapter and shared statement and whose transactions wrap every write.
  private final RoomDatabase __db;

  // Converts between Date and the Long kept in lastWatchTimestamp, used by both binding and
  // reading.
  private final DatabaseTypeConverters __databaseTypeConverters = new DatabaseTypeConverters();

  // Binds one VideoProgress per row. With REPLACE, a row whose videoId already exists is
  // overwritten instead of duplicated.
  private final EntityInsertionAdapter<VideoProgress> __insertionAdapterOfVideoProgress;

  // Compiled DELETE statement shared across calls. deleteAll acquires it and must release it when
  // done.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VideoProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoProgress = new EntityInsertionAdapter<VideoProgress>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the bind indexes 1 to 5 used in bind below.
        return "INSERT OR REPLACE INTO `video_progress` (`videoId`,`progress`,`isComplete`,`lastWatchTimestamp`,`parentId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoProgress value) {
        // A null id is bound as SQL NULL, which the NOT NULL videoId column in the table schema
        // rejects at insert.
        if (value.getVideoId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVideoId());
        }
        stmt.bindLong(2, value.getProgress());
        final int _tmp;
        // The boolean is stored as 1 or 0. Reads turn any non-zero value back into true.
        _tmp = value.isComplete() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // A null from the converter is bound as NULL, but lastWatchTimestamp is declared NOT NULL
        // in the schema.
        final Long _tmp_1 = __databaseTypeConverters.dateToTimestamp(value.getLastWatchTimestamp());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // parentId is the only nullable column, so NULL here is a valid stored value.
        if (value.getParentId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParentId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM video_progress";
        return _query;
      }
    };
  }

  @Override
  public void insert(VideoProgress video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
      // back.
      __insertionAdapterOfVideoProgress.insert(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<VideoProgress> videos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failing item rolls back the batch. Two
      // items with the same videoId leave only the later one, because of REPLACE.
      __insertionAdapterOfVideoProgress.insert(videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction so the finally block can always release it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release hands the statement back for reuse. Without it, later calls could not reuse this
      // compiled statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<VideoProgress>> getAll() {
    final String _sql = "SELECT * FROM video_progress";
    // Taken from Room's query pool with zero bind arguments. It goes back to the pool only in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<VideoProgress>>() {
      @Override
      public List<VideoProgress> call() throws Exception {
        // Runs again on every subscription. A query error becomes the Single's error.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name, so table column order does not matter. A missing
          // column throws.
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfLastWatchTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWatchTimestamp");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          // An empty table gives an empty list, not an error.
          final List<VideoProgress> _result = new ArrayList<VideoProgress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideoProgress _item;
            final String _tmpVideoId;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideoId = null;
            } else {
              _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            }
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final boolean _tmpIsComplete;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
            // For example, a stored 1 gives true and a stored 0 gives false.
            _tmpIsComplete = _tmp != 0;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastWatchTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastWatchTimestamp);
            }
            final Date _tmpLastWatchTimestamp;
            // A NULL column reaches the converter as null.
            _tmpLastWatchTimestamp = __databaseTypeConverters.fromTimestamp(_tmp_1);
            if (_tmpLastWatchTimestamp == null) {
              // A null Date fails the whole Single, not only this row.
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final String _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            }
            _item = new VideoProgress(_tmpVideoId,_tmpProgress,_tmpIsComplete,_tmpLastWatchTimestamp,_tmpParentId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even when mapping a row throws.
          _cursor.close();
        }
      }

      // The statement is released only when the Callable is garbage collected. Each subscription
      // reruns the query with the same statement, so it cannot be released after the first run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<VideoProgress> getProgressByVideoId(String videoId) {
    final String _sql = "SELECT * FROM video_progress WHERE videoId = ? LIMIT 1";
    // The statement has one placeholder, bound once here when the Single is built, not on each
    // subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (videoId == null) {
      // Binding NULL makes the condition "videoId = NULL", which SQL never treats as true. The
      // Single then fails with EmptyResultSetException.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoId);
    }
    return RxRoom.createSingle(new Callable<VideoProgress>() {
      @Override
      public VideoProgress call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
          final int _cursorIndexOfLastWatchTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWatchTimestamp");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final VideoProgress _result;
          // moveToFirst is false when no row matched. LIMIT 1 means at most one row is read.
          if(_cursor.moveToFirst()) {
            final String _tmpVideoId;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideoId = null;
            } else {
              _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            }
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final boolean _tmpIsComplete;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
            _tmpIsComplete = _tmp != 0;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastWatchTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastWatchTimestamp);
            }
            final Date _tmpLastWatchTimestamp;
            _tmpLastWatchTimestamp = __databaseTypeConverters.fromTimestamp(_tmp_1);
            if (_tmpLastWatchTimestamp == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final String _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            }
            _result = new VideoProgress(_tmpVideoId,_tmpProgress,_tmpIsComplete,_tmpLastWatchTimestamp,_tmpParentId);
          } else {
            _result = null;
          }
          // A Single cannot emit null in RxJava, so a missing row is reported as an error instead.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Room asks the DAO for externally supplied converters. This DAO creates its own
  // DatabaseTypeConverters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
