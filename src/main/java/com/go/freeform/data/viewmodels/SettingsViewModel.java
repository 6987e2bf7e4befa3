package com.go.freeform.data.viewmodels;

/**
 * State of the settings screen that outlives its activity: the title of the page shown.
 */
public class SettingsViewModel extends AnalyticsViewModel {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
