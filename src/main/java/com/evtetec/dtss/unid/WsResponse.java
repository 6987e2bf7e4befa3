/*
 * Pairs a success flag with a UNID that Unid.run copies into its record when non-null.
 */
package com.evtetec.dtss.unid;

public class WsResponse {
    public boolean success;
    public String  unid;

    WsResponse(boolean success, String unid) {
        this.success = success;
        this.unid = unid;
    }
}
