/*
 * Records user, provider, location and network state at construction to describe the current app
 * session.
 */
package com.go.freeform.analytics.telemetry;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.utility.InternetUtility;

import com.go.freeform.cast.FFCastManager;
import com.go.freeform.geolocation.GeoLocationUser;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFGlobalData;

import java.io.Serializable;

public class EventSessionModel extends Event implements Serializable {
    private String ip;
    private String lbs_zip_code; //location based services
    private String isp;
    /**
     * The initializer runs before the constructor body, so every session event carries the current
     * SWID.
     */
    private String user_id = ABCFamily.get().getSWID();
    private String user_id_sender;
    private String user_type; // oneid or anonymous
    private String mui;
    private String mvpd_auth_status; // (boolean)
    private String mvpd;
    private String mvpd_id;
    private String connection_type;

    public EventSessionModel(String event_type){
        super(event_type);

        // While casting, the same SWID is also stored as the sender id; otherwise user_id_sender
        // stays null.
        if(FFCastManager.isCasting) {
            user_id_sender = ABCFamily.get().getSWID();
        }

        boolean loggedIn = FFGlobalData.get().getOneIdSession().isLoggedIn();
        user_type = loggedIn ? "oneid" : "anonymous";
        // Stored as the string "1" or "0".
        mvpd_auth_status = MvpdAuthUtility.isAuthenticated() ? "1" : "0";

        GeoLocationUser locationUser = TelemetryManager.getInstance().getGeoServiceData();
        // Without geo data from TelemetryManager, ip, zip code and ISP stay null.
        if(locationUser != null) {
            ip = locationUser.ip;
            lbs_zip_code = locationUser.zipcode;
            isp = locationUser.isp;
        }

        mvpd = MvpdAuthUtility.getProviderName();
        mvpd_id = MvpdAuthUtility.getProviderId();
        connection_type = InternetUtility.getNetworkType();
        mui = MvpdAuthUtility.getMui();
    }

}
