/*
 * Declares the account service contract: the account screen's side-bar items arrive asynchronously
 * as a Single, while the detail settings items are returned directly, each paired with analytics
 * data.
 */
package com.evtetec.datg.android.androidtv.account;

import com.evtetec.datg.android.androidtv.model.AnalyticsData;
import com.evtetec.datg.android.androidtv.model.ParcelableItem;
import com.evtetec.datg.android.androidtv.model.SideBarItemContent;

import java.util.List;

import kotlin.Pair;

import io.reactivex.Single;

public interface AccountProduct {

    interface Service {
        Single<Pair<List<AnalyticsData>, List<SideBarItemContent>>> requestAccountScreen(String identifier);
        /**
         * Unlike requestAccountScreen, this returns a plain value, so the caller waits until the
         * pair is built.
         */
        Pair<List<AnalyticsData>, List<ParcelableItem>> requestDetailSettingsFragment(String identifier);
    }
}
