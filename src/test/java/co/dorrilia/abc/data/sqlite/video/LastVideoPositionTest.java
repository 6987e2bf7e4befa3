package co.dorrilia.abc.data.sqlite.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Resume positions: what the player saves is what a later visit resumes from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LastVideoPositionTest {

    private LastVideoPositionDBHelper open() {
        final boolean[] loaded = {false};
        LastVideoPositionDBHelper helper = new LastVideoPositionDBHelper(
                RuntimeEnvironment.getApplication(),
                isLoaded -> loaded[0] = isLoaded);
        assertTrue(loaded[0]);
        return helper;
    }

    @Test
    public void savedPositionIsResumedAndUpdated() {
        LastVideoPositionDBHelper helper = open();
        assertEquals(0, helper.getLastKnownPosition("VDKA1"));

        helper.saveLastKnownPosition("VDKA1", 30000, false, 600000);
        assertEquals(30000, helper.getLastKnownPosition("VDKA1"));

        helper.updateLastKnowPosition("VDKA1", 90000, false, 600000);
        assertEquals(90000, helper.getLastKnownPosition("VDKA1"));
        assertEquals(0, helper.getLastKnownPosition("VDKA2"));
    }

    @Test
    public void positionNearTheEndCountsAsFinished() {
        LastVideoPositionDBHelper helper = open();
        helper.saveLastKnownPosition("VDKA3", 57000, false, 60000);
        assertEquals(55000, helper.getLastKnownPosition("VDKA3"));
        assertTrue(helper.didFinishVideo());
    }
}
