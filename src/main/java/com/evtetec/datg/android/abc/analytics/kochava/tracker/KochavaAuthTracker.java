/*
 * Reports MVPD sign-in success and registration success by forwarding each event to a
 * KochavaMeasurement.
 */
package com.evtetec.datg.android.abc.analytics.kochava.tracker;

import com.evtetec.datg.android.abc.analytics.kochava.Kochava;
import com.evtetec.datg.groot.kochava.KochavaMeasurement;

public final class KochavaAuthTracker implements Kochava.AuthTracker {

    /**
     * Creates a new measurement on every call, so no instance is kept between tracking calls.
     */
    private KochavaMeasurement getKochavaMeasurement() {
        return new KochavaMeasurement();
    }

    @Override
    public void trackMvpdSignInSuccess() {
        getKochavaMeasurement()
                .mvpdSignInSuccess();
    }

    @Override
    public void trackOneIdRegistrationSuccess() {
        getKochavaMeasurement()
                .registrationSuccess();
    }
}
