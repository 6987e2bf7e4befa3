package com.evtetec.datg.novacorps.geo;

import android.content.Context;

import io.reactivex.Single;

/**
 * An interface to represent the geo-restriction service.
 */
public interface GeoWorkflow {

    /**
     * Starts the geo check and emits the resulting status.
     */
    Single<GeoStatus> start(Context context);
}
