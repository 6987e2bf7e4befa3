/*
 * Formats, parses and offsets Date values and turns time spans into short display strings. Most
 * formatters are static SimpleDateFormat instances shared by every caller. resolveExpirationDate
 * builds its own UTC parser and uses getDaysUntil for its expiry count. getActivityTime and
 * formatDuration pick a unit by the size of the span and round to it. Parsing failures are logged
 * and give null rather than an exception.
 */
package co.dorrilia.abc.utility;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtility {
    /**
     * The 'Z' is quoted, so it is matched as a literal letter rather than read as a zone; a parser
     * must be set to UTC for the parsed time to mean UTC.
     */
    public static final String ISO8601_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String SCHEDULE_DATE_FORMAT = "EEE MMM dd HH:mm:ss zzz yyyy";
    //Need to append timezone for parsing data
    public static final String SCHEDULE_DATE_FORMAT_NO_TZ = "EEE, dd MMM yyyy HH:mm:ss";

    private static final String TAG = "DateUtility";

    /**
     * Shared formatters. All use Locale.US except the last two, which take the device default
     * locale, and all use the device default time zone.
     */
    private static final SimpleDateFormat dateFormatHHMM = new SimpleDateFormat("h:mma", Locale.US);
    private static final SimpleDateFormat dateFormatMMDDYY = new SimpleDateFormat("MM/dd/yy", Locale.US);
    private static final SimpleDateFormat dateFormatYYMMDD = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat dateFormatYYMMDDHHMMSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormatYYYY = new SimpleDateFormat("yyyy");


    /**
     * Builds an availability label. Once the current time is past availableDate, the text is
     * "Aired " plus airDate, with " | expires in N days" added while endDate is still ahead;
     * before that, it is "Available in N days". Both dates must match ISO8601_DATE_FORMAT; if
     * either fails to parse, null is returned.
     */
    public static String resolveExpirationDate(String airDate, String availableDate, String endDate) {
        long timeDifference = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtility.ISO8601_DATE_FORMAT, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date currentDate = new Date();
        Date availabilityDate = null;
        Date endDateDate = null;

        try {
            availabilityDate = dateFormat.parse(availableDate);
            endDateDate = dateFormat.parse(endDate);

            // Once after() holds, the second test adds nothing. A current time exactly equal to
            // availableDate takes the else branch with a difference of 0, giving "Available in 0
            // days".
            if(currentDate.after(availabilityDate) && !currentDate.before(availabilityDate)) {
                String resolvedExpDate = "Aired " + airDate;

                if(currentDate.before(endDateDate)) {
                    resolvedExpDate += " | expires in " + getDaysUntil(currentDate, endDateDate) + " days";
                }
                return resolvedExpDate;
            } else { // Episode is not available yet
                timeDifference = availabilityDate.getTime() - currentDate.getTime();
                // TimeUnit conversion truncates: 36 hours ahead gives "Available in 1 days".
                return ("Available in " + TimeUnit.DAYS.convert(timeDifference, TimeUnit.MILLISECONDS) + " days");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * return a date object that is numDaysOffset days in the future
     * or past depending on the positive or negative sign
     */
    public static Date getOffsetDate( int numDaysOffset ) {
        // Calendar.add keeps the time of day, so an offset of -1 at 15:00 gives yesterday at
        // 15:00.
        if( numDaysOffset == 0 ) {
            return new Date();
        } else {
            Calendar cal = Calendar.getInstance();
            cal.add( Calendar.DATE, numDaysOffset );
            return cal.getTime();
        }
    }

    public static Date getDateOffset(Date baseDate, int numDaysOffset){
        // A null base date stands for now.
        Date newDate = (baseDate == null) ? new Date() : baseDate;
        if (numDaysOffset == 0){
            return newDate;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime( newDate );
            cal.add( Calendar.DATE, numDaysOffset );
            return cal.getTime();
        }
    }

    /**
     * Parses the date with the given format
     * @return The date, or null if it cannot be parsed
     */
    public static Date parseDate(String date, String format) {
        Date d = null;

        // Any exception, including one from a null date or an invalid pattern, is logged and
        // yields null.
        try {
            d = new SimpleDateFormat(format, Locale.US).parse(date);
        }
        catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return d;
    }


    public static String getTimeOfDay(Date date) {
        // The "h:mma" pattern gives text such as "3:05PM".
        return dateFormatHHMM.format(date);
    }

    public static String getDateMMDDYY(Date date) {
        // Of the formatters, only this one accepts null, and it returns null for it.
        if(date == null) {
            return null;
        }
        else {
            return dateFormatMMDDYY.format(date);
        }
    }

    public static String getDateYYYY(Date date) {
        return dateFormatYYYY.format(date);
    }

    public static String getDateYYMMDD(Date date) {
        return dateFormatYYMMDD.format(date);
    }


    public static String getDateYYMMDDHHMMSS(Date date) {
        return dateFormatYYMMDDHHMMSS.format(date);
    }


    public static long getDaysUntil(Date futureDate) {
        Date startDate = new Date();

        return getDaysUntil(startDate, futureDate);
    }

    /**
     * Truncates toward zero: 47 hours gives 1, and an endDate in the past gives a negative count.
     */
    public static long getDaysUntil(Date startDate, Date endDate) {
        // This method will return the number of days from startDate until endDate

        long timeDiff = endDate.getTime() - startDate.getTime();
        long daysUntil = TimeUnit.DAYS.convert(timeDiff, TimeUnit.MILLISECONDS);

        return daysUntil;
    }

    /**
     * Picks a unit by the age of date: whole seconds (truncated) under a minute, rounded minutes
     * under an hour, rounded hours under a day, and rounded days after that. For 90 seconds, 90000
     * ms / 60000 = 1.5, which rounds to "2 minutes ago". A date in the future gives a negative
     * diff and lands in the seconds branch.
     */
    public static String getActivityTime( Date date ) {
        long current = new Date().getTime();
        long diff = current - date.getTime();
        String post_time = "";

        if( diff < 60*1000 ) {
            post_time = (diff/1000) + " seconds ago";
        } else if( diff < 60*60*1000 ) {
            post_time = Math.round((float)diff/(float)(1000*60)) + " minutes ago";
        } else if( diff < 24*60*60*1000 ) {
            post_time = Math.round((float)diff/(float)(1000*60*60)) + " hours ago";
        } else {
            post_time = Math.round((float)diff/(float)(1000*60*60*24)) + " days ago";
        }

        return post_time;
    }

    /**
     * Rounds to the nearest hour, minute or second by adding half a unit before integer division.
     * For 90 minutes, (5400000 + 1800000) / 3600000 = 2, giving "2 HOUR LEFT". 59600 ms is below a
     * minute, so (59600 + 500) / 1000 = 60, giving "60 SEC LEFT".
     */
    public static String formatDuration( long durationInMs ) {
        if( durationInMs >= 1000*60*60 ) {
            return ( (int) ((durationInMs + 30*60*1000)/(60*60*1000)) ) + " HOUR LEFT";
        } else if( durationInMs >= 1000*60 ) {
            return ( (int) ((durationInMs + 30*1000)/(60*1000)) )+ " MIN LEFT";
        } else {
            return ( (int) ((durationInMs + 500)/(1000)) ) + " SEC LEFT";
        }
    }
}
