package com.evtetec.datg.nebula.geo.model;

import org.json.JSONObject;

/**
 * A local station (affiliate) serving the viewer's location, as the geo service lists it: its id,
 * name, market (dma) and whether its live channel may be watched there.
 */
public class Affiliate {

    private final String id;
    private final String name;
    private final String dma;
    private final boolean channelAvailable;
    private final String logoUrl;

    public Affiliate(String id, String name, String dma, boolean channelAvailable) {
        this(id, name, dma, channelAvailable, null);
    }

    public Affiliate(String id, String name, String dma, boolean channelAvailable, String logoUrl) {
        this.id = id;
        this.name = name;
        this.dma = dma;
        this.channelAvailable = channelAvailable;
        this.logoUrl = logoUrl;
    }

    public Affiliate(JSONObject json) {
        this(json.optString("id", null), json.optString("name", null), json.optString("dma", null),
                json.optBoolean("channelAvailable", true),
                json.optString("logoUrl", json.optString("logo", null)));
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getDma() { return dma; }

    public boolean isChannelAvailable() { return channelAvailable; }

    /** The station's logo image, null when the service gives none. */
    public String getLogoUrl() { return logoUrl; }

    /** The id, as the services take affiliates in lists. */
    @Override
    public String toString() { return id == null ? "" : id; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Affiliate && java.util.Objects.equals(id, ((Affiliate) o).id)
                && java.util.Objects.equals(dma, ((Affiliate) o).dma)
                && channelAvailable == ((Affiliate) o).channelAvailable;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(id, dma, channelAvailable); }
}
