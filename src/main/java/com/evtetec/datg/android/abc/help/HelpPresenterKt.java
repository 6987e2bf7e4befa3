/*
 * Private string constants: a log tag and extra keys for a selected issue ID and for issues.
 */
package com.evtetec.datg.android.abc.help;

public final class HelpPresenterKt {
    private static final String TAG = "HelpPresenter";
    private static final String EXTRA_SELECTED_ISSUE_ID = "EXTRA_SELECTED_ISSUE_ID";
    private static final String EXTRA_ISSUES = "EXTRA_ISSUES";
}
