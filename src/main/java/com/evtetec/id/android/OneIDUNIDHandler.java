/*
 * Mutable holder behind UNIDHandler: the setters store a reason and a unid string as given, and
 * the getters return them, or null before any set.
 */
package com.evtetec.id.android;

/**
 * Holds the UNID and its reason.
 */
public final class OneIDUNIDHandler implements UNIDHandler {

    private String reason;
    private String unid;

    @Override
    public String getReason() {
        return this.reason;
    }

    @Override
    public String getUnid() {
        return this.unid;
    }

    @Override
    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public void setUnid(String unid) {
        this.unid = unid;
    }

}
