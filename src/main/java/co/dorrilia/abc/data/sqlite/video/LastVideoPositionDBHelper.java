/*
 * Saves and reads each video's last playback position in the last_user_position table through a
 * FreeformDatabase, and exports the rows as JSON. Every database method first checks
 * dbConnectionOpen and does nothing, or returns an empty or zero result, when it is false.
 * getLastKnownPosition(String) caches the row it finds in instance fields, which wasWatchingAd,
 * getTotalDuration and didFinishVideo then return, so call it before those getters. _id starts at
 * -1, and saveLastKnownPosition, updatePlayingAdsState and saveVideoFinished use it to tell
 * whether this helper has yet loaded or inserted a row.
 */
package co.dorrilia.abc.data.sqlite.video;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.sqlite.video.LastUserPositionContract.LastUserPosition;

import com.go.freeform.models.api.FFVideo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LastVideoPositionDBHelper {

	private FreeformDatabase _database;
	private Activity _activity;
	/**
	 * Same value as LastUserPosition.TABLE_NAME.
	 */
	private final String TABLE_NAME = "last_user_position";

	/**
	 * Set by a getLastKnownPosition lookup that finds a row, or by the insert result in
	 * saveLastKnownPosition. It is never reset, so it stays set across different video ids.
	 */
	private long _id = -1;
	/**
	 * These four fields plus _completedVideo are overwritten only when getLastKnownPosition finds
	 * a row; before that they hold Java defaults such as 0 and false.
	 */
	private int _lastSavedPosition;
	private boolean _wasWatchingAd;
    private boolean _completedVideo;
	private int _totalDuration;

	/**
	 * Listener for a helper opened in order to clear the stored positions: told, on the main
	 * thread after the constructor has returned, whether the database opened and the clear can
	 * go ahead.
	 */
	public interface LastVideoPositionInterface extends FreeformDatabase.DatabaseLoadedListener {
		void onDeleteResponseListener(boolean totalCleared);

		@Override
		default void loaded(boolean isLoaded) {
			new Handler(Looper.getMainLooper()).post(() -> onDeleteResponseListener(isLoaded));
		}
	}

	/**
	 * Keeps the Activity; the Context overload below leaves _activity null.
	 */
	public LastVideoPositionDBHelper(Activity activity, FreeformDatabase.DatabaseLoadedListener databaseLoadedListener) {
		_activity = activity;
		_database = new FreeformDatabase(_activity, databaseLoadedListener);
	}

    public LastVideoPositionDBHelper(Context context, FreeformDatabase.DatabaseLoadedListener databaseLoadedListener) {
        _database = new FreeformDatabase(context, databaseLoadedListener);
    }

    /**
     * Builds one JSON object per row with partnerApiId, progress in seconds, updatedAt and
     * isAdPlaying. It returns an empty array when the connection is closed or the table is empty.
     * If reading fails partway, it returns the rows parsed before the failure.
     */
    public JsonArray getAllVideos() {
        JsonArray videos = new JsonArray();

        if (_database.dbConnectionOpen()) {
            // Get videos
            Cursor cursor = _database.queryDatabase(TABLE_NAME, null, null, null, null, null, null, null);

            try {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst() == true) {
                        while (cursor.isAfterLast() == false) {
                            // Parse video.
                            JsonObject video = new JsonObject();

                            int idIndex = cursor.getColumnIndex(LastUserPositionContract.LastUserPosition.COLUMN_NAME_VIDEO_ID);
                            video.addProperty("partnerApiId", cursor.getString(idIndex));

                            int lastPositionIndex = cursor.getColumnIndex(LastUserPositionContract.LastUserPosition.COLUMN_NAME_LAST_POSITION);
                            // Integer division runs before the cast, so fractions are dropped:
                            // 90500 ms gives 90, stored as 90.0.
                            video.addProperty("progress", (double) (cursor.getInt(lastPositionIndex) / 1000)); // Need it in seconds

                            int timestampIndex = cursor.getColumnIndex(LastUserPositionContract.LastUserPosition.COLUMN_NAME_TIMESTAMP);
                            // The timestamp column is written as a String of
                            // System.currentTimeMillis(), and getLong reads it back as epoch
                            // milliseconds. It is formatted in the device's default time zone, for
                            // example 2016-03-01T14:05:09.123-0500.
                            Long timestamp = cursor.getLong(timestampIndex);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                            video.addProperty("updatedAt", sdf.format(new Date(timestamp)));

                            int watchingAdIndex = cursor.getColumnIndex(LastUserPositionContract.LastUserPosition.COLUMN_NAME_WATCHING_AD);
                            // Any nonzero value counts as true here, while getLastKnownPosition
                            // tests for exactly 1.
                            video.addProperty("isAdPlaying", cursor.getInt(watchingAdIndex) != 0);

                            videos.add(video);

                            cursor.moveToNext();
                        }
                    }
                }
            }
            catch (Exception e) {
                // Failed queries are ignored.
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return videos;
    }

    /**
     * A null where clause removes every row.
     */
    public void deleteAllVideos() {
        if (_database.dbConnectionOpen()) {
            _database.deleteQuery(TABLE_NAME, null, null);
        }
    }

	/**
	 * Counts by fetching every row. It gives 0 when the connection is closed or the query returns
	 * null.
	 */
	public int getCount() {
        if (_database.dbConnectionOpen()) {
            Cursor cursor = _database.queryDatabase(TABLE_NAME, null, null, null, null, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                cursor.close();
                return count;
            }
        }
        return 0;
    }

	/**
	 * Fetches at most one row for videoId (limit "1"). On a hit it refreshes every cached field
	 * and returns the position in milliseconds, capped five seconds before the end. It returns 0
	 * when the connection is closed, no row matches or reading fails, and the cached fields then
	 * keep their earlier values.
	 */
	public int getLastKnownPosition(String videoId) {
        ABCFamilyLog.e("DBHelper", "Searching Last Known Position For: " + videoId);
		if (_database.dbConnectionOpen()) {
			Cursor cursor = _database.queryDatabase(TABLE_NAME,  // The table to query
					new String[]{LastUserPosition._ID,
							LastUserPosition.COLUMN_NAME_VIDEO_ID,
							LastUserPosition.COLUMN_NAME_LAST_POSITION,
                            LastUserPosition.COLUMN_NAME_VIDEO_DURATION,
							LastUserPosition.COLUMN_NAME_WATCHING_AD,
							LastUserPosition.COLUMN_NAME_FINISHED}, // The columns to return
					LastUserPosition.COLUMN_NAME_VIDEO_ID + " == ?", // The columns for the WHERE clause
					new String[]{videoId}, // The values for the WHERE clause
					null, // don't group the rows
					null, // don't filter by row groups
					null, // The sort order
                    "1");
			try {
				if (cursor.getCount() == 1) {
					cursor.moveToFirst();

					_id = cursor.getLong(cursor.getColumnIndex(LastUserPosition._ID));
					_lastSavedPosition = cursor.getInt(cursor.getColumnIndex(LastUserPosition.COLUMN_NAME_LAST_POSITION));
					_wasWatchingAd = cursor.getInt(cursor.getColumnIndex(LastUserPosition.COLUMN_NAME_WATCHING_AD)) == 1;
					_totalDuration = cursor.getInt(cursor.getColumnIndex(LastUserPosition.COLUMN_NAME_VIDEO_DURATION));
                    _completedVideo = cursor.getInt(cursor.getColumnIndex(LastUserPosition.COLUMN_NAME_FINISHED)) == 1;

                    // Check if the video is done by using a 5 sec threshold!
                    int threshold = _totalDuration - 5000; // 5 sec threshold
                    // With duration 120000 and saved 118000, the threshold is 115000, so 115000 is
                    // returned and the video counts as finished. A stored duration of 0 gives
                    // threshold -5000, so every position becomes -5000.
                    if (_lastSavedPosition >= threshold) {
                        _lastSavedPosition = threshold;
                        _completedVideo = true;
                    }
					return _lastSavedPosition;
				}
			} catch (Exception e) {
				ABCFamilyLog.e("DBHelper", "LastVideoPositionDBHelper.getLastKnownPosition had an error with managing a cursor.", e);
			} finally {
				cursor.close();
			}
		}
		return 0;
	}

    /**
     * Scans from the last index to the first and returns the highest-indexed video whose saved
     * position is above 0. If none has one, it returns the first video, and for an empty list it
     * returns null. For ids [a, b, c] with a at 30000, b at 0 and c missing, c and b give 0 and a
     * is returned. Each lookup that finds a row overwrites the cached fields.
     */
    public FFVideo getLastKnownPosition(ArrayList<FFVideo> videos) {

        FFVideo video = null;

        if (videos.size() > 0) {
            int i;
            int lastPosition = 0;

            for (i = videos.size()-1; i >= 0; i--) {
                lastPosition = getLastKnownPosition(videos.get(i).id);
                Log.i("Last ", String.valueOf(i) + ", " + String.valueOf(lastPosition));

                if (lastPosition > 0) {
                    break;
                }
            }

            // No saved position found: fall back to the first video
            if (i < 0) {
                i = 0;
            }

            // Always true here, since i ends between 0 and size-1.
            if (i < videos.size()) {
                video = videos.get(i);
            }
        }

        return video;
    }



	/**
	 * While _id is -1, the row check is skipped and a new row is inserted. After that,
	 * hasRowForVideo decides between insert and update.
	 */
	public void saveLastKnownPosition(String videoId, int position, boolean isWatchingAd, int duration) {
		if (_database.dbConnectionOpen()) {
			// Inserts when the video has no row yet and otherwise updates by video id. The finished column
			// is not written on insert.
			if(_id == -1 || !hasRowForVideo(videoId)) {
				ABCFamilyLog.d("DBHelper", "Database - saveLastKnownPosition. Saving brand new ID: " + videoId + ". Position: " + (position/1000));
				ContentValues values = new ContentValues();
				values.put(LastUserPosition.COLUMN_NAME_VIDEO_ID, videoId);
				values.put(LastUserPosition.COLUMN_NAME_LAST_POSITION, position);
				values.put(LastUserPosition.COLUMN_NAME_WATCHING_AD, isWatchingAd? 1:0);
                values.put(LastUserPosition.COLUMN_NAME_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
				values.put(LastUserPosition.COLUMN_NAME_VIDEO_DURATION, duration);
				long lastResult = _database.dbInsert(TABLE_NAME, values);
                Log.d("DB", "DB result is: " + String.valueOf(lastResult));
                // After this, later saves through this helper check hasRowForVideo instead of
                // inserting directly.
                _id = lastResult;
			} else {
				updateLastKnowPosition(videoId, position, isWatchingAd, duration);
			}
		}
	}

	/**
	 * A null cursor counts as an existing row, so the caller updates instead of inserting.
	 */
	private boolean hasRowForVideo(String videoId) {
		Cursor cursor = _database.queryDatabase(TABLE_NAME, new String[]{LastUserPosition._ID},
				LastUserPosition.COLUMN_NAME_VIDEO_ID + " == ?", new String[]{videoId}, null, null, null, "1");
		if (cursor == null) {
			return true;
		}
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Updates every row whose video_id matches and leaves video_done untouched. Unlike the other
	 * writers it does not check _id.
	 */
	public void updateLastKnowPosition(String videoId, int position, boolean watchingAd, int duration) {
		if (_database.dbConnectionOpen()) {
			ABCFamilyLog.d("DBHelper", "Database - updateLastKnownPosition. ID:" + videoId  + " Position: " + (position/1000));
			ContentValues values = new ContentValues();
			values.put(LastUserPosition.COLUMN_NAME_LAST_POSITION, position);
			values.put(LastUserPosition.COLUMN_NAME_WATCHING_AD, watchingAd? 1:0);
			values.put(LastUserPosition.COLUMN_NAME_VIDEO_DURATION, duration);
			values.put(LastUserPosition.COLUMN_NAME_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
			_database.updateQuery(TABLE_NAME, values, LastUserPosition.COLUMN_NAME_VIDEO_ID + " == ?", new String[]{videoId});
		}
	}

    public void updatePlayingAdsState(String videoId, boolean isWatchingAd) {
        if (_database.dbConnectionOpen()) {
            // Skips the write until this helper has loaded or inserted a row, even though the
            // update itself filters by videoId.
            if (_id == -1) return;
            ContentValues values = new ContentValues();
            values.put(LastUserPosition.COLUMN_NAME_WATCHING_AD, isWatchingAd? 1:0);
            _database.updateQuery(TABLE_NAME, values, LastUserPosition.COLUMN_NAME_VIDEO_ID + " == ?", new String[]{videoId});
        }
    }

    public void deleteVideoId(String videoId) {
        if (_database.dbConnectionOpen()) {
            _database.deleteQuery(TABLE_NAME, LastUserPosition.COLUMN_NAME_VIDEO_ID + " == ?", new String[]{videoId});
        }
    }

	public void close() {
		_database.close();
	}

	/**
	 * True only when both the read and the write handles are open.
	 */
	public boolean isOpen() {
		return (_database.isReadDBOpen() && _database.isWriteDBOpen());
	}

	public boolean wasWatchingAd() {
		return _wasWatchingAd;
	}

	public int getTotalDuration() {
		return _totalDuration;
	}

    /**
     * True when the stored video_done was 1 or the saved position reached the five-second
     * threshold in the last lookup that found a row.
     */
    public boolean didFinishVideo() {
        return  _completedVideo;
    }

	/**
	 * Writes only once _id is set, then sets video_done to 1 or 0 on every row for videoId. When
	 * _id is -1 it only logs.
	 */
	public void saveVideoFinished(boolean isFinished, String videoId) {
		if (_database.dbConnectionOpen()) {
			if(_id == -1) {
				ABCFamilyLog.d("DB_HELPER", "Video id not found on DB on video finished method");
			} else {
				ContentValues values = new ContentValues();
				values.put(LastUserPosition.COLUMN_NAME_FINISHED, isFinished? 1:0);
				_database.updateQuery(TABLE_NAME, values, LastUserPosition.COLUMN_NAME_VIDEO_ID + " == ?", new String[]{videoId});
			}
		}
	}
}
