/*
 * Names the SQLite table and columns that store each video's playback position, and
 * LastVideoPositionDBHelper builds its queries from these constants. BaseColumns adds the _ID key
 * column.
 */
package co.dorrilia.abc.data.sqlite.video;

import android.provider.BaseColumns;

public class LastUserPositionContract {

    /* Inner class that defines the table contents */
    public static abstract class LastUserPosition implements BaseColumns {
        /**
         * LastVideoPositionDBHelper also holds this table name as its own literal, so a rename
         * must change both.
         */
        public static final String TABLE_NAME = "last_user_position";
        public static final String COLUMN_NAME_VIDEO_ID = "video_id";
        /**
         * Holds milliseconds: the helper divides it by 1000 to get seconds and treats 5000 as five
         * seconds.
         */
        public static final String COLUMN_NAME_LAST_POSITION = "last_position";
        public static final String COLUMN_NAME_WATCHING_AD = "watching_ad";
        public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
        public static final String COLUMN_NAME_VIDEO_DURATION = "video_duration";
        public static final String COLUMN_NAME_FINISHED = "video_done";
    }
}
