package com.evtetec.id.android;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/** Small helpers shared by the identity SDK. */
public final class DIDUtils {

    private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private DIDUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(JSONObject value) {
        return value == null || value.length() == 0;
    }

    public static String stackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    private static SimpleDateFormat iso8601() {
        SimpleDateFormat format = new SimpleDateFormat(ISO_8601, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Epoch milliseconds as an ISO 8601 UTC time; 0 and below give an empty string. */
    public static String toISO8601Time(long epochMs) {
        return epochMs <= 0 ? "" : iso8601().format(new Date(epochMs));
    }

    /** An ISO 8601 UTC time as epoch milliseconds; 0 when empty or unreadable. */
    public static long toUnixTime(String iso8601Time) {
        if (isNullOrEmpty(iso8601Time)) return 0;
        try {
            return iso8601().parse(iso8601Time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
