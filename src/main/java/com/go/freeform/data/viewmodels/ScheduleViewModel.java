/*
 * Keeps schedule screen state across configuration changes: the selected tab by position and
 * title, a fragment title, the schedule being shown alongside today's schedule, and a current
 * schedule index.
 */
package com.go.freeform.data.viewmodels;

import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaNewSchedule;

public class ScheduleViewModel extends AnalyticsViewModel {

    /**
     * Until set, the position is -1 and the title empty; the two have separate setters, so callers
     * update each one to keep them matching.
     */
    private int currentTabPosition = -1;
    private String currentTabTitle = "";
    private String fragmentTitle;
    private FFStormIdeaNewSchedule currentSchedule;
    private FFStormIdeaNewSchedule todaySchedule;
    /**
     * Defaults to 0, unlike the tab position, so a fresh model reports the first index.
     */
    private int currentScheduleIndex;

    public String getCurrentTabTitle() {
        return currentTabTitle;
    }

    public void setCurrentTabTitle(String currentTabTitle) {
        this.currentTabTitle = currentTabTitle;
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    public void setCurrentTabPosition(int currentTabPosition) {
        this.currentTabPosition = currentTabPosition;
    }

    public String getFragmentTitle() {
        return fragmentTitle;
    }

    public void setFragmentTitle(String fragmentTitle) {
        this.fragmentTitle = fragmentTitle;
    }

    public FFStormIdeaNewSchedule getCurrentSchedule() {
        return currentSchedule;
    }

    public void setCurrentSchedule(FFStormIdeaNewSchedule currentSchedule) {
        this.currentSchedule = currentSchedule;
    }

    public FFStormIdeaNewSchedule getTodaySchedule() {
        return todaySchedule;
    }

    public void setTodaySchedule(FFStormIdeaNewSchedule todaySchedule) {
        this.todaySchedule = todaySchedule;
    }

    public int getCurrentScheduleIndex() {
        return currentScheduleIndex;
    }

    public void setCurrentScheduleIndex(int currentScheduleIndex) {
        this.currentScheduleIndex = currentScheduleIndex;
    }

}
