/*
 * Final subclass of FeedbackActivity that adds no members of its own.
 */
package com.evtetec.datg.android.abc.help.feedback;

public final class TabletFeedbackActivity extends FeedbackActivity {
}
