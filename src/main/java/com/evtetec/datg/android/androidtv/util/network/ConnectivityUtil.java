package com.evtetec.datg.android.androidtv.util.network;

import kotlin.Unit;

import reactive.AsyncResult;

public interface ConnectivityUtil {
    /**
     * Answers at once; verifyInternetConnection reports later through an AsyncResult.
     */
    boolean isConnected();

    AsyncResult<Unit> verifyInternetConnection();
}
