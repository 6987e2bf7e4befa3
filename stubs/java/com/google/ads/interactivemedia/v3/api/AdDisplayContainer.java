// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which no registry serves: only the members this project calls, written from its callers. The loader reports no ads.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.List;

/** Where ads are shown and the player that shows them. */
public class AdDisplayContainer {
    private ViewGroup adContainer;
    private final VideoAdPlayer player;
    private final List<FriendlyObstruction> obstructions = new ArrayList<>();

    AdDisplayContainer(ViewGroup adContainer, VideoAdPlayer player) {
        this.adContainer = adContainer;
        this.player = player;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public VideoAdPlayer getPlayer() {
        return player;
    }

    public void registerFriendlyObstruction(FriendlyObstruction obstruction) {
        obstructions.add(obstruction);
    }

    public void unregisterAllFriendlyObstructions() {
        obstructions.clear();
    }

    public void destroy() {
        obstructions.clear();
    }
}
