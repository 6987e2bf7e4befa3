/*
 * Checks that RetryAlertDialogFragment reports exactly one answer to its host each time it is
 * shown. The host activity implements the fragment's listener and records every answer in order.
 * show() adds the fragment through the framework fragment manager and runs pending work, so the
 * dialog exists before the test clicks or dismisses. A positive click reports true, and the
 * dismiss that follows adds nothing. A dismiss with no click reports false.
 */
package co.dorrilia.abc.dialogs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import co.dorrilia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The retry prompt of a failed request: the host hears one answer per showing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetryAlertDialogFragmentTest {

    /**
     * Keeps the answers in a list, so duplicate reports show up in its size.
     */
    public static class HostActivity extends Activity implements RetryAlertDialogFragment.AlertDialogFragmentListener {
        final List<Boolean> answers = new ArrayList<>();

        @Override
        public void onDialogAcknowledged(boolean positiveAction) {
            answers.add(positiveAction);
        }
    }

    private static RetryAlertDialogFragment show(HostActivity host) {
        // Runs again in each test before newInstance, because each test gets a fresh application.
        Utility.initialize(RuntimeEnvironment.getApplication());
        RetryAlertDialogFragment dialog = RetryAlertDialogFragment.newInstance("Connection error", "Try again?");
        host.getFragmentManager().beginTransaction().add(dialog, "retry").commit();
        // Runs the add now instead of later, so getDialog() returns the created dialog.
        host.getFragmentManager().executePendingTransactions();
        // Runs work posted to the main looper so the dialog is shown before the test acts on it.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void retryIsReportedOnceAndTheDismissAfterItSendsNothing() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        RetryAlertDialogFragment dialog = show(host);

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Dismissing after the answer must not report a second one.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();

        // One answer only, which is the true from the positive button.
        assertEquals(1, host.answers.size());
        assertEquals(Boolean.TRUE, host.answers.get(0));
    }

    @Test
    public void dismissingWithoutAnAnswerCountsAsNo() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        RetryAlertDialogFragment dialog = show(host);

        // Dismissing with no button clicked reports false, once.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();

        assertEquals(1, host.answers.size());
        assertEquals(Boolean.FALSE, host.answers.get(0));
    }
}
