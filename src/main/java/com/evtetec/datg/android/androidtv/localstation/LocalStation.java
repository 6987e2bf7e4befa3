/*
 * Declares only the contract of a local-station repository, with no behaviour of its own. Stations
 * are added, removed and checked by code with call letters, listed back as codes and names, and
 * watched through an Observable of a string paired with a string list.
 */
package com.evtetec.datg.android.androidtv.localstation;

import java.util.List;

import kotlin.Pair;

import io.reactivex.Observable;

public interface LocalStation {

    interface Repository {

        Observable<Pair<String, List<String>>> localStationsObservable();

        void initialize(List<Pair<String, String>> stations);

        boolean addStation(String stationCode, String callLetters);

        boolean removeStation(String stationCode);

        boolean isStationEnabled(String stationCode);

        void updateStateKey(String newStateKey);

        List<String> getStoredStationCodes();

        List<String> getStoredStationNames();

        String getStoredStateKey();
    }
}
