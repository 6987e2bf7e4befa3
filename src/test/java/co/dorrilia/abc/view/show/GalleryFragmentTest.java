/*
 * Checks GalleryFragment.fitSize, which scales a photo to fit a page while keeping its shape.
 */
package co.dorrilia.abc.view.show;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How a gallery photo is fitted to its modal page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryFragmentTest {

    @Test
    public void galleryPhotoKeepsItsShapeWithinThePage() {
        // 400x300 in a 1000x1000 page scales by min(2.5, 3.33) = 2.5, giving 1000x750; 300x600
        // scales by min(3.33, 1.67), giving 500x1000; a zero width gives null.
        assertArrayEquals(new int[]{1000, 750}, GalleryFragment.fitSize(400, 300, 1000, 1000));
        assertArrayEquals(new int[]{500, 1000}, GalleryFragment.fitSize(300, 600, 1000, 1000));
        assertNull(GalleryFragment.fitSize(0, 300, 1000, 1000));
    }
}
