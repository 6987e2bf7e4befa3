/*
 * Checks, on a Robolectric activity, that SavedInstanceFragment.getInstance returns one holder per
 * fragment manager, and that a bundle pushed into that holder comes back from popBundle once and
 * then null.
 */
package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.datg.android.androidtv.common.SavedInstanceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main screens keep their saved state in a retained fragment, one per screen, and get it back
 * once when they are recreated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvScreenStateRulesTest {

    @Test
    public void savedStateIsKeptByOneHolderPerScreenAndRestoredOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SavedInstanceFragment holder = SavedInstanceFragment.getInstance(activity.getSupportFragmentManager());
        // A second lookup on the same fragment manager gives back the very same instance, which is
        // what lets a recreated screen reach the bundle pushed earlier.
        assertSame(holder, SavedInstanceFragment.getInstance(activity.getSupportFragmentManager()));

        Bundle state = new Bundle();
        state.putString("SELECTED_TAB_ID", "shows");
        holder.pushBundle(state);

        Bundle restored = SavedInstanceFragment.getInstance(activity.getSupportFragmentManager()).popBundle();
        assertEquals("shows", restored.getString("SELECTED_TAB_ID"));
        // The first pop empties the holder, so a second pop returns null and the state is restored
        // at most once.
        assertNull(holder.popBundle());
    }
}
