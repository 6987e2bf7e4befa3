/*
 * Shows a dialog with retry and cancel buttons and reports the user's choice to the hosting
 * activity, if that activity implements AlertDialogFragmentListener. onAttach stores the activity
 * as the callback. Both buttons, cancel and dismiss all go through processCallback, which delivers
 * one result and then clears the callback, so only the first event reaches the listener. The title
 * is optional. The important flag stops a touch outside the dialog from cancelling it. onStart and
 * onStop report to New Relic's ApplicationStateMonitor.
 */
package co.dorrilia.abc.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Resource;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class RetryAlertDialogFragment extends DialogFragment implements TraceFieldInterface {

    /**
     * Bundle keys for the arguments that newInstance stores and onCreateDialog reads back.
     */
    private static final String TITLE_EXTRA_STRING = "TITLE_EXTRA_STRING";
    private static final String MESSAGE_EXTRA_STRING = "MESSAGE_EXTRA_STRING";
    private static final String BUTTON_EXTRA_STRING = "BUTTON_EXTRA_STRING";
    private static final String BUTTON_CANCEL_EXTRA_STRING = "BUTTON_CANCEL_EXTRA_STRING";

    /**
     * Null when the activity is not a listener, and also after a result has been delivered.
     */
    private AlertDialogFragmentListener _selectionCallback;

    /**
     * When true, touching outside the dialog does not cancel it.
     */
    private boolean _isImportant;

    public static RetryAlertDialogFragment newInstance(String title, String message) {
        RetryAlertDialogFragment fragment = new RetryAlertDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(TITLE_EXTRA_STRING, title);
        bundle.putString(MESSAGE_EXTRA_STRING, message);
        // Button labels are resolved here, when the fragment is created, and are then carried in
        // the arguments.
        bundle.putString(BUTTON_EXTRA_STRING, Resource.string(R.string.retry));
        bundle.putString(BUTTON_CANCEL_EXTRA_STRING, Resource.string(R.string.cancel));

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Bundle bundle = getArguments();

        String title = bundle.getString(TITLE_EXTRA_STRING);
        // A null title leaves the dialog without a title bar text.
        if (title != null) {
            builder.setTitle(title);
        }

        builder.setMessage(bundle.getString(MESSAGE_EXTRA_STRING))
                .setPositiveButton(bundle.getString(BUTTON_EXTRA_STRING), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses explicitly only when no callback was waiting for the result.
                        if (!processCallback(true)) {
                            dialog.dismiss();
                        }
                    }
                })
                .setCancelable(true)
                .setNegativeButton(bundle.getString(BUTTON_CANCEL_EXTRA_STRING), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!processCallback(false)) {
                            dialog.dismiss();
                        }
                    }
                });

        Dialog dialog = builder.create();
        // Applies the flag that setIsImportant may have stored before the dialog existed.
        dialog.setCanceledOnTouchOutside(!_isImportant);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A button click is followed by a dismissal. Here the callback is already null, so the
        // listener does not get a second, false result.
        processCallback(false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling also triggers onDismiss. Only whichever of the two runs first reaches the
        // listener.
        processCallback(false);
    }

    /**
     * Returns true only when a listener was waiting. Example: tapping Retry sends true and clears
     * the callback, so the dismissal that follows finds null and sends nothing.
     */
    private boolean processCallback(boolean positiveAction) {
        if (_selectionCallback != null) {
            _selectionCallback.onDialogAcknowledged(positiveAction);
            _selectionCallback = null;

            return true;
        }

        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // An activity that does not implement the listener throws here. The exception is
            // swallowed and the callback stays null.
            _selectionCallback = (AlertDialogFragmentListener) activity;
        } catch (ClassCastException e) {
            // Wasn't a listener
        }
    }

    public void setIsImportant(boolean isImportant) {
        _isImportant = isImportant;

        // Before the dialog is created, only the field is set, and onCreateDialog applies it
        // later.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(!_isImportant);
        }
    }

    public interface AlertDialogFragmentListener {

        public void onDialogAcknowledged(boolean positiveAction);

    }

    @Override
    public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    /**
     * Trace handle given to the fragment by New Relic instrumentation through _nr_setTrace.
     */
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        try {
            _nr_trace = trace;
        } catch (Exception e) {}
    }
}
