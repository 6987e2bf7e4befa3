/*
 * Declares a holder for one Guide, which getGuide reads and setGuide replaces, plus per-channel
 * lookups that return the current airing, program, show tile or fallback image string for a
 * channel id.
 */
package com.evtetec.datg.android.abc.live.guide;

import com.evtetec.datg.nebula.pluto.model.Airing;
import com.evtetec.datg.nebula.pluto.model.Program;
import com.evtetec.datg.nebula.pluto.model.ShowTile;
import com.evtetec.datg.nebula.pluto.model.module.Guide;

public interface GuideRepository {
    Guide getGuide();

    void setGuide(Guide guide);

    Airing getCurrentAiringForChannel(String channelId);

    Program getCurrentProgramForChannel(String channelId);

    ShowTile getCurrentShowTileForChannel(String channelId);

    String getCurrentFallbackImageForChannel(String channelId);
}
