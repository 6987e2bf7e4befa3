/*
 * Defines -1 as the default schedule end time, in milliseconds.
 */
package com.evtetec.datg.android.abc.common.content;

public final class ContentKt {

    public static final long DEFAULT_SCHEDULE_END_TIME_IN_MILLISECONDS = -1;

}
