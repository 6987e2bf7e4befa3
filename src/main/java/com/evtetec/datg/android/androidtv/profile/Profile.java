/*
 * Groups two contracts for user profile work. Manager covers device validation, profile reset and
 * a boolean preference switch; Service covers favorite shows, the parental PIN reset, preference
 * updates, device binding and validation. Each call that does work in the background returns an
 * RxJava Completable or Single.
 */
package com.evtetec.datg.android.androidtv.profile;

import android.content.Context;

import com.evtetec.datg.nebula.profile.model.ProfilePreference;
import com.evtetec.datg.rocket.Response;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface Profile {

    interface Manager {
        void setPreference(boolean enable);

        Single<Response> validateDevice(final Context context);
        Completable resetProfile();
    }

    interface Service {
        Completable addFavoriteShow(String venueShowId);
        Completable removeFavoriteShow(String venueShowId);
        Single<List<String>> requestFavorites();
        Single<Response> resetParentalPin(String password);
        Completable setPreference(ProfilePreference preference);
        Completable bindDevice();
        Single<Response> validateDevice(final Context context);
    }
}
