/*
 * Public int constants giving fixed positions 0 to 3 for topic, email, email confirmation and
 * message.
 */
package com.evtetec.datg.android.abc.help.feedback;

public final class FeedbackActivityKt {
    public static final int TOPIC_INDEX = 0;
    public static final int EMAIL_INDEX = 1;
    public static final int EMAIL_CONFIRMATION_INDEX = 2;
    public static final int MESSAGE_INDEX = 3;
}
