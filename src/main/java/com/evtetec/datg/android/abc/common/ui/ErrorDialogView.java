/*
 * Declares one callback that shows an error dialog with the given text.
 */
package com.evtetec.datg.android.abc.common.ui;

public interface ErrorDialogView {

  void showErrorDialog(String errorText);

}
