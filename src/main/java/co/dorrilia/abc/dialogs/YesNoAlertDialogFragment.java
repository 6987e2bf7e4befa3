/*
 * Builds a two-button dialog from title, message and label strings kept in the fragment's
 * arguments. When a button is pressed, the dialog looks up its listener, reports the answer to it,
 * runs any action set with setAction after "yes", and then closes itself. Subclasses can reuse the
 * message-only factory and replace getDialogListener.
 */
package co.dorrilia.abc.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import co.dorrilia.abc.R;

/**
 * Yes/no dialog. The answer goes to getDialogListener(), which is the host activity when it
 * implements YesNoAlertDialogFragmentListener. An action set with setAction runs after "yes".
 */
public class YesNoAlertDialogFragment extends DialogFragment {

    public interface YesNoAlertDialogFragmentListener {
        void yesClicked();

        void noClicked();
    }

    /** Runs after the positive answer has been passed on. */
    public interface AfterOkResponseAction {
        void run();
    }

    private static final String TITLE_EXTRA_STRING = "TITLE_EXTRA_STRING";
    private static final String MESSAGE_EXTRA_STRING = "MESSAGE_EXTRA_STRING";
    private static final String YES_EXTRA_STRING = "YES_EXTRA_STRING";
    private static final String NO_EXTRA_STRING = "NO_EXTRA_STRING";

    /**
     * Not saved in the arguments, so a fragment the framework recreates has no action until
     * setAction is called again.
     */
    private AfterOkResponseAction _action;

    /**
     * Gives a dialog with no title and the default labels.
     */
    public static YesNoAlertDialogFragment newInstance(String message) {
        return setMessageArguments(new YesNoAlertDialogFragment(), message);
    }

    public static YesNoAlertDialogFragment newInstance(String title, String message, String yes, String no) {
        YesNoAlertDialogFragment fragment = new YesNoAlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_EXTRA_STRING, title);
        bundle.putString(MESSAGE_EXTRA_STRING, message);
        bundle.putString(YES_EXTRA_STRING, yes);
        bundle.putString(NO_EXTRA_STRING, no);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Message only, no title, with the default yes/no labels. */
    protected static <T extends YesNoAlertDialogFragment> T setMessageArguments(T fragment, String message) {
        // The generic type lets a subclass factory pass in its own instance and get it back typed.
        // The new Bundle replaces any earlier arguments.
        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE_EXTRA_STRING, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setAction(AfterOkResponseAction action) {
        _action = action;
    }

    /** The host activity when it listens; subclasses may answer for themselves. */
    public YesNoAlertDialogFragmentListener getDialogListener() {
        // Returns null when the activity does not implement the interface; the buttons then only
        // run the action and close.
        return getActivity() instanceof YesNoAlertDialogFragmentListener
                ? (YesNoAlertDialogFragmentListener) getActivity() : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = bundle.getString(TITLE_EXTRA_STRING);
        if (title != null) {
            builder.setTitle(title);
        }
        // Without labels in the arguments the default "yes" and "no" are used.
        String yes = bundle.getString(YES_EXTRA_STRING, getString(R.string.yes));
        // Bundle returns the default for a null value too, so newInstance("T", "M", null,
        // "Cancel") shows the default yes label and "Cancel".
        String no = bundle.getString(NO_EXTRA_STRING, getString(R.string.no));
        builder.setMessage(bundle.getString(MESSAGE_EXTRA_STRING))
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is looked up on each click rather than kept, so it follows
                        // the activity the fragment is attached to at that moment.
                        YesNoAlertDialogFragmentListener listener = getDialogListener();
                        if (listener != null) listener.yesClicked();
                        // The listener is told first, then the action runs, and only then does the
                        // dialog close.
                        if (_action != null) _action.run();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YesNoAlertDialogFragmentListener listener = getDialogListener();
                        // "No" never runs the action set with setAction.
                        if (listener != null) listener.noClicked();
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }
}
