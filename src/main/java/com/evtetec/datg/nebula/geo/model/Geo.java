package com.evtetec.datg.nebula.geo.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * What the geo service knows of the viewer: where they are (country, state, city, zip code,
 * market, coordinates), their network (ip address, forwarded-for chain, isp), the languages of the
 * region, the local affiliates, the server's time, and, when the location may not watch, why not.
 * The service answers the location fields either at the top level or inside a "user" object.
 */
public class Geo {

    private String country;
    private String state;
    private String city;
    private String zipCode;
    private String dma;
    private String ipAddress;
    private String xff;
    private String isp;
    private Double latitude;
    private Double longitude;
    private String defaultLanguage;
    private String audioLanguage;
    private boolean userAllowed = true;
    private Date serverTime;
    private List<Affiliate> affiliates = new ArrayList<>();
    private Error error;

    public Geo() {
    }

    public Geo(JSONObject json) {
        JSONObject user = json.optJSONObject("user");
        country = string(json, user, "country");
        state = string(json, user, "state");
        city = string(json, user, "city");
        zipCode = string(json, user, "zipCode", "zipcode", "zip");
        dma = string(json, user, "dma");
        ipAddress = string(json, user, "ipAddress", "ip");
        isp = string(json, user, "isp");
        defaultLanguage = string(json, user, "defaultLanguage", "language");
        audioLanguage = string(json, user, "audioLanguage");
        latitude = number(json, user, "latitude", "lat");
        longitude = number(json, user, "longitude", "lon", "long");
        Object forwarded = value(json, user, "xff");
        xff = forwarded instanceof JSONObject ? ((JSONObject) forwarded).optString("ip", null)
                : forwarded == null ? null : forwarded.toString();
        Object allowed = value(json, user, "allowed", "isUserAllowed", "userAllowed");
        userAllowed = allowed == null || Boolean.parseBoolean(allowed.toString());
        serverTime = time(value(json, user, "serverTime"));
        if (serverTime == null && json.optJSONObject("server") != null) {
            serverTime = time(json.optJSONObject("server").opt("time"));
        }
        JSONArray list = json.optJSONArray("affiliates");
        if (list == null && json.optJSONObject("affiliates") != null) {
            list = json.optJSONObject("affiliates").optJSONArray("affiliate");
        }
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject affiliate = list.optJSONObject(i);
                if (affiliate != null) affiliates.add(new Affiliate(affiliate));
            }
        }
        JSONObject refusal = json.optJSONObject("error");
        if (refusal != null) {
            error = new Error(refusal);
        } else if (!userAllowed) {
            // A location the service does not allow, with no reason given, is outside the country.
            error = new Error(Error.Type.OUT_OF_COUNTRY, null);
        }
    }

    private static Object value(JSONObject json, JSONObject user, String... keys) {
        for (String key : keys) {
            if (json.has(key) && !json.isNull(key)) return json.opt(key);
            if (user != null && user.has(key) && !user.isNull(key)) return user.opt(key);
        }
        return null;
    }

    private static String string(JSONObject json, JSONObject user, String... keys) {
        Object value = value(json, user, keys);
        return value == null || value.toString().isEmpty() ? null : value.toString();
    }

    private static Double number(JSONObject json, JSONObject user, String... keys) {
        Object value = value(json, user, keys);
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return value == null ? null : Double.valueOf(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Epoch seconds or milliseconds, or an HTTP date ("EEE, dd MMM yyyy HH:mm:ss Z"). */
    private static Date time(Object value) {
        if (value == null) return null;
        if (value instanceof Number) return epoch(((Number) value).longValue());
        String text = value.toString().trim();
        try {
            return epoch(Long.parseLong(text));
        } catch (NumberFormatException e) {
            try {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", java.util.Locale.US);
                return format.parse(text);
            } catch (java.text.ParseException notADate) {
                return null;
            }
        }
    }

    private static Date epoch(long value) {
        // Below this the value is in seconds (in milliseconds it would be January 1970).
        return new Date(value < 100_000_000_000L ? value * 1000 : value);
    }

    public String getCountry() { return country; }

    public String getState() { return state; }

    public String getCity() { return city; }

    public String getZipCode() { return zipCode; }

    public String getDma() { return dma; }

    public String getIpAddress() { return ipAddress; }

    public String getXff() { return xff; }

    public String getIsp() { return isp; }

    public Double getLatitude() { return latitude; }

    public Double getLongitude() { return longitude; }

    public String getDefaultLanguage() { return defaultLanguage; }

    public String getAudioLanguage() { return audioLanguage; }

    public boolean isUserAllowed() { return userAllowed; }

    public Date getServerTime() { return serverTime; }

    public List<Affiliate> getAffiliates() {
        return affiliates == null ? Collections.emptyList() : affiliates;
    }

    /** Why the location may not watch, null when it may. */
    public Error getError() { return error; }
}
