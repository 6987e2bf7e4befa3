package com.evtetec.datg.android.androidtv.profile;

import android.content.Context;

import com.evtetec.datg.nebula.profile.model.ProfilePreference;
import com.evtetec.datg.rocket.Response;

import java.util.List;

import reactive.AsyncResult;
import reactive.EnvironmentDebugSettings;

/**
 * Manager and Service both declare validateDevice with the same signature, so one class can
 * implement both without a conflict.
 */
public interface Profile {

    interface Manager {
        /**
         * Takes a plain flag here, while Service.setPreference takes a ProfilePreference.
         */
        void setPreference(boolean enable);

        AsyncResult<Response> validateDevice(final Context context);
        EnvironmentDebugSettings resetProfile();
    }

    interface Service {
        EnvironmentDebugSettings addFavoriteShow(String venueShowId);
        EnvironmentDebugSettings removeFavoriteShow(String venueShowId);
        AsyncResult<List<String>> requestFavorites();
        AsyncResult<Response> resetParentalPin(String password);
        EnvironmentDebugSettings setPreference(ProfilePreference preference);
        EnvironmentDebugSettings bindDevice();
        AsyncResult<Response> validateDevice(final Context context);
    }
}
