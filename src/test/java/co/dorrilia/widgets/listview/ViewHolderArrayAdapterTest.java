/*
 * Checks the text filter of ViewHolderArrayAdapter on four names. Filtering keeps the items that
 * begin with the typed text, whatever the case. An empty text brings every item back.
 */
package co.dorrilia.widgets.listview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewHolderArrayAdapterTest {

    /**
     * Filter.filter works on a worker thread and hands its result back through the main looper.
     * This helper sleeps and idles the looper, up to 200 rounds of 10 ms, until the listener
     * fires. If it never fires the helper returns anyway, and the assertions that follow fail.
     */
    private static void filter(ViewHolderArrayAdapter<String> adapter, String text) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        adapter.getFilter().filter(text, count -> done.set(true));
        for (int i = 0; i < 200 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchKeepsItemsStartingWithTheTextAndClearingShowsAllAgain() throws Exception {
        ViewHolderArrayAdapter<String> adapter = new ViewHolderArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("Cox", "Comcast", "DirecTV", "Charter")), null);

        // "co" keeps Cox and Comcast in their original order; Charter starts with "Ch" and DirecTV
        // with "Di", so 2 items remain.
        filter(adapter, "co");
        assertEquals(2, adapter.getCount());
        assertEquals("Cox", adapter.getItem(0));
        assertEquals("Comcast", adapter.getItem(1));

        filter(adapter, "");
        assertEquals(4, adapter.getCount());
    }
}
