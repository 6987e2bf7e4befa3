/*
 * Normalises values for analytics events, turning null or blank input into the string none.
 */
package com.evtetec.datg.android.androidtv.analytics;

import com.evtetec.datg.android.androidtv.util.StringUtil;

import java.util.Date;

import kotlin.text.StringsKt;

public final class EventUtil {

    public static final String NONE = "none";

    /**
     * Blank input such as "  " gives none. Other text goes through StringUtil.clean, and a null
     * result from clean also gives none.
     */
    public static final String valueOrNone(String rawValue) {
        final boolean rawValueNullOrEmpty = (rawValue == null || StringsKt.isBlank(rawValue));
        if (rawValueNullOrEmpty) {
            return NONE;
        }
        final String cleanedValue = StringUtil.clean(rawValue);
        return (cleanedValue == null) ? NONE : cleanedValue;
    }

    /**
     * A non-null date becomes Date.toString in the default time zone; null gives none.
     */
    public static final String valueOrNone(Date date) {
        final String dateString = (date != null) ? date.toString() : null;
        return (dateString == null) ? NONE : dateString;
    }

    /**
     * Uses the same blank check, but returns non-blank text as it is, without StringUtil.clean.
     */
    public static final String valueOrNoneWithoutCleaning(String rawValue) {
        final boolean rawValueNullOrEmpty = (rawValue == null || StringsKt.isBlank(rawValue));
        return rawValueNullOrEmpty ? NONE : rawValue;
    }

}
