/*
 * Holds the user part of a geolocation response, such as location, network and access fields, plus
 * a time string that getCurrentDate parses into a Date.
 */
package com.go.freeform.geolocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Data model for user object returned in geo location json response
 */
public class GeoLocationUser {

    public String id;
    public boolean allowed;
    public String country;
    public String state;
    public String city;
    public String zipcode;
    public String bandwidth;
    public String ip;
    public String isp;
    public GeoLocationUserXFF xff;
    public String time; // date string
    public String useragent;

    public Date getCurrentDate() {
        if (time == null) return null;
        try {
            // The pattern needs English day and month abbreviations, because of Locale.US, and a
            // numeric zone offset. A missing time returns null, and so does any time that fails to
            // parse.
            SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
            return formatter.parse(time);
        }
        catch (Exception ex) {
        }

        return null;
    }

    // User x-forwarded-for data info
    public static class GeoLocationUserXFF {
        public String ip;
    }

}
