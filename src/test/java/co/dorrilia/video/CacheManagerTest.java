/*
 * Checks that CacheManager logs cached file names with expiry times in config.dat inside its
 * directory. A new manager on the same directory deletes files whose expiry has passed and keeps
 * only live entries in the log.
 */
package co.dorrilia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.dorrilia.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheManagerTest {

    @Test
    public void expiredFilesAreDeletedAndLiveOnesKeptAcrossManagers() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "videos-test");
        CacheManager first = new CacheManager(dir);
        File expired = first.getFile("old.mp4");
        File live = first.getFile("new.mp4");
        assertTrue(expired.createNewFile());
        assertTrue(live.createNewFile());
        long now = System.currentTimeMillis();
        // Expiry is an absolute time in milliseconds: one second ago for old.mp4 and one minute
        // ahead for new.mp4.
        first.addFile("old.mp4", now - 1000);
        first.addFile("new.mp4", now + 60_000);

        // A later manager reads the log: the expired file goes, the live one stays listed.
        new CacheManager(dir);
        assertFalse(expired.exists());
        assertTrue(live.exists());
        List<String> log = Utility.readFileLines(new File(dir, "config.dat").getPath(), false);
        assertEquals(1, log.size());
        // Each log line begins with the file name and a '|' separator; what follows it is not
        // checked.
        assertTrue(log.get(0).startsWith("new.mp4|"));
    }
}
