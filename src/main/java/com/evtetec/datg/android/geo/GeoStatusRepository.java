package com.evtetec.datg.android.geo;

import com.evtetec.datg.nebula.geo.model.Affiliate;
import com.evtetec.datg.novacorps.geo.GeoStatus;

import java.util.Date;
import java.util.List;

/**
 * The last geo status the app received (where the user is, which local affiliates serve them, the
 * server's time) and what follows from it. A Java interface: its Kotlin callers read it both as
 * properties (geoStatusRepository.country) and as getters (geoStatusRepository.getCountry()).
 */
public interface GeoStatusRepository {

    GeoStatus getGeoStatus();

    void saveGeoStatus(GeoStatus geoStatus);

    /** True when a status without error was received. */
    boolean getHasValidGeoStatus();

    /** The local affiliates, empty when none serve the user's location. */
    List<Affiliate> getAffiliates();

    List<String> getAllAffiliateIds();

    /** The first affiliate's id, or "none". */
    String getAffiliateId();

    String getCountry();

    String getIsp();

    String getDma();

    /** The language of the user's region, falling back to the app's default locale. */
    String getDefaultLanguage();

    /** getDefaultLanguage() as a locale language code, e.g. "en". */
    String getDefaultLanguageLocale();

    boolean getInEnglishRegion();

    String getDistributionChannel();

    String getDisplayProfile();

    /** The server's time from the last status, or the device's when there is none. */
    Date getServerTime();

    boolean isUsaOrTerritory();
}
