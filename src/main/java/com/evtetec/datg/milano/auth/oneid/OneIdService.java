package com.evtetec.datg.milano.auth.oneid;

import com.evtetec.datg.milano.auth.oneid.model.ApiKey;
import com.evtetec.datg.milano.auth.oneid.model.FastCast;
import com.evtetec.datg.milano.auth.oneid.model.Guest;
import com.evtetec.datg.milano.auth.oneid.model.LicensePlate;
import com.evtetec.datg.milano.auth.oneid.model.OneId;
import com.evtetec.datg.milano.auth.oneid.model.RefreshAuth;
import com.evtetec.datg.rocket.Response;

import reactive.AsyncResult;

public interface OneIdService {

    AsyncResult<Response> logout(final OneIdParams params);

    /**
     * The only call here that takes no arguments.
     */
    AsyncResult<ApiKey> getApiKey();

    AsyncResult<Guest> getGuestData(final OneIdParams params);

    AsyncResult<LicensePlate> getLicensePlate(final OneIdParams params);

    AsyncResult<FastCast> getFastCastSocket(final String authorization);

    /**
     * Takes the FastCast and LicensePlate types that getFastCastSocket and getLicensePlate return.
     */
    AsyncResult<OneId> getOneIdAccessToken(final FastCast fastCast, final LicensePlate licensePlate);

    /**
     * Needs only the refresh token string, no OneIdParams.
     */
    AsyncResult<RefreshAuth> refreshOneIdAccessToken(final String refreshToken);
}
