package com.go.freeform.analytics.telemetry;

import android.os.Build;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.DeviceDetails;
import co.dorrilia.utility.Display;

import com.go.freeform.util.FFUtil;

import java.io.Serializable;

public class EventDeviceModel extends Event implements Serializable{

    private String brand_id;
    private String device_id;
    private String device_family;
    private String device_model;
    private String os;
    private String os_version;
    private String screen_resolution;
    private String app_name;
    private String app_version;
    private String app_build_number;
    private String environment;
    private String user_agent;
    private String advertiser_id;

    /**
     * Uses TelemetryManager's current session id.
     */
    public EventDeviceModel(){
        this(TelemetryManager.getInstance().getSessionId());
    }

    /**
     * Snapshot of device and app details taken at construction, so later changes are not
     * reflected.
     */
    public EventDeviceModel(String sessionId){
        super("device_event", sessionId);

        //Grab the current device hierarchy id
        brand_id = BRAND_ID;

        //Grab the current device ID
        device_id = ABCFamily.get().getDeviceDetails().deviceId;

        //Set the device_family
        if(Display.isTablet()){
            device_family = FAMILY_TABLET;
        } else {
            device_family = FAMILY_PHONE;
        }

        //Set the model
        device_model = ABCFamily.get().getDeviceDetails().deviceName;

        //Set the os and os versions
        if(DeviceDetails.isKindle()){
            // Both branches use the platform release string, and only the os label differs for
            // Kindle devices.
            os = OS_FIREOS;
            os_version = Build.VERSION.RELEASE;
        } else {
            os = OS_ANDROID;
            os_version = Build.VERSION.RELEASE;
        }

        //Set the screen resolution
        screen_resolution = FFUtil.getScreenResolution();

        //Set the app name
        app_name = APP_NAME;

        //Set the app version
        app_version = "6.0.2";

        //App build number
        app_build_number = String.valueOf(1915487);

        //Set the environment (build environment "1" is prod)
        switch ("1"){
            // The switch subject is the constant "1", so environment is always "prod".
            case "1":this.environment =  "prod"; break;
            case "2":this.environment =  "staging"; break;
            case "3": this.environment =  "qa"; break;
            case "4": this.environment =  "dev"; break;
        }

        //Set the user_agent
        user_agent = System.getProperty("http.agent");

        //Set the advertiser ID
        advertiser_id = TelemetryManager.getInstance().getAdvertiserId();
    }

    /**
     * The brand id is the three-character string "002", with its leading zeros kept.
     */
    private static final String BRAND_ID = "002";
    private static final String FAMILY_TABLET = "android-tablet";
    private static final String FAMILY_PHONE  = "android-phone";
    private static final String OS_FIREOS = "FireOS";
    private static final String OS_ANDROID = "Android";
    private static final String APP_NAME = "Freeform";
}
