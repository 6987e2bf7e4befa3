/*
 * Keeps search screen state across configuration changes: the adapter, the shown list held as
 * plain objects, and keyboard visibility with its previous value.
 */
package com.go.freeform.data.viewmodels;

import com.go.freeform.data.adapter.SearchAdapter;

import java.util.ArrayList;

/**
 * A view model for search so that values are saved through rotation
 */
public class SearchViewModel extends AnalyticsViewModel {

    private SearchAdapter searchAdapter;
    /**
     * Starts empty rather than null, and getList returns this same instance, so callers change it
     * in place.
     */
    private ArrayList<Object> list = new ArrayList<>();
    private boolean isKeyboardShowing, lastStateKeyboardShowing;

    public SearchAdapter getSearchAdapter() {
        return searchAdapter;
    }

    public void setSearchAdapter(SearchAdapter searchAdapter) {
        this.searchAdapter = searchAdapter;
    }

    public ArrayList<Object> getList() {
        return list;
    }

    public void setList(ArrayList<Object> list) {
        this.list = list;
    }

    public boolean isKeyboardShowing() {
        return isKeyboardShowing;
    }

    /**
     * Each call shifts the old value into lastStateKeyboardShowing, e.g. true then false leaves
     * current false and last true.
     */
    public void setKeyboardShowing(boolean keyboardShowing) {
        lastStateKeyboardShowing = isKeyboardShowing;
        isKeyboardShowing = keyboardShowing;
    }

    public boolean isLastStateKeyboardShowing() {
        return lastStateKeyboardShowing;
    }

    public void setLastStateKeyboardShowing(boolean lastStateKeyboardShowing) {
        this.lastStateKeyboardShowing = lastStateKeyboardShowing;
    }

}
