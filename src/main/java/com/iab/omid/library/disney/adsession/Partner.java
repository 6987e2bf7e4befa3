package com.iab.omid.library.disney.adsession;

import com.iab.omid.library.disney.utils.OmidChecks;

/**
 * A class that identifies an entity which builds an integration with Omid Sdk.
 */
public class Partner {

    /**
     * Final fields keep a partner unchanged after creation.
     */
    private final String name;
    private final String version;

    /**
     * Private so every instance goes through the checks in createPartner.
     */
    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * @param name    The name of the partner.
     * @param version The version of this integration.
     */
    public static Partner createPartner(String name, String version) {
        // Each argument is passed to e.a with its own message before any instance exists.
        OmidChecks.notEmpty(name, "Name is null or empty");
        OmidChecks.notEmpty(version, "Version is null or empty");

        return new Partner(name, version);
    }

    /**
     * @return The partner name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return The partner integration version.
     */
    public String getVersion() {
        return this.version;
    }

}
