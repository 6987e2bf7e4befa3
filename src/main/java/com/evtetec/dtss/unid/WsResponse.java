package com.evtetec.dtss.unid;

/**
 * Result of one UNID request. unid can be present even when success is false.
 */
public class WsResponse {
    public boolean success;
    public String  unid;

    WsResponse(boolean s, String u) {
        this.success = s;
        this.unid = u;
    }
}
