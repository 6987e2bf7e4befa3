/*
 * Places a PromptDialogFragment in a plain FragmentActivity's container, then reads its views and
 * clicks its buttons. Both actions are set on the fragment before the transaction commits.
 * commitNow creates the view synchronously, so requireView can be called right after.
 */
package com.evtetec.datg.android.abc.live.promptdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.datg.android.abc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * The login / location prompt placed in a screen: given texts show, missing ones hide, and the
 * buttons run the actions set on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromptDialogFragmentTest {

    @Test
    public void showsGivenTextsHidesMissingOnesAndRunsTheActions() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // A generated id lets the fragment transaction find this container.
        container.setId(View.generateViewId());
        activity.setContentView(container);

        // The null before the message gives no title, and the test expects promptTitle to be
        // hidden for it.
        PromptDialogFragment prompt = PromptDialogFragment.Companion.newInstance(
                R.layout.dialog_prompt_vertical, null, "Sign in to watch live TV", "Sign in",
                "Later", null, 0, null);
        AtomicInteger primary = new AtomicInteger();
        AtomicInteger secondary = new AtomicInteger();
        // A Kotlin function type called from Java must return Unit.INSTANCE.
        prompt.setPrimaryAction(() -> { primary.incrementAndGet(); return Unit.INSTANCE; });
        prompt.setSecondaryAction(() -> { secondary.incrementAndGet(); return Unit.INSTANCE; });
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), prompt).commitNow();

        View view = prompt.requireView();
        assertEquals(View.GONE, view.findViewById(R.id.promptTitle).getVisibility());
        TextView message = view.findViewById(R.id.promptMessage);
        assertEquals("Sign in to watch live TV", message.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.promptBackButton).getVisibility());

        // performClick returns true only when the view has a click listener, so this also checks
        // that the primary button has one.
        assertTrue(view.findViewById(R.id.promptPrimaryButton).performClick());
        view.findViewById(R.id.promptSecondaryButton).performClick();
        // A second click runs the action again: it is expected to run on each click, not just
        // once.
        view.findViewById(R.id.promptSecondaryButton).performClick();
        assertEquals(1, primary.get());
        assertEquals(2, secondary.get());
    }
}
