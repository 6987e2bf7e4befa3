package com.go.freeform.data.viewmodels;

/**
 * A view model for the live player so that values are saved through rotation
 */
public class LivePlayerViewModel extends AnalyticsViewModel{

    /**
     * Starts false; nothing in this class resets it.
     */
    private boolean alreadyliveStreamStarted;

    public boolean isAlreadyliveStreamStarted() {
        return alreadyliveStreamStarted;
    }

    public void setAlreadyliveStreamStarted(boolean alreadyliveStreamStarted) {
        this.alreadyliveStreamStarted = alreadyliveStreamStarted;
    }
}
