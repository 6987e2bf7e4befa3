/*
 * Base ViewModel that keeps screen state across configuration changes: an onCreate counter, two
 * loaded flags and a content name, which the other view models here inherit.
 */
package com.go.freeform.data.viewmodels;

import androidx.lifecycle.ViewModel;

public class AnalyticsViewModel extends ViewModel {
    /**
     * Starts at -1, and resetOnCreateCount puts it back there; addToOnCreateCounter adds its
     * argument, so one call with 1 after a reset gives 0.
     */
    private int onCreateCount = -1;
    private boolean dataLoaded;
    private boolean amplitudeDataLoaded;
    private String contentName;

    public AnalyticsViewModel() {
        super();
    }
    public void resetOnCreateCount() {
        setOnCreateCount(-1);
    }

    public void addToOnCreateCounter(int someInt) {
        onCreateCount += someInt;
    }

    public int getOnCreateCount() {
        return onCreateCount;
    }

    public void setOnCreateCount(int onCreateCount) {
        this.onCreateCount = onCreateCount;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public boolean isAmplitudeDataLoaded() {
        return amplitudeDataLoaded;
    }

    public void setAmplitudeDataLoaded(boolean amplitudeDataLoaded) {
        this.amplitudeDataLoaded = amplitudeDataLoaded;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }
}
