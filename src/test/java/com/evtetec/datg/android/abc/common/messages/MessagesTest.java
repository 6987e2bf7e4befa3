/*
 * Exercises MessagesRepository by itself, then MessagesManager reading through it. The repository
 * starts empty and saveMessages fills it from a JSONObject. The manager is built before anything
 * is saved, yet later saves still reach its getters, so it must consult the repository on each
 * call rather than once at construction.
 */
package com.evtetec.datg.android.abc.common.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.evtetec.datg.android.abc.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Screen copy comes from the remote messages (dotted keys walk nested objects) and falls back to
 * the bundled string when the remote entry is missing or blank.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagesTest {

    @Test
    public void dottedKeysWalkNestedObjectsAndBlankIsMissing() throws Exception {
        MessagesRepository repository = new MessagesRepository();
        // A lookup made before saveMessages finds nothing.
        assertNull(repository.getMessage("global.SearchNoResults"));
        repository.saveMessages(new JSONObject(
                "{\"global\":{\"SearchNoResults\":\"Nothing found\",\"SearchPlaceholder\":\"  \"}}"));
        assertEquals("Nothing found", repository.getMessage("global.SearchNoResults"));
        // A value made only of spaces counts as absent and is not returned.
        assertNull(repository.getMessage("global.SearchPlaceholder"));
        // A path that goes through a missing key yields null rather than throwing.
        assertNull(repository.getMessage("global.Missing.Deeper"));
        // An empty key also yields null.
        assertNull(repository.getMessage(""));
    }

    @Test
    public void remoteCopyWinsAndBundledStringIsTheFallback() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MessagesRepository repository = new MessagesRepository();
        MessagesManager manager = new MessagesManager(context.getResources(), repository);
        assertEquals(context.getString(R.string.no_search_result_found), manager.getSearchNoResults());
        repository.saveMessages(new JSONObject("{\"global\":{\"SearchNoResults\":\"Nothing found\"}}"));
        assertEquals("Nothing found", manager.getSearchNoResults());
        // SearchPlaceholder is not in the saved messages, so the bundled search hint is used.
        assertEquals(context.getString(R.string.search_hint), manager.getSearchPlaceholder());
    }
}
