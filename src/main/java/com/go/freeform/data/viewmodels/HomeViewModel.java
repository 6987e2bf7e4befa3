/*
 * Keeps home screen state across rotation: the loaded feed, whether the menu and settings are
 * open, the settings page type, adapter and title being shown, and a OneID trigger flag. Closing
 * settings, and any change of menu state, clears the settings adapter and page type, so they never
 * outlast the panel that showed them.
 */
package com.go.freeform.data.viewmodels;

import android.widget.BaseAdapter;

import co.dorrilia.abc.settings.preference.PreferenceListItem;

import com.go.freeform.models.api.stormIdeasAPI.FFHomeFeed;
import com.go.freeform.ui.HomeActivity;

/**
 * A view model for the home screen so that values are saved through rotation
 */
public class HomeViewModel extends AnalyticsViewModel {

    private FFHomeFeed item;

    private PreferenceListItem currentSettingFragmentType;
    private boolean isSettingsOpen;
    private boolean isMenuOpen;
    private BaseAdapter preferenceListAdapter;
    private String preferenceTitle;

    private boolean oneIdAlreadyLoggedTriggered;

    public FFHomeFeed getItem() {
        return item;
    }

    public void setItem(FFHomeFeed item) {
        this.item = item;
    }

    public PreferenceListItem getCurrentSettingFragmentType() {
        return currentSettingFragmentType;
    }

    public void setCurrentSettingFragmentType(PreferenceListItem currentSettingFragmentType) {
        this.currentSettingFragmentType = currentSettingFragmentType;
    }

    public String getPreferenceTitle() {
        return preferenceTitle;
    }

    public void setPreferenceTitle(String preferenceTitle) {
        this.preferenceTitle = preferenceTitle;
    }

    public BaseAdapter getPreferenceListAdapter() {
        return preferenceListAdapter;
    }

    public void setPreferenceListAdapter(BaseAdapter preferenceListAdapter) {
        this.preferenceListAdapter = preferenceListAdapter;
    }

    public boolean isSettingsOpen() {
        return isSettingsOpen;
    }

    /**
     * Closing settings drops the adapter and page type; opening leaves them as they are.
     */
    public void setSettingsOpen(boolean settingsOpen) {
        isSettingsOpen = settingsOpen;
        if (!settingsOpen) {
            setPreferenceListAdapter(null);
            setCurrentSettingFragmentType(null);
        }
    }

    public boolean isMenuOpen() {
        return isMenuOpen;
    }

    /**
     * Any change of menu state, opening as well as closing, also closes settings and clears its
     * adapter and page type.
     */
    public void setIsMenuOpen(boolean isMenuOpen) {
        this.isMenuOpen = isMenuOpen;
        setPreferenceListAdapter(null);
        setCurrentSettingFragmentType(null);
        setSettingsOpen(false);
    }

    /**
     * Ends in the same state as setIsMenuOpen(false); since isMenuOpen is then false,
     * HomeActivity.changeOneIDTriggerType always receives false from here.
     */
    public void onCloseMenu() {
        setPreferenceListAdapter(null);
        setCurrentSettingFragmentType(null);
        setSettingsOpen(false);
        setIsMenuOpen(false);
        HomeActivity.changeOneIDTriggerType(isMenuOpen);
    }

    public boolean isOneIdAlreadyLoggedTriggered() {
        return oneIdAlreadyLoggedTriggered;
    }

    public void setOneIdAlreadyLoggedTriggered(boolean oneIdAlreadyLoggedTriggered) {
        this.oneIdAlreadyLoggedTriggered = oneIdAlreadyLoggedTriggered;
    }
}
