/*
 * Declares the OneID authentication calls, each returning an RxJava Single. getOneIdAccessToken
 * takes a FastCast and a LicensePlate, the types that getFastCastSocket and getLicensePlate
 * return, so callers obtain those two first. Refreshing needs only a refresh token, and logout,
 * guest data and license plate all take the same OneIdParams.
 */
package com.evtetec.datg.milano.auth.oneid;

import com.evtetec.datg.milano.auth.oneid.model.ApiKey;
import com.evtetec.datg.milano.auth.oneid.model.FastCast;
import com.evtetec.datg.milano.auth.oneid.model.Guest;
import com.evtetec.datg.milano.auth.oneid.model.LicensePlate;
import com.evtetec.datg.milano.auth.oneid.model.OneId;
import com.evtetec.datg.milano.auth.oneid.model.RefreshAuth;
import com.evtetec.datg.rocket.Response;

import io.reactivex.Single;

public interface OneIdService {

    Single<Response> logout(final OneIdParams params);

    Single<ApiKey> getApiKey();

    Single<Guest> getGuestData(final OneIdParams params);

    Single<LicensePlate> getLicensePlate(final OneIdParams params);

    Single<FastCast> getFastCastSocket(final String authorization);

    Single<OneId> getOneIdAccessToken(final FastCast fastCast, final LicensePlate licensePlate);

    Single<RefreshAuth> refreshOneIdAccessToken(final String refreshToken);
}
