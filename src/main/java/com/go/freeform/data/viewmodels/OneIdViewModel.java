package com.go.freeform.data.viewmodels;

/**
 * A view model for the OneID flow so that values are saved through rotation
 */
public class OneIdViewModel extends AnalyticsViewModel {


    /**
     * Starts at 0, which equals WELCOME_HOME_FRAGMENT. The setter accepts any value without
     * checking it against 0 to 3.
     */
    private int currentViewIndex = 0;

    //fragment switch constants
    public static int WELCOME_HOME_FRAGMENT = 0;
    public static int SHOW_SECOND_CHANCE_FRAGMENT = 1;
    public static int SHOW_HAS_PROVIDER_FRAGMENT = 2;
    public static int SHOW_WHAT_IS_PROVIDER_FRAGMENT = 3;

    public int getCurrentViewIndex() {
        return currentViewIndex;
    }

    public void setCurrentViewIndex(int currentViewIndex) {
        this.currentViewIndex = currentViewIndex;
    }

}
