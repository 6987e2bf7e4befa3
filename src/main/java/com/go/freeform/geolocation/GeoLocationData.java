package com.go.freeform.geolocation;

/**
 * Data model for geo location json response
 */
public class GeoLocationData {

    public String ver;
    public String brand;
    public String device;

    /**
     * Both objects are null when absent from the JSON response.
     */
    public GeoLocationServer server;
    public GeoLocationUser user;

    // GeoLocationData server data info
    public static class GeoLocationServer{
        public String time;
    }


}
