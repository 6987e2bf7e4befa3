package com.evtetec.datg.android.androidtv.util.network;

import kotlin.Unit;

import io.reactivex.Single;

/**
 * Contract for a synchronous connection check and an asynchronous internet check.
 */
public interface ConnectivityUtil {
    boolean isConnected();

    Single<Unit> verifyInternetConnection();
}
