/*
 * Tracks which authentication view is shown and the one shown before it, plus a tablet rotation
 * counter and a flag for a return from a web view.
 */
package com.go.freeform.data.viewmodels;

public class AuthenticationViewModel extends AnalyticsViewModel {

    private boolean returnedFromWebView;
    private int tabletRotationCounter = -1;
    private int currentViewIndex = -1;
    private int lastViewIndex = -2;


    public static int MVDP_SELECTOR_FRAGMENT = 4;
    public static int MVPD_RESIGN_IN_FRAGMENT = 5;
    public static int MVDP_PROVIDER_LIST_FRAGMENT = 6;
    public static int MVDP_PRIMER_FRAGMENT = 7;

    public boolean isReturnedFromWebView() {
        return returnedFromWebView;
    }

    public void setReturnedFromWebView(boolean returnedFromWebView) {
        this.returnedFromWebView = returnedFromWebView;
    }

    public int getTabletRotationCounter() {
        return tabletRotationCounter;
    }

    public void setTabletRotationCounter(int tabletRotationCounter) {
        this.tabletRotationCounter = tabletRotationCounter;
    }

    public void reestablishIndexFlags(){
        currentViewIndex = -1;
        lastViewIndex = -2;
    }

    /**
     * Going back swaps the two indexes: with last 4 and current 6, the result is current 4 and
     * last 6.
     */
    public void setCurrentViewIndexToBack() {
        setCurrentViewIndex(getLastViewIndex());
    }

    public int getCurrentViewIndex() {
        return currentViewIndex;
    }

    /**
     * Setting the index already current does nothing, so the previous index is kept; otherwise the
     * old current index becomes the last one, e.g. current 4 then set 6 gives last 4 and current
     * 6.
     */
    public void setCurrentViewIndex(int newCurrentViewIndex) {
        if (newCurrentViewIndex == currentViewIndex) return;
        setLastViewIndex(currentViewIndex);
        currentViewIndex = newCurrentViewIndex;
    }

    public int getLastViewIndex() {
        return lastViewIndex;
    }

    public void setLastViewIndex(int lastViewIndex) {
        this.lastViewIndex = lastViewIndex;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
