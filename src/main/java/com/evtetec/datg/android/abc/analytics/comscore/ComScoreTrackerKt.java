package com.evtetec.datg.android.abc.analytics.comscore;

import com.evtetec.datg.groot.comscore.ComScoreMeasurement;
import com.evtetec.datg.nebula.ads.model.AdBreak;

import kotlin.text.StringsKt;

public final class ComScoreTrackerKt {
    private static final String TAG = "ComScoreTracker";

    /**
     * Maps an ad break to a comScore ad type by a case-insensitive substring match on its id.
     * "pre" is checked before "mid", so "midPRE" gives PREROLL and "Mid-2" gives MIDROLL. A null
     * break, a null id or an id with neither substring gives POSTROLL.
     */
    static final ComScoreMeasurement.ComScoreAdType getComScoreAdType(AdBreak adBreak) {
        ComScoreMeasurement.ComScoreAdType comScoreAdType;
        if (adBreak != null) {
            String id = adBreak.getId();
            boolean z = false;
            if (id != null ? StringsKt.contains((CharSequence) id, (CharSequence) "pre", true) : false) {
                comScoreAdType = ComScoreMeasurement.ComScoreAdType.PREROLL;
            } else {
                if (adBreak != null) {
                    String id2 = adBreak.getId();
                    if (id2 != null ? StringsKt.contains((CharSequence) id2, (CharSequence) "mid", true) : false) {
                        z = true;
                    }
                }
                comScoreAdType = z ? ComScoreMeasurement.ComScoreAdType.MIDROLL : ComScoreMeasurement.ComScoreAdType.POSTROLL;
            }
            return comScoreAdType;
        }
        comScoreAdType = ComScoreMeasurement.ComScoreAdType.POSTROLL;
        return comScoreAdType;
    }
}
