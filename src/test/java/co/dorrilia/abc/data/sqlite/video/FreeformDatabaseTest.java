/*
 * Checks the resume-position table through FreeformDatabase's own insert, query, update and delete
 * calls on a new database. A saved position is looked up by video id through a bound ? argument,
 * changed, and then removed. positionOf turns a result with no row into -1.
 */
package co.dorrilia.abc.data.sqlite.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import co.dorrilia.abc.data.sqlite.video.LastUserPositionContract.LastUserPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resume-position table: a saved position is found again by its video id and can be moved on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FreeformDatabaseTest {

    /**
     * Reads at most one row, limit "1", for the video id, binding it as a ? argument; it gives -1
     * when no row matches and always closes the cursor.
     */
    private static int positionOf(FreeformDatabase db, String videoId) {
        Cursor cursor = db.queryDatabase(LastUserPosition.TABLE_NAME,
                new String[]{LastUserPosition.COLUMN_NAME_LAST_POSITION},
                LastUserPosition.COLUMN_NAME_VIDEO_ID + " == ?", new String[]{videoId}, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    @Test
    public void savedPositionIsFoundByVideoIdAndUpdated() {
        final boolean[] loaded = {false};
        // The load callback has already fired with true by the time the constructor returns.
        FreeformDatabase db = new FreeformDatabase(RuntimeEnvironment.getApplication(), isLoaded -> loaded[0] = isLoaded);
        assertTrue(loaded[0]);

        ContentValues values = new ContentValues();
        values.put(LastUserPosition.COLUMN_NAME_VIDEO_ID, "VDKA1");
        values.put(LastUserPosition.COLUMN_NAME_LAST_POSITION, 30000);
        assertTrue(db.dbInsert(LastUserPosition.TABLE_NAME, values) > 0);
        assertEquals(30000, positionOf(db, "VDKA1"));
        // The id is compared as one literal value through the ? argument, so its quotes match
        // nothing and the result is -1.
        assertEquals(-1, positionOf(db, "VDKA2' OR '1'='1"));

        ContentValues update = new ContentValues();
        update.put(LastUserPosition.COLUMN_NAME_LAST_POSITION, 90000);
        // Exactly one row is changed, the only one whose id is VDKA1.
        assertEquals(1, db.updateQuery(LastUserPosition.TABLE_NAME, update, LastUserPosition.COLUMN_NAME_VIDEO_ID + " == ?", new String[]{"VDKA1"}));
        assertEquals(90000, positionOf(db, "VDKA1"));

        // A null where clause deletes every row, and the count of 1 shows the new table held only
        // the row inserted above.
        assertEquals(1, db.deleteQuery(LastUserPosition.TABLE_NAME, null, null));
        assertEquals(-1, positionOf(db, "VDKA1"));
    }
}
