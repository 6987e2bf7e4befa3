package com.evtetec.datg.android.abc.home.cta;

/**
 * Configuration constants for carousel button.
 */
public final class SecondaryConfigButtonKt {
    /**
     * Brand logo image URL; %s is the brand name used for the URL.
     */
    private static final String BRAND_URL_IMAGE = "https://assets-cdn.brand.example/delta/assets/common/ENT_heroLogo_%s@2x.png";
    private static final String DISNEY_FOR_URL = "DisneyPlus";
    private static final String ESPN_FOR_URL = "ESPNplus";
    private static final String HULU_FOR_URL = "Hulu";
}
