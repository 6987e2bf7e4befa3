/*
 * Dialog fragment built on AlertDialog and configured through an arguments Bundle that holds a
 * title, an optional message, button labels and a one-button flag. newInstance fills that Bundle,
 * onCreateDialog reads it back and chooses the builder with or without a message, and onStart
 * tints the buttons. Button clicks dismiss the dialog and forward to the onClickDialogOption
 * callback, and a cancel counts as a negative choice. The callback is a plain field, so a fragment
 * recreated by the system only dismisses on click until setCallback is called again.
 */
package com.go.freeform.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import co.dorrilia.abc.R;

public class DialogFragment extends androidx.fragment.app.DialogFragment {
  /**
   * Keys shared by newInstance and onCreateDialog, and also read back from saved state, so each
   * writer and reader must use the same constant.
   */
  public static final String TITLE = "title";
  public static final String POSITIVE_MESSAGE = "positive message";
  public static final String SHOW_ONE_OPTION = "show_one_option";
  public static final String NEGATIVE_MESSAGE = "negative_message";
  public static final String MESSAGE = "message";

  public interface onClickDialogOption {
    void doPositiveClick();

    void doNegativeClick();
  }

  private onClickDialogOption _callback;

  /**
   * An object that does not implement onClickDialogOption is ignored, and any earlier callback is
   * kept.
   */
  public void setCallback(android.app.Fragment callback) {
    if (callback instanceof onClickDialogOption) {
      this._callback = (onClickDialogOption) callback;
    }
  }

  public void setCallback(Activity callback) {
    if (callback instanceof onClickDialogOption) {
      this._callback = (onClickDialogOption) callback;
    }
  }

  public void setCallback(Fragment callback) {
    if (callback instanceof onClickDialogOption) {
      this._callback = (onClickDialogOption) callback;
    }
  }

  /**
   * Builds a new fragment and leaves the receiver unchanged. MESSAGE is not set, so onCreateDialog
   * takes the branch without a message.
   */
  public DialogFragment newInstance(
      String title, String positiveMessage, String negativeMessage, boolean showOnePositive) {
    DialogFragment frag = new DialogFragment();
    Bundle args = new Bundle();
    args.putString(TITLE, title);
    args.putString(POSITIVE_MESSAGE, positiveMessage);
    args.putString(NEGATIVE_MESSAGE, negativeMessage);
    args.putBoolean(SHOW_ONE_OPTION, showOnePositive);
    frag.setArguments(args);
    frag.setArguments(args);
    return frag;
  }

  /**
   * Passing an empty message still gives the dialog without a message, because onCreateDialog
   * treats "" like null.
   */
  public DialogFragment newInstance(
      String title,
      String message,
      String positiveMessage,
      String negativeMessage,
      boolean showOnePositive) {
    DialogFragment frag = new DialogFragment();
    Bundle args = new Bundle();
    args.putString(TITLE, title);
    args.putString(MESSAGE, message);
    args.putString(POSITIVE_MESSAGE, positiveMessage);
    args.putString(NEGATIVE_MESSAGE, negativeMessage);
    args.putBoolean(SHOW_ONE_OPTION, showOnePositive);
    frag.setArguments(args);
    frag.setArguments(args);
    return frag;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Buttons exist only once the dialog is shown, which is why they are styled here rather than
    // while the dialog is built.
    if (getDialog() != null && getDialog() instanceof AlertDialog && getActivity() != null) {
      Button positive = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
      // getButton returns null for a button that was never set, such as the negative button of a
      // one-option dialog.
      Button negative = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
      if (positive != null) {
        positive.setTextColor(getActivity().getResources().getColor(R.color.dialog_fragment_text_color));
      }
      if (negative != null) {
        negative.setTextColor(getActivity().getResources().getColor(R.color.dialog_fragment_text_color));
      }
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Precondition: arguments must have been set (as newInstance does), or this throws a
    // NullPointerException.
    String title = getArguments().getString(TITLE);
    String message = getArguments().getString(MESSAGE);
    String positiveMessage = getArguments().getString(POSITIVE_MESSAGE);
    String negativeMessage = getArguments().getString(NEGATIVE_MESSAGE);
    boolean showOneOption = getArguments().getBoolean(SHOW_ONE_OPTION, false);
    // For example, message "" or null picks the four-argument builder, which has no message body.
    if (message != null && !message.equalsIgnoreCase("")) {
      return createCustomDialog(title, message, positiveMessage, negativeMessage, showOneOption);
    } else {
      return createCustomDialog(title, positiveMessage, negativeMessage, showOneOption);
    }
  }

  private Dialog createCustomDialog(
      String title, String positiveMessage, String negativeMessage, boolean showOneOption) {
    // False gives positive and negative buttons; true gives only the positive button, and
    // negativeMessage is ignored.
    if (!showOneOption) {
      return new AlertDialog.Builder(getActivity())
          .setTitle(title)
          .setPositiveButton(
              positiveMessage,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                  // The dialog closes even when no callback is set.
                  dialog.dismiss();
                  if (_callback == null) {
                    return;
                  }
                  _callback.doPositiveClick();
                }
              })
          .setNegativeButton(
              negativeMessage,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                  dialog.dismiss();
                  if (_callback == null) {
                    return;
                  }
                  _callback.doNegativeClick();
                }
              })
          .create();
    } else {
      return new AlertDialog.Builder(getActivity())
          .setTitle(title)
          .setPositiveButton(
              positiveMessage,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  dialog.dismiss();
                  if (_callback == null) {
                    return;
                  }
                  _callback.doPositiveClick();
                }
              })
          .create();
    }
  }

  private Dialog createCustomDialog(
      String title,
      String message,
      String positiveMessage,
      String negativeMessage,
      boolean showOneOption) {
    // Same button layout as the variant above, with the message body added.
    if (!showOneOption) {
      return new AlertDialog.Builder(getActivity())
          .setTitle(title)
          .setMessage(message)
          .setPositiveButton(
              positiveMessage,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                  dialog.dismiss();
                  if (_callback == null) {
                    return;
                  }
                  _callback.doPositiveClick();
                }
              })
          .setNegativeButton(
              negativeMessage,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                  dialog.dismiss();
                  if (_callback == null) {
                    return;
                  }
                  _callback.doNegativeClick();
                }
              })
          .create();
    } else {
      return new AlertDialog.Builder(getActivity())
          .setTitle(title)
          .setMessage(message)
          .setPositiveButton(
              positiveMessage,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  dialog.dismiss();
                  if (_callback == null) {
                    return;
                  }
                  _callback.doPositiveClick();
                }
              })
          .create();
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    if (_callback == null) {
      return;
    }
    _callback.doNegativeClick();
  }
}
