package co.dorrilia.abc.data.sqlite.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.sqlite.video.LastUserPositionContract.LastUserPosition;

/**
 * The app's local database: it holds the last_user_position table that LastVideoPositionDBHelper
 * reads and writes. Both connections are opened in the constructor, and the listener is told once
 * whether that worked. Every query takes its values as selection arguments.
 */
public class FreeformDatabase extends SQLiteOpenHelper {

    private static final String TAG = "FreeformDatabase";
    private static final String DATABASE_NAME = "freeform.db";
    private static final int DATABASE_VERSION = 1;

    private static final String SQL_CREATE_LAST_USER_POSITION =
            "CREATE TABLE IF NOT EXISTS " + LastUserPosition.TABLE_NAME + " ("
                    + LastUserPosition._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + LastUserPosition.COLUMN_NAME_VIDEO_ID + " TEXT, "
                    + LastUserPosition.COLUMN_NAME_LAST_POSITION + " INTEGER, "
                    + LastUserPosition.COLUMN_NAME_WATCHING_AD + " INTEGER, "
                    + LastUserPosition.COLUMN_NAME_TIMESTAMP + " TEXT, "
                    + LastUserPosition.COLUMN_NAME_VIDEO_DURATION + " INTEGER, "
                    + LastUserPosition.COLUMN_NAME_FINISHED + " INTEGER DEFAULT 0)";

    /** Told once, from the constructor, whether the database could be opened. */
    public interface DatabaseLoadedListener {
        void loaded(boolean isLoaded);
    }

    private SQLiteDatabase _readDB;
    private SQLiteDatabase _writeDB;

    public FreeformDatabase(Context context, DatabaseLoadedListener databaseLoadedListener) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        try {
            _writeDB = getWritableDatabase();
            _readDB = getReadableDatabase();
        } catch (SQLiteException e) {
            ABCFamilyLog.e(TAG, "Could not open the database: " + e.getMessage());
        }
        if (databaseLoadedListener != null) {
            databaseLoadedListener.loaded(dbConnectionOpen());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_LAST_USER_POSITION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + LastUserPosition.TABLE_NAME);
        onCreate(db);
    }

    public boolean isReadDBOpen() {
        return _readDB != null && _readDB.isOpen();
    }

    public boolean isWriteDBOpen() {
        return _writeDB != null && _writeDB.isOpen();
    }

    public boolean dbConnectionOpen() {
        return isReadDBOpen() && isWriteDBOpen();
    }

    public Cursor queryDatabase(String table, String[] columns, String selection, String[] selectionArgs,
                                String groupBy, String having, String orderBy, String limit) {
        return _readDB.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /** Returns the new row id, or -1 on failure. */
    public long dbInsert(String table, ContentValues values) {
        return _writeDB.insert(table, null, values);
    }

    /** Returns the number of rows changed. */
    public int updateQuery(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return _writeDB.update(table, values, whereClause, whereArgs);
    }

    /** A null where clause deletes every row. Returns the number of rows deleted. */
    public int deleteQuery(String table, String whereClause, String[] whereArgs) {
        return _writeDB.delete(table, whereClause, whereArgs);
    }

    @Override
    public synchronized void close() {
        super.close();
        _readDB = null;
        _writeDB = null;
    }
}
