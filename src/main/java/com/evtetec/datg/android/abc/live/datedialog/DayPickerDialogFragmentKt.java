/*
 * Holds private constants for a day picker dialog: a selected-date extra key and two day-name date
 * patterns, one day-first and one month-first.
 */
package com.evtetec.datg.android.abc.live.datedialog;

public final class DayPickerDialogFragmentKt {
    private static final String DIALOG_SELECTED_DATE_EXTRA = "com.evtetec.datg.android.abc.live.datedialog.selecteddate";
    private static final String DIALOG_DAY_PICKER_DATE_FORMAT_LATAM = "EEEE, dd/MM";
    private static final String DIALOG_DAY_PICKER_DATE_FORMAT_EN = "EEEE, MM/dd";
}
