/*
 * Builds a one-button information dialog whose title and message travel in the fragment's
 * arguments. The dialog is rebuilt from those arguments.
 */
package co.dorrilia.abc.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import co.dorrilia.abc.R;

/**
 * Information dialog with a title, a message and one "OK" button that closes it.
 */
public class OkAlertDialogFragment extends DialogFragment {
    private static final String TITLE_EXTRA_STRING = "TITLE_EXTRA_STRING";
    private static final String MESSAGE_EXTRA_STRING = "MESSAGE_EXTRA_STRING";

    /**
     * The strings go into the arguments Bundle rather than fields, because the framework restores
     * arguments when it recreates the fragment.
     */
    public static OkAlertDialogFragment newInstance(String title, String message) {
        OkAlertDialogFragment fragment = new OkAlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_EXTRA_STRING, title);
        bundle.putString(MESSAGE_EXTRA_STRING, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = bundle.getString(TITLE_EXTRA_STRING);
        // A null title, as passed to newInstance, leaves the dialog without a title bar text.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(bundle.getString(MESSAGE_EXTRA_STRING))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK only closes the dialog; nobody is told it was pressed.
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }
}
